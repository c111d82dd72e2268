// Stand-in for Android-PickerView's OptionsPickerView: up to three wheels of items (text from
// IPickerViewData.getPickerViewText() or toString), linked (setPicker) or independent (setNPicker); returnData() hands
// the chosen positions to the select listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public String[] labels = {"", "", ""};
    public int[] selected = new int[3];
    public OnOptionsSelectListener onSelect;
    public OnOptionsSelectChangeListener onChange;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> first, third;
    private List<?> second;
    private boolean linked;

    public OptionsPickerView(Context context) { super(context); }

    /** Builds the dialog and its wheels (the builder calls this). */
    public OptionsPickerView<T> build() {
        ViewGroup row = frame("optionspicker");
        String[] names = {"options1", "options2", "options3"};
        for (int i = 0; i < 3; i++) {
            wheels[i] = wheel(row, names[i], (p, o, n) -> changed());
            wheels[i].setVisibility(View.GONE);
        }
        bind();
        return this;
    }

    private String[] texts(List<?> items, String label) {
        String[] s = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < s.length; i++) {
            Object item = items.get(i);
            // The label is appended to every item, as the library does with centre labels off;
            // isCenterLabel has no effect here.
            s[i] = (item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item)) + label;
        }
        return s;
    }

    private void showItems() {
        List<?> mid = linked ? (second == null || first.isEmpty() ? null : (List<?>) second.get(Math.min(selected[0], second.size() - 1))) : second;
        List<?>[] lists = new List<?>[]{first, mid, linked ? null : third};
        for (int i = 0; i < 3; i++) {
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            items(wheels[i], texts(lists[i], labels[i]), selected[i]);
            selected[i] = lists[i] == null ? 0 : wheels[i].getValue();
        }
    }

    private void changed() {
        for (int i = 0; i < 3; i++) selected[i] = wheels[i].getValue();
        showItems();
        if (onChange != null) onChange.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
    }

    /** Three independent wheels. */
    public void setNPicker(List<T> o1, List<T> o2, List<T> o3) {
        linked = false;
        first = o1;
        second = o2;
        third = o3;
        showItems();
    }

    /** The second wheel shows the list for the first wheel's item. */
    public void setPicker(List<T> o1, List<List<T>> o2) {
        linked = true;
        first = o1;
        second = o2;
        showItems();
    }

    @Override
    public void returnData() {
        if (onSelect != null) onSelect.onOptionsSelect(selected[0], selected[1], selected[2], clicked);
    }

    public void setSelectOptions(int o1, int o2) { setSelectOptions(o1, o2, 0); }

    public void setSelectOptions(int o1, int o2, int o3) {
        selected = new int[]{o1, o2, o3};
        if (first != null) showItems();
    }

    public void setTitleText(String s) {
        title = s;
        View bar = container.getChildAt(0);
        if (custom == null && bar instanceof ViewGroup) ((android.widget.TextView) ((ViewGroup) bar).getChildAt(1)).setText(s);
    }
}
