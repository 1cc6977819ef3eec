// Stand-in for the ad SDK's interstitial ad listener.
package com.alimama.listener;

public interface MMUInterstitialListener {

    boolean onInterstitialClickCloseButton();

    boolean onInterstitialStaleDated();

    void onInitFinish();

    void onInterstitialClickAd();

    void onInterstitialCloseAd(boolean closedByUser);

    void onInterstitialFailed();

    void onInterstitialReadyed();

    void onShowInterstitialScreen();
}
