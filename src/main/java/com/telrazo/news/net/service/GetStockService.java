/*
 * Builds signed GET requests to the quote and F10 endpoints and turns the JSON replies into maps,
 * strings or StockCode lists. Each public method puts its query values into a map and walks the
 * name list that Util.mySort returns for an underscore-joined name string. It joins the values in
 * that order with "_", appends a fixed key, and sends Util.SHA1 of the result as the encrypt
 * parameter next to the plain parameters. Real-time reports and F10 data go to private parsers,
 * while minute-line and K-line calls return the raw reply text. Calls share no mutable state, so
 * each one stands alone.
 */
package com.telrazo.news.net.service;

import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.Util;
import com.telrazo.protocol.F10;
import com.telrazo.protocol.StockCode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStockService {

	private String TAG = "GetStockReportService";

	/**
	 * 获取实时数据
	 * */
	public ArrayList<Map<String, String>> getStockReportList(String action,
			String stockcode, String market) {
		System.out.println("");
		// data stays empty if building or sending the request throws; setReport then fails to
		// parse "" as a JSON array and returns an empty list.
		String data = "";
		try {
			Map<String, String> parable = new HashMap<String, String>();
			parable.put("action", action);
			parable.put("stockcode", stockcode);
			parable.put("market", market);
			// The signature order comes from the list Util.mySort returns, not from the order of
			// the put calls; a name in that list with no map entry is joined as the text null.
			ArrayList<String> list = Util
					.mySort("action_market_stockcode");
			String value = "";
			for (int j = 0; j < list.size(); j++) {
				value += parable.get(list.get(j)) + "_";
			}
			// Drops the trailing underscore left by the loop, then appends the key; e.g. values a,
			// m and s in list order give "a_m_s_", then "a_m_s" followed by "_" and the key.
			value = value.substring(0, value.length() - 1) + "_"
					+ "YOUR_SIGN_KEY";
            String url = "http://quote.api.example/quotehandler/report";
			HttpClientUtil httpClientUtil = new HttpClientUtil();
			// The query values are concatenated as given, without URL encoding, so they match the
			// values covered by the signature.
			url += "?action=" + action + "&market=" + market + "&stockcode="
					+ stockcode + "&source=android&encrypt="
					+ Util.SHA1(value);
			data = httpClientUtil.sendGet(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parsing runs outside the try, so a failed request still yields a list (empty) rather
		// than null.
		return setReport(data);
	}

	/**
	 * 封装实时数据
	 * 
	 * @param data
	 * @return
	 */
	private ArrayList<Map<String, String>> setReport(String data) {
		// Each array element is read as text and parsed again, then its StockReport object is
		// copied key by key into a fresh map with the same keys. getString throws when a listed
		// key is missing, and the one catch around the loop ends parsing there. The list then
		// keeps only the items converted before the bad one.
		ArrayList<Map<String, String>> stockLists = new ArrayList<Map<String, String>>();
		try {
			JSONArray jsonArr = new JSONArray(data);
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject itemObject = new JSONObject(jsonArr.getString(i));
				JSONObject report = itemObject.getJSONObject("StockReport");
				Map<String, String> stock = new HashMap<String, String>();
				stock.put("ah", report.getString("ah"));
				stock.put("al", report.getString("al"));
				stock.put("averageAskPrice",
						report.getString("averageAskPrice"));
				stock.put("averageBidPrice",
						report.getString("averageBidPrice"));
				stock.put("cdp", report.getString("cdp"));
				stock.put("close", report.getString("close"));
				stock.put("close15UpDownPer",
						report.getString("close15UpDownPer"));
				stock.put("code", report.getString("code"));
				stock.put("currVolume", report.getString("currVolume"));
				stock.put("dkph", report.getString("dkph"));
				stock.put("dthl", report.getString("dthl"));
				stock.put("dtzs", report.getString("dtzs"));
				stock.put("duoKong", report.getString("duoKong"));
				stock.put("floatShareValue",
						report.getString("floatShareValue"));
				stock.put("high", report.getString("high"));
				stock.put("innerVolume", report.getString("innerVolume"));
				stock.put("kthb", report.getString("kthb"));
				stock.put("ktzs", report.getString("ktzs"));
				stock.put("liangBi", report.getString("liangBi"));
				stock.put("low", report.getString("low"));
				stock.put("nl", report.getString("nl"));
				stock.put("numTrades", report.getString("numTrades"));
				stock.put("open", report.getString("open"));
				stock.put("open15UpDownPer",
						report.getString("open15UpDownPer"));
				stock.put("outerVolume", report.getString("outerVolume"));
				stock.put("peRatio", report.getString("peRatio"));
				stock.put("perCentage5", report.getString("perCentage5"));
				stock.put("preClose", report.getString("preClose"));
				stock.put("shouBi", report.getString("shouBi"));
				stock.put("stockName", report.getString("stockName"));
				stock.put("totalAskVolume", report.getString("totalAskVolume"));
				stock.put("totalBidVolume", report.getString("totalBidVolume"));
				stock.put("totalValue", report.getString("totalValue"));
				stock.put("tradeDate", report.getString("tradeDate"));
				stock.put("turnOver", report.getString("turnOver"));
				stock.put("upDown", report.getString("upDown"));
				stock.put("upDownPer", report.getString("upDownPer"));
				stock.put("value", report.getString("value"));
				stock.put("volume", report.getString("volume"));
				stock.put("weiBi", report.getString("weiBi"));
				stock.put("zhenFu", report.getString("zhenFu"));
				stockLists.add(stock);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stockLists;
	}

	/**
	 * 获取分时线数据
	 * */
	public String getRTmin(String action, String market, String stockcode,
			String startTime, String endTime) {
		System.out.println("");
		// Returns the raw reply text, or "" if building or sending the request throws.
		String data = "";
		try {
			Map<String, String> parable = new HashMap<String, String>();
			parable.put("action", action);
			parable.put("stockcode", stockcode);
			parable.put("market", market);
			parable.put("startTime", startTime);
			parable.put("endTime", endTime);
			// Five names take part here, so the start and end times are covered by the encrypt
			// value as well.
			ArrayList<String> list = Util
					.mySort("action_market_stockcode_startTime_endTime");
			String value = "";
			for (int j = 0; j < list.size(); j++) {
				value += parable.get(list.get(j)) + "_";
			}
			value = value.substring(0, value.length() - 1) + "_"
					+ "YOUR_SIGN_KEY";

			String url = "http://quote.api.example/quotehandler/report";
			HttpClientUtil httpClientUtil = new HttpClientUtil();
			url += "?action=" + action + "&market=" + market + "&stockcode="
					+ stockcode + "&startTime=" + startTime + "&endTime="
					+ endTime + "&source=android&encrypt="
					+ Util.SHA1(value);
			data = httpClientUtil.sendGet(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取K线图
	 * */
	public String getKline(String action, String stockcode, String market,
			String startdate, String enddate, String cycle, String adj) {
		// Returns the raw reply text, or "" on any exception.
		String data = "";
		try {
			Map<String, String> parable = new HashMap<String, String>();
			parable.put("action", action);
			parable.put("stockcode", stockcode);
			parable.put("market", market);
			parable.put("startdate", startdate);
			parable.put("enddate", enddate);
			parable.put("cycle", cycle);
			parable.put("adj", adj);
			// This name string lists stockcode before market, but the join order still comes from
			// the list mySort returns.
			ArrayList<String> list = Util
					.mySort("action_stockcode_market_startdate_enddate_cycle_adj");
			String value = "";
			for (int j = 0; j < list.size(); j++) {
				value += parable.get(list.get(j)) + "_";
			}
			value = value.substring(0, value.length() - 1) + "_"
					+ "YOUR_SIGN_KEY";
			String url = "http://quote.api.example/quotehandler/report";
			HttpClientUtil httpClientUtil = new HttpClientUtil();
			Map<String, String> params = new HashMap<String, String>();
			url += "?action=" + action + "&stockcode=" + stockcode + "&market="
					+ market + "&startdate=" + startdate + "&enddate="
					+ enddate + "&cycle=" + cycle + "&adj=" + adj
					+ "&source=android&encrypt=" + Util.SHA1(value);
			data = httpClientUtil.sendGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 搜索股票列表
	 * */
	public List<StockCode> getSearchStockList(String action, String key ,String count) {
		String data = "";
		// stocks stays null when the reply is blank, so callers get null for a failed request but
		// an empty list for a reply of [].
		List<StockCode> stocks = null;
		try {
			Map<String, String> parable = new HashMap<String, String>();
			parable.put("action", action);
			parable.put("key", key);
			parable.put("count", count);
			ArrayList<String> list = Util.mySort("action_key_count");
			String value = "";
			for (int j = 0; j < list.size(); j++) {
				value += parable.get(list.get(j)) + "_";
			}
			value = value.substring(0, value.length() - 1) + "_"
					+ "YOUR_SIGN_KEY";
			String url = "http://quote.api.example/quotehandler/report";
			HttpClientUtil httpClientUtil = new HttpClientUtil();
			Map<String, String> params = new HashMap<String, String>();
			// Only key is URL-encoded, as UTF-8; the signature above is computed over the
			// unencoded key.
			url += "?action=" + action + "&key=" + URLEncoder.encode(key, "UTF-8") + "&count=" + count + "&source=android&encrypt="
					+ Util.SHA1(value);
			data = httpClientUtil.sendGet(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtils.isNotBlank(data)) {
			stocks = new ArrayList<StockCode>();
			try {
				JSONArray jsonArr = new JSONArray(data);

				// A JSONException partway through leaves the items parsed so far in the returned
				// list.
				for (int i = 0; i < jsonArr.length(); i++) {
					StockCode stock = new StockCode();
					JSONObject object = jsonArr.getJSONObject(i);
					// Both marketType and securityType come from the market field. A non-numeric
					// value raises NumberFormatException, which the JSONException handler below
					// does not catch, so it propagates to the caller.
					stock.marketType = Integer.parseInt(object
							.getString("market")); // 市场信息
					stock.securityType = Integer.parseInt(object
							.getString("market")); // 证券类别，取自市场信息
					stock.stockPy = object.getString("shortName"); // 股票简称
					stock.stockCode = object.getString("stockCode"); // 股票代码
					stock.stockName = object.getString("stockName"); // 股票名称
					stocks.add(stock);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stocks;
	}

	/**
	 * 解析以 "|" 或 ";" 分隔、字段以 "," 分隔的股票搜索结果
	 */
	private StockCode[] PraseSearchStock(String revdata) {
		// Returns null on any exception, e.g. a record with fewer than six comma-separated fields
		// or a non-numeric sixth field.
		StockCode[] stocks = null;
		try {
			// Turning '|' into ';' lets one split handle both record separators; e.g. "r1|r2;r3"
			// yields three records.
			revdata = revdata.replace('|', ';');

			String[] stockArray = revdata.split(";");
			if (stockArray != null && stockArray.length >= 1) {
				stocks = new StockCode[stockArray.length];

				for (int i = 0; i < stockArray.length; i++) {
					String[] items = stockArray[i].split(",");
					stocks[i] = new StockCode();
					// Index 5 feeds both marketType and securityType, index 1 the code, 2 the name
					// and 3 stockPy; indices 0 and 4 are not read.
					stocks[i].marketType = Integer.parseInt(items[5]);
					stocks[i].stockCode = items[1];
					stocks[i].stockName = items[2];
					stocks[i].securityType = Integer.parseInt(items[5]);
					stocks[i].stockPy = items[3];
				}

			}
		} catch (Exception e) {
			stocks = null;
		}
		return stocks;
	}

	/**
	 * F10数据请求
	 * */
	public List<Map<String, String>> getF10(String action, String stockcode,
			String market, String type) {
		// type is not sent to the server; it only selects how PraseStockF10 reads the reply.
		String data = "";
		try {

			Map<String, String> parable = new HashMap<String, String>();
			parable.put("action", action);
			parable.put("stockcode", stockcode);
			parable.put("market", market);
			ArrayList<String> list = Util.mySort("action_stockcode_market");
			String value = "";
			for (int j = 0; j < list.size(); j++) {
				value += parable.get(list.get(j)) + "_";
			}
			value = value.substring(0, value.length() - 1) + "_"
					+ "YOUR_SIGN_KEY";
			String url = "http://f10.api.example/cloud/report";
			HttpClientUtil httpClientUtil = new HttpClientUtil();
			url += "?action=" + action + "&stockcode=" + stockcode + "&market="
					+ market + "&source=android&encrypt=" + Util.SHA1(value);
			data = httpClientUtil.sendGet(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parsing runs outside the try, so a failed request reaches the parser as "" and comes
		// back as null.
		return PraseStockF10(data, type);
	}

	/**
	 * 解析个股F10数据
	 * 
	 * @param revdata
	 * @param type
	 * @return
	 */
	private List<Map<String, String>> PraseStockF10(String revdata, String type) {
		// Returns null when the reply is not a JSON array or its first element is not an object
		// (an empty array included), or when the selected branch misses a key. An unknown type
		// gives an empty list.
		List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
		try {
			JSONArray jsonArray;
			JSONObject jsonObject;
			try {
				jsonArray = new JSONArray(revdata);
				jsonObject = jsonArray.getJSONObject(0);
				if (jsonObject == null) {
					return null;
				}
				new F10();
			} catch (Exception e) {
				return null;
			}

			// Types 1-1 and 3-1 read only the first array element into one map, while 3-2 and 2-1
			// read every element into one map each. Each map carries its type under "type" so
			// callers can tell the layouts apart.
			if ("1-1".equals(type)) {

				try {
					JSONObject item = jsonObject;
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "1-1");
					map.put("name", item.getString("name"));// 股票名称
					map.put("date", item.getString("date"));// 上市日期
					map.put("price", item.getString("price"));// 发行价格
					map.put("circulation", item.getString("circulation"));// 招股方式
					map.put("scope", item.getString("scope"));// 经营范围
					datalist.add(map);
					return datalist;
				} catch (Exception e) {
					return null;
				}
			} else if ("3-1".equals(type)) {
				try {
					JSONObject item = jsonObject;
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "3-1");
					map.put("a_shr_circ", item.getString("a_shr_circ"));// 流通股本
					map.put("ttl_shr", item.getString("ttl_shr"));// 总股本
					map.put("a_ttl_sh", item.getString("a_ttl_sh"));// 流通a股
					map.put("ttl_sh", item.getString("ttl_sh"));// 股东人数
					map.put("avg_shr", item.getString("avg_shr"));// 平均持股
					map.put("pct_sh_chg", item.getString("pct_sh_chg"));// 人数增减比
					map.put("avg_shr_chg", item.getString("avg_shr_chg"));// 平均持股增减
					map.put("date", item.getString("date"));// 更新日期

					datalist.add(map);
					return datalist;
				} catch (Exception e) {
					return null;
				}
			} else if ("3-2".equals(type)) {
				try {
					// If any element lacks one of these keys, the whole result is null rather than
					// a partial list.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("type", "3-2");
						map.put("date", item.getString("date"));
						map.put("bonus", item.getString("bonus"));
						map.put("trs", item.getString("trs"));
						map.put("cash", item.getString("cash"));
						datalist.add(map);
					}
					return datalist;
				} catch (Exception e) {
					return null;
				}
			} else if ("2-1".equals(type)) {
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("type", "2-1");
						map.put("name", item.getString("name"));
						map.put("income", item.getString("income"));
						datalist.add(map);
					}
					return datalist;

				} catch (Exception e) {
					return null;
				}
			}
			// Reached only for a type that none of the branches handle; datalist is still empty
			// here.
			return datalist;
		} catch (Exception e) {

		}
		return null;
	}

	@SuppressWarnings("unused")
	private String getJsonString(String revdata) {
		// Skips up to two leading characters before the JSON. A '[' at index 0 to 2 wins;
		// otherwise a '{' in that range is used; e.g. "\r\n[1]" becomes "[1]", while "abc[1]" is
		// returned whole because '[' sits at index 3.
		int pos;
		String jsonStr = revdata;
		pos = jsonStr.indexOf('[');
		if (pos < 0 || pos > 2) {
			pos = jsonStr.indexOf('{');
		}
		if (pos >= 0 && pos <= 2) {
			jsonStr = jsonStr.substring(pos);
		}
		return jsonStr;
	}

}
