/*
 * Turns a news share map into the URL to share, choosing the pattern from the alipayNewsType code
 * and the id keys.
 */
package com.telrazo.news.apshare;

import java.util.Map;

public class AlipayShareUtil {
	
	/**
	 * 分享地址
	 * @param AliMapNews
	 * @return URL
	 */
	public static String setAlipayShare(Map<String, String> AliMapNews) {
		// Path segment: "11" or "111" gives "pic/", "12" or "112" gives "video/", and anything
		// else adds nothing.
		String str = "";
		String URL = "";
		if ("11".equals(AliMapNews.get("alipayNewsType"))
				|| "111".equals(AliMapNews.get("alipayNewsType"))) {
			str = "pic/";
		} else if ("12".equals(AliMapNews.get("alipayNewsType"))
				|| "112".equals(AliMapNews.get("alipayNewsType"))) {
			str = "video/";
		}

		// 专题
		if (AliMapNews.get("alipayNewsType").length() == 3) {
			// 独家话题列表
			if ("115".equals(AliMapNews.get("alipayNewsType"))) {
				URL = "http://weixin.newsapp.example/AppNewsList/index.php?nid="
						+ AliMapNews.get("alipaySourceNews") + "&pagesize=20";
			}
			// 外部URL区域
			else if ("113".equals(AliMapNews.get("alipayNewsType"))) {
				// The outer URL is returned as stored, and is null when the key is absent.
				URL = AliMapNews.get("alipayOuterURL");
			} 
			// 专题页面
			else if ("114".equals(AliMapNews.get("alipayNewsType"))) {
				URL = "http://app.newsapp.example/topic/"
						+ AliMapNews.get("alipaySourceNews") + ".shtml";
			}
			// 文字资讯以及图片
			else {
				URL = "http://app.newsapp.example/" + str
						+ AliMapNews.get("alipaySourceNews") + ".shtml";
			}
		}
		// 非话题
		else {
			if ("15".equals(AliMapNews.get("alipayNewsType"))) {
				URL = "http://weixin.newsapp.example/AppNewsList/index.php?nid="
						+ AliMapNews.get("alipayNewsID") + "&pagesize=20";
			} else if ("13".equals(AliMapNews.get("alipayNewsType"))) {
				// Returned as stored, the same as the three-character outer-URL case.
				URL = AliMapNews.get("alipayOuterURL");
			} else {
				URL = "http://app.newsapp.example/" + str
						+ AliMapNews.get("alipayNewsID") + ".shtml";
			}
		}
		return URL;
	}

}
