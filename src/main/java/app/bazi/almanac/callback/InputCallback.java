package app.bazi.almanac.callback;

/** What BaziInputView reports to its host: the form was saved, or cancelled. */
public interface InputCallback {
    void onSaved();

    void onCancel();
}
