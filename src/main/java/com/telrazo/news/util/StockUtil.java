package com.telrazo.news.util;

import com.telrazo.news.bean.Kline;
import com.telrazo.news.bean.RTMin;
import com.telrazo.news.bean.StockReportNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a reply of the quote service (getrtmin / getkline) into the shared StockReportNew: the
 * quote under "StockReport", the minute points under "RTMin" and the bars under "KLine".
 */
public class StockUtil {

	/**
	 * cycle 5, 6 or 7 stores the bars as day, week or month K-line; the minute points replace the
	 * stored ones, or with add are appended after the last stored minute. A reply that does not
	 * parse leaves the report as it was.
	 */
	public static void parseJson(String json, String cycle, boolean add) {
		if (json == null || json.trim().length() == 0) {
			return;
		}
		StockReportNew report = StockReportNew.getInstance();
		try {
			JSONObject obj = new JSONObject(json.trim());

			JSONObject quote = obj.optJSONObject("StockReport");
			if (quote != null) {
				parseReport(report, quote);
			}

			JSONArray rtmin = obj.optJSONArray("RTMin");
			if (rtmin != null) {
				List<RTMin> list = new ArrayList<RTMin>();
				RTMin[] old = report.getRTMins();
				int lastMinute = -1;
				if (add && old != null) {
					for (RTMin m : old) {
						list.add(m);
						lastMinute = Math.max(lastMinute, m.getMinute());
					}
				}
				for (int i = 0; i < rtmin.length(); i++) {
					JSONObject p = rtmin.getJSONObject(i);
					RTMin m = new RTMin(p.optInt("minute"), p.optDouble("price", 0), p.optDouble("averageprice", 0),
							p.optDouble("value", 0), p.optDouble("volume", 0), p.optInt("index1"),
							p.optInt("tradeDate"), p.optDouble("curvolume", p.optDouble("curVolume", 0)),
							p.optDouble("curvalue", p.optDouble("curValue", 0)));
					if (m.getMinute() > lastMinute) {
						list.add(m);
					}
				}
				report.setRTMins(list.toArray(new RTMin[list.size()]));
			}

			JSONArray kline = obj.optJSONArray("KLine");
			if (kline != null && cycle != null && cycle.length() > 0) {
				Kline[] bars = new Kline[kline.length()];
				for (int i = 0; i < kline.length(); i++) {
					JSONObject k = kline.getJSONObject(i);
					Kline bar = new Kline();
					bar.setOpen(k.optDouble("open", 0));
					bar.setHigh(k.optDouble("high", 0));
					bar.setLow(k.optDouble("low", 0));
					bar.setClose(k.optDouble("close", 0));
					bar.setTradedate(k.optInt("tradeDay"));
					bar.setVolume(k.optDouble("volume", 0));
					bar.setIndex1(k.optInt("index1"));
					bars[i] = bar;
				}
				switch (Integer.parseInt(cycle)) {
				case 5:
					report.setdKlines(bars);
					break;
				case 6:
					report.setwKlines(bars);
					break;
				case 7:
					report.setmKlines(bars);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void parseReport(StockReportNew report, JSONObject q) {
		report.setCode(q.optString("code", report.getCode()));
		report.setStockName(q.optString("stockName", report.getStockName()));
		report.setMarketType(q.optInt("marketType", report.getMarketType()));
		report.setClose(q.optDouble("close", 0));
		report.setOpen(q.optDouble("open", 0));
		report.setHigh(q.optDouble("high", 0));
		report.setLow(q.optDouble("low", 0));
		report.setPreclose(q.optDouble("preClose", 0));
		report.setUpdown(q.optDouble("upDown", 0));
		report.setUpdownper(q.optDouble("upDownPer", 0));
		report.setVolume(q.optDouble("volume", 0));
		report.setValue(q.optDouble("value", 0));
		report.setZhenfu(q.optDouble("zhenFu", 0));
		report.setTurnover(q.optDouble("turnOver", 0));
	}
}
