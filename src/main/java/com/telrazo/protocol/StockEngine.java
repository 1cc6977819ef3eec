/*
 * Fetches market quotes, charts, rankings, company data and stock searches over HTTP and turns the
 * replies into model objects, all through one shared instance obtained from getInstance. Each
 * public get method follows the same path: a private builder makes a ReqParams holding URL, body
 * and method, GetHttpData sends it and returns the reply text or null, and a Prase method parses
 * that text, usually after getJsonString trims a short prefix. Every stage catches its own
 * exceptions, so callers receive null, -1 or a result whose Error stays -1 rather than an
 * exception. The instance also holds currentStock, which setCurrentStock replaces or renames and
 * setStockReport refreshes.
 */
package com.telrazo.protocol;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public constants are only declared here; the get methods take plain int or String arguments
 * and append them to query strings as given. For example, a caller passing CYCLE_DAY as cycle to
 * getKLine sends &cycle=5.
 */
public class StockEngine {
	
	/**
	 * Security type codes, consecutive from 1 to 13; no method in this class branches on them.
	 */
	public static final int TYPE_INDEX = 1;
	public static final int TYPE_A = 2;
	public static final int TYPE_A_WARRANT = 3;
	public static final int TYPE_B = 4;
	public static final int TYPE_B_WARRANT = 5;
	public static final int TYPE_FUND = 6;
	public static final int TYPE_BOND = 7;
	public static final int TYPE_BOND_CORP = 8;
	public static final int TYPE_BOND_FINA = 9;
	public static final int TYPE_BOND_CONV = 10;
	public static final int TYPE_BOND_REPUR = 11;
	public static final int TYPE_NONE = 12;
	public static final int TYPE_ENTERPRICE = 13;
	
	/**
	 * Group codes use the odd numbers 1, 3, 5 and 7; nothing in this class reads them.
	 */
	public static final int GROUP_SFC = 1;
	public static final int GROUP_REG = 3;
	public static final int GROUP_WD = 5;
	public static final int GROUP_SW = 7;
	
	/**
	 * Numeric id codes. The group, member and rank builders append their int id as id=<n>, so
	 * passing ID_SHA as id sends id=61.
	 */
	public static final int ID_IDX = 70;
	public static final int ID_SHQU = 65;
	public static final int ID_SZQU = 66;
	public static final int ID_SHGZ = 71;
	public static final int ID_SZGZ = 72;
	public static final int ID_SHQZ = 76;
	public static final int ID_SZQZ = 77;
	public static final int ID_SHJJ = 67;
	public static final int ID_SZJJ = 68;
	public static final int ID_KZZ = 73;
	public static final int ID_ZXQY = 69;
	
	/**
	 * Further id codes in the same numbering, 60 to 64, sent the same way as the block above.
	 */
	public static final int ID_A = 60;
	public static final int ID_SHA = 61;
	public static final int ID_SHB = 62;
	public static final int ID_SZA = 63;
	public static final int ID_SZB = 64;

	/**
	 * The last id codes, 74 to 80; they are not contiguous with each other, so callers must use
	 * the named constant rather than an offset.
	 */
	public static final int ID_CY = 80;
	public static final int ID_SHIDX = 74;
	public static final int ID_SZIDX = 75;
	public static final int ID_SHKZZ = 78;
	public static final int ID_SZKZZ = 79;
	
	/**
	 * Market codes. Every int mk argument is appended as mk=<n>, so MARKET_SZ becomes mk=2 in the
	 * URL.
	 */
	public static final int MARKET_SH = 1;
	public static final int MARKET_SZ = 2;

	/**
	 * Cycle codes from 1 to 9. GetKLine appends cycle only when it is above zero, so 0 or a
	 * negative value leaves the parameter out entirely.
	 */
	public static final int CYCLE_MIN5 = 1;
	public static final int CYCLE_MIN15 = 2;
	public static final int CYCLE_MIN30 = 3;
	public static final int CYCLE_MIN60 = 4;
	public static final int CYCLE_DAY = 5;
	public static final int CYCLE_WEEK = 6;
	public static final int CYCLE_MONTH = 7;
	public static final int CYCLE_QUARTER = 8;
	public static final int CYCLE_YEAR = 9;
	
	/**
	 * Sort field codes 1 to 28. GetGroupsReport and GetGroupInReport append field only when it is
	 * above zero, while GetRank always sends it.
	 */
	public static final int FIELD_CODE = 1;
	public static final int FIELD_CLOSE = 2;
	public static final int FIELD_OPEN = 3;
	public static final int FIELD_HIGH = 4;
	public static final int FIELD_LOW = 5;
	public static final int FIELD_VOLUME = 6;
	public static final int FIELD_VALUE = 7;
	public static final int FIELD_WEIBI = 8;
	public static final int FIELD_NUMTRADES = 9;
	public static final int FIELD_INNERVOLUME = 10;
	public static final int FIELD_OUTERVOLUME = 11;
	public static final int FIELD_TOTALBIDVOLUME = 12;
	public static final int FIELD_AVERAGEBIDPRICE = 13;
	public static final int FIELD_TOTALASKVOLUME = 14;
	public static final int FIELD_AVERAGEASKPRICE = 15;
	public static final int FIELD_BID1 = 16;
	public static final int FIELD_ASK1 = 17;
	public static final int FIELD_UPDOWNPER = 18;
	public static final int FIELD_UPDOWN = 19;
	public static final int FIELD_FLOATSHAREVOLUME = 20;
	public static final int FIELD_LIANGBI = 21;
	public static final int FIELD_ZHENFU = 22;
	public static final int FIELD_SHOUBI = 23;
	public static final int FIELD_TOTALVALUE = 24;
	public static final int FIELD_TURNOVER = 25;
	public static final int FIELD_DUOKONG = 26;
	public static final int FIELD_PERATIO = 27;
	public static final int FIELD_PERCENTAGE5 = 28;

	/**
	 * Order flags. Builders append asc only when it is zero or more, so passing -1 drops the
	 * parameter instead of choosing either order.
	 */
	public static final int SORT_DESC = 0;
	public static final int SORT_ASC = 1;
	
	/**
	 * Page size constant; nothing in this class reads it, so num must be passed explicitly to each
	 * paged get method.
	 */
	public static final int PERPAGE = 10;
	
	/**
	 * Market codes for the stock search, sent unchanged as marketcode=<value>.
	 */
	public static final String MARKETCODE_HS = "HS";
	public static final String MARKETCODE_HK = "HK";
	public static final String MARKETCODE_ALL = "all";
	
	/**
	 * Error value of a successful JSON reply; the Prase methods compare Error against a literal 0
	 * rather than this constant, so the two must stay equal.
	 */
	public static final int SUCCESS = 0;
	
	/**
	 * Shared selected stock. setCurrentStock replaces it whenever market or code changes, and
	 * setStockReport refreshes its report only for the same stock.
	 */
	public Stock currentStock;
	
	/**
	 * Lazily created singleton; the private constructor makes getInstance the only way to obtain
	 * an instance.
	 */
	private static StockEngine instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards. Because
	 * GetHttpData locks on this instance, every request made through it runs one at a time.
	 */
	public static StockEngine getInstance() {
		if (instance == null) {
			instance = new StockEngine();
		}
		return instance;
	}
	
	private StockEngine() {
	}

