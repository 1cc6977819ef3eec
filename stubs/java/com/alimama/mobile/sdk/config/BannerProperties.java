// Stand-in for the ad SDK's banner ad request: initialises, requests, and receives no ad.
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.view.ViewGroup;

import com.alimama.listener.MMUListener;

public class BannerProperties extends MmuProperties {

    private final BannerController<ViewGroup> controller;
    private MMUListener listener;
    private boolean stretch;
    private boolean manualRefresh;

    public BannerProperties(Activity activity, String slotId, ViewGroup container) {
        super(activity, slotId);
        this.controller = new BannerController<ViewGroup>(container);
    }

    public void setMMUListener(MMUListener listener) {
        this.listener = listener;
    }

    public void setStretch(boolean stretch) {
        this.stretch = stretch;
    }

    public void setManualRefresh(boolean manualRefresh) {
        this.manualRefresh = manualRefresh;
    }

    public BannerController<?> getController() {
        return controller;
    }

    @Override
    public void requestAd() {
        // This stub always ends a request with onFailedReceiveAd; the SDK instead calls
        // onReceiveAd when its server delivers a banner.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitFinish();
                    listener.onRequestAd();
                    listener.onFailedReceiveAd();
                }
            }
        });
    }
}
