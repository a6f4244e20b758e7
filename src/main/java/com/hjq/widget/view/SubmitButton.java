package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Submit button with progress, success and error states; reset() brings back its own text.
 */
public class SubmitButton extends AppCompatButton {

    private final Runnable resetAction = this::reset;
    private CharSequence normalText;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showState(CharSequence text, boolean enabled) {
        // Captured on the first state change, so the text set before then is what reset brings
        // back.
        if (normalText == null) {
            normalText = getText();
        }
        // Cancels a pending reset from an earlier showError so it cannot overwrite this state.
        removeCallbacks(resetAction);
        setText(text);
        setEnabled(enabled);
    }

    /** Working: disabled until reset. */
    public void showProgress() {
        showState("…", false);
    }

    public void showSucceed() {
        showState("✓", true);
    }

    /** Shows the error mark, then resets after the given time. */
    public void showError(long delayMillis) {
        showState("✕", true);
        postDelayed(resetAction, delayMillis);
    }

    public void reset() {
        if (normalText != null) {
            setText(normalText);
        }
        setEnabled(true);
    }
}
