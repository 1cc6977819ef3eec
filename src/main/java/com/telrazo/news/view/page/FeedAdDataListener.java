/*
 * Builds an ad News item from the first ad of a feed response, as FeedAdBindListener does but
 * without a video URL and with the type taken from AdManager.getAdSizeById. The ad and the item
 * are stored under the slot id, mergeAdsIntoNews runs, and FeedAdAttachActivity receives the ad.
 * Any exception on success is logged and passed to ErrorReporter; on failure the merge still runs,
 * with its own exceptions only logged.
 */
package com.telrazo.news.view.page;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.telrazo.news.R;
import com.telrazo.news.bean.News;
import com.telrazo.news.constants.AdManager;

import java.util.List;

class FeedAdDataListener implements MMUFeedListener {
    final ChannelNewsPage owner;

    FeedAdDataListener(ChannelNewsPage ChannelNewsPage) {
        super();
        owner = ChannelNewsPage;
    }

    public void onRequestFeedAdSuccess(String s, List<MMUAdInfo> ads) {
        try {
            if (ads != null && ads.size() != 0) {
                News ad = new News();
                ad.setNewsAuthor(s);
                ad.setNewsThumbs(ads.get(0).getContentValue("img_url"));
                ad.setNewsTitle(ads.get(0).getContentValue("title"));
                ad.setNewsType(AdManager.getAdSizeById(s));
                ad.setTags(owner.context.getResources().getString(R.string.ad_tags));
                ad.setCreateDate(owner.context.getResources().getString(R.string.ad_tags));
                MMLog.i("广告请求成功");
                owner.adsByAuthor.put(s, ads.get(0));
                owner.pendingNewsByChannel.put(s, ad);

                owner.mergeAdsIntoNews();
                owner.FeedAdAttachActivity(ads.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.telrazo.news.utils.ErrorReporter.reportThrowable(owner.context, e);
        }
    }

    @Override
    public void onRequestFeedAdFail(String s, int i) {
        MMLog.i("广告请求失败");

        try {
            owner.mergeAdsIntoNews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClicked(String s) {
        MMLog.i("广告被点击");
    }
}
