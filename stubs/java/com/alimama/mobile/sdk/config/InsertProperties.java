// Stand-in for the ad SDK's interstitial ad request: initialises, and the preload finds no ad.
package com.alimama.mobile.sdk.config;

import android.app.Activity;

import com.alimama.listener.MMUInterstitialListener;

public class InsertProperties extends MmuProperties {

    private final InsertController<InsertProperties> controller;
    private MMUInterstitialListener listener;
    private boolean canThrough;
    private boolean manualRefresh;
    private boolean showMask;

    public InsertProperties(Activity activity, String slotId) {
        super(activity, slotId);
        this.controller = new InsertController<InsertProperties>(this);
    }

    public void setMMUInterstitialListener(MMUInterstitialListener listener) {
        this.listener = listener;
    }

    public void setCanThrough(boolean canThrough) {
        this.canThrough = canThrough;
    }

    public void setManualRefresh(boolean manualRefresh) {
        this.manualRefresh = manualRefresh;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public InsertController<?> getController() {
        return controller;
    }

    @Override
    public void requestAd() {
        // This stub never loads an interstitial, so every request ends in onInterstitialFailed,
        // and onInterstitialReadyed is never called as it is by the SDK.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitFinish();
                    listener.onInterstitialFailed();
                }
            }
        });
    }
}
