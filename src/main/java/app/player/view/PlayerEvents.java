package app.player.view;

import com.fenrolio.photo.widget.PlayerView;

/**
 * Hooks for player state changes. Every hook is currently a no-op.
 */
public final class PlayerEvents {
	
	public static void onPlay(PlayerView.State state, PlayerView view) {
		
	}

	public static void onPause(PlayerView.State state, PlayerView view) {
		
	}

	public static void onStop(PlayerView.State state, PlayerView view) {
		
	}

	public static void onSeekStart(PlayerView.State state, PlayerView view) {
		
	}

	public static void onSeekEnd(PlayerView.State state, PlayerView view) {
		
	}

	public static void onComplete(PlayerView.State state, PlayerView view) {
		
	}
}
