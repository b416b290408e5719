/*
 * Replacement for the sound library's callback, which no registry serves.
 */
package com.sound.player;

public interface SoundCallback {

	/**
	 * Called when a play or a sequence has ended (result true) or a sound could not be played
	 * (result false). source is the SoundPlayer.
	 */
	void onSoundFinished(Object source, boolean result);
}
