package com.hjq.base.action;

import com.fenrolio.photo.R;

/**
 * Window animation styles for dialogs and popups.
 */
public interface AnimAction {

    /** Scales the window in and out. */
    int ANIM_SCALE = R.style.ScaleAnimStyle;
}
