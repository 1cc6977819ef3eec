/*
 * Turns an ad-server JSON reply, whose top-level "ad" array holds entries with creatives, media
 * files and tracking URLs, into YcmAd beans and then into CbnNews rows for a news list. getYcmAd
 * folds the reply into one bean, while getYcmAdList builds one bean per entry and pads the list
 * with null slots up to four positions chosen by the current index. adListToCbnNewsList then maps
 * that list slot by slot and keeps each null as a null row. getString is the shared field reader,
 * so an absent or unreadable field becomes an empty string instead of an exception.
 */
package com.telrazo.news.util;

import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.bean.YcmAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CBNUtil {
	/**
	 * 将JSON字符串转化为YcmAd对象
	 * 
	 * @param jsonStr
	 * @return YcmAd
	 */
	public static YcmAd getYcmAd(String jsonStr) {

		// Stays null on any failure, so callers must check for null: an invalid string, or a
		// missing "ad", "creative", "mediafiles", "click" or "impression" array, makes a
		// getJSONArray or getJSONObject call throw, and control lands in the catch below.
		YcmAd ycmAd = null;

		try {
			// Created before parsing, so a reply whose "ad" array is empty returns a bean with no
			// fields set rather than null.
			ycmAd = new YcmAd();

			// 将字符串jsonStr转换为JSONObject对象jsonObj
			JSONObject jsonObj = new JSONObject(jsonStr);

			// 获取ad的JSONArray array
			JSONArray adJSONArray = jsonObj.getJSONArray("ad");

			// Every pass writes into the same bean, so with several entries the fields end up
			// holding the last entry's values.
			for (int adJSONArrayIndex = 0; adJSONArrayIndex < adJSONArray
					.length(); adJSONArrayIndex++) {

				// 获取adJSONArray的第adJSONArrayIndex个对象 adJSONObject
				JSONObject adJSONObject = adJSONArray
						.getJSONObject(adJSONArrayIndex);

				// 将adJSONObject中的aid属性值依次赋值为ycmAd的aid
				ycmAd.setAid(getString(adJSONObject, "aid"));

				// 获取adJSONObject的creative属性值 creativeJSONArray
				JSONArray creativeJSONArray = adJSONObject
						.getJSONArray("creative");

				// Only the first creative is read; an empty creative array throws, and the whole
				// result becomes null.
				JSONObject creativeJSONObj = creativeJSONArray
						.getJSONObject(0);

				ycmAd.setCid(getString(creativeJSONObj, "cid"));
				ycmAd.setAdformat(getString(creativeJSONObj, "adformat"));
				ycmAd.setDuration(getString(creativeJSONObj, "duration"));

				// 获取mediafiles
				JSONArray mediafilesJSONArray = creativeJSONObj
						.getJSONArray("mediafiles");

				// Only the first media file is read, whatever the array's length; getYcmAdList, by
				// contrast, picks a layout by length.
				JSONObject mediafilesJSONObj = mediafilesJSONArray
						.getJSONObject(0);

				ycmAd.setType(getString(mediafilesJSONObj, "type"));
				ycmAd.setWigth(getString(mediafilesJSONObj, "w"));
				ycmAd.setHight(getString(mediafilesJSONObj, "h"));
				ycmAd.setUrl(getString(mediafilesJSONObj, "url"));
				ycmAd.setEvent(getString(mediafilesJSONObj, "event"));
				ycmAd.setValue(getString(mediafilesJSONObj, "value"));

				// 获取点击监测代码array
				JSONArray clickJSONArray = creativeJSONObj
						.getJSONArray("click");

				// 如果array长度大于0
				if (clickJSONArray.length() > 0) {
					// Joins the URLs with ",," between them and none at the end, e.g.
					// ["a","b","c"] gives "a,,b,,c" and a single URL gives just that URL;
					// get(j).toString() means non-string elements are joined as their JSON text.
					String clickString = "";
					// 遍历array中的第j个元素
					for (int j = 0; j < clickJSONArray.length(); j++) {
						// 如果j为array长度-1
						if (j == clickJSONArray.length() - 1) {
							// 将array的第j个元素 依次添加到clickString
							clickString += clickJSONArray.get(j).toString();
						} else {
							clickString += clickJSONArray.get(j).toString()
									+ ",,";
						}
					}
					// 设置点击监测下载地址
					ycmAd.setClick(clickString);
				} else {
					// 不设置点击监测下载地址
					ycmAd.setClick("");
				}

				// 获取印象监测代码array
				JSONArray impressionJSONArray = creativeJSONObj
						.getJSONArray("impression");

				// 如果impressionJSONArray长度大于0

				if (impressionJSONArray.length() > 0) {
					// Same ",," join as for the click URLs, e.g. two impressions "x" and "y" give
					// "x,,y".
					String impressionString = "";
					// 遍历array中的第j个元素
					for (int j = 0; j < impressionJSONArray.length(); j++) {
						// 如果j为array长度-1
						if (j == impressionJSONArray.length() - 1) {
							// 将array的第j个元素 依次添加到impressionString
							impressionString += impressionJSONArray.get(j)
									.toString();
						} else {
							impressionString += impressionJSONArray.get(j)
									.toString()
									+ ",,";
						}
					}
					ycmAd.setImpression(impressionString);
				} else {
					// 不设置印象监测下载地址
					ycmAd.setImpression("");
				}
			}
		} catch (Exception e) {
			// Drops the partly filled bean so the caller gets null instead of half-parsed fields.
			ycmAd = null;
		}
		return ycmAd;
	}

	/**
	 * 将JSON字符串转化为List<YcmAd>对象
	 * 
	 * @param jsonStr
	 *            回馈参数
	 * 
	 * @param current
	 * 
	 * @return List<YcmAd>
	 */
	public static List<YcmAd> getYcmAdList(String jsonStr, int current) {

		// Returned even when parsing fails: the outer catch swallows every exception, so callers
		// get whatever was added before the failure, possibly an empty list.
		List<YcmAd> ycmAdList = new ArrayList<YcmAd>();

		try {

			// 将字符串jsonStr转换为JSONObject对象jsonObj
			JSONObject jsonObj = new JSONObject(jsonStr);

			// 获取ad的JSONArray array
			JSONArray adJSONArray = jsonObj.getJSONArray("ad");

			// 循环遍历adJSONArray的元素
			for (int adJSONArrayIndex = 0; adJSONArrayIndex < adJSONArray
					.length(); adJSONArrayIndex++) {

				// 获取adJSONArray的第adJSONArrayIndex个对象 adJSONObject
				JSONObject adJSONObject = adJSONArray
						.getJSONObject(adJSONArrayIndex);

				// 构建一个YcmAd对象
				YcmAd ycmAd = new YcmAd();

				// An entry with a blank or missing aid gets no slot at all, unlike an entry that
				// fails to parse, which gets a null slot.
				if (!StringUtils.isBlank(getString(adJSONObject, "aid"))) {
					// Only JSONException is caught per entry; any other exception type skips to
					// the outer catch and ends the whole parse.
					try {
					// 将adJSONObject中的aid属性值依次赋值为ycmAd的aid
					ycmAd.setAid(getString(adJSONObject, "aid"));

					// 获取adJSONObject的creative属性值 creativeJSONArray
					JSONArray creativeJSONArray = adJSONObject
							.getJSONArray("creative");

					// Only the first creative is used; an empty array throws JSONException, and
					// the entry becomes a null slot.
					JSONObject creativeJSONObj = creativeJSONArray
							.getJSONObject(0);

					ycmAd.setCid(getString(creativeJSONObj, "cid"));
					ycmAd.setAdformat(getString(creativeJSONObj, "adformat"));
					ycmAd.setDuration(getString(creativeJSONObj, "duration"));

					// 获取mediafiles
					JSONArray mediafilesJSONArray = creativeJSONObj
							.getJSONArray("mediafiles");

					// The media array's length picks the layout: one element fills type, size,
					// url, event and value; three elements fill the title, click URL and picture
					// that adListToCbnNewsList reads; any other length sets no media fields.
					if (mediafilesJSONArray.length() == 1) {

						JSONObject mediafilesJSONObj = mediafilesJSONArray
								.getJSONObject(0);

						ycmAd.setType(getString(mediafilesJSONObj, "type"));
						ycmAd.setWigth(getString(mediafilesJSONObj, "w"));
						ycmAd.setHight(getString(mediafilesJSONObj, "h"));
						ycmAd.setUrl(getString(mediafilesJSONObj, "url"));
						ycmAd.setEvent(getString(mediafilesJSONObj, "event"));
						ycmAd.setValue(getString(mediafilesJSONObj, "value"));
					} else if (mediafilesJSONArray.length() == 3) {

						// In the three-element layout the picture sits at index 0, the title at 1
						// and the click URL at 2, each read under its own key.
						JSONObject mediaTitleJSONObj = mediafilesJSONArray
								.getJSONObject(1);

						JSONObject mediaClickUrlJSONObj = mediafilesJSONArray
								.getJSONObject(2);

						JSONObject mediaPicJSONObj = mediafilesJSONArray
								.getJSONObject(0);

						ycmAd.setMediaTitle(getString(mediaTitleJSONObj,
								"title"));

						ycmAd.setMediaClickUrl(getString(mediaClickUrlJSONObj,
								"clickurl"));

						ycmAd.setMediaPic(getString(mediaPicJSONObj, "file"));
					}

					// 获取点击监测代码array
					JSONArray clickJSONArray = creativeJSONObj
							.getJSONArray("click");

					// 如果array长度大于0
					if (clickJSONArray.length() > 0) {
						// Joined with ",," as in getYcmAd; adListToCbnNewsList later copies this
						// joined string into the row's source link.
						String clickString = "";
						// 遍历array中的第j个元素
						for (int j = 0; j < clickJSONArray.length(); j++) {
							// 如果j为array长度-1
							if (j == clickJSONArray.length() - 1) {
								// 将array的第j个元素 依次添加到clickString
								clickString += clickJSONArray.get(j).toString();
							} else {
								clickString += clickJSONArray.get(j).toString()
										+ ",,";
							}
						}
						// 设置点击监测下载地址
						ycmAd.setClick(clickString);
					} else {
						// 不设置点击监测下载地址
						ycmAd.setClick("");
					}

					// 获取印象监测代码array
					JSONArray impressionJSONArray = creativeJSONObj
							.getJSONArray("impression");

					// 如果impressionJSONArray长度大于0

					if (impressionJSONArray.length() > 0) {
						String impressionString = "";
						// 遍历array中的第j个元素
						for (int j = 0; j < impressionJSONArray.length(); j++) {
							// 如果j为array长度-1
							if (j == impressionJSONArray.length() - 1) {
								// 将array的第j个元素 依次添加到impressionString
								impressionString += impressionJSONArray.get(j)
										.toString();
							} else {
								impressionString += impressionJSONArray.get(j)
										.toString()
										+ ",,";
							}
						}
						ycmAd.setImpression(impressionString);
					} else {
						// 不设置印象监测下载地址
						ycmAd.setImpression("");
					}

					// The ad is added only after click and impression have parsed. A malformed
					// entry keeps its slot as null and the loop goes on.
					ycmAdList.add(ycmAd);
					} catch (JSONException e) {
						ycmAdList.add(null);
					}
				}

			}

			/**
			 * 当数组长度小于四的时候，进行广告位补仓
			 */
			if (ycmAdList.size() < 4) {
				// Fills up to four fixed positions when fewer than four slots came back, null
				// slots included. For the given current value, each of four ids that does not
				// appear in the raw reply text gets a null inserted at its position 0 to 3, which
				// pushes later ads right. E.g. with ads for only the second and fourth ids, [A, B]
				// becomes [null, A, B] and then [null, A, null, B]. Values with no case here, such
				// as 9, leave the list as parsed.
				switch (current) {
				case 0:
					// contains scans the whole reply text, so an id found anywhere in it, even
					// inside a URL, counts as present.
					if (!jsonStr.contains("109593")) {
						// add(index, null) needs the index to be no larger than the current size;
						// otherwise it throws IndexOutOfBoundsException, the outer catch ends the
						// padding, and the list is returned as it stands.
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109595")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109597")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109599")) {
						ycmAdList.add(3, null);
					}
					break;
				case 1:
					if (!jsonStr.contains("109569")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109571")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109573")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109575")) {
						ycmAdList.add(3, null);
					}
					break;
				case 2:
					if (!jsonStr.contains("109585")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109587")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109589")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109591")) {
						ycmAdList.add(3, null);
					}
					break;
				case 3:
					if (!jsonStr.contains("109643")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109645")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109647")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109649")) {
						ycmAdList.add(3, null);
					}
					break;
				case 4:
					if (!jsonStr.contains("109635")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109637")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109639")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109641")) {
						ycmAdList.add(3, null);
					}
					break;
				case 5:
					if (!jsonStr.contains("109627")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109629")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109631")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109633")) {
						ycmAdList.add(3, null);
					}
					break;
				case 6:
					if (!jsonStr.contains("109617")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109619")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109621")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109623")) {
						ycmAdList.add(3, null);
					}
					break;
				case 7:
					if (!jsonStr.contains("109577")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109579")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109581")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109583")) {
						ycmAdList.add(3, null);
					}
					break;
				case 8:
					if (!jsonStr.contains("109609")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109611")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109613")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109615")) {
						ycmAdList.add(3, null);
					}
					break;
				case 10:
					if (!jsonStr.contains("109601")) {
						ycmAdList.add(0, null);
					}
					if (!jsonStr.contains("109603")) {
						ycmAdList.add(1, null);
					}
					if (!jsonStr.contains("109605")) {
						ycmAdList.add(2, null);
					}
					if (!jsonStr.contains("109607")) {
						ycmAdList.add(3, null);
					}
					break;
				default:
					break;
				}
			}

		} catch (Exception e) {
		}

		return ycmAdList;
	}

	/**
	 * 将Adlist转换成CBNlist
	 * @param adList
	 * @return
	 */
	public static List<CbnNews> adListToCbnNewsList(List<YcmAd> adList) {
		// The result always has the same length and order as adList, with a null row for each null
		// ad; a null adList gives an empty list.
		List<CbnNews> cbnNewsList = new ArrayList<CbnNews>();

		if(adList!=null){
			for (int current = 0; current < adList.size(); current++) {

				CbnNews cbnNews = null;
				
				if (adList.get(current) != null) {
					// Each ad becomes a row with a fixed id, type, view count, channel label and
					// timestamp. Thumb, outer URL and title come from the three-element media
					// layout, so for an ad parsed from a single media file getYcmAdList has set
					// none of them.
					cbnNews = new CbnNews();
					cbnNews.setNewsID("1");
					cbnNews.setNewsThumb(adList.get(current).getMediaPic());
					cbnNews.setNewsType("10000");
					cbnNews.setChannelName("推广");
					cbnNews.setCurrentView("10000");
					cbnNews.setOuterURL(adList.get(current).getMediaClickUrl());
					// The source link receives the ",,"-joined click tracking URLs, not a single
					// URL.
					cbnNews.setSourceLink(adList.get(current).getClick());
					cbnNews.setNewsTitle(adList.get(current).getMediaTitle());
					cbnNews.setLastDate("2015-08-19T15:14:00");
				}
				cbnNewsList.add(cbnNews);
			}
			
			return cbnNewsList;
		}

		return cbnNewsList;
	}

	/**
	 * Returns "" when the object is null, the key is blank, the key is absent or
	 * JSONObject.getString throws, so the callers above can store the result without checks of
	 * their own.
	 */
	public static String getString(JSONObject jsonObj, String jsonKey) {
		String str = "";
		if (jsonObj == null) {
			return str;
		}
		if (StringUtils.isBlank(jsonKey)) {
			return str;
		}
		if (!jsonObj.has(jsonKey)) {
			return str;
		}
		try {
			str = jsonObj.getString(jsonKey);
		} catch (JSONException e) {
		}
		return str;
	}
}
