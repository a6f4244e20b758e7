package app.popup;

import android.content.Context;

import com.fenrolio.photo.R;

import com.hjq.base.BasePopupWindow;

/**
 * 拷贝弹窗
 *
 */
public final class CopyPopup {

    public static final class CopyPopupBuilder extends BasePopupWindow.Builder<CopyPopupBuilder> {

        /**
         * Passes R.layout.copy_popup to setContentView during construction, before any caller configuration
         * runs.
         */
        public CopyPopupBuilder(Context context) {
            super(context);
            setContentView(R.layout.copy_popup);
        }
    }
}
