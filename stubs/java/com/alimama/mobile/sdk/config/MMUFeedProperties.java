// Stand-in for the ad SDK's feed ad request: answers "no ad" through onRequestFeedAdFail.
package com.alimama.mobile.sdk.config;

import android.app.Activity;

import com.alimama.listener.MMUFeedListener;

public class MMUFeedProperties extends MmuProperties {

    private MMUFeedListener listener;

    public MMUFeedProperties(Activity activity, String slotId) {
        super(activity, slotId);
    }

    public void setMMUFeedListener(MMUFeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAd() {
        // Every request fails here with code 204, and onRequestFeedAdSuccess is never called,
        // unlike the SDK.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFeedAdFail(slotId, ERROR_NO_AD);
                }
            }
        });
    }
}
