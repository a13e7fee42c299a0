/*
 * Gives empty bodies for the size-change and buffering-percent callbacks, so subclasses only
 * implement the rest.
 */
package app.player.listener;

import android.media.MediaPlayer;

public abstract class PlayerListenerAdapter implements PlayerListener {

	@Override
	public void onVideoSizeChanged (MediaPlayer mp, int width, int height) {

	}

	@Override
	public void onBufferingUpdate (MediaPlayer mp, int percent) {

	}
}
