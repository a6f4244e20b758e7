// Stand-in for the unserved ShapeView library: builds a view's background (fill, stroke) as a
// GradientDrawable; own code written from the app's calls.
package com.hjq.shape.builder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps fill and stroke; intoBackground() paints them on the view. The corner radius is taken
 * from the view's background if that is a shape drawable; the stroke is 1dp wide until set.
 */
public final class ShapeDrawableBuilder {

    private final View view;
    private final float radius;
    private int solidColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
        Drawable background = view.getBackground();
        // The radius comes only from a GradientDrawable background; the library reads shape
        // attributes.
        radius = background instanceof GradientDrawable ? ((GradientDrawable) background).getCornerRadius() : 0;
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, view.getResources().getDisplayMetrics());
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
