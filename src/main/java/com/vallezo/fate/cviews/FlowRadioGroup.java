/*
 * Lays out children left to right in wrapped rows and widens each slot so that the first
 * itemsPerRow children fill the group's width. onMeasure sizes children at their preferred size,
 * works out the extra width per slot and counts rows to report a height. onLayout places children
 * at natural width and recolours their text, then places them again with the extra width when
 * there is some. Both treat every row as one child tall.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vallezo.fate.R;

public class FlowRadioGroup extends RadioGroup {
    /**
     * Both methods divide by this field, so 0 throws ArithmeticException. As a plain field, a new
     * value only takes effect on the next measure and layout pass.
     */
    public int itemsPerRow = 5;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports the spec's width and a height of row count times child height; the height spec is
     * ignored. Example: width 500, twelve children 80 wide and 40 tall, first five summing 400.
     * The spare width is (500 - 400) / 5 = 20, giving slots of 100, so five fit per row and three
     * rows give a height of 120.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int child_left = 0;
        int child_top = 0;
        int bottom = 0;
        int width_measure = View.MeasureSpec.getSize(widthMeasureSpec);
        int child_count = getChildCount();
        int residual_distance_sum_width = 0;
        for (int i = 0; i < child_count && i < this.itemsPerRow; i++) {
            View first = getChildAt(i);
            if (first.getVisibility() != 8) {
                // Zero specs let each child report its own preferred size rather than one bounded
                // by this group.
                first.measure(0, 0);
                residual_distance_sum_width += first.getMeasuredWidth();
            }
        }
        // Rows are counted with the same widening that onLayout applies.
        int residual_distance = Math.max(0, (width_measure - residual_distance_sum_width) / this.itemsPerRow);
        for (int j = 0; j < child_count; j++) {
            View child = getChildAt(j);
            if (child.getVisibility() != 8) {
                child.measure(0, 0);
                int width = child.getMeasuredWidth() + residual_distance;
                int height = child.getMeasuredHeight();
                child_left += width;
                // The height used is the current child's, so rows are assumed equal in height and
                // a taller last child raises the whole result.
                bottom = (height * child_top) + height;
                // The test is strictly greater, so a child ending exactly at the right edge stays
                // on the row.
                if (child_left > width_measure) {
                    child_left = width;
                    child_top++;
                    bottom = (height * child_top) + height;
                }
            }
        }
        setMeasuredDimension(width_measure, bottom);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int child_top = 0;
        int child_count = getChildCount();
        int width_measure = r - l;
        int child_left = 0;
        int residual_distance_sum_width = 0;
        for (int j2 = 0; j2 < child_count; j2++) {
            View child = getChildAt(j2);
            if (child.getVisibility() != 8) {
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                child_left += width;
                if (j2 < this.itemsPerRow) {
                    residual_distance_sum_width += width;
                }
                int bottom = (height * child_top) + height;
                if (child_left > width_measure) {
                    child_left = width;
                    bottom = (height * (child_top + 1)) + height;
                    child_top++;
                }
                child.layout(child_left - width, bottom - height, child_left, bottom);
                // A child that is not a RadioButton throws ClassCastException here. The exception
                // is swallowed, so such children are still laid out but keep their text color.
                try {
                    ((RadioButton) child).setTextColor(getResources().getColor(R.color.text_primary_dark));
                } catch (Exception e) {
                }
            }
        }
        // Second pass: spread the width left over by the first items evenly across them and lay out again
        int residual_distance = (width_measure - residual_distance_sum_width) / this.itemsPerRow;
        // Integer division can drop a small leftover; for example, 4 pixels across 5 slots gives
        // 0, and children then keep their first-pass positions at natural width.
        if (residual_distance > 0) {
            int position = 0;
            int child_row = 0;
            child_left = 0;
            while (true) {
                int j3 = position;
                if (j3 < child_count) {
                    View child2 = getChildAt(j3);
                    if (child2.getVisibility() != 8) {
                        int width2 = child2.getMeasuredWidth() + residual_distance;
                        int height2 = child2.getMeasuredHeight();
                        child_left += width2;
                        int bottom2 = (height2 * child_row) + height2;
                        if (child_left > width_measure) {
                            child_left = width2;
                            bottom2 = (height2 * (child_row + 1)) + height2;
                            child_row++;
                        }
                        // This second layout replaces the first-pass bounds, giving each child a
                        // box wider than its measured width.
                        child2.layout(child_left - width2, bottom2 - height2, child_left, bottom2);
                    }
                    position = j3 + 1;
                } else {
                    return;
                }
            }
        }
    }
}
