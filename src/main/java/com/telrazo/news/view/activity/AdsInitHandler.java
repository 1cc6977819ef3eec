/*
 * Handles a message whose what is 1: it fetches the ad SDK instance, initialises it with the
 * application and asks CBNAdsOpenActivity to show its splash ad.
 */
package com.telrazo.news.view.activity;

import android.os.Handler;
import android.os.Message;

import com.alimama.mobile.sdk.config.MMUSDKFactory;

class AdsInitHandler implements Handler.Callback {
    final CBNAdsOpenActivity activity;

    AdsInitHandler(CBNAdsOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Case 1 has no break and falls into default, so every message returns false and the
        // Handler's own handleMessage still runs afterwards.
        switch (message.what) {
            case 1:
                this.activity.mmuSdk = MMUSDKFactory.getMMUSDK();
                this.activity.mmuSdk.init(this.activity.getApplication());
                this.activity.showSplashAd(this.activity, "");
            default:
                return false;
        }
    }
}
