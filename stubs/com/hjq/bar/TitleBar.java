// Stand-in for the unserved TitleBar library: a bar with a left (back) view, a centred title and a
// right action view, styled by a LightBarStyle; own code written from the app's calls.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.LightBarStyle;

/**
 * Title bar. In a layout, android:title gives the title and android:text the right view's text.
 */
public class TitleBar extends FrameLayout {

    private static LightBarStyle defaultStyle;

    /** The style used by title bars created from now on; the Application sets it before any is made. */
    public static void setDefaultStyle(LightBarStyle style) {
        defaultStyle = style;
    }

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null default style throws here; the library falls back to its light style.
        LightBarStyle style = defaultStyle;
        setBackground(style.getTitleBarBackground(context));
        int horizontal = style.getChildHorizontalPadding(context);
        int vertical = style.getChildVerticalPadding(context);

        leftView = style.newLeftView(context);
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(style.getBackButtonDrawable(context), null, null, null);
        leftView.setCompoundDrawablePadding(style.getLeftIconPadding(context));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getLeftTitleSize(context));
        leftView.setBackground(style.getLeftTitleBackground(context));
        addChild(leftView, Gravity.START | Gravity.CENTER_VERTICAL, horizontal, vertical);

        titleView = style.newTitleView(context);
        titleView.setCompoundDrawablePadding(style.getTitleIconPadding(context));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleSize(context));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addChild(titleView, Gravity.CENTER, horizontal, vertical);

        rightView = style.newRightView(context);
        rightView.setCompoundDrawablePadding(style.getRightIconPadding(context));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getRightTitleSize(context));
        rightView.setBackground(style.getRightTitleBackground(context));
        addChild(rightView, Gravity.END | Gravity.CENTER_VERTICAL, horizontal, vertical);

        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.title});
        rightView.setText(array.getText(0));
        titleView.setText(array.getText(1));
        array.recycle();
    }

    private void addChild(TextView view, int gravity, int horizontal, int vertical) {
        view.setGravity(Gravity.CENTER);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /** The title as a String. */
    public CharSequence getTitle() {
        return titleView.getText().toString();
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }
}
