package app.player.view;

import android.media.MediaPlayer;

import com.fenrolio.photo.widget.PlayerView;

import com.hjq.base.BaseDialog;
import com.photo.app.ui.dialog.MessageDialog;

/**
 * Dialog listener that replays the media player's completion on the view on confirm; cancel keeps
 * the default.
 */
public final class PlayerCompletionListener implements MessageDialog.OnListener {

	public final PlayerView view;
	public final MediaPlayer player;
	
	public PlayerCompletionListener(PlayerView view, MediaPlayer player) {
		this.view = view;
		this.player = player;
	}

	@Override
	public final void onConfirm(BaseDialog dialog) {
		view.onCompletion(player);
	}
	
}
