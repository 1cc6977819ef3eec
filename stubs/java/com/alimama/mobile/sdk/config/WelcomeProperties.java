// Stand-in for the ad SDK's welcome (splash) ad: no ad, so it reports the error and closes.
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alimama.listener.MMUWelcomeListener;

public class WelcomeProperties extends MmuProperties {

    private final MMUWelcomeListener listener;
    private ViewGroup welcomeContainer;
    private int adWidth;
    private int adHeight;
    private int animations;
    private int style;
    private ImageView.ScaleType scaleType;

    public WelcomeProperties(Activity activity, String slotId, MMUWelcomeListener listener) {
        super(activity, slotId);
        this.listener = listener;
    }

    public void setWelcomeContainer(ViewGroup welcomeContainer) {
        this.welcomeContainer = welcomeContainer;
    }

    public void setAdSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    public void setAnimations(int animations) {
        this.animations = animations;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** No welcome ad: the error is reported, then the (never shown) welcome screen closes. */
    @Override
    public void requestAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWelcomeError(MESSAGE_NO_AD);
                    listener.onWelcomeClose();
                }
            }
        });
    }
}