	/**
	 * Keeps the current Stock when market and code both match, updating only the name and only
	 * when a non-null name is given, so data already loaded survives. Any other pair replaces
	 * currentStock with a fresh Stock whose report has only market, code, name and time -1,
	 * dropping f10, groups and news. A null or empty code changes nothing. compareTo makes code
	 * matching exact and case-sensitive.
	 */
	public void setCurrentStock(int marketType, String stockCode, String stockName) {
		if (stockCode == null || stockCode.length() < 1) return;
		if (currentStock!=null && currentStock.stockReport != null 
				&& currentStock.stockReport.marketType == marketType
				&& currentStock.stockReport.stockCode.compareTo(stockCode)==0) {
			currentStock.stockReport.stockName = (stockName==null) ? currentStock.stockReport.stockName : stockName;
		}else {
			// A brand-new Stock is built here, so nothing from the previous selection is carried
			// over.
			Stock stock = new Stock();
			StockReport sr = new StockReport();
			sr.marketType = marketType;
			sr.stockCode = stockCode;
			sr.stockName = stockName;
			// Every parser in this class fills time from the reply; this placeholder report gets
			// -1 instead.
			sr.time = -1;
			stock.stockReport = sr;
			currentStock = stock;
		}
	}

	/**
	 * Swaps in the given report only when it has the same market and code as currentStock; a
	 * report for any other stock, or a null currentStock, is ignored, so setCurrentStock has to
	 * run first. The passed object itself ends up stored, so later changes to it show through
	 * currentStock.
	 */
	public void setStockReport(StockReport stockReport) {
		if (stockReport == null || stockReport.stockCode == null || stockReport.stockCode.length() < 1) return;
		if (currentStock!=null && currentStock.stockReport != null 
				&& currentStock.stockReport.marketType == stockReport.marketType
				&& currentStock.stockReport.stockCode.compareTo(stockReport.stockCode)==0) {
			// The new StockReport is immediately replaced by the argument, so the stored report is
			// the caller's own object.
			StockReport sr = new StockReport();
			sr = stockReport;
			currentStock.stockReport = sr;
		}
	}
	
	/**
	 * Asks for the current trade date of the given market; returns -1 when the request fails, the
	 * reply is not JSON or it lacks an integer currentDate.
	 */
	public int getCurrentTradeDate(int mk) {
		int currentDate = -1;
		ReqParams req = GetCurrentTradeDate(mk);
		try {
			// A null from the builder would make req.url throw here, inside the try, so that case
			// also ends in the default return value; the same holds in every get method below.
			String revdata = GetHttpData(req.url, req.body, req.method);
			currentDate = PraseCurrentTradeDate(revdata);
		} catch (Exception e) {
		}
		return currentDate;
	}

