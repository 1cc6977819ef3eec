/*
 * Forwards a tap on the ad image to the first ad in the list it was built with, so that ad records
 * the click itself.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.alimama.config.MMUAdInfo;

import java.util.List;

class AdClickListener implements View.OnClickListener {

    final NewsDetailsAdListener listener;
    final List adList;

    AdClickListener(NewsDetailsAdListener listener, List adList) {
        this.listener = listener;
        this.adList = adList;
    }

    @Override
    public void onClick(View v) {
        ((MMUAdInfo) adList.get(0)).onClickAd();
    }
}
