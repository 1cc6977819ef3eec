// Stand-in for the ad SDK's welcome (splash) ad listener.
package com.alimama.listener;

import com.alimama.config.MMUAdInfo;

public interface MMUWelcomeListener {

    void onWelcomeClickAd();

    void onWelcomeRealClickAd();

    void onWelcomeError(String error);

    void onWelcomeSucceed();

    void onWelcomeClose();

    void onRequestAdSuccess(MMUAdInfo adInfo);
}
