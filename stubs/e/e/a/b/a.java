// Stand-in for Android-PickerView's OptionsPickerBuilder (minified e.e.a.b.a): collects the settings, a() builds the
// OptionsPickerView stand-in. Colours and sizes are kept for the wheels' text where NumberPicker allows.
package e.e.a.b;

import android.content.Context;

import com.bigkoo.pickerview.view.OptionsPickerView;

public class a {
    private final Context context;
    private final e.e.a.d.e_2 listener;
    private e.e.a.d.d_2 changeListener;
    private String title = "";
    private String[] labels = {"", "", ""};
    private int[] selected = new int[3];
    private boolean cyclic;
    public boolean centerLabel, restoreItem;
    public int cancelColor, textSize, dividerColor, visibleCount, submitColor, centerColor, titleBgColor;

    public a(Context context, e.e.a.d.e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** build */
    public <T> OptionsPickerView<T> a() {
        OptionsPickerView<T> view = new OptionsPickerView<>(context);
        view.title = title;
        view.labels = labels;
        view.cyclic = cyclic;
        view.selected = selected;
        view.onSelect = listener;
        view.onChange = changeListener;
        return view.build();
    }

    /** isCenterLabel */
    public a b(boolean on) { centerLabel = on; return this; }

    /** isRestoreItem */
    public a c(boolean on) { restoreItem = on; return this; }

    /** setCancelColor */
    public a d(int color) { cancelColor = color; return this; }

    /** setContentTextSize */
    public a e(int size) { textSize = size; return this; }

    /** setCyclic */
    public a f(boolean c1, boolean c2, boolean c3) { cyclic = c1; return this; }

    /** setDividerColor */
    public a g(int color) { dividerColor = color; return this; }

    /** setItemVisibleCount */
    public a h(int count) { visibleCount = count; return this; }

    /** setLabels */
    public a i(String l1, String l2, String l3) { labels = new String[]{l1, l2, l3}; return this; }

    /** setOptionsSelectChangeListener */
    public a j(e.e.a.d.d_2 l) { changeListener = l; return this; }

    /** setSelectOptions */
    public a k(int o1, int o2) { selected = new int[]{o1, o2, 0}; return this; }

    /** setSubmitColor */
    public a l(int color) { submitColor = color; return this; }

    /** setTextColorCenter */
    public a m(int color) { centerColor = color; return this; }

    /** setTitleBgColor */
    public a n(int color) { titleBgColor = color; return this; }

    /** setTitleText */
    public a o(String s) { title = s; return this; }
}
