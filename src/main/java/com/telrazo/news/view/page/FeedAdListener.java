/*
 * Places one ad in the news list when a feed ad request succeeds. The first ad becomes a News of
 * type 14 with the ad tag as notes and tags, is inserted at owner.insertOffset and kept as
 * owner.bannerAd, then the adapter refreshes and FeedAdAttachActivity receives the ad. Failures
 * and clicks are only logged.
 */
package com.telrazo.news.view.page;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.telrazo.news.R;
import com.telrazo.news.bean.News;

import java.util.List;

class FeedAdListener implements MMUFeedListener {
    final ChannelNewsPage owner;

    FeedAdListener(ChannelNewsPage ChannelNewsPage) {
        super();
        owner = ChannelNewsPage;
    }

    @Override
    public void onRequestFeedAdSuccess(String appId, List<MMUAdInfo> ads) {
        try {
            if (ads == null || ads.size() == 0)
                return;
            News bannerNews = new News();
            bannerNews.setNewsThumbs(ads.get(0).getContentValue("img_url"));
            bannerNews.setNewsTitle(ads.get(0).getContentValue("title"));
            bannerNews.setNewsType(14);
            bannerNews.setNewsNotes(owner.context.getResources().getString(R.string.ad_tags));
            bannerNews.setTags(owner.context.getResources().getString(R.string.ad_tags));
            owner.insertAfterTop = true;
            // Inserting shifts later items down by one; an offset larger than the list size throws
            // and is reported by the catch below.
            owner.newsList.add(owner.insertOffset, bannerNews);
            owner.bannerAd = ads.get(0);
            owner.refreshNewsAdapter();
            MMLog.i("广告请求成功");
            owner.FeedAdAttachActivity(ads.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            com.telrazo.news.utils.ErrorReporter.reportThrowable(owner.context, e);
        }
    }

    @Override
    public void onRequestFeedAdFail(String s, int i) {
        MMLog.i("广告请求失败");
    }

    @Override
    public void onClicked(String s) {
        MMLog.i("广告被点击");
    }
}
