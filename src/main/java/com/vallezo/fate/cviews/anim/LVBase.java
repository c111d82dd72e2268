/*
 * Abstract base for the animated views. Every constructor funnels into the three-argument one,
 * which calls the subclass's init() inside the base constructor, before any subclass field
 * initializers run.
 */
package com.vallezo.fate.cviews.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class LVBase extends View {

    public LVBase(Context context) {
        this(context, null);
    }

    public LVBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LVBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract void init();

    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 1dp at density 1.5 gives
        // 2.
        return (int) (dp * density + 0.5f);
    }
}
