/*
 * Turns an ad SDK feed answer into a plain ad row for NewsListPage. Only the first MMUAdInfo is
 * used: its image and title fill a News row whose tags equal the ad tag string. Both the ad info
 * and the row are stored under the ad id before onAdLoaded runs. A failed request also calls
 * onAdLoaded, so the page's answer count still advances. loadFeedAdAlt is the method that
 * registers this listener.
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

import java.util.List;

class AdFeedListener implements MMUFeedListener {
	final NewsListPage newsPage;

	AdFeedListener(NewsListPage newslistpage) {
		newsPage = newslistpage;
	}

	@Override
	public void onRequestFeedAdSuccess(String adId, List<MMUAdInfo> adInfos) {
		try {
			if (adInfos != null && adInfos.size() != 0) {
				News news = new News();
				news.setNewsThumbs(adInfos.get(0).getContentValue("img_url"));
				news.setNewsTitle(adInfos.get(0).getContentValue("title"));
				news.setNewsType(AdManager.getAdSizeById(adId));
				// The ad id goes into the author field; AdTapListener and onItemClick read it back
				// to find the MMUAdInfo in adInfoMap when the row is clicked.
				news.setNewsAuthor(adId);
				news.setTags(newsPage.context.getResources().getString(
						R.string.ad_tags));
				LogUtil2.log(adId);
				// Both maps must be filled before onAdLoaded, which reads adNewsMap once every
				// requested id has answered.
				newsPage.adInfoMap.put(adId, adInfos.get(0));
				newsPage.adNewsMap.put(adId, news);
				newsPage.onAdLoaded();

				// 调用attachAdView 确保广告的准确展示
				try {
					adInfos.get(0).attachAdView(newsPage.listView);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFeedAdFail(String adId, int errorCode) {
		newsPage.onAdLoaded();
		MMLog.i("广告请求失败");
	}

	@Override
	public void onClicked(String adid) {
		MMLog.i("广告被点击");
	}
}
