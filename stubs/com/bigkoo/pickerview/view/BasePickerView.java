// Stand-in for Android-PickerView's BasePickerView: the picker lives in a Dialog whose content is
// either the caller's custom layout (bound by its listener) or a bar with cancel/title/submit; the wheels are
// NumberPickers, found in the custom layout by the library's id names or added to its wheel row (or a row of their own).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.function.Consumer;

public abstract class BasePickerView {
    public final Context context;
    public Dialog dialog;
    public LinearLayout container;
    public View custom, clicked;
    public boolean dialogMode, cyclic;
    public int layoutRes;
    public Consumer<View> customListener;
    public String title = "", cancelText = "取消", submitText = "确定";
    public View.OnClickListener cancelClick;

    protected BasePickerView(Context context) { this.context = context; }

    /** Hands the current selection to the select listener. */
    public abstract void returnData();

    /** Builds the dialog and returns the row the wheels go in. */
    protected ViewGroup frame(String rowId) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        ViewGroup row = null;
        if (layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(layoutRes, container, false);
            container.addView(custom);
            row = custom.findViewById(id(rowId));
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(text(cancelText, v -> { if (cancelClick != null) cancelClick.onClick(v); dismiss(); }));
            TextView t = text(title, null);
            t.setGravity(Gravity.CENTER);
            bar.addView(t, new LinearLayout.LayoutParams(0, -2, 1));
            bar.addView(text(submitText, v -> { returnData(); dismiss(); }));
            container.addView(bar);
        }
        if (row == null) {
            row = new LinearLayout(context);
            container.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
        dialog.setContentView(root);
        return row;
    }

    /** Calls the custom layout's listener once the wheels are in place. */
    protected void bind() {
        if (custom != null && customListener != null) customListener.accept(custom);
    }

    private TextView text(String s, View.OnClickListener l) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setPadding(24, 24, 24, 24);
        t.setOnClickListener(l);
        return t;
    }

    private int id(String name) { return context.getResources().getIdentifier(name, "id", context.getPackageName()); }

    /** The custom layout's NumberPicker of that id name, else a new one added to the row. */
    protected NumberPicker wheel(ViewGroup row, String idName, NumberPicker.OnValueChangeListener l) {
        View found = custom == null || id(idName) == 0 ? null : custom.findViewById(id(idName));
        NumberPicker p;
        if (found instanceof NumberPicker) p = (NumberPicker) found;
        else {
            p = new NumberPicker(context);
            row.addView(p, new LinearLayout.LayoutParams(0, -2, 1));
        }
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.getChildAt(0).setVisibility(View.INVISIBLE); // the wheel then draws the chosen item itself
        p.setOnValueChangedListener(l);
        return p;
    }

    /** Shows these texts on the wheel and selects one. */
    protected void items(NumberPicker p, String[] texts, int selected) {
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(Math.max(texts.length - 1, 0));
        p.setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
        p.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        p.setWrapSelectorWheel(cyclic);
    }

    public void dismiss() { if (dialog != null) dialog.dismiss(); }

    /** The Dialog when built with isDialog(true), else null. */
    public Dialog getDialog() { return dialogMode ? dialog : null; }

    public ViewGroup getDialogContainerLayout() { return container; }

    public void show() { dialog.show(); }

    /** The view is handed back to the select listener. */
    public void show(View v) {
        clicked = v;
        show();
    }
}
