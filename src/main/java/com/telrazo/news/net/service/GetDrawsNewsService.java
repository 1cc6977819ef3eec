package com.telrazo.news.net.service;

import com.telrazo.news.bean.CbnNewsDetail;

/**
 * A photo set ("readnews" of a type 11 item): the detail with its pictures in NewsThumbs and
 * their captions in NewsNotes. Null when it cannot be had.
 */
public class GetDrawsNewsService {

	public CbnNewsDetail getServiceNews(String nid, String ntype) {
		return new GetCbnNewsDetailService().getServiceNewsDetail(nid, ntype);
	}
}
