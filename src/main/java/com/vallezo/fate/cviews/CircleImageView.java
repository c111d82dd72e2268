/*
 * Draws its image as an antialiased circle through a BitmapShader, with a ring stroked by a sweep
 * gradient around it and, on request, a translucent band with centred text across the bottom.
 * Every image setter turns its input into sourceBitmap and calls updateShader. That call rebuilds
 * the paints, the outer and inner rectangles and both radii, then runs updateShaderMatrix for the
 * centre-crop matrix. onDraw only reads that state. The scale type is fixed to CENTER_CROP and
 * adjustViewBounds cannot be enabled. Shader work waits, through ready and pendingShaderUpdate,
 * until init has run.
 */
package com.vallezo.fate.cviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {
    public static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public final RectF innerRect = new RectF();
    public final RectF outerRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = -16777216;
    /**
     * Border stroke width in pixels; it also insets innerRect on every side, so the image circle
     * shrinks as the border grows.
     */
    public int borderWidth = 20;
    public Bitmap sourceBitmap;
    public BitmapShader imageShader;
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * imageRadius fits inside innerRect, and borderRadius is the centre line of the ring stroke;
     * both are recomputed only by updateShader.
     */
    public float imageRadius;
    public float borderRadius;
    public boolean ready;
    /**
     * Set when updateShader is called before init; init replays the update and clears the flag.
     */
    public boolean pendingShaderUpdate;
    public final Paint flagArcPaint = new Paint();
    public final TextPaint flagTextPaint = new TextPaint();
    public boolean showFlag = false;
    /**
     * Drawn only while showFlag is true and this is non-null.
     */
    public String flagText;
    public Rect textBounds = new Rect();
    public Shader gradientShader = null;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs last in both constructors that call it. The ImageView constructor may already have
     * called an image setter, which found ready false and only set pendingShaderUpdate; the
     * deferred update runs here.
     */
    public final void init() {
        // super is used because this class's setScaleType only checks the type and never passes it
        // on.
        super.setScaleType(defaultScaleType);
        this.ready = true;
        if (this.pendingShaderUpdate) {
            this.updateShader();
            this.pendingShaderUpdate = false;
        }
    }

    /**
     * Converts a drawable to bitmap.
     *
     * @param drawable - A Drawable resource
     * @return Bitmap
     */
    public final Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is; any other drawable is rendered into a
        // new ARGB_8888 bitmap of its intrinsic size.
        if (drawable == null)
            return null;
        else if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        try {
            Bitmap bitmap;
            // ColorDrawable has no intrinsic size, so a 2x2 bitmap filled with its colour is used.
            // Other drawables without a positive intrinsic width and height get the same 2x2
            // bitmap, since createBitmap rejects zero or negative dimensions.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
            else
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            // Bounds equal to the whole canvas make the drawable fill the bitmap, so a colour
            // spreads over all four pixels of the 2x2 case.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError e) {
            // Running out of memory yields null, which updateShader treats as no bitmap and
            // returns early.
            return null;
        }
    }

    /**
     * Updates necessary parts for ImageView to display the image and reflect the current state of properties.
     */
    public final void updateShader() {
        // Before init has run the request is only recorded, because init replays it.
        if (!this.ready) {
            this.pendingShaderUpdate = true;
            return;
        }
        // With no bitmap nothing is rebuilt and no invalidate is issued.
        if (this.sourceBitmap == null)
            return;

        // CLAMP repeats edge pixels past the bitmap, but the centre-crop matrix makes the bitmap
        // cover innerRect, so those pixels stay outside the drawn circle.
        this.imageShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.imageShader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);

        this.bitmapHeight = this.sourceBitmap.getHeight();
        this.bitmapWidth = this.sourceBitmap.getWidth();

        this.outerRect.set(0F, 0F, this.getWidth(), this.getHeight());
        // The stroke is centred on the circle, so subtracting borderWidth keeps its outer edge
        // inside the view: a 240x200 view with width 20 gives min(90, 110) = 90, and the ring
        // spans radii 80 to 100.
        this.borderRadius = Math.min((this.outerRect.height() - this.borderWidth) / 2F, (this.outerRect.width() - this.borderWidth) / 2F);

        // In the same example innerRect runs from 20,20 to 220,180, which is 200x160, so
        // imageRadius is 80 and the image meets the ring's inner edge.
        this.innerRect.set(this.borderWidth, this.borderWidth, this.outerRect.width() - this.borderWidth, this.outerRect.height() - this.borderWidth);
        this.imageRadius = Math.min(this.innerRect.height() / 2F, this.innerRect.width() / 2F);

        flagArcPaint.setColor(0x66000000);
        flagArcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        flagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        flagTextPaint.setTextAlign(Paint.Align.CENTER);
        flagTextPaint.setColor(Color.WHITE);
        float scale = getResources().getDisplayMetrics().density;
        // 18 multiplied by display density, so 18dp expressed in pixels.
        flagTextPaint.setTextSize(scale * 18);

        // Centred on the view with integer division; the colours blend once over a full turn from
        // white to the second colour.
        gradientShader = new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{Color.rgb(255, 255, 255), Color.rgb(1, 209, 255)}, null);
        borderPaint.setShader(gradientShader);

        // The matrix depends on the new innerRect and bitmap size, so it runs only after both are
        // set.
        this.updateShaderMatrix();
        this.invalidate();
    }

    /**
     * @return the color of the border.
     */
    public int getBorderColor() {
        return this.borderColor;
    }

    /**
     * Sets the color of the border.
     *
     * @param borderColor - The color of the border
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor)
            return;

        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
        this.invalidate();
    }

    /**
     * @return the width of the border.
     */
    public int getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Sets the width of the border.
     *
     * @param borderWidth - The width of the border
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth)
            return;

        this.borderWidth = borderWidth;
        this.updateShader();
    }

    /**
     * Updates the ShaderMatrix for the BitmapShader.
     */
    public final void updateShaderMatrix() {
        // Centre crop: the bitmap is scaled by the larger of the two fit ratios so it covers
        // innerRect, and the overflow is split evenly on both sides.
        float scale;
        float dx = 0.0F;
        float dy = 0.0F;

        this.shaderMatrix.set(null);

        // Compares aspect ratios without division. It is true when the bitmap is relatively wider
        // than innerRect, so height sets the scale and dx splits the extra width. Example: a
        // 200x200 innerRect with a 400x200 bitmap gives scale 1 and dx -100.
        if (this.bitmapWidth * this.innerRect.height() > this.innerRect.width() * this.bitmapHeight) {
            scale = this.innerRect.height() / (float) this.bitmapHeight;
            dx = (this.innerRect.width() - this.bitmapWidth * scale) * 0.5F;
        } else {
            scale = this.innerRect.width() / (float) this.bitmapWidth;
            dy = (this.innerRect.height() - this.bitmapHeight * scale) * 0.5F;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating toward zero, so dx -100 becomes
        // (int)(-99.5) = -99. borderWidth then moves the image into innerRect: -99 + 20 = -79.
        this.shaderMatrix.postTranslate((int) (dx + 0.5F) + this.borderWidth, (int) (dy + 0.5F) + this.borderWidth);

        this.imageShader.setLocalMatrix(this.shaderMatrix);
    }

    @Override
    public ScaleType getScaleType() {
        // Always CENTER_CROP, the only type setScaleType accepts.
        return defaultScaleType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the drawable itself is not drawn, only the shader
        // circle; with no drawable nothing is drawn at all.
        if (this.getDrawable() == null)
            return;

        // 绘制头像
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.imageRadius, this.imagePaint);
        if (this.borderWidth != 0) {
            canvas.save();
            // The rotation turns the sweep gradient's seam 20 degrees about the centre; save and
            // restore keep it from affecting the flag drawing.
            canvas.rotate(20F, this.getWidth() / 2, this.getHeight() / 2);
            // 绘制外圈
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.borderRadius, this.borderPaint);
            canvas.restore();
        }



        // The band is the chord segment of the outer oval from 40 to 140 degrees, measured
        // clockwise from the positive x axis, which is the bottom of the circle; useCenter false
        // leaves out the wedge to the centre.
        if (showFlag && flagText != null) {
            // 绘制弧形背景
            canvas.drawArc(outerRect, 40, 100, false, flagArcPaint);
            // 绘制文字
            flagTextPaint.getTextBounds(flagText, 0, flagText.length(), textBounds);
            // The text is centred on x by its Paint.Align.CENTER. The baseline is the height times
            // (3 plus the cosine of the constant), over 4, plus a third of the textBounds height
            // just measured, in whole pixels.
            canvas.drawText(flagText, this.getWidth() / 2, (float) (this.getHeight() * (3 + Math.cos(0.8726646304130554)) / 4.0
                    + textBounds.height() / 3), flagTextPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The geometry comes from getWidth and getHeight, which are zero before the first layout,
        // so it is rebuilt on every size change.
        this.updateShader();
    }

    /**
     * Controls how the image should be resized or moved to match the size of the ImageView.
     *
     * @param scaleType - The desired scaling mode.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted and ignored; any other type throws, including one set from
        // layout attributes while the ImageView constructor runs.
        if (scaleType != defaultScaleType)
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // false is ignored; true throws.
        if (adjustViewBounds)
            throw new IllegalArgumentException("adjustViewBounds not supported.");
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // super runs first so getDrawable matches the new image, and the same bitmap then becomes
        // the shader source.
        super.setImageBitmap(bitmap);
        this.sourceBitmap = bitmap;
        this.updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A BitmapDrawable shares its bitmap, other drawables are rendered, and null gives a null
        // source.
        this.sourceBitmap = this.toBitmap(drawable);
        this.updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // super resolves and loads the resource, and the drawable it stored is then converted.
        this.sourceBitmap = this.toBitmap(getDrawable());
        this.updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // As with resources, the drawable that super loaded from the URI is converted.
        this.sourceBitmap = this.toBitmap(getDrawable());
        this.updateShader();
    }

    /**
     * These two setters only invalidate, since the band and text are computed in onDraw and need
     * no shader rebuild.
     */
    public void setShowFlag(boolean show) {
        showFlag = show;
        invalidate();
    }

    public void setFlagText(String flag) {
        flagText = flag;
        invalidate();
    }
}
