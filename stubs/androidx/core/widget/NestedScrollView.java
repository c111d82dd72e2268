// Stand-in for androidx.core.widget.NestedScrollView: a ScrollView with its own OnScrollChangeListener fed from the
// framework scroll callback.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * This extends ScrollView, while the library's NestedScrollView extends FrameLayout.
 */
public class NestedScrollView extends ScrollView {
    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public NestedScrollView(Context context) { super(context); }
    public NestedScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnScrollChangeListener(final OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l == null ? null : (v, x, y, ox, oy) -> l.onScrollChange(this, x, y, ox, oy));
    }
}
