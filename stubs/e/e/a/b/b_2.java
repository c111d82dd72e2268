// Stand-in for Android-PickerView's TimePickerBuilder (minified e.e.a.b.b_2): collects the settings, b() builds the
// TimePickerView stand-in (e.e.a.f.c_2).
package e.e.a.b;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

import e.e.a.f.c_2;

public class b_2 {
    private final c_2 view;

    public b_2(Context context, e.e.a.d.g_2 listener) {
        view = new c_2(context);
        view.onSelect = listener::a;
    }

    /** addOnCancelClickListener */
    public b_2 a(View.OnClickListener l) { view.cancelClick = l; return this; }

    /** build */
    public c_2 b() { return view.build(); }

    /** isCyclic */
    public b_2 c(boolean on) { view.cyclic = on; return this; }

    /** isDialog */
    public b_2 d(boolean on) { view.dialogMode = on; return this; }

    /** setCancelText */
    public b_2 e(String s) { view.cancelText = s; return this; }

    /** setDate */
    public b_2 f(Calendar c) { view.date = (Calendar) c.clone(); return this; }

    /** setLabel */
    public b_2 g(String y, String mo, String d, String h, String mi, String s) {
        view.labels = new String[]{y, mo, d, h, mi, s};
        return this;
    }

    /** setLayoutRes */
    public b_2 h(int res, e.e.a.d.a listener) {
        view.layoutRes = res;
        view.customListener = listener::a;
        return this;
    }

    /** setRangDate */
    public b_2 i(Calendar start, Calendar end) {
        view.start = (Calendar) start.clone();
        view.end = (Calendar) end.clone();
        return this;
    }

    /** setSubmitText */
    public b_2 j(String s) { view.submitText = s; return this; }

    /** setTimeSelectChangeListener */
    public b_2 k(e.e.a.d.f_2 l) { view.onChange = l::a; return this; }

    /** setTitleText */
    public b_2 l(String s) { view.title = s; return this; }

    /** setType */
    public b_2 m(boolean[] type) { view.type = type; return this; }
}
