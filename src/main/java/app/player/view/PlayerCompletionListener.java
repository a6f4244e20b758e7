package app.player.view;

import android.media.MediaPlayer;

import com.fenrolio.photo.widget.PlayerView;

import app.common.base.Action;
import app.player.ui.action.ActionDispatcher;
import app.player.ui.action.ActionHelper;

/**
 * Action listener that replays the media player's completion on the view when an action starts;
 * ending is delegated to ActionHelper.
 */
public final class PlayerCompletionListener implements ActionDispatcher.ActionListener {

	public final PlayerView view;
	public final MediaPlayer player;
	
	public PlayerCompletionListener(PlayerView view, MediaPlayer player) {
		this.view = view;
		this.player = player;
	}

	@Override
	public final void dispatchStart(Action action) {
		view.onCompletion(player);
	}

	@Override
	public void dispatchEnd(Action action) {
		ActionHelper.dispatchEnd(this, action);
	}
	
}
