package com.telrazo.news.net.service;

import com.telrazo.news.bean.CbnNews;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News lists of the older screens from the app service: a channel ("channellist", by channel id),
 * a root channel with its sub channels ("rootlist"), or a keyword search ("search"). The reply is
 * {News:[{NewsID, NewsType, NewsTitle, …}]}; every item becomes a CbnNews. A failed request gives
 * an empty list.
 */
public class GetNewsListService {

	/**
	 * 栏目新闻；type 为加载方式 (0 首次 1 刷新 2 更多)，current 为栏目序号，记在每条新闻上
	 */
	public List<CbnNews> getServiceNews(String action, String pagesize, String page, int type,
			String channelId, int current) {
		LinkedList<CbnNews> list = parse(ServiceJson.get(action, "cid", channelId, "pagesize", pagesize, "page", page));
		for (CbnNews news : list) {
			news.setCurrentView(current + "");
		}
		return list;
	}

	/** 活动新闻 */
	public List<CbnNews> getPopoServiceNews(String action, String pagesize, String page, String channelId) {
		return parse(ServiceJson.get(action, "cid", channelId, "pagesize", pagesize, "page", page));
	}

	/** 推荐阅读 */
	public List<CbnNews> getRecommendNews(String action, String pagesize, String page, int type, String channelId) {
		return parse(ServiceJson.get(action, "cid", channelId, "pagesize", pagesize, "page", page));
	}

	/** 按关键字搜索，时间段为 from 至 to */
	public List<CbnNews> getSearchNewsResultList(String action, String pagesize, String page, String from,
			String to, String key) {
		return parse(ServiceJson.get(action, "pagesize", pagesize, "page", page, "start", from, "end", to,
				"key", key));
	}

	/** 广播相关新闻 */
	public List<CbnNews> getLiveServiceGBRelNews(String action, String channelId) {
		return parse(ServiceJson.get(action, "cid", channelId, "pagesize", "10", "page", "1"));
	}

	/** 电视直播相关视频 */
	public List<CbnNews> getLiveServiceVideos(String action, String channelId) {
		return parse(ServiceJson.get(action, "cid", channelId, "pagesize", "10", "page", "1"));
	}

	static LinkedList<CbnNews> parse(String reply) {
		LinkedList<CbnNews> list = new LinkedList<CbnNews>();
		JSONArray array = ServiceJson.array(reply, "News");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				list.add(ServiceJson.fill(new CbnNews(), item));
			}
		}
		return list;
	}
}
