package com.telrazo.news.net.service;

import com.telrazo.news.bean.CbnLive;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Text live items ("lives"), newest first, filtered by type (0 all, 1–4 the four categories).
 * The reply is {Lives:[{LiveID, LiveDate, LiveContent, LivePic, LiveFrom, LiveType, AdminName}]}.
 */
public class GetLiveTxtListService {

	public List<CbnLive> getServiceLiveTxt(String pagesize, String page, String txtType) {
		List<CbnLive> list = new LinkedList<CbnLive>();
		JSONArray array = ServiceJson.array(ServiceJson.get("lives", "tid", txtType, "pagesize", pagesize, "page", page), "Lives");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				list.add(ServiceJson.fill(new CbnLive(), item));
			}
		}
		return list;
	}
}
