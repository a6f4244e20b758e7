package app.ui.bridge;

import android.view.View;

import com.fenrolio.photo.ui.activity.HomeActivity;

import f.i.b.f_2;

public final class HomeDisplayListener implements f_2.i_2 {
    public final HomeActivity activity;

    @Override
    public final void a(f_2 dialog, View view) {
        // Forwards only the dialog. The view argument is unused.
        this.activity.onDisplayClicked(dialog);
    }

    public HomeDisplayListener(HomeActivity actvity) {
        this.activity = actvity;
    }
}
