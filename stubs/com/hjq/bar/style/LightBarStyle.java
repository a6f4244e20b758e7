// Stand-in for the unserved TitleBar library: the title bar's look (sizes, paddings, drawables,
// child views), own code written from the app's overrides (app/photo/util/FooterStyle).
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Light title bar: white background, default text views. Subclasses override what they change.
 */
public class LightBarStyle {

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    public TextView newLeftView(Context context) {
        return new AppCompatTextView(context);
    }

    public TextView newTitleView(Context context) {
        return new AppCompatTextView(context);
    }

    public TextView newRightView(Context context) {
        return new AppCompatTextView(context);
    }

    public Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    /** The left view's icon; null shows none. */
    public Drawable getBackButtonDrawable(Context context) {
        return null;
    }

    public Drawable getLeftTitleBackground(Context context) {
        return null;
    }

    public Drawable getRightTitleBackground(Context context) {
        return null;
    }

    public int getChildHorizontalPadding(Context context) {
        return (int) dp(context, 12);
    }

    public int getChildVerticalPadding(Context context) {
        return (int) dp(context, 14);
    }

    /** Text sizes in pixels. */
    public float getTitleSize(Context context) {
        return sp(context, 16);
    }

    public float getLeftTitleSize(Context context) {
        return sp(context, 14);
    }

    public float getRightTitleSize(Context context) {
        return sp(context, 14);
    }

    /** Gaps between a view's icon and its text, in pixels. */
    public int getTitleIconPadding(Context context) {
        return (int) dp(context, 2);
    }

    public int getLeftIconPadding(Context context) {
        return (int) dp(context, 2);
    }

    public int getRightIconPadding(Context context) {
        return (int) dp(context, 2);
    }
}
