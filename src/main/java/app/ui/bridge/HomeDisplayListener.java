/*
 * Dialog click listener that passes the dialog, not the clicked view, on to the stored
 * HomeActivity's onDisplayClicked.
 */
package app.ui.bridge;

import android.view.View;

import com.fenrolio.photo.ui.activity.HomeActivity;

import com.hjq.base.BaseDialog;

public final class HomeDisplayListener implements BaseDialog.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(BaseDialog dialog, View view) {
        this.activity.onDisplayClicked(dialog);
    }

    public HomeDisplayListener(HomeActivity activity) {
        this.activity = activity;
    }
}
