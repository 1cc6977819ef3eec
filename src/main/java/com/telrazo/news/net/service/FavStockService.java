/*
 * Wraps the favourite-stock actions of the app service and joins them with quotes from
 * GetStockService. Every reply goes through ServiceJson, and the list methods return maps of
 * strings. The detail method takes the output of getFavStockListService and keeps only the stocks
 * whose quote could be read and parsed.
 */
package com.telrazo.news.net.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's favourite stocks, kept by the app service: "stocklist" lists them
 * ({Stocks:[{stockCode, stockType, stockName}]}), "createstock" and "deletestock" add and remove
 * one and answer "1" on success. The detail list adds each stock's quote.
 */
public class FavStockService {

	/**
	 * 自选股列表: stockCode, stockType (市场 1 上海 2 深圳), stockName
	 */
	public List<Map<String, String>> getFavStockListService(String action, String uid) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Array entries that are not JSON objects are skipped; a missing field becomes an empty
		// string through optString.
		JSONArray array = ServiceJson.array(ServiceJson.get(action, "uid", uid), "Stocks");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("stockCode", item.optString("stockCode"));
			map.put("stockType", item.optString("stockType"));
			map.put("stockName", item.optString("stockName"));
			list.add(map);
		}
		return list;
	}

	/**
	 * 添加自选股，成功返回 "1"
	 */
	public String addFavStockService(String action, String uid, String market, String code) {
		// Adding and deleting send the same query shape and differ only in the action name the
		// caller passes.
		return result(ServiceJson.get(action, "uid", uid, "market", market, "stockcode", code));
	}

	/**
	 * 删除自选股，成功返回 "1"
	 */
	public String delFavStockService(String action, String uid, String market, String code) {
		return result(ServiceJson.get(action, "uid", uid, "market", market, "stockcode", code));
	}

	/**
	 * 自选股行情: stockCode, stockType, stockName, close, updown, updownper (百分数) 与 color (涨 red，跌 green)
	 */
	public List<Map<String, String>> getFavStockDetailListService(List<Map<String, String>> favList) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Null input gives an empty list, never null, so callers can add the result without a
		// check.
		if (favList == null) {
			return list;
		}
		GetStockService stockService = new GetStockService();
		for (Map<String, String> fav : favList) {
			try {
				List<Map<String, String>> quote = stockService.getStockReportList(
						"GetStockReportListByCodeList", fav.get("stockCode"), fav.get("stockType"));
				// A stock with no quote is left out, so the result can be shorter than favList and
				// its positions need not match.
				if (quote == null || quote.size() == 0) {
					continue;
				}
				Map<String, String> q = quote.get(0);
				Map<String, String> map = new HashMap<String, String>();
				map.put("stockCode", fav.get("stockCode"));
				map.put("stockType", fav.get("stockType"));
				map.put("stockName", q.get("stockName"));
				// For example, a close of "12.3" becomes "12.30". A missing or non-numeric field
				// throws, and the catch below drops just this stock.
				map.put("close", String.format("%.2f", Float.parseFloat(q.get("close"))));
				float per = Float.parseFloat(q.get("upDownPer"));
				// upDownPer is a fraction: 0.0123 becomes "1.23%".
				map.put("updownper", String.format("%.2f%%", per * 100));
				map.put("updown", String.format("%.2f", Float.parseFloat(q.get("upDown"))));
				// A change of exactly zero counts as a rise and is coloured red.
				map.put("color", Float.parseFloat(q.get("upDown")) >= 0 ? "red" : "green");
				list.add(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private static String result(String reply) {
		// Null becomes empty and whitespace is trimmed, so a reply of "1" with a trailing newline
		// still equals "1".
		return reply == null ? "" : reply.trim();
	}
}
