// Stand-in for the unserved TitleBar library: the title bar's look (sizes, paddings, drawables,
// child views), own code written from the app's overrides (app/photo/util/TitleBarStyle).
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Title bar style: a subclass gives every size, padding, drawable and child view.
 */
public abstract class LightBarStyle {

    /**
     * Abstract here; the library's LightBarStyle is a concrete style with its own defaults.
     */
    public abstract TextView newLeftView(Context context);

    public abstract TextView newTitleView(Context context);

    public abstract TextView newRightView(Context context);

    public abstract Drawable getTitleBarBackground(Context context);

    /** The left view's icon; null shows none. */
    public abstract Drawable getBackButtonDrawable(Context context);

    public abstract Drawable getLeftTitleBackground(Context context);

    public abstract Drawable getRightTitleBackground(Context context);

    public abstract int getChildHorizontalPadding(Context context);

    public abstract int getChildVerticalPadding(Context context);

    /** Text sizes in pixels. */
    public abstract float getTitleSize(Context context);

    public abstract float getLeftTitleSize(Context context);

    public abstract float getRightTitleSize(Context context);

    /** Gaps between a view's icon and its text, in pixels. */
    public abstract int getTitleIconPadding(Context context);

    public abstract int getLeftIconPadding(Context context);

    public abstract int getRightIconPadding(Context context);
}
