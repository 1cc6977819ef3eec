/*
 * Plays a fixed live HLS stream in a VideoView with standard media controls, but only when the
 * network allows it. onCreate shows an exit-only dialog when no network is available. It also
 * shows one when the userconfig flag forbidwatch is on and the network type is not 1. Otherwise it
 * calls playVideo. Both dialogs finish the activity when their button is pressed.
 */
package com.telrazo.news.myactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.Util;

public class LiveTVPlayActivity extends BaseActivity {
	private VideoView myVideoView;
	private String urlStream;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.cbn_live_tv_videoview);
		SharedPreferencesHelper userconfig = new SharedPreferencesHelper(
				this, "userconfig");
		if (!Util.isNetworkAvailable(this)) {
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("当前网络不可用")
					.setNegativeButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LiveTVPlayActivity.this.finish();
						}
					}).create().show();
		} else {
			// Playback is allowed on wifi (type 1) or when the wifi-only setting is off
			if (!userconfig.getBoolean("forbidwatch", true) || Util.getNetworkType(this)==1) {
				// An unset forbidwatch counts as true, so without a stored setting only network
				// type 1 reaches playback.
				playVideo();
			} else {
				new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("当前设置为wifi状态下才可观看视频")
						.setNegativeButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								LiveTVPlayActivity.this.finish();
							}
						}).create().show();
			}

		}

	}

	public void playVideo() {
		// playVideo must run after setContentView, since it looks up the VideoView in that layout.
		myVideoView = (VideoView) findViewById(R.id.cbn_live_tv_videoView);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(myVideoView);
		myVideoView.setMediaController(mediaController);
		myVideoView.setDrawingCacheEnabled(false);
		urlStream = "http://m1.livecache.newsapp.example/hls/live/channel_ld/live.m3u8";

		// runOnUiThread runs the block at once when called on the main thread, as it is from
		// onCreate.
		runOnUiThread(new Runnable() {
			public void run() {
				myVideoView.setVideoURI(Uri.parse(urlStream));
				myVideoView.start();
			}
		});
		// The completion and error listeners only log.
		myVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						Log.i("通知", "完成");
					}
				});
		myVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.i("通知", "播放中出现错误");
				// Returning false leaves the error to VideoView's default handling.
				return false;
			}
		});
	}
}
