/*
 * Supplies the app's title bar look by overriding LightBarStyle. Paddings and text sizes come from
 * dimension resources, the bar background is the primary color, and the back button is a left
 * arrow. The side titles get no background from this style. Each getter reads from the passed
 * Context on every call, so values follow that context's density and configuration.
 */
package app.photo.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fenrolio.photo.R;
import com.hjq.bar.style.LightBarStyle;
import com.hjq.widget.view.PressAlphaTextView;

public final class TitleBarStyle extends LightBarStyle {

    /**
     * 12dp converted to pixels, cut to an int by the cast.
     */
    @Override
    public int getChildHorizontalPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_12);
    }

    @Override
    public int getChildVerticalPadding(Context context) {
        // 14dp, truncated the same way as the horizontal padding.
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }

    @Override
    public int getTitleIconPadding(Context context) {
        // 2dp between the title text and its icon, the same value as the left and right icon
        // paddings.
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public int getLeftIconPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public float getLeftTitleSize(Context context) {
        // Side titles use 13sp and the main title 15sp, returned as unrounded float pixels.
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public float getTitleSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public float getRightTitleSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public Drawable getTitleBarBackground(Context context) {
        // A new ColorDrawable is built on each call from the primary color resource.
        return new ColorDrawable(ContextCompat.getColor(context, R.color.common_primary_color));
    }

    @Override
    public Drawable getBackButtonDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
    }

    @Override
    public Drawable getLeftTitleBackground(Context context) {
        // null gives the left title no background drawable from this style; the right title below
        // does the same.
        return null;
    }

    @Override
    public Drawable getRightTitleBackground(Context context) {
        return null;
    }

    @Override
    public TextView newLeftView(Context context) {
        // The left and right views are PressAlphaTextView instances from the widget library.
        return new PressAlphaTextView(context);
    }

    @Override
    public TextView newRightView(Context context) {
        return new PressAlphaTextView(context);
    }

    @Override
    public TextView newTitleView(Context context) {
        // This one is a plain AppCompatTextView, unlike the left and right views.
        return new AppCompatTextView(context);
    }

    @Override
    public int getRightIconPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }
}
