// Stand-in for the ad SDK's ad data object; the stand-in SDK never delivers one (it answers no ad).
package com.alimama.config;

import android.view.View;

public interface MMUAdInfo {

    /** Value of one field of the ad, e.g. "title", "img_url", "click_url", "video_url". */
    String getContentValue(String key);

    /** Binds the ad to the view that shows it, so that showing and clicks are counted. */
    void attachAdView(View view);

    /** Opens the ad's target. */
    void onClickAd();
}
