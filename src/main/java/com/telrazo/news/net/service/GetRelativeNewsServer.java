package com.telrazo.news.net.service;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Videos related to a video news item by its keywords ("relatevideo"); the reply is
 * {Videos:[{key, content, previewimage}]} (key = news id, content = title, previewimage = cover).
 * The item itself is left out.
 */
public class GetRelativeNewsServer {

	public List<Map<String, String>> getRelativeServiceVideos(String keywords, String newsID) {
		LinkedList<Map<String, String>> list = new LinkedList<Map<String, String>>();
		JSONArray array = ServiceJson.array(ServiceJson.get("relatevideo", "keywords", keywords, "nid", newsID), "Videos");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null || item.optString("key").equals(newsID)) {
				continue;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("key", item.optString("key"));
			map.put("content", item.optString("content"));
			map.put("previewimage", item.optString("previewimage"));
			list.add(map);
		}
		return list;
	}
}
