package com.fenrolio.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrolio.photo.R;

/**
 * Layout that can lay an error state (layout status_layout) over its content; the state's retry
 * control calls the OnRetryListener.
 */
public final class StatusLayout extends FrameLayout {

    private View statusView;
    private OnRetryListener listener;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the error state; a tap on retry calls listener. */
    public void showError(OnRetryListener listener) {
        this.listener = listener;
        // Inflated once and reused; later calls only replace the listener and show the same view
        // again.
        if (statusView == null) {
            statusView = LayoutInflater.from(getContext()).inflate(R.layout.status_layout, this, false);
            // Clickable so taps on the error state do not reach the content beneath it.
            statusView.setClickable(true);
            // Reads the field at click time, so retry goes to the listener of the latest showError
            // call.
            statusView.findViewById(R.id.tv_status_retry).setOnClickListener(v -> this.listener.onRetry(this));
            addView(statusView);
        }
        statusView.setVisibility(VISIBLE);
        // Keeps the state above children added after it.
        statusView.bringToFront();
    }

    /** Hides the error state. */
    public void showComplete() {
        if (statusView != null) {
            statusView.setVisibility(GONE);
        }
    }

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }
}
