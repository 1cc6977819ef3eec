/*
 * Adds a loop-image ad as an extra banner slide on the owning ChannelNewsPage. The first ad
 * becomes a News of type 1000 whose outer URL is the ad's click URL; it is inserted at index 2 of
 * owner.bannerNews and kept as owner.feedAd, then the banner is rebuilt and FeedAdAttachActivity
 * receives the ad. Failures and clicks are only logged.
 */
package com.telrazo.news.view.page;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMULoopImageListener;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.telrazo.news.bean.News;

import java.util.List;

class LoopImageAdListener implements MMULoopImageListener {
    final ChannelNewsPage owner;

    LoopImageAdListener(ChannelNewsPage ChannelNewsPage) {
        super();
        owner = ChannelNewsPage;
    }

    @Override
    public void onRequestAdSuccess(String karma, List<MMUAdInfo> ets) {
        try {
            if (ets == null || ets.size() == 0) {
                return;
            }

            MMLog.i("MMULoopImage onRequestFeedAdSuccess");

            News bannerNews = new News();
            bannerNews.setNewsThumbs(ets.get(0).getContentValue("img_url"));
            bannerNews.setNewsType(1000);
            bannerNews.setOuterUrl(ets.get(0).getContentValue("click_url"));
            // Index 2 needs at least two banner items already present; with fewer the add throws
            // and is reported below.
            owner.bannerNews.add(2, bannerNews);
            owner.feedAd = ets.get(0);
            owner.setupBanner();
            owner.FeedAdAttachActivity(ets.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            com.telrazo.news.utils.ErrorReporter.reportThrowable(owner.context, e);
        }
    }

    @Override
    public void onRequestAdFail(String karma, int minute) {
        MMLog.i("MMULoopImage onRequestFeedAdFail");
    }

    @Override
    public void onClicked(String karma) {
        MMLog.i("MMULoopImage onClicked");
    }
}
