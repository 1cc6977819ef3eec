/*
 * Reports an article event by putting the given id under "article_id" in a map and handing that
 * map to UserAnalysis.articleEvent.
 */
package com.telrazo.news.util.my;

import com.melmetor.cbnanalysis.UserAnalysis;

import java.util.HashMap;
import java.util.Map;

public class CBNAnalysis
{
	public static void analysisArticle(String nid) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("article_id", nid);
		UserAnalysis.articleEvent(map);
	}
}
