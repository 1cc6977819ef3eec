/*
 * Shows a welcome ad through the MMU SDK. initViews wraps an AdsInitHandler in a Handler and posts
 * REQUEST_SPLASH_TIMEOUT to it with no delay from a new thread. The message is handled on the
 * looper of the thread that created the Handler. showSplashAd and showVideoAd each build
 * WelcomeProperties with their own listener, layout and size, and attach them to mmuSdk. Any
 * exception while doing so ends the activity through finishSafely. Results for the SDK's account
 * service are offered to mmuSdk first in onActivityResult.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alimama.listener.MMUWelcomeListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.alimama.mobile.sdk.config.WelcomeProperties;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.ScreenUtil;

/**
 * 开屏广告展示页
 */
public class CBNAdsOpenActivity extends BaseActivity {
	MMUSDK mmuSdk;
	boolean adShowing = false;
	/**
	 * Each ad kind has its own listener: showSplashAd passes welcomeListener and showVideoAd
	 * passes videoWelcomeListener. Both are built with this activity.
	 */
	MMUWelcomeListener welcomeListener = new AdsOpenWelcomeListener(this);
	MMUWelcomeListener videoWelcomeListener = new AdsWelcomeListener(this);
	View bottomView;// 底部View
	boolean adClosed = false;
	/**
	 * 开屏计时消息
	 */
	private static final int REQUEST_SPLASH_TIMEOUT = 1;
	Handler handler;

	/**
	 * The catch blocks in the show methods call this, so an exception from finish is only printed
	 * instead of escaping a handler that is already handling one.
	 */
	final void finishSafely() {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		setContentView(R.layout.cbn_show_ad_activity);
		bottomView = (View) findViewById(R.id.vSplash_btm);

	}

	@Override
	protected void initViews() {

		handler = new Handler(new AdsInitHandler(this));
		new Thread(new Runnable() {
			public void run() {
				handler.sendEmptyMessageDelayed(REQUEST_SPLASH_TIMEOUT, 0);
			}
		}).start();

	}

	@Override
	protected void onViewClick(View v) {
	}

	@Override
	protected void onLeftClick() {
		
	}

	final void showSplashAd(Activity activity, String pid) {
		
		try {
			WelcomeProperties wp = new WelcomeProperties(activity, pid, welcomeListener);
			wp.setStyle(R.style.welcome_dialog_style);
			wp.setAnimations(R.style.welcome_dialog_animation);
			wp.setWelcomeContainer((ViewGroup) getLayoutInflater().inflate(R.layout.welcome, null));
			wp.setAcct(MmuProperties.ACCT.VIEW);
			wp.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The splash ad is made 100 dp shorter than the screen. For example, on a 1920 px tall
			// screen where dip2px turns 100 dp into 300 px, the ad is 1620 px high.
			wp.setAdSize(ScreenUtil.getScreenWidth((Context) this), ScreenUtil.getScreenHeight((Context) this)
					-  DateUtil.dip2px(this, 100.0F));// 正常开屏广告
			mmuSdk.attach(wp);
		} catch (Exception e) {
			e.printStackTrace();
			finishSafely();
		}
	}

	final void showVideoAd(Activity activity, String pid) {
		try {
			WelcomeProperties wp = new WelcomeProperties(activity, pid, videoWelcomeListener);
			wp.setStyle(R.style.welcome_dialog_style);
			wp.setAnimations(R.style.welcome_dialog_animation);
			wp.setWelcomeContainer((ViewGroup) getLayoutInflater().inflate(R.layout.welcome_video, null));
			wp.setAcct(MmuProperties.ACCT.VIEW);
			wp.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Unlike the splash ad, the video ad takes the full screen height.
			wp.setAdSize(ScreenUtil.getScreenWidth((Context) this), ScreenUtil.getScreenHeight((Context) this));
			mmuSdk.attach(wp);
		} catch (Exception e) {
			e.printStackTrace();
			finishSafely();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The SDK sees the result first. Only when accountServiceHandleResult returns false does
		// the superclass get it.
		if (!mmuSdk.accountServiceHandleResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CBNAdsOpenActivity.this.finish();
	}
}
