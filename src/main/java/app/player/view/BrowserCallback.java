package app.player.view;

import android.content.Context;

import com.fenrolio.photo.widget.BrowserView;

import com.hjq.base.BaseDialog;
import com.photo.app.ui.dialog.MessageDialog;

/**
 * Dialog listener that opens the stored url in a browser on confirm; cancel keeps the default.
 */
public final class BrowserCallback implements MessageDialog.OnListener {

	public final String url;
	public final Context context;
	
	public BrowserCallback(String url, Context context) {
		this.url = url;
		this.context = context;
	}
	
	@Override
	public final void onConfirm(BaseDialog dialog) {
		BrowserView.Launcher.openBrowser(url, context, dialog);
	}
}
