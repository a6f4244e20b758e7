/*
 * Dims itself while pressed by overriding dispatchSetPressed: alpha drops to 0.5 on press and goes
 * back to 1 on release.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that turns half transparent while pressed.
 */
public class PressAlphaTextView extends AppCompatTextView {

    public PressAlphaTextView(Context context) {
        super(context);
    }

    public PressAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Alpha applies to the whole view, so the background dims along with the text.
        setAlpha(pressed ? 0.5f : 1f);
    }
}
