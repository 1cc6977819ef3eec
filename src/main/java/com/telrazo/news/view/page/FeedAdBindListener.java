/*
 * Turns a successful feed ad response into a News item tagged as an ad and hands it to the owning
 * ChannelNewsPage. Only the first ad in the list is used: it goes into adsByAuthor and the built
 * item into pendingNewsByChannel, both keyed by the slot id, then mergeAdsIntoNews runs and the ad
 * is attached to the refreshable list view. A failed request still calls mergeAdsIntoNews.
 */
package com.telrazo.news.view.page;

import android.content.res.Resources;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.telrazo.news.R;
import com.telrazo.news.bean.News;
import com.telrazo.news.constants.AdManager;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

class FeedAdBindListener implements MMUFeedListener {
    final ChannelNewsPage owner;

    FeedAdBindListener(ChannelNewsPage ChannelNewsPage) {
        super();
        owner = ChannelNewsPage;
    }

    public void onRequestFeedAdSuccess(String s, List<MMUAdInfo> ads) {
        try {
            if (ads != null && ads.size() != 0) {
                News ad = new News();
                ad.setNewsThumbs(ads.get(0).getContentValue("img_url"));
                ad.setNewsTitle(ads.get(0).getContentValue("title"));
                // A video_url that StringUtils2 treats as empty is stored as an empty string.
                ad.setVideoUrl(StringUtils2.isEmpty(ads.get(0)
                        .getContentValue("video_url")) ? "" : ads.get(0).getContentValue(
                        "video_url"));
                ad.setNewsType(AdManager.getAdTypeById(s));
                // The slot id doubles as the author; DoubleTapConfirmListener uses it to find this
                // ad in adsByAuthor.
                ad.setNewsAuthor(s);
                ad.setTags(owner.context.getResources().getString(R.string.ad_tags));
                LogUtil2.log(s);
                owner.adsByAuthor.put(s, ads.get(0));
                owner.pendingNewsByChannel.put(s, ad);

                owner.mergeAdsIntoNews();
                // Attaching has its own catch, so a failure there leaves the merge already done.
                try {
                    ads.get(0).attachAdView(owner.refreshListView);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFeedAdFail(String s, int i) {
        owner.mergeAdsIntoNews();
        MMLog.i("广告请求失败");
    }

    @Override
    public void onClicked(String s) {
        MMLog.i("广告被点击");
    }
}
