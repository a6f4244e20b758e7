package com.hjq.base.action;

import android.view.View;

/**
 * Click handling shared by activities, fragments and dialogs: the owner is the click listener of
 * the views it registers.
 */
public interface ClickAction extends View.OnClickListener {

    /**
     * Makes this owner the click listener of every given view.
     */
    default void setOnClickListener(View... views) {
        // Replaces any click listener each view already had.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }
}
