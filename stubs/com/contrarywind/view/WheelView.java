// Stand-in for Android-PickerView's WheelView (com.contrarywind.view) for custom picker layouts: a NumberPicker, which
// the picker stand-ins find by the library's id names (year, month, day, hour, min, second; options1..3).
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {
    public WheelView(Context context, AttributeSet attrs) { super(context, attrs); }
}
