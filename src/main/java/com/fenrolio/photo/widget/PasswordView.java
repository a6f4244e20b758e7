/*
 * Draws a row of passwordLength input cells with an outer border, divider lines and one filled dot
 * per entered character. The constructor reads the cell size from dimension resources and builds
 * the border path once. Callers change the dot count through setInputCount, which triggers a
 * redraw.
 */
package com.fenrolio.photo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.fenrolio.photo.R;

import androidx.annotation.Nullable;

/**
 * 输入密码布局控件
 */
public final class PasswordView extends View {

    /**
     * Number of cells; it also sets the border width and the default measured width.
     */
    public static final int passwordLength = 6;
    private final int cellWidth;
    private final int cellHeight;
    private static final int strokeColor = 0xffececec;
    private final Paint strokePaint;
    private final Path borderPath;

    private static final int dotRadius = 15;
    private static final int dotColor = 0xff666666;
    private final Paint dotPaint;
    private int inputCount = 0;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        cellWidth = (int) getResources().getDimension(R.dimen.dp_44);
        cellHeight = (int) getResources().getDimension(R.dimen.dp_41);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Built once because the cell size is fixed after construction; it outlines all cells
        // together.
        borderPath = new Path();
        borderPath.moveTo(0, 0);
        borderPath.lineTo(cellWidth * passwordLength, 0);
        borderPath.lineTo(cellWidth * passwordLength, cellHeight);
        borderPath.lineTo(0, cellHeight);
        borderPath.close();

        dotPaint = new Paint();
        //设置抗锯齿
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
    }


    public void setInputCount(int count) {
        inputCount = count;
        invalidate();//重绘页面
    }

    @Override
    public void onDraw(Canvas canvas) {
        //绘制边框和分割线
        strokePaint.setStrokeWidth(5);
        // One paint serves both strokes, so its width is set before each use: 5 for the border, 3
        // for the dividers.
        canvas.drawPath(borderPath, strokePaint);
        strokePaint.setStrokeWidth(3);
        // Dividers go only between cells, so i runs from 1 to passwordLength - 1.
        for (int i = 1; i < passwordLength; i++) {
            canvas.drawLine(i * cellWidth, 0, i * cellWidth, cellHeight, strokePaint);
        }

        if (inputCount == 0) {
            return;
        }

        //绘制圆点
        for (int j = 1; j <= inputCount; j++) {
            // Centre of cell j: with a 44-pixel cell, dot 1 sits at 22 and dot 2 at 66.
            float centerX = j * cellWidth - cellWidth / 2f;
            canvas.drawCircle(centerX, cellHeight / 2f, dotRadius, dotPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int width;
        // Unless the parent fixes the size exactly, the view asks for exactly the total cell
        // width, e.g. 6 * 44 = 264, and one cell's height.
        if (modeWidth != MeasureSpec.EXACTLY) {
            width = MeasureSpec.makeMeasureSpec(cellWidth * passwordLength, MeasureSpec.EXACTLY);
        } else {
            width = widthMeasureSpec;
        }

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int height;
        if (modeHeight != MeasureSpec.EXACTLY) {
            height = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        } else {
            height = heightMeasureSpec;
        }
        setMeasuredDimension(width, height);
    }

}
