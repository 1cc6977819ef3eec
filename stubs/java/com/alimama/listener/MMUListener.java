// Stand-in for the ad SDK's banner ad listener.
package com.alimama.listener;

import android.view.ViewGroup;

public interface MMUListener {

    boolean onCloseAd();

    void onClickAd();

    void onFailedReceiveAd();

    void onInitFinish();

    void onReceiveAd(ViewGroup adView);

    void onRequestAd();
}
