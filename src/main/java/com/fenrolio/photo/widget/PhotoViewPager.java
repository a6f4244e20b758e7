package com.fenrolio.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import common.pager.view.widget.BaseViewPager;

public final class PhotoViewPager extends BaseViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // These exceptions from the base pager are swallowed so a bad event cannot crash. False
        // leaves the event to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

}
