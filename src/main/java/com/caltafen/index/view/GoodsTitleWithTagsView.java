/*
 * Shows a product title in a text view, optionally preceded by an inline tag image. A bitmap, or
 * one decoded from a drawable resource, is wrapped in a drawable sized to its intrinsic
 * dimensions. That drawable is attached as a custom image span to a placeholder character in front
 * of the title; with no bitmap the plain title is shown. The span's size hook rewrites the line's
 * font metrics around the image height, and its draw hook shifts the image vertically before
 * painting it.
 */
package com.caltafen.index.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 商品标题展示控件，带标签
 */
public class GoodsTitleWithTagsView extends AppCompatTextView {
    public GoodsTitleWithTagsView(Context context) {
        super(context);
    }

    public GoodsTitleWithTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTitleWithTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextWithImage(Bitmap bitmap, String title) {
        // Disabling font padding drops the extra space above and below the line, so the line box
        // follows the font metrics, including those the tag span rewrites.
        setIncludeFontPadding(false);
        SpannableStringBuilder builder;
        if (bitmap != null) {
            // The first character is a placeholder that the image span covers; the space after it
            // separates the tag from the title text.
            builder = new SpannableStringBuilder(". ");
            builder.append(title);
            final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            // Bounds must be set before drawing: getSize returns their right edge as the span
            // width, and draw uses their bottom to compute the vertical offset.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            TagImageSpan imageSpan = new TagImageSpan(drawable);
            // The span covers only index 0, the placeholder; under the inclusive-end flag, text
            // inserted at its end would join the span.
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(builder);
        } else {
            setText(title);
        }
    }

    public void setTextWithImageResource(int tagResId, String title) {
        // If the resource cannot be decoded, the result is null and setTextWithImage shows the
        // title alone.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), tagResId);
        setTextWithImage(bitmap, title);
    }

    public class TagImageSpan extends ImageSpan {

        public TagImageSpan(BitmapDrawable bitmapDrawable) {
            super(bitmapDrawable);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The offset is half of (line bottom minus font descent minus image height), measured
            // from the canvas origin rather than from top; the integer division happens before the
            // float conversion. Example: bottom 40, descent 8 and image height 20 give (40 - 8 -
            // 20) / 2 = 6.
            float transY = (bottom - fm.descent - drawable.getBounds().bottom) / 2;//计算y方向的位移

            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            Rect rect = getDrawable().getBounds();
            if (fm != null) {
                // The paint's own metrics are read here; fm is the object the layout passes in for
                // this method to overwrite.
                int fontHeight = paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top;
                int drHeight = rect.bottom - rect.top;    //图高
                int centerY = fontHeight / 4;//字体高度的1/4

                int y = drHeight / 2 - centerY;//y方向的偏移位置
                // Ascent and top sit half the image height plus a quarter of the font height above
                // the baseline, while descent and bottom sit half the image height minus that
                // quarter below it. Example: font height 40 and image height 24 give centerY 10,
                // top -22 and bottom 2.
                fm.ascent = -drHeight / 2 - centerY;
                fm.bottom = y;
                fm.descent = y;
                fm.top = -drHeight / 2 - centerY;
            }
            // The span's advance width is the drawable's right bound, which is its intrinsic width
            // as set in setTextWithImage.
            return rect.right;
        }
    }
}
