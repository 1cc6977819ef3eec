/*
 * Answers a what-1 message by initialising the ad SDK with the application and asking
 * CBNSplashActivity to show its splash ad. If any of this throws, the activity moves on through
 * jumpToNext instead.
 */
package com.telrazo.news.view.activity;

import android.os.Handler;
import android.os.Message;

import com.alimama.mobile.sdk.config.MMUSDKFactory;

class SplashInitHandler implements Handler.Callback {
    final CBNSplashActivity activity;

    SplashInitHandler(CBNSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    activity.mmuSdk = MMUSDKFactory.getMMUSDK();
                    activity.mmuSdk.init(activity.getApplication());
                    activity.showSplashAd(activity, "");
                } catch (Exception e) {
                    activity.jumpToNext();
                    e.printStackTrace();
                }
            // Case 1 falls through to default, so the method always returns false and Handler's
            // own handleMessage still runs.
            default:
                return false;
        }
    }
}
