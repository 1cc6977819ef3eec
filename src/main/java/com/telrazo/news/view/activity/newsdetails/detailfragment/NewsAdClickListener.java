/*
 * Forwards a click on the feed ad image to the first ad in the list that the ad feed listener
 * passed in, so the ad SDK handles the click.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;

import com.alimama.config.MMUAdInfo;

import java.util.List;

class NewsAdClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        ((MMUAdInfo) this.adList.get(0)).onClickAd();
    }

    final NewsAdFeedListener adListener;
    final List adList;

    NewsAdClickListener(NewsAdFeedListener adListener, List<MMUAdInfo> adList)
    {
        this.adListener = adListener;
        this.adList = adList;
    }
}
