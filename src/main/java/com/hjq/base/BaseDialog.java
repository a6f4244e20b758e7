/*
 * Builds AppCompat dialogs from an inflated layout through a self-typed Builder whose setters
 * return B, so subclass builders can chain their own methods. Views in the content are looked up
 * and wired while the builder runs. create() then makes the dialog and applies the cancel flags, a
 * transparent window background and an optional window animation. show() creates the dialog on
 * first use and reuses it after that, and dismiss() does nothing until a dialog exists.
 */
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog built by a Builder from a content layout; the layout draws its own background.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Click on a view of the dialog's content.
     */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private View contentView;
        private int animStyle;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private BaseDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(int layoutId) {
            // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's
            // layout_ attributes be read without attaching it to any parent.
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            return (B) this;
        }

        public B setAnimStyle(int styleId) {
            animStyle = styleId;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return (B) this;
        }

        /**
         * setContentView must have run first, and the view with this id must be a TextView, or the
         * cast throws ClassCastException.
         */
        public B setText(int viewId, CharSequence text) {
            ((TextView) findViewById(viewId)).setText(text);
            return (B) this;
        }

        /**
         * The listener gets the dialog and the clicked view; it dismisses the dialog itself if it
         * wants to.
         */
        public <V extends View> B setOnClickListener(int viewId, OnClickListener<V> listener) {
            // The dialog field is read when the click happens, so the listener gets the dialog
            // made by create(), even though the listener was wired before it existed.
            findViewById(viewId).setOnClickListener(view -> listener.onClick(dialog, (V) view));
            return (B) this;
        }

        public <V extends View> V findViewById(int viewId) {
            return contentView.findViewById(viewId);
        }

        public Context getContext() {
            return context;
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public BaseDialog create() {
            // Each call makes a new dialog and replaces the stored one; show() calls create only
            // when none exists yet.
            dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            // This replaces the window's default background, so only what the content layout draws
            // is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 0 means no style was set, and the theme's default window animation stays.
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            return dialog;
        }

        public BaseDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
