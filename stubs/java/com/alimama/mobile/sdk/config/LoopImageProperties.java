// Stand-in for the ad SDK's loop-image ad request: answers "no ad" through onRequestAdFail.
package com.alimama.mobile.sdk.config;

import android.app.Activity;

import com.alimama.listener.MMULoopImageListener;

public class LoopImageProperties extends MmuProperties {

    private MMULoopImageListener listener;

    public LoopImageProperties(Activity activity, String slotId) {
        super(activity, slotId);
    }

    public void setMmuLoopImageListener(MMULoopImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAd() {
        // Every request fails here with code 204, and onRequestAdSuccess is never called, unlike
        // the SDK.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestAdFail(slotId, ERROR_NO_AD);
                }
            }
        });
    }
}
