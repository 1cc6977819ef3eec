/*
 * Builds a video-capable ad row for NewsListPage from the SDK's answer to loadFeedAd. Only the
 * first MMUAdInfo is used: its image, title and video URL fill a News row tagged with the ad tag
 * string. The ad id is kept in the author field so click handlers can find the MMUAdInfo again in
 * adInfoMap. A non-empty success and a failure each call onAdLoaded, which waits for one answer
 * per requested id before splicing rows in.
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

class VideoAdFeedListener implements MMUFeedListener {
	final NewsListPage newsPage;

	VideoAdFeedListener(NewsListPage newslistpage) {
		newsPage = newslistpage;
	}

	@Override
	public void onRequestFeedAdSuccess(String adId, List<MMUAdInfo> adInfos) {
		try {
			if (adInfos != null && adInfos.size() != 0) {
				News news = new News();
				news.setNewsThumbs(adInfos.get(0).getContentValue("img_url"));
				news.setNewsTitle(adInfos.get(0).getContentValue("title"));
				// The video URL later decides, in onItemClick, between inline playback and sending
				// the click to the SDK.
				news.setVideoUrl(StringUtils2.isEmpty(adInfos.get(0).getContentValue("video_url")) ? ""
						: adInfos.get(0).getContentValue("video_url"));
				// The row type comes from the ad id, and onItemClick compares it with
				// AD_NEWS_TYPE.
				news.setNewsType(AdManager.getAdTypeById(adId));
				news.setNewsAuthor(adId);
				news.setTags(newsPage.context.getResources().getString(
						R.string.ad_tags));
				LogUtil2.log(adId);
				newsPage.adInfoMap.put(adId, adInfos.get(0));
				// Both maps must be filled before onAdLoaded reads adNewsMap.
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
