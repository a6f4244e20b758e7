/*
 * Static hooks for play, pause, stop, seek start, seek end and completion, each given a
 * PlayListener and a PlayerView. Every body is empty, so calling them has no effect.
 */
package app.player.view;

import com.fenrolio.photo.widget.PlayerView;

public final class PlayerEvents {
	
	public static void onPlay(PlayerView.PlayListener listener, PlayerView view) {
		
	}

	public static void onPause(PlayerView.PlayListener listener, PlayerView view) {
		
	}

	public static void onStop(PlayerView.PlayListener listener, PlayerView view) {
		
	}

	public static void onSeekStart(PlayerView.PlayListener listener, PlayerView view) {
		
	}

	public static void onSeekEnd(PlayerView.PlayListener listener, PlayerView view) {
		
	}

	public static void onComplete(PlayerView.PlayListener listener, PlayerView view) {
		
	}
}
