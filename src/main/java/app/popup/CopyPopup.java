package app.popup;

import android.content.Context;

import com.fenrolio.photo.R;

import f.i.b.h_2;

/**
 * 拷贝弹窗
 *
 */
public final class CopyPopup {

    public static final class CopyPopupBuilder extends h_2.b<CopyPopupBuilder> {

        /**
         * Passes R.layout.copy_popup to C during construction, before any caller configuration
         * runs.
         */
        public CopyPopupBuilder(Context context) {
            super(context);
            C(R.layout.copy_popup);
        }
    }
}
