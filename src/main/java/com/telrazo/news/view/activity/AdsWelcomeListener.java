/*
 * Reacts to the splash ad's events for CBNAdsOpenActivity. Clicks and errors are only logged, and
 * a successful request or display hides the activity's bottomView. Closing the ad finishes the
 * activity.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUWelcomeListener;
import com.alimama.mobile.sdk.config.system.MMLog;

class AdsWelcomeListener implements MMUWelcomeListener {

	final CBNAdsOpenActivity activity;

	AdsWelcomeListener(CBNAdsOpenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWelcomeClickAd() {
		MMLog.i("开屏广告被点击，只记录一次");
	}

	@Override
	public void onWelcomeRealClickAd() {
		MMLog.i("开屏广告被点击");
	}

	@Override
	public void onWelcomeError(String error) {
		MMLog.i("开屏广告展示失败，error:" + error);

	}

	@Override
	public void onWelcomeSucceed() {
		MMLog.i("开屏广告展示成功");// 广告展示的时候
		if (activity.bottomView != null) {
			activity.bottomView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWelcomeClose() {

		MMLog.i("开屏广告关闭");// 广告关闭的时候
		// adShowing works as a once-only guard: the first close finishes the activity and sets the
		// flag, so a repeated close does nothing.
		if (!activity.adShowing) {
			activity.finishSafely();
			activity.adShowing = true;
		}

	}

	@Override
	public void onRequestAdSuccess(MMUAdInfo adInfo) {

		if (activity.bottomView != null) {
			activity.bottomView.setVisibility(View.GONE);
		}
		MMLog.i("开屏广告请求成功，使用数据接口时adInfo数据对象");

	}
}
