package com.telrazo.news.stock.stock.protocol;

/**
 * The stock the quote screens show, shared through AppApplication.quoteProtocol. A list tap sets
 * it (setCurrentStock / setStock) before the quote screen starts; the screen reads
 * currentStock.info, and the chart cache compares quoteRequest.currentStock and
 * currentReport.instance with the data it holds. count / index number the selections, so data
 * loaded for an earlier selection of another stock is not reused.
 */
public class QuoteProtocol {

	public static class StockInfo {
		/** Market: 1 Shanghai, 2 Shenzhen. */
		public int type;
		public String code;
		public String name;
	}

	public static class CurrentStock {
		public final StockInfo info = new StockInfo();
	}

	public static class RequestedStock {
		/** Code of the stock whose quote data is asked for. */
		public String stockName = "";
		public int count;
	}

	public static class QuoteRequest {
		public final RequestedStock currentStock = new RequestedStock();
	}

	public static class ReportInstance {
		public String stockCode = "";
		public int index;
	}

	public static class CurrentReport {
		public final ReportInstance instance = new ReportInstance();
	}

	public final CurrentStock currentStock = new CurrentStock();
	public final QuoteRequest quoteRequest = new QuoteRequest();
	public final CurrentReport currentReport = new CurrentReport();
	/** Security type of the current stock, as the favourites service takes it. */
	public String secType;
	private int selection;

	/**
	 * A null or empty code is ignored. Another market or code replaces the current stock and
	 * starts a new selection; for the same stock only a non-null name and secType are taken.
	 */
	public synchronized void setCurrentStock(int marketType, String code, String name, String secType) {
		if (code == null || code.length() < 1) {
			return;
		}
		StockInfo info = currentStock.info;
		if (info.code == null || info.type != marketType || !info.code.equals(code)) {
			selection++;
			info.type = marketType;
			info.code = code;
			info.name = name;
			this.secType = secType;
			quoteRequest.currentStock.stockName = code;
			quoteRequest.currentStock.count = selection;
			currentReport.instance.stockCode = code;
			currentReport.instance.index = selection;
		} else {
			if (name != null) {
				info.name = name;
			}
			if (secType != null) {
				this.secType = secType;
			}
		}
	}

	/** Same as setCurrentStock; the related-stocks list calls it by this name. */
	public void setStock(int marketType, String code, String name, String secType) {
		setCurrentStock(marketType, code, name, secType);
	}
}
