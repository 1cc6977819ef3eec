/*
 * Forwards a tap to the first MMUAdInfo in the list it was given by calling onClickAd; any
 * exception, such as one from an empty list, is printed and swallowed.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;

import com.alimama.config.MMUAdInfo;

import java.util.List;

class AdClickListener implements View.OnClickListener {
    final NewsTitleAdListener owner;
    final List ads;

    AdClickListener(NewsTitleAdListener newstitleadlistener, List list) {
        owner = newstitleadlistener;
        ads = list;
    }

    @Override
    public void onClick(View view) {
        try {
            ((MMUAdInfo)ads.get(0)).onClickAd();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