	/**
	 * Returns one report per array entry, with null slots for entries that are JSON null or whose
	 * fields fail to parse. The whole result is null on a failed request, a reply that is not an
	 * array, or an empty array.
	 */
	public StockReport[] getStockReportListByCodeList(String code, String mk) {
		StockReport[] stocks = null;
		ReqParams req = GetStockReportListByCodeList(code, mk);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			stocks = PraseStockReportListByCodeList(revdata);
		} catch (Exception e) {
		}
		return stocks;
	}
	
	/**
	 * A type above zero filters the list; zero or less requests it with no query string. Null on
	 * any failure, on an empty array, or when any single row lacks a field.
	 */
	public StockCode[] getStockCodeList(int type) {
		StockCode[] stocks = null;
		ReqParams req = GetStockCodeList(type);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			stocks = PraseStockCodeList(revdata);
		} catch (Exception e) {
		}
		return stocks;
	}

	/**
	 * Pages through group summaries. A non-positive field or num and a negative asc or offset are
	 * left out of the URL, and one bad row makes the whole result null.
	 */
	public GroupsReport[] getGroupsReport(int id, int field, int asc,
			int num, int offset) {
		GroupsReport[] groups = null;
		ReqParams req = GetGroupsReport(id, field, asc, num, offset);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			groups = PraseGroupsReport(revdata);
		} catch (Exception e) {
		}
		return groups;
	}

	/**
	 * Fetches one stock's quote together with its Data summary, group memberships and news; null
	 * if the reply lacks any required key.
	 */
	public Stock getStockReport(String code, int mk) {
		Stock stock = null;
		ReqParams req = GetStockReport(code, mk);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			stock = PraseStockReport(revdata);
		} catch (Exception e) {
		}
		return stock;
	}
	
	/**
	 * Fetches detailed company figures; null when a required section is missing or malformed.
	 */
	public F10 getStockF10(String code, int mk) {
		F10 f10 = null;
		ReqParams req = GetStockF10(code, mk);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			f10 = PraseStockF10(revdata);
		} catch (Exception e) {
		}
		return f10;
	}
	
	/**
	 * Returns member quotes parsed with PraseStockReport2, so each entry carries ask1 and bid1
	 * instead of a bid/ask array; a row that fails to parse leaves a null slot.
	 */
	public StockReport[] getGroupInReport(int id, int field, int asc,
			int num, int offset) {
		StockReport[] stocks = null;
		ReqParams req = GetGroupInReport(id, field, asc, num, offset);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			stocks = PraseGroupInReport(revdata);
		} catch (Exception e) {
		}
		return stocks;
	}

	/**
	 * Takes no arguments and sends no query; null unless the reply is a non-empty array whose rows
	 * all parse.
	 */
	public Index[] getIndexReport() {
		Index[] indexs = null;
		ReqParams req = GetIndexReport();
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			indexs = PraseIndexReport(revdata);
		} catch (Exception e) {
		}
		return indexs;
	}

	/**
	 * The preset Error -1 and Count 0 survive only if something throws before PraseRTMin returns.
	 * PraseRTMin starts from the same values, so a failed request or unreadable reply yields Error
	 * -1 and Count 0 either way.
	 */
	public res_RTMin getRTMin(String code, int mk, int num, int offset) {
		res_RTMin res = new res_RTMin();
		res.Error = -1;
		res.Count = 0;
		ReqParams req = GetRTMin(code, mk, num, offset);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			res = PraseRTMin(revdata);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Time-bounded overload, chosen by its six arguments: it uses the by-time endpoint, always
	 * sends start and sends end only when above zero. Results on failure match the other overload.
	 */
	public res_RTMin getRTMin(String code, int mk, int start, int end, int num, int offset) {
		res_RTMin res = new res_RTMin();
		res.Error = -1;
		res.Count = 0;
		ReqParams req = GetRTMin(code, mk, start, end, num, offset);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			res = PraseRTMin(revdata);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Bars come back in the order the reply lists them; cycle and num are dropped from the URL
	 * when not positive, offset when negative.
	 */
	public res_KLine getKLine(String code, int mk,
			int cycle, int num, int offset) {
		res_KLine res = new res_KLine();
		res.Error = -1;
		res.Count = 0;
		ReqParams req = GetKLine(code, mk, cycle, num, offset);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			res = PraseKLine(revdata);
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * Trade detail for a start..end window; unlike the by-time minute request, start here is also
	 * omitted when zero or less.
	 */
	public res_Detail getDetail(String code, int mk, int start, int end, int num, int offset) {
		res_Detail res = new res_Detail();
		res.Error = -1;
		res.Count = 0;
		ReqParams req = GetDetail(code, mk, start, end, num, offset);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			res = PraseDetail(revdata);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Per-price volume breakdown; num is sent only above zero and offset only at zero or above,
	 * with the same failure defaults as getRTMin.
	 */
	public res_PriceDetail getPriceDetail(String code, int mk, int num, int offset) {
		res_PriceDetail res = new res_PriceDetail();
		res.Error = -1;
		res.Count = 0;
		ReqParams req = GetPriceDetail(code, mk, num, offset);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			res = PrasePriceDetail(revdata);
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * Ranking rows are full list quotes from PraseStockReport2. field is always sent, even when
	 * zero, unlike the group builders.
	 */
	public res_Rank getRank(int id, int field, int asc,
			int num, int offset) {
		res_Rank res = new res_Rank();
		res.Error = -1;
		res.Count = 0;
		ReqParams req = GetRank(id, field, asc, num, offset);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			res = PraseRank(revdata);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Queries a separate company-info service by stock code, asking for count rows and, when sort
	 * is non-empty, a sort direction; null on failure or when no rows come back.
	 */
	public F10_Info[] getComInfo(String stockcode, int count, String sort) {
		F10_Info[] cominfo = null;
		ReqParams req = GetComInfo(stockcode, count, sort);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			cominfo = PraseComInfo(revdata);
		} catch (Exception e) {
		}
		return cominfo;
	}
	
	/**
	 * Searches stocks by key within a market code; the reply is delimited text, not JSON, and
	 * PraseSearchStock splits it itself.
	 */
	public StockCode[] getSearchStock(String key, String marketcode) {
		StockCode[] stocks = null;
		ReqParams req = GetSearchStock(key, marketcode);
		try {
			String revdata = GetHttpData(req.url, req.body, req.method);
			stocks = PraseSearchStock(revdata);
		} catch (Exception e) {
		}
		return stocks;
	}
	
	/**
	 * Maps an Error value to a display message. -1 is the value every result type is preset to
	 * when nothing could be read, 1001, 1003 and 1017 get their own messages, and any other
	 * number, including 0, gets the generic message.
	 */
	public String getErrorInfo(int error) {
		String errInfo = "未知错误";
		switch (error) {
		case -1:
			errInfo = "连接超时，请稍后重试！";
			break;
		case 1001:
			errInfo = "系统错误";
			break;
		case 1003:
			errInfo = "错误应答";
			break;
		case 1017:
			errInfo = "内存异常";
			break;
		default:
			break;
		}
		return errInfo;
	}
	
	/**
	 * Builds a fresh client for each attempt with a 15 s connect timeout and a 30 s socket read
	 * timeout; a read that stalls past 30 s raises a socket timeout, which GetHttpData treats as
	 * retryable.
	 */
	private HttpClient getHttpClient() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
		HttpConnectionParams.setSoTimeout(params, 30 * 1000);
		return httpClient;
	}

	/**
	 * Method codes stored in ReqParams.method; GetHttpData returns null for any other value
	 * without sending anything.
	 */
	private static final byte HTTP_METHOD_POST = 0,
				 HTTP_METHOD_GET = 1,
				 HTTP_METHOD_PUT = 2,
				 HTTP_METHOD_DELETE = 3;
	
	/**
	 * Sends one request with up to three attempts and returns the reply body as a single string,
	 * or null on failure or an entity-less reply. The whole body runs under this instance's lock,
	 * so concurrent callers wait while another request, possibly retrying after timeouts, holds
	 * it. Nothing is thrown out: the inner catch rethrows failures it will not retry, and the
	 * outer catch logs them and falls through to return null.
	 */
	private String GetHttpData(String url,
			HashMap<String, String> map, byte method) throws Exception {

		synchronized (this) {
			HttpClient httpClient;
			HttpResponse httpResponse = null;
			HttpPost httpPost;
			HttpGet httpGet;
			HttpPut httpPut;
			HttpDelete httpDelete;
			HttpHost host;
			try {
			System.out.println("url=" + url);
			// The loop ends by returning a body, returning null, or through the rethrow on the
			// third failed attempt. Once execute succeeds it never loops again, even if reading
			// the body then fails, since that error leaves the loop.
			for (int i = 0; i < 3; i++) {
				try {
				httpClient = getHttpClient();
				if (method == HTTP_METHOD_GET) {
					httpGet = new HttpGet(url);
					// A proxy host, when getAPN returns one, is set as the default route for this
					// request only; the same step repeats for each method.
					host = NetStateManager.getAPN();
					if (host != null) {
						httpGet.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
					}
					httpResponse = httpClient.execute(httpGet);
				}else if (method == HTTP_METHOD_POST) {
					httpPost = new HttpPost(url);
					host = NetStateManager.getAPN();
					if (host != null) {
						httpPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
					}
					httpPost.addHeader("Accept-Charset", "UTF-8");
					if (map != null) {
						MultipartEntity reqEntity = new MultipartEntity(
								HttpMultipartMode.BROWSER_COMPATIBLE);
						List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
								map.entrySet());
						for (Map.Entry<String, String> mapping : infoIds) {
							String key = mapping.getKey();
							String value = mapping.getValue();
							// A key named attach, in any letter case, becomes a file part read
							// from the path in its value; every other pair becomes a UTF-8 text
							// part. Parts follow the map's iteration order.
							if (key.equalsIgnoreCase("attach")) {
								reqEntity.addPart(key, new FileBody(new File(value), "image/*"));
							}else {
								reqEntity.addPart(key, new StringBody(value, Charset.forName(HTTP.UTF_8)));
							}
						}
						
						httpPost.setEntity(reqEntity);
					}
					httpResponse = httpClient.execute(httpPost);
				}else if (method == HTTP_METHOD_PUT) {
					httpPut = new HttpPut(url);
					host = NetStateManager.getAPN();
					if (host != null) {
						httpPut.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
					}
					httpPut.addHeader("Accept-Charset", "UTF-8");
					if (map != null) {
						MultipartEntity reqEntity = new MultipartEntity(
								HttpMultipartMode.BROWSER_COMPATIBLE);
						List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
								map.entrySet());
						for (Map.Entry<String, String> mapping : infoIds) {
							String key = mapping.getKey();
							String value = mapping.getValue();
							if (key.equalsIgnoreCase("attach")) {
								reqEntity.addPart(key, new FileBody(new File(value), "image/*"));
							}else {
								reqEntity.addPart(key, new StringBody(value, Charset.forName(HTTP.UTF_8)));
							}
						}
						
						httpPut.setEntity(reqEntity);
					}
					httpResponse = httpClient.execute(httpPut);
				}else if (method == HTTP_METHOD_DELETE) {
					httpDelete = new HttpDelete(url);
					host = NetStateManager.getAPN();
					if (host != null) {
						httpDelete.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
					}
					httpResponse = httpClient.execute(httpDelete);
				}else {
					// An unknown method code ends the call at once with null, without a retry or a
					// log line.
					return null;
				}
				} catch (Exception e) {
					// only host lookup, no-response and timeout failures are retried, up to three attempts
					if (i >= 2 || (e.getMessage()!=null && !(e instanceof SocketTimeoutException) && !(e instanceof ConnectTimeoutException) && !e.getMessage().equals("appapi.quotes.example") && !e.getMessage().equals("The target server failed to respond") && !e.getMessage().equals("java.net.SocketTimeoutException"))) {
						// Trace: attempt 0 failing with a socket timeout passes this test and
						// loops again. Attempt 2 failing for any reason, or an earlier failure
						// with a non-null message outside the listed cases, is rethrown with only
						// its message, which the outer catch logs before returning null. A failure
						// whose message is null is retried as well.
						throw new Exception(e.getMessage());
					}
				    continue;
				}
				try {
				// Reading sits inside the try whose finally shuts the client down, so the
				// connection manager is closed after a body is returned or a read fails.
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					InputStream instream = httpEntity.getContent();
					// No charset is given, so the bytes are decoded with the platform default;
					// readLine strips line breaks, so a multi-line body is joined with no
					// separators, which the JSON parsers tolerate.
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(instream), 10240);
					try {
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					System.out.println("response=" + sb.toString());
					return sb.toString();
					} finally {
						reader.close();
					}
				}else {
					// A reply without an entity returns null rather than an empty string, after
					// the finally shuts the client down.
					return null;
				}
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
			} catch (Exception e) {
				// Only the message is logged; the caller then gets null, and its Prase step turns
				// that into its own failure value.
				System.out.println("GetHttpData error:" + e.getMessage());
			}
			return null;
		}
    }

	/**
	 * Holder passed from a builder to GetHttpData. As an inner class it needs an enclosing
	 * StockEngine, which the builders supply implicitly.
	 */
	public class ReqParams {
	    public String url;
	    public HashMap<String, String> body;
	    public byte method;
	}

	/**
	 * Prefix for every builder except GetComInfo and GetSearchStock, which use their own full
	 * addresses.
	 */
	private static final String BaseUrl = "http://appapi.quotes.example:8124";
	
	/**
	 * Builders send nothing themselves; each returns a fresh ReqParams for GET with a null body,
	 * and the try only guards its creation.
	 */
	private ReqParams GetCurrentTradeDate(int mk) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetCurrentTradeDate";
			params.url += "?mk="+mk;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * code and mk are concatenated as given, with no URL encoding, so a code list must already be
	 * in the form the query expects.
	 */
	private ReqParams GetStockReportListByCodeList(String code, String mk) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetStockReportListByCodeList";
			params.url += "?&code="+code+"&mk="+mk;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	/**
	 * A type of zero or below builds the bare endpoint with no query string at all.
	 */
	private ReqParams GetStockCodeList(int type) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetStockCodeList";
			if (type>0) params.url += "?type="+type;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * With id 61, field 18, asc 0, num 10 and offset 0 this builds
	 * /GetGroupsReport?id=61&field=18&asc=0&num=10&offset=0; asc -1 and num 0 would leave those
	 * two out. id is always sent.
	 */
	private ReqParams GetGroupsReport(int id, int field, int asc,
			int num, int offset) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetGroupsReport";
			params.url += "?id="+id;
			if (field>0) params.url += "&field="+field;
			if (asc>=0) params.url += "&asc="+asc;
			if (num>0) params.url += "&num="+num;
			if (offset>=0) params.url += "&offset="+offset;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * Single-quote request; code is inserted raw and mk as its decimal value.
	 */
	private ReqParams GetStockReport(String code, int mk) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetStockReport";
			params.url += "?code="+code+"&mk="+mk;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	/**
	 * Same query shape as GetStockReport, against the F10 endpoint.
	 */
	private ReqParams GetStockF10(String code, int mk) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetStockF10";
			params.url += "?code="+code+"&mk="+mk;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * Same optional parameters and rules as GetGroupsReport, against the member-list endpoint.
	 */
	private ReqParams GetGroupInReport(int id, int field, int asc,
			int num, int offset) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetGroupInReport";
			params.url += "?id="+id;
			if (field>0) params.url += "&field="+field;
			if (asc>=0) params.url += "&asc="+asc;
			if (num>0) params.url += "&num="+num;
			if (offset>=0) params.url += "&offset="+offset;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * The only builder with no parameters at all.
	 */
	private ReqParams GetIndexReport() {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetIndexReport";
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * Relative minute request: code and mk always, num only above zero and offset only at zero or
	 * above.
	 */
	private ReqParams GetRTMin(String code, int mk, int num, int offset) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetRTMin";
			params.url += "?code="+code+"&mk="+mk;
			if (num>0) params.url += "&num="+num;
			if (offset>=0) params.url += "&offset="+offset;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * Switches to the by-time endpoint and, unlike GetDetail, always sends start, even when it is
	 * zero or negative.
	 */
	private ReqParams GetRTMin(String code, int mk, int start, int end, int num, int offset) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetRTMinByTime";
			params.url += "?code="+code+"&mk="+mk;
			params.url += "&start="+start;
			if (end>0) params.url += "&end="+end;
			if (num>0) params.url += "&num="+num;
			if (offset>=0) params.url += "&offset="+offset;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * For example, cycle 5 with num 0 and offset -1 gives ?code=...&mk=...&cycle=5 with nothing
	 * after it.
	 */
	private ReqParams GetKLine(String code, int mk,
			int cycle, int num, int offset) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetKLine";
			params.url += "?code="+code+"&mk="+mk;
			if (cycle>0) params.url += "&cycle="+cycle;
			if (num>0) params.url += "&num="+num;
			if (offset>=0) params.url += "&offset="+offset;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	/**
	 * Both ends of the time window are optional here; only positive values are sent.
	 */
	private ReqParams GetDetail(String code, int mk, int start, int end, int num, int offset) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetDetail";
			params.url += "?code="+code+"&mk="+mk;
			if (start>0) params.url += "&start="+start;
			if (end>0) params.url += "&end="+end;
			if (num>0) params.url += "&num="+num;
			if (offset>=0) params.url += "&offset="+offset;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	/**
	 * num and offset follow the same inclusion rules as GetRTMin.
	 */
	private ReqParams GetPriceDetail(String code, int mk, int num, int offset) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetPriceDetail";
			params.url += "?code="+code+"&mk="+mk;
			if (num>0) params.url += "&num="+num;
			if (offset>=0) params.url += "&offset="+offset;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	/**
	 * field is sent unconditionally, so a zero field reaches the server as field=0, while asc, num
	 * and offset keep their usual conditions.
	 */
	private ReqParams GetRank(int id, int field, int asc,
			int num, int offset) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = BaseUrl+"/GetRank";
			params.url += "?id="+id;
			params.url += "&field="+field;
			if (asc>=0) params.url += "&asc="+asc;
			if (num>0) params.url += "&num="+num;
			if (offset>=0) params.url += "&offset="+offset;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	/**
	 * Parameters follow the path joined by & with no ? separator. A non-empty sort appends
	 * sort=stock_code, an encoded space and the given word, so sort "desc" yields
	 * &sort=stock_code%20desc; count is always sent.
	 */
	private ReqParams GetComInfo(String stockcode, int count, String sort) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = "http://dataapi.quotes.example/F10/json/V_WIND_COMINFO/limName=stock_code";
			params.url += "&limValue="+stockcode;
			params.url += "&count="+count;
			if (sort!=null && sort.length()>0) {
				params.url += "&sort=stock_code";
				params.url += "%20"+sort;
			}
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	/**
	 * key is appended raw, so a key containing &, spaces or non-ASCII characters changes the query
	 * as sent.
	 */
	private ReqParams GetSearchStock(String key, String marketcode) {
		ReqParams params = null;
		try {
			params = new ReqParams();
			params.url = "http://quote.quotes.example/ssts/ajaxChannel.ashx";
			params.url += "?marketcode="+marketcode;
			params.url += "&key="+key;
			params.body = null;
			params.method = HTTP_METHOD_GET;
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	/**
	 * Reads one nested quote with lower-case keys inside the minute and K-line replies and the
	 * code-list array. Every key is required: the first missing or mistyped one makes the method
	 * return null, discarding values already read. Prices are narrowed from double to float, while
	 * volumes and values stay double.
	 */
	private StockReport PraseStockReport(JSONObject item) {
		StockReport sr = null;
		try {
			sr = new StockReport();
			JSONObject stockCode = item.getJSONObject("stockCode");
			sr.marketType = stockCode.getInt("marketType");
			sr.stockCode = stockCode.getString("code");
			sr.stockName = item.getString("stockName");
			sr.time = item.getInt("time");
			sr.close = (float)item.getDouble("close");
			sr.open = (float)item.getDouble("open");
			sr.high = (float)item.getDouble("high");
			sr.low = (float)item.getDouble("low");
			sr.currvolume = item.getDouble("currvolume");
			sr.volume = item.getDouble("volume");
			sr.value = item.getDouble("value");
			sr.weibi = (float)item.getDouble("weibi");
			sr.liangbi = (float)item.getDouble("liangbi");
			sr.numtrades = item.getInt("numtrades");
			sr.shoubi = (float)item.getDouble("shoubi");
			sr.innervolume = item.getDouble("innervolume");
			sr.outervolume = item.getDouble("outervolume");
			sr.totalbidvolume = item.getDouble("totalbidvolume");
			sr.averagebidprice = (float)item.getDouble("averagebidprice");
			sr.totalaskvolume = item.getDouble("totalaskvolume");
			sr.averageaskprice = (float)item.getDouble("averageaskprice");
			sr.updown = (float)item.getDouble("updown");
			sr.updownper = (float)item.getDouble("updownper");
			sr.zhenfu = (float)item.getDouble("zhenfu");
			sr.turnover = (float)item.getDouble("turnover");
			sr.peratio = (float)item.getDouble("peratio");
			sr.totalvalue = (float)item.getDouble("totalvalue");
			sr.floatsharevalue = (float)item.getDouble("floatsharevalue");
			sr.percentage5 = (float)item.getDouble("percentage5");
			sr.preclose = (float)item.getDouble("preclose");
			sr.duokong = (float)item.getDouble("duokong");
			sr.close15updownper = (float)item.getDouble("close15updownper");
			sr.open15updownper = (float)item.getDouble("open15updownper");

			// An empty bid/ask array leaves bidaskarr unset, so readers must allow null. The keys
			// after it are still required, so a reply lacking any of them discards the array too.
			JSONArray bidaskarr = item.getJSONArray("bidaskarr");
			if (bidaskarr != null && bidaskarr.length()>0) {
				sr.bidaskarr = new BidAsk[bidaskarr.length()];
				for (int j = 0; j < bidaskarr.length(); j++) {
					JSONObject bidask = bidaskarr.getJSONObject(j);
					sr.bidaskarr[j] = new BidAsk();
					sr.bidaskarr[j].askprice = (float)bidask.getDouble("askprice");
					sr.bidaskarr[j].askvolume = (float)bidask.getDouble("askvolume");
					sr.bidaskarr[j].bidprice = (float)bidask.getDouble("bidprice");
					sr.bidaskarr[j].bidvolume = (float)bidask.getDouble("bidvolume");
				}
			}
			
			sr.AH = (float)item.getDouble("AH");
			sr.NH = (float)item.getDouble("NH");
			sr.CDP = (float)item.getDouble("CDP");
			sr.NL = (float)item.getDouble("NL");
			sr.AL = (float)item.getDouble("AL");
			sr.DKPH = (float)item.getDouble("DKPH");
			sr.KTHB = (float)item.getDouble("KTHB");
			sr.KTZS = (float)item.getDouble("KTZS");
			sr.DTHL = (float)item.getDouble("DTHL");
			sr.DTZS = (float)item.getDouble("DTZS");
		} catch (Exception e) {
			sr = null;
		}
		return sr;
	}
	
	/**
	 * Flat variant for list rows: the same keys up to open15updownper, then single ask1 and bid1
	 * values in place of the bid/ask array and the closing block of extra keys.
	 */
	private StockReport PraseStockReport2(JSONObject item) {
		StockReport sr = null;
		try {
			sr = new StockReport();
			JSONObject stockCode = item.getJSONObject("stockCode");
			sr.marketType = stockCode.getInt("marketType");
			sr.stockCode = stockCode.getString("code");
			sr.stockName = item.getString("stockName");
			sr.time = item.getInt("time");
			sr.close = (float)item.getDouble("close");
			sr.open = (float)item.getDouble("open");
			sr.high = (float)item.getDouble("high");
			sr.low = (float)item.getDouble("low");
			sr.currvolume = item.getDouble("currvolume");
			sr.volume = item.getDouble("volume");
			sr.value = item.getDouble("value");
			sr.weibi = (float)item.getDouble("weibi");
			sr.liangbi = (float)item.getDouble("liangbi");
			sr.numtrades = item.getInt("numtrades");
			sr.shoubi = (float)item.getDouble("shoubi");
			sr.innervolume = item.getDouble("innervolume");
			sr.outervolume = item.getDouble("outervolume");
			sr.totalbidvolume = item.getDouble("totalbidvolume");
			sr.averagebidprice = (float)item.getDouble("averagebidprice");
			sr.totalaskvolume = item.getDouble("totalaskvolume");
			sr.averageaskprice = (float)item.getDouble("averageaskprice");
			sr.updown = (float)item.getDouble("updown");
			sr.updownper = (float)item.getDouble("updownper");
			sr.zhenfu = (float)item.getDouble("zhenfu");
			sr.turnover = (float)item.getDouble("turnover");
			sr.peratio = (float)item.getDouble("peratio");
			sr.totalvalue = (float)item.getDouble("totalvalue");
			sr.floatsharevalue = (float)item.getDouble("floatsharevalue");
			sr.percentage5 = (float)item.getDouble("percentage5");
			sr.preclose = (float)item.getDouble("preclose");
			sr.duokong = (float)item.getDouble("duokong");
			sr.close15updownper = (float)item.getDouble("close15updownper");
			sr.open15updownper = (float)item.getDouble("open15updownper");
			sr.ask1 = (float)item.getDouble("ask1");
			sr.bid1 = (float)item.getDouble("bid1");
		} catch (Exception e) {
			sr = null;
		}
		return sr;
	}
	
	/**
	 * Reads only currentDate; a null or malformed body leaves -1.
	 */
	private int PraseCurrentTradeDate(String revdata) {
		int i = -1;
		try {
			JSONObject obj = new JSONObject(revdata);
			i = obj.getInt("currentDate");
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * A bad entry does not void this list: JSON null entries stay null and PraseStockReport
	 * returns null instead of throwing. Only a non-array reply or an entry that is not an object
	 * clears the whole result.
	 */
	private StockReport[] PraseStockReportListByCodeList(String revdata) {
		StockReport[] stocks = null;
		try {
			JSONArray array = new JSONArray(getJsonString(revdata));
			if (array != null && array.length()>=1) {
				int count = array.length();
				stocks = new StockReport[count];
				for (int i = 0; i < count; i++) {
					if (!array.isNull(i)) {
						JSONObject item = array.getJSONObject(i);
						if (item != null)
							stocks[i] = PraseStockReport(item);
					}
				}
			}else {
				stocks = null;
			}
		} catch (Exception e) {
			stocks = null;
		}
		return stocks;
	}
	
	/**
	 * Keys here are capitalised, unlike the nested quote keys; every row needs all five, and one
	 * bad row makes the whole result null.
	 */
	private StockCode[] PraseStockCodeList(String revdata) {
		StockCode[] stocks = null;
		try {
			JSONArray array = new JSONArray(getJsonString(revdata));
			if (array != null && array.length()>=1) {
				int count = array.length();
				stocks = new StockCode[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = array.getJSONObject(i);
					stocks[i] = new StockCode();
					stocks[i].marketType = item.getInt("MarketType");
					stocks[i].stockCode = item.getString("StockCode");
					stocks[i].stockName = item.getString("StockName");
					stocks[i].securityType = item.getInt("SecurityType");
					stocks[i].stockPy = item.getString("StockPy");
				}
			}else {
				stocks = null;
			}
		} catch (Exception e) {
			stocks = null;
		}
		return stocks;
	}

	/**
	 * Each group row needs every listed key, including a nested topStockCode object; any missing
	 * one voids the whole array.
	 */
	private GroupsReport[] PraseGroupsReport(String revdata) {
		GroupsReport[] groups = null;
		try {
			JSONArray array = new JSONArray(getJsonString(revdata));
			if (array != null && array.length()>=1) {
				int count = array.length();
				groups = new GroupsReport[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = array.getJSONObject(i);
					groups[i] = new GroupsReport();
					groups[i].id = item.getString("Id");
					groups[i].name = item.getString("name");
					groups[i].updownper = (float)item.getDouble("updownper");
					groups[i].zhangfujq = (float)item.getDouble("zhangfujq");
					groups[i].volume = item.getDouble("volume");
					groups[i].value = item.getDouble("value");
					groups[i].marketratio = (float)item.getDouble("marketratio");
					groups[i].turnover = (float)item.getDouble("turnover");
					groups[i].peratio = (float)item.getDouble("peratio");
					JSONObject topStockCode = item.getJSONObject("topStockCode");
					groups[i].topMarketType = topStockCode.getInt("marketType");
					groups[i].topStockCode = topStockCode.getString("code");
					groups[i].topStockname = item.getString("topStockname");
					groups[i].averageprice = (float)item.getDouble("averageprice");
					groups[i].zhangfu5min = (float)item.getDouble("zhangfu5min");
					groups[i].currvolume = item.getDouble("currvolume");
					groups[i].weibi = (float)item.getDouble("weibi");
					groups[i].liangbi = (float)item.getDouble("liangbi");
					groups[i].stockcount = item.getInt("stockcount");
					groups[i].upnum = item.getInt("upnum");
					groups[i].downnum = item.getInt("downnum");
					groups[i].totalshare = item.getDouble("totalshare");
					groups[i].totalvalue = item.getDouble("totalvalue");
					groups[i].pfshare = item.getDouble("pfshare");
					groups[i].pfvalue = item.getDouble("pfvalue");
					groups[i].eps = (float)item.getDouble("eps");
					groups[i].avps = (float)item.getDouble("avps");
				}
			}else {
				groups = null;
			}
		} catch (Exception e) {
			groups = null;
		}
		return groups;
	}

	/**
	 * Overload on String, selected by argument type over the JSONObject version. Reads a
	 * capitalised top-level quote plus required Data, Groups and News members; an empty Groups or
	 * News array leaves that field unset, but a missing one returns null for the whole stock.
	 */
	private Stock PraseStockReport(String revdata) {
		try {
			JSONObject obj = new JSONObject(getJsonString(revdata));
			if (obj == null) return null;
			// The Stock is only returned after every section has parsed, so callers never see a
			// partly filled one.
			Stock stock = new Stock();
			try {
				stock.stockReport = new StockReport();
				stock.stockReport.marketType = obj.getInt("MarketType");
				stock.stockReport.stockCode = obj.getString("StockCode");
				stock.stockReport.stockName = obj.getString("StockName");
				stock.stockReport.time = obj.getInt("Time");
				stock.stockReport.close = (float)obj.getDouble("Close");
				stock.stockReport.open = (float)obj.getDouble("Open");
				stock.stockReport.high = (float)obj.getDouble("High");
				stock.stockReport.low = (float)obj.getDouble("Low");
				stock.stockReport.volume = obj.getDouble("Volume");
				stock.stockReport.value = obj.getDouble("Value");
				stock.stockReport.updown = (float)obj.getDouble("Updown");
				stock.stockReport.updownper = (float)obj.getDouble("Updownper");
				stock.stockReport.zhenfu = (float)obj.getDouble("Zhenfu");
				stock.stockReport.preclose = (float)obj.getDouble("Preclose");
				JSONObject data = obj.getJSONObject("Data");
				if (data != null) {
					stock.f10 = new F10();
					stock.f10.Name = data.getString("Name");
					stock.f10.Date = data.getString("Date");
					stock.f10.Price = (float)data.getDouble("Price");
					stock.f10.Circulation = data.getDouble("Circulation");
					stock.f10.Scope = data.getString("Scope");
				}
				JSONArray array = obj.getJSONArray("Groups");
				if (array != null && array.length()>0) {
					int count = array.length();
					stock.groups = new StockGroup[count];
					for (int i = 0; i < count; i++) {
						JSONObject item = array.getJSONObject(i);
						stock.groups[i] = new StockGroup();
						stock.groups[i].topgroupid = item.getString("topgroupid");
						stock.groups[i].topgroupname = item.getString("topgroupname");
						stock.groups[i].parentgroupid = item.getString("parentgroupid");
						stock.groups[i].parentgroupname = item.getString("parentgroupname");
					}
				}
				array = obj.getJSONArray("News");
				if (array != null && array.length()>0) {
					int count = array.length();
					stock.news = new StockNews[count];
					for (int i = 0; i < count; i++) {
						JSONObject item = array.getJSONObject(i);
						stock.news[i] = new StockNews();
						stock.news[i].Title = item.getString("Title");
						stock.news[i].PDFUrl = item.getString("PDFUrl");
						stock.news[i].Date = item.getString("Date");
					}
				}
				return stock;
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Base, Profit, Assetsowes, Cash and Struct must be present objects, while Groups, Sales,
	 * Bonus, Holder and FundHolder may be missing or null because of the isNull checks. Each
	 * section's Date goes to its own field, so Profit's Date lands in ProfitDate and Cash's in
	 * CashDate.
	 */
	private F10 PraseStockF10(String revdata) {
		try {
			JSONObject obj = new JSONObject(getJsonString(revdata));
			if (obj == null) return null;
			F10 f10 = new F10();
			try {
				JSONObject data = obj.getJSONObject("Base");
				if (data != null) {
					f10.Name = data.getString("Name");
					f10.Date = data.getString("Date");
					f10.Price = (float)data.getDouble("Price");
					f10.Circulation = data.getDouble("Circulation");
					f10.Scope = data.getString("Scope");
				}
				JSONArray array;
				if (!obj.isNull("Groups")) {
					array = obj.getJSONArray("Groups");
					if (array != null && array.length()>0) {
						int count = array.length();
						f10.groups = new StockGroup[count];
						for (int i = 0; i < count; i++) {
							JSONObject item = array.getJSONObject(i);
							f10.groups[i] = new StockGroup();
							f10.groups[i].topgroupid = item.getString("topgroupid");
							f10.groups[i].topgroupname = item.getString("topgroupname");
							f10.groups[i].parentgroupid = item.getString("parentgroupid");
							f10.groups[i].parentgroupname = item.getString("parentgroupname");
						}
					}
				}
				// The data variable is reused for each section; getJSONObject throws on a missing
				// key, so one absent section returns null for all of F10.
				data = obj.getJSONObject("Profit");
				if (data != null) {
					f10.OPER_PROF = data.getDouble("OPER_PROF");
					f10.OPER_INC = data.getDouble("OPER_INC");
					f10.NET_PROF = data.getDouble("NET_PROF");
					f10.TTL_OPER_COST = data.getDouble("TTL_OPER_COST");
					f10.OTH_COMP_INC = data.getDouble("OTH_COMP_INC");
					f10.EPS_BAS = (float)data.getDouble("EPS_BAS");
					f10.TTL_OPER_INC = data.getDouble("TTL_OPER_INC");
					f10.TTL_PROF = data.getDouble("TTL_PROF");
					f10.ProfitDate = data.getString("Date");
				}
				data = obj.getJSONObject("Assetsowes");
				if (data != null) {
					f10.SHEQY = data.getDouble("SHEQY");
					f10.TTL_NCUR_AST = data.getDouble("TTL_NCUR_AST");
					f10.TTL_CUR_AST = data.getDouble("TTL_CUR_AST");
					f10.TTL_AST = data.getDouble("TTL_AST");
					f10.DFR_INC_CUR = data.getDouble("DFR_INC_CUR");
					f10.LT_LN = data.getDouble("LT_LN");
					f10.TTL_LIAB = data.getDouble("TTL_LIAB");
					f10.BVPS = (float)data.getDouble("BVPS");
					f10.ROE = (float)data.getDouble("ROE");
					f10.AssetsowesDate = data.getString("Date");
				}
				data = obj.getJSONObject("Cash");
				if (data != null) {
					f10.CF_OUT_OPER = data.getDouble("CF_OUT_OPER");
					f10.CF_IN_INV = data.getDouble("CF_IN_INV");
					f10.CF_IN_FIN = data.getDouble("CF_IN_FIN");
					f10.EFCT_ER_CHG_CASH = data.getDouble("EFCT_ER_CHG_CASH");
					f10.CASH_EQ_NET_INCR = data.getDouble("CASH_EQ_NET_INCR");
					f10.CASH_EQ_END = data.getDouble("CASH_EQ_END");
					f10.CASH_FLOW = (float)data.getDouble("CASH_FLOW");
					f10.CashDate = data.getString("Date");
				}
				data = obj.getJSONObject("Struct");
				if (data != null) {
					f10.A_SHR_CIRC = data.getDouble("A_SHR_CIRC");
					f10.TTL_SHR = data.getDouble("TTL_SHR");
					f10.A_TTL_SH = data.getDouble("A_TTL_SH");
					f10.TTL_SH = data.getDouble("TTL_SH");
					f10.AVG_SHR = data.getDouble("AVG_SHR");
					f10.PCT_SH_CHG = (float)data.getDouble("PCT_SH_CHG");
					f10.AVG_SHR_CHG = data.getDouble("AVG_SHR_CHG");
				}
				if (!obj.isNull("Sales")) {
					array = obj.getJSONArray("Sales");
					if (array != null && array.length()>0) {
						int count = array.length();
						// SalesName and Income are parallel arrays: index i of each comes from the
						// same Sales row.
						f10.SalesName = new String[count];
						f10.Income = new double[count];
						for (int i = 0; i < count; i++) {
							JSONObject item = array.getJSONObject(i);
							f10.SalesName[i] = item.getString("Name");
							f10.Income[i] = item.getDouble("Income");
						}
					}
				}
				if (!obj.isNull("Bonus")) {
					array = obj.getJSONArray("Bonus");
					if (array != null && array.length()>0) {
						int count = array.length();
						// The four Bonus arrays stay index-aligned the same way, with every value
						// kept as a string.
						f10.BonusDate = new String[count];
						f10.Bonus = new String[count];
						f10.TRS = new String[count];
						f10.Cash = new String[count];
						for (int i = 0; i < count; i++) {
							JSONObject item = array.getJSONObject(i);
							f10.BonusDate[i] = item.getString("Date");
							f10.Bonus[i] = item.getString("Bonus");
							f10.TRS[i] = item.getString("TRS");
							f10.Cash[i] = item.getString("Cash");
						}
					}
				}
				if (!obj.isNull("Holder")) {
					array = obj.getJSONArray("Holder");
					if (array != null && array.length()>0) {
						int count = array.length();
						// Holder and FundHolder rows share one type and one set of keys.
						f10.Holder = new Holder[count];
						for (int i = 0; i < count; i++) {
							JSONObject item = array.getJSONObject(i);
							f10.Holder[i] = new Holder();
							f10.Holder[i].Name = item.getString("Name");
							f10.Holder[i].Percent = (float)item.getDouble("Percent");
							f10.Holder[i].Date = item.getString("Date");
						}
					}
				}
				if (!obj.isNull("FundHolder")) {
					array = obj.getJSONArray("FundHolder");
					if (array != null && array.length()>0) {
						int count = array.length();
						f10.FundHolder = new Holder[count];
						for (int i = 0; i < count; i++) {
							JSONObject item = array.getJSONObject(i);
							f10.FundHolder[i] = new Holder();
							f10.FundHolder[i].Name = item.getString("Name");
							f10.FundHolder[i].Percent = (float)item.getDouble("Percent");
							f10.FundHolder[i].Date = item.getString("Date");
						}
					}
				}
				return f10;
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Rows go through PraseStockReport2, which returns null instead of throwing, so a bad row
	 * leaves a null slot, while an entry that is not an object voids the whole array.
	 */
	private StockReport[] PraseGroupInReport(String revdata) {
		StockReport[] stocks = null;
		try {
			JSONArray array = new JSONArray(getJsonString(revdata));
			if (array != null && array.length()>=1) {
				int count = array.length();
				stocks = new StockReport[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = array.getJSONObject(i);
					stocks[i] = PraseStockReport2(item);
				}
			}else {
				stocks = null;
			}
		} catch (Exception e) {
			stocks = null;
		}
		return stocks;
	}

	/**
	 * Index rows need Name, Code, Close, Date, Updown and Updownper; any gap makes the result
	 * null.
	 */
	private Index[] PraseIndexReport(String revdata) {
		Index[] indexs = null;
		try {
			JSONArray array = new JSONArray(getJsonString(revdata));
			if (array != null && array.length()>=1) {
				int count = array.length();
				indexs = new Index[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = array.getJSONObject(i);
					indexs[i] = new Index();
					indexs[i].Name = item.getString("Name");
					indexs[i].Code = item.getString("Code");
					indexs[i].Close = (float)item.getDouble("Close");
					indexs[i].Date = item.getString("Date");
					indexs[i].Updown = (float)item.getDouble("Updown");
					indexs[i].Updownper = (float)item.getDouble("Updownper");
				}
			}else {
				indexs = null;
			}
		} catch (Exception e) {
			indexs = null;
		}
		return indexs;
	}

	/**
	 * Reads Error first and stops there when it is non-zero, so Count stays 0 and no data is
	 * attached. With Error 0, any later failure is caught and the partly filled result is returned
	 * with Error still 0.
	 */
	private res_RTMin PraseRTMin(String revdata) {
		res_RTMin res = new res_RTMin();
		res.Error = -1;
		res.Count = 0;
		try {
			JSONObject obj = new JSONObject(getJsonString(revdata));
			res.Error = obj.getInt("Error");
			if (res.Error != 0) return res;
			res.Count = obj.getInt("Count");
			JSONObject stockReport = obj.getJSONObject("StockReport");
			// A nested quote that fails to parse gives a null stockReport without stopping the
			// minute rows.
			res.stockReport = PraseStockReport(stockReport);
			JSONArray rtmin = obj.getJSONArray("RTMin");
			if (rtmin != null && rtmin.length()>=1) {
				int count = rtmin.length();
				res.rtmin = new RTMin[count];
				for (int i = 0; i < count; i++) {
					// Rows are stored in reverse: reply entries a, b, c become rtmin[0]=c,
					// rtmin[1]=b, rtmin[2]=a, whereas the K-line parser keeps reply order.
					JSONObject item = rtmin.getJSONObject(count-i-1);
					res.rtmin[i] = new RTMin();
					res.rtmin[i].minute = item.getInt("minute");
					res.rtmin[i].price = (float)item.getDouble("price");
					res.rtmin[i].averageprice = (float)item.getDouble("averageprice");
					res.rtmin[i].volume = item.getDouble("volume");
					res.rtmin[i].value = item.getDouble("value");
				}
			}else {
				res.rtmin = null;
			}
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Same Error and Count handling as PraseRTMin; bars are copied in the order the reply lists
	 * them.
	 */
	private res_KLine PraseKLine(String revdata) {
		res_KLine res = new res_KLine();
		res.Error = -1;
		res.Count = 0;
		try {
			JSONObject obj = new JSONObject(getJsonString(revdata));
			res.Error = obj.getInt("Error");
			if (res.Error != 0) return res;
			res.Count = obj.getInt("Count");
			JSONObject stockReport = obj.getJSONObject("StockReport");
			res.stockReport = PraseStockReport(stockReport);
			JSONArray kline = obj.getJSONArray("KLine");
			if (kline != null && kline.length()>=1) {
				int count = kline.length();
				res.kline = new KLine[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = kline.getJSONObject(i);
					res.kline[i] = new KLine();
					res.kline[i].tradedate = item.getInt("tradedate");
					res.kline[i].time = item.getInt("time");
					res.kline[i].open = (float)item.getDouble("open");
					res.kline[i].high = (float)item.getDouble("high");
					res.kline[i].low = (float)item.getDouble("low");
					res.kline[i].close = (float)item.getDouble("close");
					res.kline[i].volume = item.getDouble("volume");
					res.kline[i].value = item.getDouble("value");
				}
			}else {
				res.kline = null;
			}
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * Same envelope as the other paged replies but with no nested quote: only Error, Count and the
	 * Detail rows.
	 */
	private res_Detail PraseDetail(String revdata) {
		res_Detail res = new res_Detail();
		res.Error = -1;
		res.Count = 0;
		try {
			JSONObject obj = new JSONObject(getJsonString(revdata));
			res.Error = obj.getInt("Error");
			if (res.Error != 0) return res;
			res.Count = obj.getInt("Count");
			JSONArray detail = obj.getJSONArray("Detail");
			if (detail != null && detail.length()>=1) {
				int count = detail.length();
				res.detail = new Detail[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = detail.getJSONObject(i);
					res.detail[i] = new Detail();
					res.detail[i].detailtime = item.getInt("detailtime");
					res.detail[i].price = (float)item.getDouble("price");
					res.detail[i].volume = (float)item.getDouble("volume");
					res.detail[i].volumetype = item.getInt("volumetype");
					res.detail[i].dealflag = item.getInt("dealflag");
				}
			}else {
				res.detail = null;
			}
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Shares the Detail key with PraseDetail but reads per-price rows with price, volume,
	 * innerVolume and outterVolume, spelled exactly as the reply spells them.
	 */
	private res_PriceDetail PrasePriceDetail(String revdata) {
		res_PriceDetail res = new res_PriceDetail();
		res.Error = -1;
		res.Count = 0;
		try {
			JSONObject obj = new JSONObject(getJsonString(revdata));
			res.Error = obj.getInt("Error");
			if (res.Error != 0) return res;
			res.Count = obj.getInt("Count");
			JSONArray detail = obj.getJSONArray("Detail");
			if (detail != null && detail.length()>=1) {
				int count = detail.length();
				res.detail = new PriceDetail[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = detail.getJSONObject(i);
					res.detail[i] = new PriceDetail();
					res.detail[i].price = (float)item.getDouble("price");
					res.detail[i].volume = (float)item.getDouble("volume");
					res.detail[i].innerVolume = (float)item.getDouble("innerVolume");
					res.detail[i].outterVolume = (float)item.getDouble("outterVolume");
				}
			}else {
				res.detail = null;
			}
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * Rank rows are full list quotes; as in PraseGroupInReport, a row that fails leaves a null
	 * entry rather than aborting.
	 */
	private res_Rank PraseRank(String revdata) {
		res_Rank res = new res_Rank();
		res.Error = -1;
		res.Count = 0;
		try {
			JSONObject obj = new JSONObject(getJsonString(revdata));
			res.Error = obj.getInt("Error");
			if (res.Error != 0) return res;
			res.Count = obj.getInt("Count");
			JSONArray rank = obj.getJSONArray("Rank");
			if (rank != null && rank.length()>=1) {
				int count = rank.length();
				res.rank = new StockReport[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = rank.getJSONObject(i);
					res.rank[i] = PraseStockReport2(item);
				}
			}else {
				res.rank = null;
			}
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Reads the rows array of the company-info reply; every row must carry all listed keys in a
	 * form getString accepts, or the whole result is null.
	 */
	private F10_Info[] PraseComInfo(String revdata) {
		F10_Info[] f10 = null;
		try {
			JSONObject obj = new JSONObject(getJsonString(revdata));
			JSONArray array = obj.getJSONArray("rows");
			if (array != null && array.length()>=1) {
				int count = array.length();
				f10 = new F10_Info[count];
				for (int i = 0; i < count; i++) {
					JSONObject item = array.getJSONObject(i);
					f10[i] = new F10_Info();
					f10[i].F10_1018 = item.getString("F10_1018");
					f10[i].F10_1095 = item.getString("F10_1095");
					f10[i].F11_1018 = item.getString("F11_1018");
					f10[i].F13_1018 = item.getString("F13_1018");
					f10[i].F16_1018 = item.getString("F16_1018");
					f10[i].F5_1090 = item.getString("F5_1090");
					f10[i].F17_1090 = item.getString("F17_1090");
					f10[i].F18_1018 = item.getString("F18_1018");
					f10[i].F21_1018 = item.getString("F21_1018");
					f10[i].F22_1095 = item.getString("F22_1095");
					f10[i].F25_5034 = item.getString("F25_5034");
					f10[i].F27_1432 = item.getString("F27_1432");
					f10[i].F28_5034 = item.getString("F28_5034");
					f10[i].F2_1018 = item.getString("F2_1018");
					f10[i].F32_1039 = item.getString("F32_1039");
					f10[i].F32_5034 = item.getString("F32_5034");
					f10[i].F33_5034 = item.getString("F33_5034");
					f10[i].F34_5034 = item.getString("F34_5034");
					f10[i].F35_1018 = item.getString("F35_1018");
					f10[i].F36_1018 = item.getString("F36_1018");
					f10[i].F36_5034 = item.getString("F36_5034");
					f10[i].F37_1018 = item.getString("F37_1018");
					f10[i].F37_1095 = item.getString("F37_1095");
					f10[i].F3_5034 = item.getString("F3_5034");
					f10[i].F42_1018 = item.getString("F42_1018");
					f10[i].F48_1018 = item.getString("F48_1018");
					f10[i].F4_1090 = item.getString("F4_1090");
					f10[i].F50_1095 = item.getString("F50_1095");
					f10[i].F52_5034 = item.getString("F52_5034");
					f10[i].F5_1018 = item.getString("F5_1018");
					f10[i].F6_1018 = item.getString("F6_1018");
					f10[i].F7_1018 = item.getString("F7_1018");
					f10[i].F8_1018 = item.getString("F8_1018");
					f10[i].LTG = item.getString("LTG");
					f10[i].Ob_object_name_1018 = item.getString("Ob_object_name_1018");
					f10[i].RP_GEN_DATETIME = item.getString("RP_GEN_DATETIME");
					f10[i].STOCK_CODE = item.getString("STOCK_CODE");
					f10[i].STOCK_NAME = item.getString("STOCK_NAME");
				}
			}else {
				f10 = null;
			}
		} catch (Exception e) {
			f10 = null;
		}
		return f10;
	}
	
	/**
	 * Parses a delimited text reply: | and ; both separate records, and commas separate fields
	 * within a record. Each record needs at least six fields; field 1 is the code, 2 the name, 3
	 * stockPy, and field 5 is parsed into both marketType and securityType. For example,
	 * "a,b,c,d,e,2" gives code b, name c, stockPy d and 2 for both numbers.
	 */
	private StockCode[] PraseSearchStock(String revdata) {
		StockCode[] stocks = null;
		try {
			// split drops trailing empty records, so a reply ending in ; or | still parses, but an
			// empty reply yields one empty record whose missing field 5 throws and makes the
			// result null.
			String[] array = revdata.replace('|', ';').split(";");
			if (array != null && array.length>=1) {
				int count = array.length;
				stocks = new StockCode[count];
				for (int i = 0; i < count; i++) {
					String[] item = array[i].split(",");
					stocks[i] = new StockCode();
					stocks[i].marketType = Integer.parseInt(item[5]);
					stocks[i].stockCode = item[1];
					stocks[i].stockName = item[2];
					stocks[i].securityType = Integer.parseInt(item[5]);
					stocks[i].stockPy = item[3];
				}
			}else {
				stocks = null;
			}
		} catch (Exception e) {
			stocks = null;
		}
		return stocks;
	}
	
	// strips up to two leading characters before the JSON array or object
	private String getJsonString(String revdata) {
		// Looks for [ within the first three characters, falls back to {, and otherwise returns
		// the text unchanged. For xy{...}, [ is absent, { at 2 is used and {...} is returned; for
		// {"a":[1]}, [ lies beyond index 2, { is found at 0 and the text is kept whole. A null
		// reply throws here, which each caller's catch absorbs.
		String json = revdata;
		int pos = json.indexOf('[');
		if (pos < 0 || pos > 2) {
			pos = json.indexOf('{');
		}
		if (pos>=0 && pos<=2) json = json.substring(pos);
		
		return json;
	}
}
