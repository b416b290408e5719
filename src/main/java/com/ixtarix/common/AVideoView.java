package com.ixtarix.common;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixtarix.aralpha.R;

/**
 * Full-screen player: onCreate reads a path from the EXTRA_PATH extra, plays it in the VideoView
 * with a MediaController attached, and lets a tap toggle pause and play; once playback ends the
 * controls are shown again. Preference loading and saving are overridden with empty methods, so
 * numberFormat keeps its default of 3 here.
 */
public class AVideoView extends BaseActivity {
	/**
	 * This activity plays a video from a specified URI.
	 */

	private VideoView videoView;

	/**
	 * Key shared with callers: they put the path under this name and onCreate reads it back.
	 */
	public static String EXTRA_PATH = "path";

	MediaController mediaController;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);

		videoView = (VideoView) findViewById(R.id.surface_view);
		String path = getIntent().getExtras().getString(EXTRA_PATH);
		if (!"".equals(path)) {
			videoView.setVideoPath(path);
			mediaController = new MediaController(this);
			videoView.setMediaController(mediaController);
			videoView.start();
			videoView.setOnCompletionListener(new ShowControllerListener());
			videoView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					togglePlayPause();
					// Returning false leaves the touch unconsumed, so the VideoView still gets the
					// event after the toggle.
					return false;
				}
			});

		}
		showAds();
	}
	void togglePlayPause() 
	{
		if( videoView.isPlaying())
			videoView.pause();
		else
			videoView.start();
		
	}

	/**
	 * Shows the media controls once playback has finished.
     */
	class ShowControllerListener implements android.media.MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(android.media.MediaPlayer mp) {
			// Keeps the controls visible for 20000 ms, twenty seconds, after playback completes.
			mediaController.show(20000);
		}

	}

	/**
	 * Required by the OnClickListener interface BaseActivity declares; it does nothing.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void loadPreferences() {

	}

	@Override
	protected void savePreferences() {

	}

}
