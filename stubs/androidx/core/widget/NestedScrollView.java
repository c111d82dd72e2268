// Stand-in for androidx.core.widget.NestedScrollView: a ScrollView; r = fullScroll, N = smoothScrollTo, and its own
// OnScrollChangeListener fed from the framework scroll callback.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public NestedScrollView(Context context) { super(context); }
    public NestedScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** fullScroll(direction) */
    public boolean r(int direction) { return fullScroll(direction); }

    /** smoothScrollTo(x, y) */
    public final void N(int x, int y) { smoothScrollTo(x, y); }

    public void setOnScrollChangeListener(final OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l == null ? null : (v, x, y, ox, oy) -> l.onScrollChange(this, x, y, ox, oy));
    }
}
