package com.telrazo.news.net.service;

import com.telrazo.protocol.StockReport;

import java.util.List;
import java.util.Map;

/**
 * Quote of one index or stock for the home header, from the quote service
 * (GetStockService, action GetStockReportListByCodeList). Null when it cannot be had.
 */
public class GetStockHomeService {

	public StockReport getServiceStock(String code, String market) {
		try {
			List<Map<String, String>> list = new GetStockService().getStockReportList(
					"GetStockReportListByCodeList", code, market);
			if (list == null || list.size() == 0) {
				return null;
			}
			Map<String, String> map = list.get(0);
			StockReport report = new StockReport();
			report.setStockCode(code);
			report.marketType = Integer.parseInt(market);
			report.setStockName(map.get("stockName"));
			report.setClose(Float.parseFloat(map.get("close")));
			report.setUpdown(Float.parseFloat(map.get("upDown")));
			report.setUpdownper(Float.parseFloat(map.get("upDownPer")));
			return report;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
