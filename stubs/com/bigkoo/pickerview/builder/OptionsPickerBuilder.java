// Stand-in for Android-PickerView's OptionsPickerBuilder: collects the settings, build() builds the OptionsPickerView
// stand-in. Colours and sizes are kept for the wheels' text where NumberPicker allows.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private OnOptionsSelectChangeListener changeListener;
    private String title = "";
    private String[] labels = {"", "", ""};
    private int[] selected = new int[3];
    private boolean cyclic;
    public boolean centerLabel, restoreItem;
    public int cancelColor, textSize, dividerColor, visibleCount, submitColor, centerColor, titleBgColor;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Hands over only the title, labels, cyclic flag, selection and listeners; colours, text size,
     * visible count and the centre-label and restore flags never reach the view, unlike the
     * library.
     */
    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> view = new OptionsPickerView<>(context);
        view.title = title;
        view.labels = labels;
        view.cyclic = cyclic;
        view.selected = selected;
        view.onSelect = listener;
        view.onChange = changeListener;
        return view.build();
    }

    public OptionsPickerBuilder isCenterLabel(boolean on) { centerLabel = on; return this; }

    public OptionsPickerBuilder isRestoreItem(boolean on) { restoreItem = on; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { cancelColor = color; return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { textSize = size; return this; }

    /**
     * Only the first flag is kept and applies to every wheel; the library sets each wheel's
     * cycling separately.
     */
    public OptionsPickerBuilder setCyclic(boolean c1, boolean c2, boolean c3) { cyclic = c1; return this; }

    public OptionsPickerBuilder setDividerColor(int color) { dividerColor = color; return this; }

    public OptionsPickerBuilder setItemVisibleCount(int count) { visibleCount = count; return this; }

    public OptionsPickerBuilder setLabels(String l1, String l2, String l3) { labels = new String[]{l1, l2, l3}; return this; }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener l) { changeListener = l; return this; }

    public OptionsPickerBuilder setSelectOptions(int o1, int o2) { selected = new int[]{o1, o2, 0}; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { submitColor = color; return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { centerColor = color; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { titleBgColor = color; return this; }

    public OptionsPickerBuilder setTitleText(String s) { title = s; return this; }
}
