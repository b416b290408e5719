/*
 * Replacement for the sound library that the app was written against, which no registry serves:
 * plays raw resources one after another on Android's MediaPlayer.
 */
package com.sound.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Vector;

public class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private final Context context;
	private final Vector<Integer> queue = new Vector<Integer>();
	private MediaPlayer player = null;
	private SoundCallback callback = null;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public void setCallback(SoundCallback callback) {
		this.callback = callback;
	}

	/** Stops what is playing and plays the raw resource id. */
	public void play(int id) {
		Vector<Integer> ids = new Vector<Integer>();
		ids.add(id);
		playAll(ids);
	}

	/** Stops what is playing and plays the raw resources in order. */
	public void playAll(Vector<Integer> ids) {
		stop();
		queue.addAll(ids);
		playNext();
	}

	public void stop() {
		queue.clear();
		if (player != null) {
			// release stops playback and is allowed in every state.
			player.release();
			player = null;
		}
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void release() {
		stop();
	}

	private void playNext() {
		if (queue.isEmpty()) {
			finished(true);
			return;
		}
		int id = queue.remove(0);
		try {
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setDataSource(context,
					Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
			player.prepare();
			player.start();
		} catch (Exception e) {
			failed();
		}
	}

	private void failed() {
		stop();
		finished(false);
	}

	private void finished(boolean result) {
		if (callback != null) {
			callback.onSoundFinished(this, result);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		player = null;
		playNext();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		failed();
		return true;
	}
}
