/*
 * Plays the stream whose address arrives in the launching intent's "url" extra, and starts
 * playback as soon as the activity is created.
 */
package com.cylazo.game;

import android.app.Activity;
import android.os.Bundle;

import io.vov.vitamio.widget.VideoView;

public class VideoPlayerActivity extends Activity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
		videoView = (VideoView) findViewById(R.id.surface_view);
		videoView.setVideoPath(getIntent().getStringExtra("url"));
		videoView.start();
	}
}
