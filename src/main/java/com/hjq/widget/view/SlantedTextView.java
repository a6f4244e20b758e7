/*
 * Draws a diagonal band in the top right square of the view and centers rotated text on it. The
 * side of that square is the smaller of width and height, and the square sits against the right
 * edge; the band is a third of the side thick. setText stores the text and invalidates, so onDraw
 * rebuilds the path and redraws with the new text.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Corner ribbon: a band across the top right corner with the text along it.
 */
public class SlantedTextView extends View {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(0xFFE53935);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels by the display metrics, so the text size follows the user's
        // font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 120 x 90 view gives size 90, thickness 30 and left 30, so the band runs from
        // (30,0)-(60,0) on the top edge to (120,60)-(120,90) on the right edge.
        float size = Math.min(getWidth(), getHeight());
        float thickness = size / 3f;
        float left = getWidth() - size;
        // The band runs from the top edge to the right edge, thickness wide, at 45 degrees.
        band.reset();
        band.moveTo(left, 0);
        band.lineTo(left + thickness, 0);
        band.lineTo(getWidth(), size - thickness);
        band.lineTo(getWidth(), size);
        band.close();
        canvas.drawPath(band, bandPaint);

        // save and restore keep the rotation on the text only; the band above was already drawn
        // unrotated.
        canvas.save();
        // The midpoint of the band's center line; in the example above, centerX = 30 + 45 + 7.5 =
        // 82.5 and centerY = 45 - 7.5 = 37.5.
        float centerX = left + size / 2f + thickness / 4f;
        float centerY = size / 2f - thickness / 4f;
        // A positive angle turns clockwise on screen, which lines the text up with the band as it
        // falls to the right at 45 degrees.
        canvas.rotate(45, centerX, centerY);
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // far enough to center the glyphs vertically on centerY.
        canvas.drawText(text, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        canvas.restore();
    }
}
