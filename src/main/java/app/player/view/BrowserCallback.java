package app.player.view;

import android.content.Context;

import com.fenrolio.photo.widget.BrowserView;

import app.common.base.Action;
import app.player.ui.action.ActionDispatcher;
import app.player.ui.action.ActionHelper;

/**
 * Action listener that opens the stored url in a browser when an action starts, and hands the end
 * of the action to ActionHelper.
 */
public final class BrowserCallback implements ActionDispatcher.ActionListener {

	public final String url;
	public final Context context;
	
	public BrowserCallback(String url, Context context) {
		this.url = url;
		this.context = context;
	}
	
	@Override
	public final void dispatchStart(Action action) {
		BrowserView.Launcher.openBrowser(url, context, action);
	}

	@Override
	public void dispatchEnd(Action action) {
		ActionHelper.dispatchEnd(this, action);
	}
}
