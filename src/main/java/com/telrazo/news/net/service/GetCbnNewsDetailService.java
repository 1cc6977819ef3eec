package com.telrazo.news.net.service;

import com.telrazo.news.bean.CbnNewsDetail;

import org.json.JSONObject;

/**
 * One news item in full ("readnews", by id and type); the reply is {News:{NewsID, …, NewsBody}}.
 * Null when it cannot be had.
 */
public class GetCbnNewsDetailService {

	public CbnNewsDetail getServiceNewsDetail(String nid, String ntype) {
		JSONObject obj = ServiceJson.object(ServiceJson.get("readnews", "nid", nid, "ntype", ntype), "News");
		return obj == null ? null : ServiceJson.fill(new CbnNewsDetail(), obj);
	}
}
