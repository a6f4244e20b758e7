/*
 * Builds a PopupWindow from a layout id or a ready view through a self-typed Builder, then shows
 * it below an anchor view. create() sizes the popup to wrap its content, gives it a transparent
 * background and makes it focusable and touchable from outside. It also applies the animation
 * style when one is set. showAsDropDown creates the popup on first use and reuses it on later
 * calls; dismiss does nothing until a popup exists.
 */
package com.hjq.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Popup window built by a Builder from a content view.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private View contentView;
        private int animStyle;
        private int gravity = Gravity.NO_GRAVITY;
        private BasePopupWindow popupWindow;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(int layoutId) {
            // The layout is inflated with a temporary FrameLayout as parent so the root's layout
            // params are read, then handed to the View overload.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int styleId) {
            animStyle = styleId;
            return (B) this;
        }

        public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return context.getResources();
        }

        public String getString(int id) {
            return context.getString(id);
        }

        public BasePopupWindow getPopupWindow() {
            return popupWindow;
        }

        public BasePopupWindow create() {
            popupWindow = new BasePopupWindow(context);
            popupWindow.setContentView(contentView);
            // WRAP_CONTENT on both sides makes the popup take the size its content measures.
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background together with outside touchability lets a tap outside dismiss
            // the popup, and focusability lets it receive key events such as back.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            if (animStyle != 0) {
                popupWindow.setAnimationStyle(animStyle);
            }
            return popupWindow;
        }

        /**
         * Shows the popup below the anchor, placed by the gravity.
         */
        public BasePopupWindow showAsDropDown(View anchor) {
            if (popupWindow == null) {
                create();
            }
            // No x or y offset. The gravity, NO_GRAVITY by default, aligns the popup with an edge
            // of the anchor; for example, Gravity.END lines its right edge up with the anchor's
            // right edge.
            popupWindow.showAsDropDown(anchor, 0, 0, gravity);
            return popupWindow;
        }

        public void dismiss() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}
