/*
 * Draws a filled, anti-aliased circle in the color held by the public color field, centered in a
 * view that measures itself as a square.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleImageView extends View {

    /**
     * Read on every draw; the default 0 draws a fully transparent circle, and assigning a new
     * value does not by itself trigger a redraw.
     */
    public int color;

    /**
     * The four-argument constructor hands only its third argument, here defStyleAttr, to super.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        // The center uses integer division, so a width of 101 gives x = 50. The radius comes from
        // onMeasure, and the stroke width has no visible effect with FILL style.
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, paint);
    }

    public int radius = 0;
    private static final int DEFAULT_STROKE_WIDTH = 8;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Takes the smaller measured side so the circle fits: 200×120 becomes 120×120 with radius
        // 60. Until the first measure, radius stays 0.
        radius = width / 2;
        setMeasuredDimension(width, width);
    }


    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }
}
