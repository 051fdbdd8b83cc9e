/*
 * An image view that crops its bitmap centre-style into a rounded rectangle, circle or oval, and
 * can stroke a border along the same shape. Shape, radius, border width and border colour come
 * from XML attributes at construction and from the setters. Each setImage call stores a Bitmap and
 * rebuilds a BitmapShader whose matrix scales and centres that image. onSizeChanged recomputes the
 * two rectangles and the shader. onDraw paints through the shader instead of letting ImageView
 * draw the drawable, so CENTER_CROP is the only scale type accepted.
 */
package com.caltafen.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.storage.AppUtils;

import com.caltafen.tbsgo.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * Shape codes read from the riv_shape attribute; in onDraw any value other than 2 or 3 falls
     * through to the rounded-rectangle branch.
     */
    public static int SHAPE_ROUND_RECT = 0x1;
    public static int SHAPE_CIRCLE = 0x2;
    public static int SHAPE_OVAL = 0x3;

    public float borderSize = 0;
    public int borderColor = Color.WHITE;
    public int shape = SHAPE_ROUND_RECT;
    public float roundRadius = 0;

    public Paint borderPaint;
    public Paint imagePaint;

    public RectF contentRect;
    public RectF borderRect;

    public BitmapShader bitmapShader;
    public final Matrix shaderMatrix = new Matrix();

    public Bitmap sourceBitmap;

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            Context context = getContext();
            // The current field values serve as defaults for attributes absent from XML; recycle
            // returns the TypedArray once all four are read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // 依次读取形状、圆角半径、边框宽度、边框颜色
            shape = ta.getInt(R.styleable.RoundImageView_riv_shape, shape);
            roundRadius = ta.getDimension(R.styleable.RoundImageView_riv_radius,
                    roundRadius);
            borderSize = ta.getDimension(R.styleable.RoundImageView_riv_border_size,
                    borderSize);
            borderColor = ta.getColor(R.styleable.RoundImageView_riv_border_color,
                    borderColor);
            ta.recycle();
        }
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint = new Paint();
        contentRect = new RectF();
        borderRect = new RectF();

        // Attributes are read before the border paint is configured, because its stroke width and
        // colour come from them.
        readAttributes(attrs);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderSize);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        imagePaint.setAntiAlias(true);

        // Calls the superclass directly, because the override below only validates and never
        // forwards the value.
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // CENTER_CROP passes and does nothing more, since the shader matrix already performs the
        // crop; any other type throws.
        if (scaleType != ImageView.ScaleType.CENTER_CROP) {
            throw new IllegalArgumentException(String.format(
                    "ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRects();
        updateShader();
    }

    /**
     * contentRect covers the whole view. borderRect is inset by half the stroke width so the
     * centred stroke stays inside: a 100x100 view with border 4 gives borderRect 2..98.
     */
    private void updateRects() {
        contentRect.top = 0;
        contentRect.left = 0;
        contentRect.right = getWidth();
        contentRect.bottom = getHeight();

        borderRect.top = borderSize / 2.0f;
        borderRect.left = borderSize / 2.0f;
        borderRect.right = getWidth() - borderSize / 2.0f;
        borderRect.bottom = getHeight() - borderSize / 2.0f;
    }

    private void updateShader() {
        // When the superclass constructor sets an image, for example from a src attribute, this
        // runs before the field initialisers, so imagePaint can still be null. sourceBitmap has no
        // initialiser and keeps that image, so the shader is then built at the first
        // onSizeChanged.
        if (imagePaint == null) {
            return;
        }

        // With no bitmap, imagePaint keeps whatever shader it had before, and the view just
        // redraws.
        if (sourceBitmap == null) {
            invalidate();
            return;
        }

        bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        imagePaint.setShader(bitmapShader);
        // Resets to identity, so scaling from an earlier bitmap or size does not accumulate.
        shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;

        // The larger ratio makes the bitmap cover both sides. Example: a 200x100 view and a
        // 100x100 bitmap give scale 2, a 200x200 image, dx 0 and dy -50, cropping 50 px top and
        // bottom. Before layout the width is 0, so scale is 0 until onSizeChanged runs this again.
        scale = Math.max(getWidth() * 1.0f / sourceBitmap.getWidth(),
                getHeight() * 1.0f / sourceBitmap.getHeight());
        dx = (getWidth() - sourceBitmap.getWidth() * scale) / 2.0f;
        dy = (getHeight() - sourceBitmap.getHeight() * scale) / 2.0f;

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);

        bitmapShader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The image is painted only while a drawable is set, but the border is drawn either way.
        if (getDrawable() != null) {
            if (shape == SHAPE_CIRCLE) {
                // The radius is half the shorter side, so a non-square view shows a centred circle
                // with the rest left empty.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth(), getHeight()) / 2,
                        imagePaint);
            } else if (shape == SHAPE_OVAL){
                canvas.drawOval(contentRect, imagePaint);
            } else {
                canvas.drawRoundRect(contentRect, roundRadius, roundRadius, imagePaint);
            }
        }

        if (borderSize > 0) {
            if (shape == SHAPE_CIRCLE) {
                // The radius is reduced by half the stroke width so the outer edge of the border
                // touches the view bounds instead of being clipped.
                canvas.drawCircle(contentRect.right / 2, contentRect.bottom / 2, Math.min(contentRect.right, contentRect.bottom) / 2 - borderSize / 2,
                        borderPaint);
            } else if (shape == SHAPE_OVAL) {
                canvas.drawOval(borderRect, borderPaint);
            } else {
                canvas.drawRoundRect(borderRect, roundRadius, roundRadius, borderPaint);
            }
        }
    }

    /**
     * 获取边框颜色值
     * @return 颜色值
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 获取边框宽度
     * @return 宽度
     */
    public float getBorderSize() {
        return borderSize;
    }

    /**
     * 获取圆角半径
     * @return 圆角半径
     */
    public float getRoundRadius() {
        return roundRadius;
    }

    /**
     * 获取显示形状
     * @return 当前形状
     */
    public int getShape() {
        return shape;
    }

    /**
     * 设置边框颜色值
     * @param color 颜色整形值
     */
    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置图片边框尺寸
     * @param size 尺寸
     */
    public void setBorderSize(int size) {
        // Also recomputes the rectangles, because borderRect's inset depends on the border size.
        borderSize = size;
        borderPaint.setStrokeWidth(size);
        updateRects();
        invalidate();
    }

    public void setRoundRadius(float radius) {
        roundRadius = radius;
        invalidate();
    }

    public void setShape(int shape) {
        // No invalidate here, so the new shape appears at the next draw.
        this.shape = shape;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        sourceBitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The drawable is turned into a Bitmap through AppUtils so the shader has pixels to
        // sample.
        sourceBitmap = AppUtils.drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Only the resource id is passed, so the drawable that the superclass resolved is read
        // back.
        sourceBitmap = AppUtils.drawableToBitmap(getDrawable());
        updateShader();
    }
}
