/*
 * Listener for CBNSplashActivity's splash ad. Compared with SplashAdListener, it also hides
 * bottomView, and on close it calls jumpToNext instead of showing a video ad. Clicks and errors
 * are only logged.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUWelcomeListener;
import com.alimama.mobile.sdk.config.system.MMLog;

class SplashAdWithBannerListener implements MMUWelcomeListener {
    final CBNSplashActivity activity;

    SplashAdWithBannerListener(CBNSplashActivity activity) {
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
        MMLog.i("" + error);
    }

    @Override
    public void onWelcomeSucceed() {
        MMLog.i("开屏广告展示成功");
        // Each view is hidden in onWelcomeSucceed and again in onRequestAdSuccess, with a null
        // guard each time, so either event alone clears both.
        if (this.activity.topImage != null) {
            this.activity.topImage.setVisibility(View.GONE);
        }

        if (this.activity.bottomView != null) {
            this.activity.bottomView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onWelcomeClose() {
        MMLog.i("开屏广告关闭");
        // Closing is the only exit this listener triggers. An error reported through
        // onWelcomeError is just logged and does not call jumpToNext.
        this.activity.jumpToNext();
    }

    @Override
    public void onRequestAdSuccess(MMUAdInfo adInfo) {
        if (this.activity.topImage != null) {
            this.activity.topImage.setVisibility(View.GONE);
        }

        if (this.activity.bottomView != null) {
            this.activity.bottomView.setVisibility(View.GONE);
        }

        MMLog.i("开屏广告请求成功，使用数据接口时adInfo数据对象");
    }
}
