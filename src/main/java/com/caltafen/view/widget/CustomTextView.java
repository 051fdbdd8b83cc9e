/*
 * Draws the text with a gray, white, gray horizontal gradient that slides across the view, giving
 * a moving shine. onSizeChanged builds the gradient the first time a size arrives and puts it on
 * the text paint. Each onDraw then moves the gradient's matrix by a tenth of the width and asks
 * for another draw 200 ms later, so the movement continues while the view keeps drawing.
 */
package com.caltafen.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
    public static final String TAG = CustomTextView.class.getSimpleName();
    public Paint tintPaint; // 填充画笔
    public Paint shaderPaint; // 阴影画笔
    public int viewWidth = 0; // 视图的宽度
    /**
     * Horizontal shift applied to the gradient, cycling from -viewWidth up to just past 2 *
     * viewWidth.
     */
    public int scrollOffset; // 阴影的移动偏移
    public LinearGradient gradient; // 线性渐变
    public Matrix matrix; // 渐变矩阵

    public CustomTextView(Context context) {
        super(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        tintPaint = new Paint();
        tintPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        tintPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null) {
            // Example with width 300: the offset grows by 30 per frame, and after passing 600 it
            // jumps to -300, so the bright band re-enters from the left.
            scrollOffset += viewWidth / 10;
            if (scrollOffset > 2 * viewWidth) {
                scrollOffset = -viewWidth;
            }
        }
        matrix.setTranslate(scrollOffset, 0);
        gradient.setLocalMatrix(matrix);
        // Queues the next frame 200 ms from now, which is what keeps the animation going.
        postInvalidateDelayed(200);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth also acts as a built-once flag, so later size changes keep the first width and
        // gradient.
        if (viewWidth == 0) {
            Log.e(TAG, "*********************");
            viewWidth = this.getMeasuredWidth();
            shaderPaint = this.getPaint();
            // The gradient spans x from 0 to viewWidth, with colour stops at 0.3, 0.5 and 1; CLAMP
            // repeats the edge colours when the matrix shifts the gradient away.
            gradient = new LinearGradient(0, 0, viewWidth, 0, new int[] { Color.GRAY,
                    Color.WHITE, Color.GRAY }, new float[] { 0.3f, 0.5f, 1f },
                    Shader.TileMode.CLAMP);
            shaderPaint.setShader(gradient);
            matrix = new Matrix();
        }
    }
}
