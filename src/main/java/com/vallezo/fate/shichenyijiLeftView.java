/*
 * Custom view that draws an optional string centred in its padded area and an optional drawable
 * stretched over that same area, with the drawable painted after the text and so on top of it.
 * Colour, text size, string and drawable come from XML attributes at construction. Setters store
 * the new value, and all of them except the drawable setter recompute the paint and the cached
 * text width and bottom that onDraw uses for placement.
 */
package com.vallezo.fate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class shichenyijiLeftView extends View {
    public String     exampleString;
    public int        exampleColor = Color.RED;
    /**
     * Text size in pixels; it stays 0 unless the attribute sets it.
     */
    public float      exampleDimension = 0;
    public Drawable   exampleDrawable;

    public TextPaint textPaint;
    public float      textWidth;
    /**
     * Bottom of the font metrics at the current size, used in onDraw to move the baseline down.
     */
    public float      textBottom;

    public shichenyijiLeftView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public shichenyijiLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public shichenyijiLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Every constructor ends here; the one-argument constructor passes null attrs, so values then
     * come from the style or the field defaults.
     */
    public final void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.shichenyijiLeftView, defStyle, 0);

        exampleString = a.getString(R.styleable.shichenyijiLeftView_exampleString);
        exampleColor = a.getColor(
                R.styleable.shichenyijiLeftView_exampleColor,
                exampleColor);
        exampleDimension = a.getDimension(
                R.styleable.shichenyijiLeftView_exampleDimension,
                exampleDimension);

        if (a.hasValue(R.styleable.shichenyijiLeftView_exampleDrawable)) {
            exampleDrawable = a.getDrawable(
                    R.styleable.shichenyijiLeftView_exampleDrawable);
            // Registering the view as callback lets the drawable ask this view to redraw.
            exampleDrawable.setCallback(this);
        }

        // recycle comes after the last read, and the TypedArray is not used again.
        a.recycle();
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        updateTextPaint();
    }

    public final void updateTextPaint() {
        textPaint.setTextSize(exampleDimension);
        textPaint.setColor(exampleColor);
        // A null string gives a width of 0 instead of being measured.
        textWidth = exampleString == null ? 0 : textPaint.measureText(exampleString);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBottom  = fontMetrics.bottom;
    }

    public int getExampleColor() {
        return exampleColor;
    }

    public float getExampleDimension() {
        return exampleDimension;
    }

    public Drawable getExampleDrawable() {
        return exampleDrawable;
    }

    public String getExampleString() {
        return exampleString;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;


        // Centring example: width 200, padding 10 on each side and text width 60 give x = 10 +
        // (180 - 60) / 2 = 70; the baseline sits at the content middle moved down by half the font
        // bottom.
        if (exampleString != null) {
            canvas.drawText(exampleString,
                    paddingLeft + (contentWidth- textWidth) / 2,
                    paddingTop + (contentHeight+ textBottom) / 2,
                    textPaint);
        }

        if (exampleDrawable != null) {
            exampleDrawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + contentHeight);
            exampleDrawable.draw(canvas);
        }
    }

    public void setExampleColor(int exampleColor) {
        this.exampleColor = exampleColor;
        updateTextPaint();
    }

    public void setExampleDimension(float exampleDimension) {
        this.exampleDimension = exampleDimension;
        updateTextPaint();
    }

    public void setExampleDrawable(Drawable exampleDrawable) {
        this.exampleDrawable = exampleDrawable;
    }

    public void setExampleString(String exampleString) {
        this.exampleString = exampleString;
        updateTextPaint();
    }
}
