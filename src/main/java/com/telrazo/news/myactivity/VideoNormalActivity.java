/*
 * Plays a video URL in a full-screen black frame built in code, without a layout file, and keeps
 * the screen on. Playback starts at once in onCreate. Pausing the activity pauses the video,
 * destroying it stops playback, and both completion and a playback error finish the screen.
 */
package com.telrazo.news.myactivity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.telrazo.news.activity.BaseActivity;

/**
 * Full-screen player of a video news item (extra videoUrl) with the standard controls. It
 * closes when the video ends or cannot be played.
 */
public class VideoNormalActivity extends BaseActivity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(0xff000000);
		videoView = new VideoView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
		root.addView(videoView, lp);
		setContentView(root);

		String url = getIntent().getStringExtra("videoUrl");
		// A missing or empty extra closes the screen before any controller, listener or source is
		// set.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(this, "视频地址无效", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(VideoNormalActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so the completion listener is not
				// called as well.
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			// Stops playback and releases the media player so that nothing keeps playing once the
			// screen is gone.
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}
