/*
 * Receives welcome-ad callbacks from the MMU SDK for CBNAdsOpenActivity. Each callback only writes
 * an MMLog line, except onWelcomeClose, which hands control back to the activity so it can show
 * its video ad.
 */
package com.telrazo.news.view.activity;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUWelcomeListener;
import com.alimama.mobile.sdk.config.system.MMLog;

class AdsOpenWelcomeListener implements MMUWelcomeListener {

    final CBNAdsOpenActivity activity;

    AdsOpenWelcomeListener(CBNAdsOpenActivity activity) {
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
    public void onWelcomeError(String s) {
        MMLog.i("开屏广告展示失败，error:" + s);
    }

    @Override
    public void onWelcomeSucceed() {
        MMLog.i("开屏广告展示成功");
    }

    @Override
    public void onWelcomeClose() {
        MMLog.i("开屏广告关闭");
        // The same activity is both the receiver and the host argument passed to showVideoAd.
        activity.showVideoAd(activity, "YOUR_AD_SLOT_ID");
    }

    @Override
    public void onRequestAdSuccess(MMUAdInfo mmuAdInfo) {
        MMLog.i("开屏广告请求成功，使用数据接口时adInfo数据对象");
    }

}
