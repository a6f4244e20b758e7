/*
 * Holds only a listener interface and a Builder, and the private constructor keeps the class from
 * being instantiated. The Builder inflates message_dialog in its constructor, looks up the four
 * text views and wires both buttons once, so the setters only change text and visibility. A click
 * on either button dismisses through the base builder, then passes getDialog() to the listener if
 * one is set. Implementers must write onConfirm; onCancel may be left out.
 */
package com.photo.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrolio.photo.R;
import com.hjq.base.BaseDialog;

/**
 * Message dialog: title, message, confirm and cancel. Either button dismisses the dialog, then
 * tells the listener.
 */
public final class MessageDialog {

    private MessageDialog() {
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final TextView messageView;
        private final TextView confirmView;
        private final TextView cancelView;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            // This must come before the findViewById calls, which search the content view it
            // inflates.
            setContentView(R.layout.message_dialog);
            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            confirmView = findViewById(R.id.tv_message_confirm);
            cancelView = findViewById(R.id.tv_message_cancel);
            confirmView.setOnClickListener(view -> {
                // dismiss runs before the callback, so the listener gets a dialog that is already
                // dismissed; getDialog still returns it.
                dismiss();
                // The listener is read at click time, so setListener can be called at any point
                // before the click.
                if (listener != null) {
                    listener.onConfirm(getDialog());
                }
            });
            cancelView.setOnClickListener(view -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            });
        }

        public Builder setTitle(CharSequence title) {
            titleView.setText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        /** null hides the cancel button. */
        public Builder setCancel(CharSequence text) {
            cancelView.setText(text);
            // A later non-null text makes a hidden cancel button visible again.
            cancelView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
