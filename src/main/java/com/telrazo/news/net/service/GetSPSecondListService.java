package com.telrazo.news.net.service;

import com.telrazo.news.bean.CbnNews;

import java.util.List;

/**
 * Second-level lists: the news of a topic ("topiclist", by topic news id) and of a video series
 * channel ("channellist", by channel id). Same reply as GetNewsListService.
 */
public class GetSPSecondListService {

	/** 专题新闻 */
	public List<CbnNews> getServiceZTNews(String action, String nid, String pagesize, int page, int type) {
		return GetNewsListService.parse(ServiceJson.get(action, "nid", nid, "pagesize", pagesize, "page", page + ""));
	}

	/** 视频系列新闻 */
	public List<CbnNews> getServiceSPNews(String action, String cid, String pagesize, int page, int type) {
		return GetNewsListService.parse(ServiceJson.get(action, "cid", cid, "pagesize", pagesize, "page", page + ""));
	}
}
