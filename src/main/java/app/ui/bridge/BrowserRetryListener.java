/*
 * StatusLayout retry handler that reloads through BrowserActivity.reload, using the activity
 * reached through the stored client's browserActivity field.
 */
package app.ui.bridge;

import com.fenrolio.photo.ui.activity.BrowserActivity;
import com.fenrolio.photo.widget.StatusLayout;

public final class BrowserRetryListener implements StatusLayout.OnRetryListener {
    public final BrowserActivity.BrowserClient client;

    @Override
    public final void onRetry(StatusLayout layout) {
        BrowserActivity.reload(this.client.browserActivity);
    }

    public BrowserRetryListener(BrowserActivity.BrowserClient client) {
        this.client = client;
    }
}
