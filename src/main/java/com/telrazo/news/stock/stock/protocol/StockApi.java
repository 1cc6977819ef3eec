/*
 * Client for a stock-market HTTP data service. Each public query builds a RequestInfo holding a
 * GET URL, passes it to executeRequest for the response text, and hands that text to a parser. The
 * parser maps JSON, or delimited text for keyword search, onto quote, chart, company and list
 * model objects. Query methods never throw to the caller: scalar and list queries return -1 or
 * null, while the chart, tick, price and rank queries return a block whose error field is -1 or
 * the server's own code. Most JSON parsing first passes through stripJsonPrefix, which drops up to
 * two leading characters. One shared instance from getInstance runs all network calls one at a
 * time and also keeps the currently selected stock in currentReport and currentSource.
 */
package com.telrazo.news.stock.stock.protocol;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

import com.telrazo.news.stock.stock.a.StockPoint;

/**
 * Every public query wraps both its request and its parse in a try block that swallows exceptions,
 * so network and format errors turn into fallback values. Callers never receive those errors as
 * exceptions.
 */
public class StockApi {
	/**
	 * Root for every endpoint on the main quote service. The company-info builder and the
	 * keyword-search builder use their own absolute URLs instead of this root.
	 */
	private static final String		BASE_URL							= "http://api.newsapp.example:8124";

	/**
	 * Request verb codes read by executeRequest. None of the request builders here selects POST,
	 * PUT or DELETE, so those branches run only when a RequestInfo carries one of those codes.
	 */
	private static final byte		METHOD_POST							= 0;
	private static final byte		METHOD_GET							= 1;
	private static final byte		METHOD_PUT							= 2;
	private static final byte		METHOD_DELETE						= 3;

	/**
	 * Created lazily by getInstance and stays null until the first call.
	 */
	private static StockApi			instance							= null;

	/**
	 * Synchronized so that two threads calling it at once cannot both see null and create two
	 * instances. Every later call returns the same object.
	 */
	public static synchronized StockApi getInstance() {
		if (instance == null) {
			instance = new StockApi();
		}

		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private StockApi() {
	}

	/**
	 * Selected stock shared by all users of the singleton. setCurrentStock replaces it when the
	 * market or code changes, and replaceQuote swaps in its report. It stays null until the first
	 * call to setCurrentStock with a non-empty code.
	 */
	public StockTypes	currentReport;	//当前报价
	/**
	 * Source tag stored alongside currentReport. It changes only when setCurrentStock switches to
	 * a different stock, not when it just renames the same one.
	 */
	public String						currentSource;	//当前报价来源

	/**
	 * Switches the current stock, or refreshes its name if it is already selected. Example: the
	 * current stock is market 1, code A. Calling with market 1, code A and a null name keeps the
	 * old name and the old currentSource. Calling with market 2, code A builds a fresh report and
	 * sets currentSource to dataSource.
	 */
	public void setCurrentStock(int marketKind, String stockCode, String stockName, String dataSource) {
		// A null or empty code leaves every field untouched.
		if (stockCode == null || stockCode.length() < 1)
			return;
		if (currentReport == null || currentReport.report == null ||
			currentReport.report.marketType != marketKind || currentReport.report.code.compareTo(stockCode) != 0) {
			// Only identity fields are filled in. time is set to -1 and the price fields keep
			// their defaults until replaceQuote installs a parsed quote for the same stock.
			StockTypes report = new StockTypes();
			report.report = new StockCategory();
			report.report.marketType = marketKind;
			report.report.code = stockCode;
			report.report.stockName = stockName;
			report.report.time = -1;
			currentSource = dataSource;
			currentReport = report;
		} else {
			// Same market and code: the existing report and its data are kept, and the name
			// changes only when a non-null one is given.
			currentReport.report.stockName = stockName == null ? currentReport.report.stockName : stockName;
		}
	}
	/**
	 * Installs a freshly parsed quote as the current report, but only when its market and code
	 * equal those of currentReport. A quote for any other stock, or one with no code, is dropped,
	 * so a response for a previously selected stock does not replace the current one.
	 */
	public void replaceQuote(StockCategory quote) {
		if (quote == null || quote.code == null || quote.code.length() < 1)
			return;
		if (currentReport != null && currentReport.report != null &&
			currentReport.report.marketType == quote.marketType && currentReport.report.code.compareTo(quote.code) == 0) {
			StockCategory old = new StockCategory();
			// The quote object itself becomes the report, so any later change the caller makes to
			// it also shows in currentReport.
			currentReport.report = quote;
		}
	}

	public static final int		CODE_5								= 5;
	public static final int		CODE_6								= 6;
	public static final int		CODE_7								= 7;
	public static final int		CODE_8								= 8;
	public static final int		CODE_9								= 9;
	public static final int		CODE_60								= 60;
	public static final int		CODE_61								= 61;
	public static final int		CODE_62								= 62;
	public static final int		CODE_63								= 63;
	public static final int		CODE_64								= 64;
	public static final int		CODE_65								= 65;
	public static final int		CODE_66								= 66;
	public static final int		CODE_67								= 67;
	public static final int		CODE_68								= 68;
	public static final int		CODE_69								= 69;
	public static final int		CODE_70								= 70;
	public static final int		CODE_71								= 71;
	public static final int		CODE_72								= 72;
	public static final int		CODE_73								= 73;
	public static final int		CODE_74								= 74;
	public static final int		CODE_75								= 75;
	public static final int		CODE_76								= 76;
	public static final int		CODE_77								= 77;
	public static final int		CODE_78								= 78;
	public static final int		CODE_79								= 79;
	public static final int		CODE_80								= 80;

	public static final int		OPTION_0_1						= 0;

	// 获取当前交易日
	public int getTradeDate(int marketKind) {
		// If the builder returned null, reading its fields throws inside the try and is caught, so
		// -1 comes back. The result is also -1 for a network failure or for a body without an
		// integer currentDate.
		RequestInfo requestInfo = buildTradeDateRequest(marketKind);
		int returnValue = -1;
		try {
			returnValue = parseTradeDate(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}

	/**
	 * Sends the market kind as the mk query parameter, with no body.
	 */
	private RequestInfo buildTradeDateRequest(int marketKind) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetCurrentTradeDate";
			requestInfo.url += "?mk=" + marketKind;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}

	//解析查询交易日
	private int parseTradeDate(String result) {
		// Parses the body directly as a JSON object without stripJsonPrefix, unlike the other
		// object parsers here. A parse error, a null body, or a missing or non-numeric currentDate
		// all leave -1.
		int returnValue = -1;
		try {
			JSONObject json = new JSONObject(result);
			if (json != null) {
				returnValue = json.getInt("currentDate");
			}
		} catch (Exception ex) {
		}
		return returnValue;
	}

	// 通过codeList list来获取动态行情
	public StockCategory[] getStockReportList(String codeList, String mkList) {
		// Returns null on any failure, including an empty array from the server. Otherwise the
		// array has one slot per array element, in server order.
		RequestInfo requestInfo = buildStockReportListRequest(codeList, mkList);
		StockCategory[] returnValue = null;
		try {
			returnValue = parseStockQuotes(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * Both lists are joined into the query string exactly as given, without URL encoding, so they
	 * must already be in the form the endpoint expects. A single request covers every listed code.
	 */
	private RequestInfo buildStockReportListRequest(String codeList, String mkList) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetStockReportListByCodeList";
			requestInfo.url += "?&code=" + codeList;
			requestInfo.url += "&mk=" + mkList;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}
	// 解析动态行情列表, 空元素跳过
	private StockCategory[] parseStockQuotes(String result) {
		// Element failures stay local. A JSON null, or an element that parseStockQuote rejects for
		// a missing field, leaves that slot null while the other slots are still filled. Example:
		// [q1, null, q3] gives an array of three with index 1 null. Only a body that is not a JSON
		// array, or an empty array, makes the whole result null.
		StockCategory[] returnValue = null;
		try {
			JSONArray json = new JSONArray(stripJsonPrefix(result));
			if (json != null && json.length() >= 1) {
				returnValue = new StockCategory[json.length()];
				for (int i = 0; i < returnValue.length; i++) {
					if (json.isNull(i) == false) {
						JSONObject childJson = json.getJSONObject(i);
						if (childJson != null) {
							returnValue[i] = parseStockQuote(childJson);
						}
					}
				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}
	// 解析查询动态行情
	private StockCategory parseStockQuote(JSONObject json) {
		// Every listed key is required: each getX call throws when its key is missing or not
		// convertible, and the catch then returns null for the whole quote rather than a partly
		// filled one. Price-like values are narrowed from double to float; volumes and amounts
		// stay double.
		StockCategory returnValue = new StockCategory();
		try {
			//股票代码JSONObject stockCode
			if (true) {
				// stockCode is a nested object holding the market type and the code, the two
				// values that setCurrentStock and replaceQuote compare on.
				JSONObject childJson = json.getJSONObject("stockCode");
				//市场类型int marketType
				returnValue.marketType = childJson.getInt("marketType");
				//股票代码string code
				returnValue.code = childJson.getString("code");
			}
			//股票简称string stockName
			returnValue.stockName = json.getString("stockName");
			//交易时间int time
			returnValue.time = json.getInt("time");
			//现价float close
			returnValue.close = (float) json.getDouble("close");
			//今开float open
			returnValue.open = (float) json.getDouble("open");
			//最高float high
			returnValue.high = (float) json.getDouble("high");
			//最低float low
			returnValue.low = (float) json.getDouble("low");
			//现手double currvolume
			returnValue.currVolume = json.getDouble("currvolume");
			//总手double volume
			returnValue.volume = json.getDouble("volume");
			//金额double value
			returnValue.value = json.getDouble("value");
			//委比float weibi
			returnValue.weibi = (float) json.getDouble("weibi");
			//量比float liangbi
			returnValue.liangbi = (float) json.getDouble("liangbi");
			//成交笔数int numtrades
			returnValue.numTrades = json.getInt("numtrades");
			//换手float shoubi
			returnValue.shoubi = (float) json.getDouble("shoubi");
			//内盘double innervolume
			returnValue.innerVolume = json.getDouble("innervolume");
			//外盘double outervolume
			returnValue.outerVolume = json.getDouble("outervolume");
			//委买总量double totalbidvolume
			returnValue.totalBidVolume = json.getDouble("totalbidvolume");
			//委买均价float averagebidprice
			returnValue.averageBidPrice = (float) json.getDouble("averagebidprice");
			//委卖总量double totalaskvolume
			returnValue.totalAskVolume = json.getDouble("totalaskvolume");
			//委卖均价float averageaskprice
			returnValue.averageAskPrice = (float) json.getDouble("averageaskprice");
			//涨跌额float updown
			returnValue.upDown = (float) json.getDouble("updown");
			//涨跌幅float updownper
			returnValue.upDownPer = (float) json.getDouble("updownper");
			//震幅float zhenfu
			returnValue.zhenfu = (float) json.getDouble("zhenfu");
			//换手float turnover
			returnValue.turnover = (float) json.getDouble("turnover");
			//市盈率float peratio
			returnValue.peRatio = (float) json.getDouble("peratio");
			//总市值float totalvalue
			returnValue.totalValue = (float) json.getDouble("totalvalue");
			//流通市值float floatsharevalue
			returnValue.floatShareValue = (float) json.getDouble("floatsharevalue");
			//5分钟涨跌幅float percentage5
			returnValue.percentage5 = (float) json.getDouble("percentage5");
			//前收盘float preclose
			returnValue.preClose = (float) json.getDouble("preclose");
			//多空float duokong
			returnValue.duoKong = (float) json.getDouble("duokong");
			//float close15updownper
			returnValue.close15UpDownPer = (float) json.getDouble("close15updownper");
			//float open15updownper
			returnValue.open15UpDownPer = (float) json.getDouble("open15updownper");
			//买卖档AskBidItem[] bidaskarr
			if (true) {
				// The depth array is required as well, because getJSONArray throws when bidaskarr
				// is absent and that nulls the quote. An empty array leaves bidAsk unset instead
				// of creating a zero-length array.
				JSONArray array = json.getJSONArray("bidaskarr");
				if (array != null && array.length() > 0) {
					// One ChartBounds per depth level, in the order sent, each holding an ask
					// price and volume and a bid price and volume, all as float.
					returnValue.bidAsk = new ChartBounds[array.length()];
					for (int i = 0; i < array.length(); i++) {
						JSONObject childJson = array.getJSONObject(i);
						returnValue.bidAsk[i] = new ChartBounds();
						//委卖价格float askprice
						returnValue.bidAsk[i].askPrice = (float) childJson.getDouble("askprice");
						//委卖数量float askvolume
						returnValue.bidAsk[i].askVolume = (float) childJson.getDouble("askvolume");
						//委买价格float bidprice
						returnValue.bidAsk[i].bidPrice = (float) childJson.getDouble("bidprice");
						//委买数量float bidvolume
						returnValue.bidAsk[i].bidVolume = (float) childJson.getDouble("bidvolume");
					}
				}
			}
			//float AH
			returnValue.ah = (float) json.getDouble("AH");
			//float NH
			returnValue.nh = (float) json.getDouble("NH");
			//float CDP
			returnValue.cdp = (float) json.getDouble("CDP");
			//float NL
			returnValue.nl = (float) json.getDouble("NL");
			//float AL
			returnValue.al = (float) json.getDouble("AL");
			//float DKPH
			returnValue.dkph = (float) json.getDouble("DKPH");
			//float KTHB
			returnValue.kthb = (float) json.getDouble("KTHB");
			//float KTZS
			returnValue.ktzs = (float) json.getDouble("KTZS");
			//float DTHL
			returnValue.dthl = (float) json.getDouble("DTHL");
			//float DTZS
			returnValue.dtzs = (float) json.getDouble("DTZS");
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}
	/**
	 * Lighter variant used for list results such as group members and rankings. It reads the same
	 * keys as parseStockQuote up to open15updownper, then only one best ask and one best bid
	 * price; it does not read the bidaskarr array or the indicator fields that follow it. As in
	 * the full parser, any missing key makes the whole result null.
	 */
	private StockCategory parseStockQuoteBrief(JSONObject json) {
		StockCategory returnValue = new StockCategory();
		try {
			//股票代码JSONObject stockCode
			if (true) {
				JSONObject childJson = json.getJSONObject("stockCode");
				//市场类型int marketType
				returnValue.marketType = childJson.getInt("marketType");
				//股票代码string code
				returnValue.code = childJson.getString("code");
			}
			//股票简称string stockName
			returnValue.stockName = json.getString("stockName");
			//交易时间int time
			returnValue.time = json.getInt("time");
			//现价float close
			returnValue.close = (float) json.getDouble("close");
			//今开float open
			returnValue.open = (float) json.getDouble("open");
			//最高float high
			returnValue.high = (float) json.getDouble("high");
			//最低float low
			returnValue.low = (float) json.getDouble("low");
			//现手double currvolume
			returnValue.currVolume = json.getDouble("currvolume");
			//总手double volume
			returnValue.volume = json.getDouble("volume");
			//金额double value
			returnValue.value = json.getDouble("value");
			//委比float weibi
			returnValue.weibi = (float) json.getDouble("weibi");
			//量比float liangbi
			returnValue.liangbi = (float) json.getDouble("liangbi");
			//成交笔数int numtrades
			returnValue.numTrades = json.getInt("numtrades");
			//换手float shoubi
			returnValue.shoubi = (float) json.getDouble("shoubi");
			//内盘double innervolume
			returnValue.innerVolume = json.getDouble("innervolume");
			//外盘double outervolume
			returnValue.outerVolume = json.getDouble("outervolume");
			//委买总量double totalbidvolume
			returnValue.totalBidVolume = json.getDouble("totalbidvolume");
			//委买均价float averagebidprice
			returnValue.averageBidPrice = (float) json.getDouble("averagebidprice");
			//委卖总量double totalaskvolume
			returnValue.totalAskVolume = json.getDouble("totalaskvolume");
			//委卖均价float averageaskprice
			returnValue.averageAskPrice = (float) json.getDouble("averageaskprice");
			//涨跌额float updown
			returnValue.upDown = (float) json.getDouble("updown");
			//涨跌幅float updownper
			returnValue.upDownPer = (float) json.getDouble("updownper");
			//震幅float zhenfu
			returnValue.zhenfu = (float) json.getDouble("zhenfu");
			//换手float turnover
			returnValue.turnover = (float) json.getDouble("turnover");
			//市盈率float peratio
			returnValue.peRatio = (float) json.getDouble("peratio");
			//总市值float totalvalue
			returnValue.totalValue = (float) json.getDouble("totalvalue");
			//流通市值float floatsharevalue
			returnValue.floatShareValue = (float) json.getDouble("floatsharevalue");
			//5分钟涨跌幅float percentage5
			returnValue.percentage5 = (float) json.getDouble("percentage5");
			//前收盘float preclose
			returnValue.preClose = (float) json.getDouble("preclose");
			//多空float duokong
			returnValue.duoKong = (float) json.getDouble("duokong");
			//float close15updownper
			returnValue.close15UpDownPer = (float) json.getDouble("close15updownper");
			//float open15updownper
			returnValue.open15UpDownPer = (float) json.getDouble("open15updownper");
			//一档买卖
			returnValue.ask1 = (float) json.getDouble("ask1");
			returnValue.bid1 = (float) json.getDouble("bid1");
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	// 获取股票代码目录
	//type: 大于0时按股票类型查询
	public StockCodeItem[] getStockCodeList(int type) {
		// Returns null on any failure or for an empty list.
		RequestInfo requestInfo = buildStockCodeListRequest(type);
		StockCodeItem[] returnValue = null;
		try {
			returnValue = parseStockCodes(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * A type of 0 or below sends no type parameter, which requests the unfiltered list. Example:
	 * type 3 appends ?type=3; type 0 leaves the bare path.
	 */
	private RequestInfo buildStockCodeListRequest(int type) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetStockCodeList";
			if (type > 0)
				requestInfo.url += "?type=" + type;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}

	/**
	 * Keys here are capitalized, unlike the quote parsers. There is no per-element catch, so one
	 * element missing any key makes the whole array null, not just its own slot.
	 */
	private StockCodeItem[] parseStockCodes(String result) {
		StockCodeItem[] returnValue = null;
		try {
			JSONArray json = new JSONArray(stripJsonPrefix(result));
			if (json != null && json.length() >= 1) {
				returnValue = new StockCodeItem[json.length()];
				for (int i = 0; i < returnValue.length; i++) {
					JSONObject childJson = json.getJSONObject(i);
					returnValue[i] = new StockCodeItem();
					//市场类型int MarketType
					returnValue[i].marketType = childJson.getInt("MarketType");
					//股票代码string StockCode
					returnValue[i].stockCode = childJson.getString("StockCode");
					//股票名称string StockName
					returnValue[i].stockName = childJson.getString("StockName");
					//股票类型int SecurityType
					returnValue[i].securityType = childJson.getInt("SecurityType");
					//拼音string StockPy
					returnValue[i].stockPy = childJson.getString("StockPy");
				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	public static final int	LEVEL_1								= 1;
	public static final int	LEVEL_2								= 2;
	public static final int	LEVEL_3								= 3;
	public static final int	LEVEL_4								= 4;
	public static final int	LEVEL_5								= 5;
	public static final int	LEVEL_6								= 6;
	public static final int	LEVEL_7								= 7;
	public static final int	LEVEL_8								= 8;
	public static final int	LEVEL_9								= 9;
	public static final int	LEVEL_10							= 10;
	public static final int	LEVEL_11							= 11;
	public static final int	LEVEL_12							= 12;
	public static final int	LEVEL_13							= 13;
	public static final int	LEVEL_14							= 14;
	public static final int	LEVEL_15							= 15;
	public static final int	LEVEL_16							= 16;
	public static final int	LEVEL_17							= 17;
	public static final int	LEVEL_18							= 18;
	public static final int	LEVEL_19							= 19;
	public static final int	LEVEL_20							= 20;
	public static final int	LEVEL_21							= 21;
	public static final int	LEVEL_22							= 22;
	public static final int	LEVEL_23							= 23;
	public static final int	LEVEL_24							= 24;
	public static final int	LEVEL_25							= 25;
	public static final int	LEVEL_26							= 26;
	public static final int	LEVEL_27							= 27;
	public static final int	LEVEL_28							= 28;

	public static final int	OPTION_1_2						= 1;
	public static final int	OPTION_2_3						= 2;
	public static final int	OPTION_1_4						= 1;
	public static final int	OPTION_2_5						= 2;
	public static final int	OPTION_3_6						= 3;
	public static final int	OPTION_4_7						= 4;
	public static final int	OPTION_5_8						= 5;
	public static final int	OPTION_6_9						= 6;
	public static final int	OPTION_7_10						= 7;
	public static final int	OPTION_8_11						= 8;
	public static final int	OPTION_9_12						= 9;
	public static final int	OPTION_10_13					= 10;
	public static final int	OPTION_11_14					= 11;
	public static final int	OPTION_12_15					= 12;
	public static final int	OPTION_13_16					= 13;
	public static final int	OPTION_1_17						= 1;
	public static final int	OPTION_3_18						= 3;
	public static final int	OPTION_5_19						= 5;
	public static final int	OPTION_7_20						= 7;
	public static final int	OPTION_1_21						= 1;
	public static final int	OPTION_0_22						= 0;
	public static final int	OPTION_1_23						= 1;
	public static final int	OPTION_2_24						= 2;
	public static final int	OPTION_3_25						= 3;
	public static final int	OPTION_4_26						= 4;

	public static final String	MARKET_ALL						= "all";
	public static final String	MARKET_HS						= "HS";
	public static final String	MARKET_HK						= "HK";

	public static final int	PAGE_SIZE							= 10;

	/**
	 * Fetches group summaries. Returns null on any failure or for an empty list.
	 */
	public StockSummary[] getGroupsReport(int id, int field, int asc, int num, int offset) {
		RequestInfo requestInfo = buildGroupsReportRequest(id, field, asc, num, offset);
		StockSummary[] returnValue = null;
		try {
			returnValue = parseWindCompanies(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * id is always sent. The other parameters are optional with different cut-offs: field and num
	 * are sent only when above 0, asc and offset when 0 or above, so -1 leaves them out. Example:
	 * id 5, field 0, asc -1, num 10, offset 0 gives ?id=5&num=10&offset=0.
	 */
	private RequestInfo buildGroupsReportRequest(int id, int field, int asc, int num, int offset) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetGroupsReport";
			requestInfo.url += "?id=" + id;
			if (field > 0) {
				requestInfo.url += "&field=" + field;
			}
			if (asc >= 0) {
				requestInfo.url += "&asc=" + asc;
			}
			if (num > 0)
				requestInfo.url += "&num=" + num;
			if (offset >= 0)
				requestInfo.url += "&offset=" + offset;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}
	/**
	 * The leading stock's market and code come from the nested topStockCode object, while its name
	 * is a sibling key, topStockname. A missing key in any element throws, and the catch returns
	 * null for the whole list.
	 */
	private StockSummary[] parseWindCompanies(String result) {
		StockSummary[] returnValue = null;
		try {
			JSONArray json = new JSONArray(stripJsonPrefix(result));
			if (json != null && json.length() >= 1) {
				returnValue = new StockSummary[json.length()];
				for (int i = 0; i < returnValue.length; i++) {
					JSONObject childJson = json.getJSONObject(i);
					returnValue[i] = new StockSummary();
					//id(public String id)
					returnValue[i].id = childJson.getString("Id");
					//名称(public String name)
					returnValue[i].name = childJson.getString("name");
					//涨跌幅(public float updownper)
					returnValue[i].upDownPer = (float) childJson.getDouble("updownper");
					//(public float zhangfujq)
					returnValue[i].zhangFuJq = (float) childJson.getDouble("zhangfujq");
					//成交量(public double volume)
					returnValue[i].volume = childJson.getDouble("volume");
					//成交金额(public double value)
					returnValue[i].value = childJson.getDouble("value");
					//市场占比(public float marketratio)
					returnValue[i].marketRatio = (float) childJson.getDouble("marketratio");
					//平均换手率(public float turnover)
					returnValue[i].turnover = (float) childJson.getDouble("turnover");
					//平均市盈率(public float peratio)
					returnValue[i].peRatio = (float) childJson.getDouble("peratio");
					//领涨股票JSONObject topStockCode
					if (true) {
						// This nested object is required: if it is absent, getJSONObject throws
						// and the whole list becomes null.
						JSONObject horseJson = childJson.getJSONObject("topStockCode");
						//领涨股市场类型(public int marketType)
						returnValue[i].topMarketType = horseJson.getInt("marketType");
						//领涨股代码(public String code)
						returnValue[i].topCode = horseJson.getString("code");
					}
					//领涨股名称(public String topStockname)
					returnValue[i].topStockName = childJson.getString("topStockname");
					//平均价格(public float averageprice)
					returnValue[i].averagePrice = (float) childJson.getDouble("averageprice");
					//5分钟涨幅(public float zhangfu5min)
					returnValue[i].zhangFu5Min = (float) childJson.getDouble("zhangfu5min");
					//现量(public double currvolume)
					returnValue[i].currVolume = childJson.getDouble("currvolume");
					//委比(public float weibi)
					returnValue[i].weibi = (float) childJson.getDouble("weibi");
					//量比(public float liangbi)
					returnValue[i].liangbi = (float) childJson.getDouble("liangbi");
					//股票数量(public int stockcount)
					returnValue[i].stockCount = childJson.getInt("stockcount");
					//涨家数(public int upnum)
					returnValue[i].upNum = childJson.getInt("upnum");
					//跌家数(public int downnum)
					returnValue[i].downNum = childJson.getInt("downnum");
					//总股本(public double totalshare)
					returnValue[i].totalShare = childJson.getDouble("totalshare");
					//总市值(public double totalvalue)
					returnValue[i].totalValue = childJson.getDouble("totalvalue");
					//流通股本(public double pfshare)
					returnValue[i].pfShare = childJson.getDouble("pfshare");
					//流通市值(public double pfvalue)
					returnValue[i].pfValue = childJson.getDouble("pfvalue");
					//EPS(public float eps)
					returnValue[i].eps = (float) childJson.getDouble("eps");
					//每股净资产(public float avps)
					returnValue[i].avps = (float) childJson.getDouble("avps");
				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	/**
	 * Combines a short quote, basic company data, groups and news into one StockTypes, or returns
	 * null on any failure.
	 */
	public StockTypes getStockReport(String stockCode, int marketKind) {
		RequestInfo requestInfo = buildStockReportRequest(stockCode, marketKind);
		StockTypes returnValue = null;
		try {
			returnValue = parseStockReport(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * The code and market go in as code and mk; the code is appended without URL encoding.
	 */
	private RequestInfo buildStockReportRequest(String stockCode, int marketKind) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetStockReport";
			requestInfo.url += "?code=" + stockCode;
			requestInfo.url += "&mk=" + marketKind;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}
	/**
	 * Unlike the quote parsers, the report fields sit at the top level with capitalized keys, and
	 * only a subset is filled: time, open, close, high, low, volume, value, change, change
	 * percent, range and previous close. Other StockCategory fields keep their defaults. Data,
	 * Groups and News are all required, so a response missing any of them gives null overall.
	 */
	private StockTypes parseStockReport(String result) {
		StockTypes returnValue = null;
		try {
			JSONObject json = new JSONObject(stripJsonPrefix(result));
			if (json != null) {
				returnValue = new StockTypes();

				//stockReport StockReport
				if (true) {
					returnValue.report = new StockCategory();
					//股票市场类型int MarketType
					returnValue.report.marketType = json.getInt("MarketType");
					//股票代码String StockCode
					returnValue.report.code = json.getString("StockCode");
					//股票名称String StockName
					returnValue.report.stockName = json.getString("StockName");
					//交易时间int Time
					returnValue.report.time = json.getInt("Time");
					//收盘价float Close
					returnValue.report.close = (float) json.getDouble("Close");
					//开盘价float Open
					returnValue.report.open = (float) json.getDouble("Open");
					//最高价float High
					returnValue.report.high = (float) json.getDouble("High");
					//最低价float Low
					returnValue.report.low = (float) json.getDouble("Low");
					//总手double Volume
					returnValue.report.volume = json.getDouble("Volume");
					//成交金额double Value
					returnValue.report.value = json.getDouble("Value");
					//涨跌float Updown
					returnValue.report.upDown = (float) json.getDouble("Updown");
					//涨跌幅float Updownper
					returnValue.report.upDownPer = (float) json.getDouble("Updownper");
					//振幅float Zhenfu
					returnValue.report.zhenfu = (float) json.getDouble("Zhenfu");
					//昨收价格float Preclose
					returnValue.report.preClose = (float) json.getDouble("Preclose");
				}
				//基本资料JSONObject Data
				if (true) {
					// A missing Data key throws from getJSONObject, and the outer catch then makes
					// the whole result null.
					JSONObject dataJson = json.getJSONObject("Data");
					if (dataJson != null) {
						returnValue.detail = new StockDetail();
						// 名称(string Name)
						returnValue.detail.name = dataJson.getString("Name");
						// 日期(string Date)
						returnValue.detail.date = dataJson.getString("Date");
						// 价格(float Price)
						returnValue.detail.price = (float) dataJson.getDouble("Price");
						// (double Circulation)
						returnValue.detail.circulation = dataJson.getDouble("Circulation");
						// (string Scope)
						returnValue.detail.scope = dataJson.getString("Scope");
					}
				}
				//概念板块Array Groups
				if (true) {
					// Each group entry records its top-level and parent group ids and names, in
					// server order. An empty array leaves groups unset.
					JSONArray json0 = json.getJSONArray("Groups");
					if (json0 != null && json0.length() > 0) {
						returnValue.groups = new NewsItem[json0.length()];
						for (int i = 0; i < returnValue.groups.length; i++) {
							JSONObject childJson = json0.getJSONObject(i);
							returnValue.groups[i] = new NewsItem();
							//所属板块最顶级概念板块Id(string groupid)
							returnValue.groups[i].topGroupId = childJson.getString("topgroupid");
							//所属板块最顶级概念板块名称(string groupname)
							returnValue.groups[i].topGroupName = childJson.getString("topgroupname");
							//所属父概念板块Id(string groupid)
							returnValue.groups[i].parentGroupId = childJson.getString("parentgroupid");
							//所属父概念板块名称(string groupname)
							returnValue.groups[i].parentGroupName = childJson.getString("parentgroupname");
						}
					}
				}
				//公司公告Array News
				if (true) {
					// News entries keep the title, document link and date exactly as the server's
					// strings. An empty array leaves news unset.
					JSONArray json0 = json.getJSONArray("News");
					if (json0 != null && json0.length() > 0) {
						returnValue.news = new Announcement[json0.length()];
						for (int i = 0; i < returnValue.news.length; i++) {
							JSONObject childJson = json0.getJSONObject(i);
							returnValue.news[i] = new Announcement();
							//标题(string Title)
							returnValue.news[i].title = childJson.getString("Title");
							//文件地址(string PDFUrl)
							returnValue.news[i].pdfUrl = childJson.getString("PDFUrl");
							//日期(string Date)
							returnValue.news[i].date = childJson.getString("Date");
						}
					}
				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	// 解析查询公司详细信息
	private StockDetail parseF10(String result) {
		// Builds one StockDetail from several sections. Base, Profit, Assetsowes, Cash and Struct
		// are required: getJSONObject throws if any is missing, and the whole result becomes null.
		// Groups, Sales, Bonus, Holder and FundHolder are optional. Each is checked first with
		// isNull, which is true both for an absent key and for an explicit JSON null. An empty
		// optional array leaves its fields unset.
		StockDetail returnValue = null;
		try {
			JSONObject json = new JSONObject(stripJsonPrefix(result));
			if (json != null) {
				//公司基本信息Basic Base
				StockDetail detail = new StockDetail();
				if (true) {
					JSONObject baseJson = json.getJSONObject("Base");
					if (baseJson != null) {
						//名称(string Name)
						detail.name = baseJson.getString("Name");
						//日期(string Date)
						detail.date = baseJson.getString("Date");
						//价格(float Price)
						detail.price = (float) baseJson.getDouble("Price");
						//(double Circulation)
						detail.circulation = baseJson.getDouble("Circulation");
						//(string Scope)
						detail.scope = baseJson.getString("Scope");
					}
				}
				//概念板块Group[] Groups
				if (true && json.isNull("Groups") == false) {
					// Reached only when Groups exists and is not JSON null; entries have the same
					// shape as the groups in parseStockReport.
					JSONArray json0 = json.getJSONArray("Groups");
					if (json0 != null && json0.length() > 0) {
						detail.groups = new NewsItem[json0.length()];
						for (int i = 0; i < detail.groups.length; i++) {
							JSONObject childJson = json0.getJSONObject(i);
							detail.groups[i] = new NewsItem();
							//所属板块最顶级概念板块Id(string groupid)
							detail.groups[i].topGroupId = childJson.getString("topgroupid");
							//所属板块最顶级概念板块名称(string groupname)
							detail.groups[i].topGroupName = childJson.getString("topgroupname");
							//所属父概念板块Id(string groupid)
							detail.groups[i].parentGroupId = childJson.getString("parentgroupid");
							//所属父概念板块名称(string groupname)
							detail.groups[i].parentGroupName = childJson.getString("parentgroupname");
						}
					}
				}
				//公司损益信息ProfitSheet Profit
				if (true) {
					// Profit figures are stored as double except basic EPS, which is narrowed to
					// float. The section date goes to profitDate so that it is kept apart from the
					// Base date.
					JSONObject profitJson = json.getJSONObject("Profit");
					if (profitJson != null) {
						//(double OPER_PROF)
						detail.operProf = profitJson.getDouble("OPER_PROF");
						//(double OPER_INC)
						detail.operInc = profitJson.getDouble("OPER_INC");
						//(double NET_PROF)
						detail.netProf = profitJson.getDouble("NET_PROF");
						//(double TTL_OPER_COST)
						detail.ttlOperCost = profitJson.getDouble("TTL_OPER_COST");
						//(double OTH_COMP_INC)
						detail.othCompInc = profitJson.getDouble("OTH_COMP_INC");
						//(double TTL_OPER_INC)
						detail.ttlOperInc = profitJson.getDouble("TTL_OPER_INC");
						//(double TTL_PROF)
						detail.ttlProf = profitJson.getDouble("TTL_PROF");
						//(float EPS_BAS)
						detail.epsBas = (float) profitJson.getDouble("EPS_BAS");
						//日期(string Date)
						detail.profitDate = profitJson.getString("Date");
					}
				}
				//公司资产负债表BALANCE_SHEET Assetsowes
				if (true) {
					// Balance-sheet section; book value per share and ROE are narrowed to float,
					// and its date goes to assetsDate.
					JSONObject assetsowesJson = json.getJSONObject("Assetsowes");
					if (assetsowesJson != null) {
						//SHEQY(double SHEQY)
						detail.sheqy = assetsowesJson.getDouble("SHEQY");
						//TTL_NCUR_AST(double TTL_NCUR_AST)
						detail.ttlNcurAst = assetsowesJson.getDouble("TTL_NCUR_AST");
						//TTL_CUR_AST(double TTL_CUR_AST)
						detail.ttlCurAst = assetsowesJson.getDouble("TTL_CUR_AST");
						//TTL_AST(double TTL_AST)
						detail.ttlAst = assetsowesJson.getDouble("TTL_AST");
						//DFR_INC_CUR(double DFR_INC_CUR)
						detail.dfrIncCur = assetsowesJson.getDouble("DFR_INC_CUR");
						//LT_LN(double LT_LN)
						detail.ltLn = assetsowesJson.getDouble("LT_LN");
						//TTL_LIAB(double TTL_LIAB)
						detail.ttlLiab = assetsowesJson.getDouble("TTL_LIAB");
						//每股净资产(float BVPS)
						detail.bvps = (float) assetsowesJson.getDouble("BVPS");
						//净资产收益率(float ROE)
						detail.roe = (float) assetsowesJson.getDouble("ROE");
						//日期(string Date)
						detail.assetsDate = assetsowesJson.getString("Date");
					}
				}
				//公司现金流量信息CashSheet Cash
				if (true) {
					// Cash-flow section; its date goes to cashDate, and CASH_FLOW is the only
					// float here.
					JSONObject cashJson = json.getJSONObject("Cash");
					if (cashJson != null) {
						//(double CF_OUT_OPER)
						detail.cfOutOper = cashJson.getDouble("CF_OUT_OPER");
						//(double CF_IN_INV)
						detail.cfInInv = cashJson.getDouble("CF_IN_INV");
						//(double CF_IN_FIN)
						detail.cfInFin = cashJson.getDouble("CF_IN_FIN");
						//(double EFCT_ER_CHG_CASH)
						detail.efctErChgCash = cashJson.getDouble("EFCT_ER_CHG_CASH");
						//(double CASH_EQ_NET_INCR)
						detail.cashEqNetIncr = cashJson.getDouble("CASH_EQ_NET_INCR");
						//CASH_EQ_END(double CASH_EQ_END)
						detail.cashEqEnd = cashJson.getDouble("CASH_EQ_END");
						//(float CASH_FLOW)
						detail.cashFlow = (float) cashJson.getDouble("CASH_FLOW");
						//日期(string Date)
						detail.cashDate = cashJson.getString("Date");
					}
				}
				//公司股本结构CapitalSheet Struct
				if (true) {
					// Share-structure section; it carries no date, and only the share-change
					// percentage is narrowed to float.
					JSONObject structJson = json.getJSONObject("Struct");
					if (structJson != null) {
						//(double A_SHR_CIRC)
						detail.aShrCirc = structJson.getDouble("A_SHR_CIRC");
						//(double TTL_SHR)
						detail.ttlShr = structJson.getDouble("TTL_SHR");
						//(double A_TTL_SH)
						detail.aTtlSh = structJson.getDouble("A_TTL_SH");
						//(double TTL_SH)
						detail.ttlSh = structJson.getDouble("TTL_SH");
						//(double AVG_SHR)
						detail.avgShr = structJson.getDouble("AVG_SHR");
						//(float PCT_SH_CHG)
						detail.pctShChg = (float) structJson.getDouble("PCT_SH_CHG");
						//(double AVG_SHR_CHG)
						detail.avgShrChg = structJson.getDouble("AVG_SHR_CHG");
					}
				}
				//主营业务收入JSONArray Sales
				if (true && json.isNull("Sales") == false) {
					// Names and incomes go into two parallel arrays of equal length, paired by
					// index. Example: [{Name:A,Income:10},{Name:B,Income:5}] gives salesNames
					// [A,B] and salesIncomes [10,5].
					JSONArray salesJson = json.getJSONArray("Sales");
					if (salesJson != null && salesJson.length() > 0) {
						detail.salesNames = new String[salesJson.length()];
						detail.salesIncomes = new double[salesJson.length()];
						for (int i = 0; i < salesJson.length(); i++) {
							JSONObject childJson = salesJson.getJSONObject(i);
							//名称(string Name)
							detail.salesNames[i] = childJson.getString("Name");
							//收入(double Income)
							detail.salesIncomes[i] = childJson.getDouble("Income");
						}
					}
				}
				//分红记录JSONArray Bonus
				if (true && json.isNull("Bonus") == false) {
					JSONArray bonusJson = json.getJSONArray("Bonus");
					if (bonusJson != null && bonusJson.length() > 0) {
						// Four parallel string arrays with one slot per bonus record. Values are
						// kept as the server's strings and are not parsed to numbers.
						detail.bonusDates = new String[bonusJson.length()];
						detail.bonusShares = new String[bonusJson.length()];
						detail.bonusTrs = new String[bonusJson.length()];
						detail.bonusCash = new String[bonusJson.length()];
						for (int i = 0; i < bonusJson.length(); i++) {
							JSONObject childJson = bonusJson.getJSONObject(i);
							//日期(string Date)
							detail.bonusDates[i] = childJson.getString("Date");
							//(string Bonus)
							detail.bonusShares[i] = childJson.getString("Bonus");
							//(string TRS)
							detail.bonusTrs[i] = childJson.getString("TRS");
							//(string Cash)
							detail.bonusCash[i] = childJson.getString("Cash");
						}
					}
				}
				//十大股东JSONArray Holder
				if (true && json.isNull("Holder") == false) {
					JSONArray holderJson = json.getJSONArray("Holder");
					if (holderJson != null && holderJson.length() > 0) {
						// Each top holder becomes a TagItem with a name, a float percentage and a
						// date string.
						detail.holders = new TagItem[holderJson.length()];
						for (int i = 0; i < detail.holders.length; i++) {
							JSONObject childJson = holderJson.getJSONObject(i);
							detail.holders[i] = new TagItem();
							//名称(string Name)
							detail.holders[i].name = childJson.getString("Name");
							//占比(float Percent)
							detail.holders[i].percent = (float) childJson.getDouble("Percent");
							//日期(string Date)
							detail.holders[i].date = childJson.getString("Date");
						}
					}
				}
				//持股基金JSONArray FundHolder
				if (true && json.isNull("FundHolder") == false) {
					JSONArray fundHolderJson = json.getJSONArray("FundHolder");
					if (fundHolderJson != null && fundHolderJson.length() > 0) {
						// Fund holders use the same TagItem shape as the top holders.
						detail.fundHolders = new TagItem[fundHolderJson.length()];
						for (int i = 0; i < detail.fundHolders.length; i++) {
							JSONObject childJson = fundHolderJson.getJSONObject(i);
							detail.fundHolders[i] = new TagItem();
							//名称(string Name)
							detail.fundHolders[i].name = childJson.getString("Name");
							//占比(float Percent)
							detail.fundHolders[i].percent = (float) childJson.getDouble("Percent");
							//日期(string Date)
							detail.fundHolders[i].date = childJson.getString("Date");
						}

					}
				}
				// Assigned only after every section has been parsed, so a failure midway returns
				// null and never a partly filled detail.
				returnValue = detail;
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	// 获取F10公司资料
	public StockDetail getStockF10(String stockCode, int marketKind) {
		// Returns null on any failure. parseF10 decides which sections must be present.
		RequestInfo requestInfo = buildStockF10Request(stockCode, marketKind);
		StockDetail returnValue = null;
		try {
			returnValue = parseF10(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * Same query shape as the quote report request: code and mk.
	 */
	private RequestInfo buildStockF10Request(String stockCode, int marketKind) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetStockF10";
			requestInfo.url += "?code=" + stockCode;
			requestInfo.url += "&mk=" + marketKind;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}

	// 通过groupId获取所在分组列表
	public StockCategory[] getGroupInStocks(int id, int field, int asc, int num, int offset) {
		// Lists the stocks of one group in the brief quote shape. Returns null on failure or for
		// an empty list.
		RequestInfo requestInfo = buildGroupInReportRequest(id, field, asc, num, offset);
		StockCategory[] returnValue = null;
		try {
			returnValue = parseGroupInStocks(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * Same optional-parameter rules as buildGroupsReportRequest, sent to a different endpoint.
	 */
	private RequestInfo buildGroupInReportRequest(int id, int field, int asc, int num, int offset) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetGroupInReport";
			requestInfo.url += "?id=" + id;
			if (field > 0) {
				requestInfo.url += "&field=" + field;
			}
			if (asc >= 0) {
				requestInfo.url += "&asc=" + asc;
			}
			if (num > 0)
				requestInfo.url += "&num=" + num;
			if (offset >= 0)
				requestInfo.url += "&offset=" + offset;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}
	/**
	 * parseStockQuoteBrief catches its own errors, so an element with a missing key becomes a null
	 * slot while the rest are kept. A non-object element throws from getJSONObject and makes the
	 * whole array null.
	 */
	private StockCategory[] parseGroupInStocks(String result) {
		StockCategory[] returnValue = null;
		try {
			JSONArray json = new JSONArray(stripJsonPrefix(result));
			if (json != null && json.length() >= 1) {
				returnValue = new StockCategory[json.length()];
				for (int i = 0; i < returnValue.length; i++) {
					JSONObject childJson = json.getJSONObject(i);
					returnValue[i] = parseStockQuoteBrief(childJson);
				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	// 获取指数基本信息
	public QuoteItem[] getIndexReport() {
		// Takes no arguments. Returns null on failure or for an empty list.
		RequestInfo requestInfo = buildIndexReportRequest();
		QuoteItem[] returnValue = null;
		try {
			returnValue = parseIndexReports(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	private RequestInfo buildIndexReportRequest() {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetIndexReport";
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}
	/**
	 * Each index entry carries a name, a code, a float close, a date string, a change and a change
	 * percent. A missing key in any entry makes the whole list null.
	 */
	private QuoteItem[] parseIndexReports(String result) {
		QuoteItem[] returnValue = null;
		try {
			JSONArray json = new JSONArray(stripJsonPrefix(result));
			if (json != null && json.length() >= 1) {
				returnValue = new QuoteItem[json.length()];
				for (int i = 0; i < returnValue.length; i++) {
					JSONObject childJson = json.getJSONObject(i);
					returnValue[i] = new QuoteItem();
					//指数名称string Name
					returnValue[i].name = childJson.getString("Name");
					//指数代码string Code
					returnValue[i].code = childJson.getString("Code");
					//收盘float Close
					returnValue[i].close = (float) childJson.getDouble("Close");
					//日期string Date
					returnValue[i].date = childJson.getString("Date");
					//涨跌float Updown
					returnValue[i].upDown = (float) childJson.getDouble("Updown");
					//涨跌幅float Updownper
					returnValue[i].upDownPer = (float) childJson.getDouble("Updownper");
				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	// 获取单只股票走势图(分时图下走势图)
	public QuoteTickBlock getRtMin(String code, int mk, int num, int offset) {

		// This fallback, with error -1 and count 0, is returned only if building or sending the
		// request throws before parseRtMin returns. parseRtMin never throws and builds its own -1
		// block, so most failures come back through that block. The error value can be passed to
		// getErrorMessage.
		QuoteTickBlock defaultReturn = new QuoteTickBlock();
		defaultReturn.error = -1;
		defaultReturn.count = 0;
		RequestInfo requestInfo = buildRtMinRequest(code, mk, num, offset);
		QuoteTickBlock returnValue = defaultReturn;
		try {
			returnValue = parseRtMin(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}

	/**
	 * code and mk are always sent; num only when above 0, and offset only when 0 or above.
	 */
	private RequestInfo buildRtMinRequest(String code, int mk, int num, int offset) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetRTMin";
			requestInfo.url += "?code=" + code;
			requestInfo.url += "&mk=" + mk;
			if (num > 0)
				requestInfo.url += "&num=" + num;
			if (offset >= 0)
				requestInfo.url += "&offset=" + offset;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}

	// 解析单只股票走势图(分时图下走势图), 数据按倒序存放
	private QuoteTickBlock parseRtMin(String result) {
		// Starts as error -1 and count 0, so a body that fails to parse reports -1. Error is read
		// first, and only a value of 0 leads to reading Count, the full StockReport and the RTMin
		// points. The catch keeps whatever was already set, so a failure after Error can return
		// error 0 with count and report filled but points unset.
		QuoteTickBlock returnValue = new QuoteTickBlock();
		returnValue.error = -1;
		returnValue.count = 0;
		try {
			JSONObject json = new JSONObject(stripJsonPrefix(result));
			//错误码
			returnValue.error = json.getInt("Error");
			// A non-zero server code is passed through with count 0 and the other fields unset, so
			// callers need to check error before reading data.
			if (returnValue.error == 0) {
				//条数
				returnValue.count = json.getInt("Count");
				//当前详情StockReport StockReport
				returnValue.report = parseStockQuote(json.getJSONObject("StockReport"));

				// count comes from the server's Count field and is not checked against the length
				// of this array.
				JSONArray json0 = json.getJSONArray("RTMin");
				if (json0 != null && json0.length() >= 1) {
					returnValue.points = new StockPoint[json0.length()];
					for (int i = 0; i < returnValue.points.length; i++) {
						// Reads from the end, so the stored order is the reverse of the server's.
						// With three points, points[0] is element 2, points[1] is element 1 and
						// points[2] is element 0.
						JSONObject childJson = json0.getJSONObject(json0.length() - i - 1);
						returnValue.points[i] = new StockPoint();
						//分钟int minute
						returnValue.points[i].minute = childJson.getInt("minute");
						//价格float price
						returnValue.points[i].price = (float) childJson.getDouble("price");
						//均价float averageprice
						returnValue.points[i].averagePrice = (float) childJson.getDouble("averageprice");
						//成交量double volume
						returnValue.points[i].volume = childJson.getDouble("volume");
						//金额double value
						returnValue.points[i].value = childJson.getDouble("value");
					}
				} else {
					// An empty RTMin array leaves points null rather than zero-length.
					returnValue.points = null;
				}
			}
		} catch (Exception ex) {
		}
		return returnValue;
	}

	// 获取单只股票走势图(带时间参数)
	public QuoteTickBlock getRtMinByTime(String code, int mk, int start, int end, int num, int offset) {

		// Uses the same fallback and the same parser as getRtMin; only the request differs, by
		// adding a time window.
		QuoteTickBlock defaultReturn = new QuoteTickBlock();
		defaultReturn.error = -1;
		defaultReturn.count = 0;
		RequestInfo requestInfo = buildRtMinByTimeRequest(code, mk, start, end, num, offset);
		QuoteTickBlock returnValue = defaultReturn;
		try {
			returnValue = parseRtMin(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}

	/**
	 * start is always sent, even when it is 0 or negative. end and num are sent only when above 0,
	 * and offset only when 0 or above. Example: start 0, end 0, num 20, offset -1 sends code, mk,
	 * start=0 and num=20.
	 */
	private RequestInfo buildRtMinByTimeRequest(String code, int mk, int start, int end, int num, int offset) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetRTMinByTime";
			requestInfo.url += "?code=" + code;
			requestInfo.url += "&mk=" + mk;
			requestInfo.url += "&start=" + start;
			if (end > 0)
				requestInfo.url += "&end=" + end;
			if (num > 0)
				requestInfo.url += "&num=" + num;
			if (offset >= 0)
				requestInfo.url += "&offset=" + offset;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}

	// 获取单只股票K线图
	public QuoteBlock getKLine(String code, int mk, int cycle, int num, int offset) {
		// Returns a block with error -1 and count 0 if the request cannot be built or sent;
		// otherwise returns whatever parseKLine produces.
		QuoteBlock defaultReturn = new QuoteBlock();
		defaultReturn.error = -1;
		defaultReturn.count = 0;
		RequestInfo requestInfo = buildKLineRequest(code, mk, cycle, num, offset);
		QuoteBlock returnValue = defaultReturn;
		try {
			returnValue = parseKLine(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}

	/**
	 * cycle is sent only when above 0, so a value of 0 or below leaves the bar period to the
	 * server.
	 */
	private RequestInfo buildKLineRequest(String code, int mk, int cycle, int num, int offset) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetKLine";
			requestInfo.url += "?code=" + code;
			requestInfo.url += "&mk=" + mk;
			if (cycle > 0)
				requestInfo.url += "&cycle=" + cycle;
			if (num > 0)
				requestInfo.url += "&num=" + num;
			if (offset >= 0)
				requestInfo.url += "&offset=" + offset;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}

	// 解析单只股票K线图
	private QuoteBlock parseKLine(String result) {
		// Follows the same Error-then-Count pattern as parseRtMin, but bars keep the server's
		// order instead of being reversed. Each bar holds a trade date and a time, open, high, low
		// and close as float, and volume and value as double. An empty KLine array leaves bars
		// null. A missing key after Error keeps error 0 along with the fields already set.
		QuoteBlock returnValue = new QuoteBlock();
		returnValue.error = -1;
		returnValue.count = 0;
		try {
			JSONObject json = new JSONObject(stripJsonPrefix(result));
			returnValue.error = json.getInt("Error");
			if (returnValue.error == 0) {
				returnValue.count = json.getInt("Count");
				returnValue.report = parseStockQuote(json.getJSONObject("StockReport"));

				JSONArray json0 = json.getJSONArray("KLine");
				if (json0 != null && json0.length() >= 1) {
					returnValue.bars = new BarRecord[json0.length()];
					for (int i = 0; i < returnValue.bars.length; i++) {
						JSONObject childJson = json0.getJSONObject(i);
						returnValue.bars[i] = new BarRecord();
						returnValue.bars[i].tradeDate = childJson.getInt("tradedate");
						returnValue.bars[i].time = childJson.getInt("time");
						returnValue.bars[i].open = (float) childJson.getDouble("open");
						returnValue.bars[i].high = (float) childJson.getDouble("high");
						returnValue.bars[i].low = (float) childJson.getDouble("low");
						returnValue.bars[i].close = (float) childJson.getDouble("close");
						returnValue.bars[i].volume = childJson.getDouble("volume");
						returnValue.bars[i].value = childJson.getDouble("value");
					}
				} else {
					returnValue.bars = null;
				}

			}
		} catch (Exception ex) {
		}
		return returnValue;
	}

	// 获取单只股票成交明细
	public ResultBlock getDetail(String code, int mk, int start, int end, int num, int offset) {

		// Fetches trade-by-trade ticks. Falls back to error -1 and count 0 when building or
		// sending the request throws.
		ResultBlock defaultHeader = new ResultBlock();
		defaultHeader.error = -1;
		defaultHeader.count = 0;
		RequestInfo request = buildDetailRequest(code, mk, start, end, num, offset);
		ResultBlock returnValue = defaultHeader;
		try {
			returnValue = parseDetail(executeRequest(request.url, request.params, request.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * Unlike the time-based minute request, start is optional here too: start and end are each
	 * sent only when above 0.
	 */
	private RequestInfo buildDetailRequest(String code, int mk, int start, int end, int num, int offset) {
		RequestInfo request = null;
		try {
			request = new RequestInfo();
			request.url = BASE_URL + "/GetDetail";
			request.url += "?code=" + code;
			request.url += "&mk=" + mk;
			if (start > 0)
				request.url += "&start=" + start;
			if (end > 0)
				request.url += "&end=" + end;
			if (num > 0)
				request.url += "&num=" + num;
			if (offset >= 0)
				request.url += "&offset=" + offset;
			request.params = null;
			request.method = METHOD_GET;
		} catch (Exception ex) {
			request = null;
		}
		return request;
	}
	/**
	 * Each tick keeps its integer time, a float price and volume, and two integer flags read from
	 * volumetype and dealflag. Error and Count handling match parseKLine. An empty Detail array
	 * leaves ticks null.
	 */
	private ResultBlock parseDetail(String result) {
		ResultBlock returnValue = new ResultBlock();
		returnValue.error = -1;
		returnValue.count = 0;
		try {
			JSONObject json = new JSONObject(stripJsonPrefix(result));
			returnValue.error = json.getInt("Error");
			if (returnValue.error == 0) {
				returnValue.count = json.getInt("Count");

				JSONArray json0 = json.getJSONArray("Detail");
				if (json0 != null && json0.length() >= 1) {
					returnValue.ticks = new TradeTick[json0.length()];
					for (int i = 0; i < returnValue.ticks.length; i++) {
						JSONObject childJson = json0.getJSONObject(i);
						returnValue.ticks[i] = new TradeTick();
						returnValue.ticks[i].detailTime = childJson.getInt("detailtime");
						returnValue.ticks[i].price = (float) childJson.getDouble("price");
						returnValue.ticks[i].volume = (float) childJson.getDouble("volume");
						returnValue.ticks[i].volumeType = childJson.getInt("volumetype");
						returnValue.ticks[i].dealFlag = childJson.getInt("dealflag");
					}
				} else {
					returnValue.ticks = null;
				}

			}
		} catch (Exception ex) {
		}
		return returnValue;
	}

	// 获取单只股票分价格的成交量
	public BarBlock getPriceDetail(String code, int mk, int num, int offset) {
		// Fetches volume broken down by price level, with the same fallback block as getDetail.
		BarBlock defaultHeader = new BarBlock();
		defaultHeader.error = -1;
		defaultHeader.count = 0;
		RequestInfo request = buildPriceDetailRequest(code, mk, num, offset);
		BarBlock returnValue = defaultHeader;
		try {
			returnValue = parsePriceDetail(executeRequest(request.url, request.params, request.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * code and mk are always sent; num only when above 0, and offset only when 0 or above.
	 */
	private RequestInfo buildPriceDetailRequest(String code, int mk, int num, int offset) {
		RequestInfo request = null;
		try {
			request = new RequestInfo();
			request.url = BASE_URL + "/GetPriceDetail";
			request.url += "?code=" + code;
			request.url += "&mk=" + mk;
			if (num > 0)
				request.url += "&num=" + num;
			if (offset >= 0)
				request.url += "&offset=" + offset;
			request.params = null;
			request.method = METHOD_GET;
		} catch (Exception ex) {
			request = null;
		}
		return request;
	}
	/**
	 * Reads a Detail array like parseDetail does, but each element becomes a PriceBar holding a
	 * price, the total volume and its inner and outer parts. The two part keys are camel-case,
	 * innerVolume and outterVolume, unlike the lower-case keys elsewhere, so they must match the
	 * server's spelling exactly.
	 */
	private BarBlock parsePriceDetail(String result) {
		BarBlock returnValue = new BarBlock();
		returnValue.error = -1;
		returnValue.count = 0;
		try {
			JSONObject json = new JSONObject(stripJsonPrefix(result));
			returnValue.error = json.getInt("Error");
			if (returnValue.error == 0) {
				returnValue.count = json.getInt("Count");

				JSONArray json0 = json.getJSONArray("Detail");
				if (json0 != null && json0.length() >= 1) {
					returnValue.items = new PriceBar[json0.length()];
					for (int i = 0; i < returnValue.items.length; i++) {
						JSONObject childJson = json0.getJSONObject(i);
						returnValue.items[i] = new PriceBar();
						returnValue.items[i].price = (float) childJson.getDouble("price");
						returnValue.items[i].volume = (float) childJson.getDouble("volume");
						returnValue.items[i].innerVolume = (float) childJson.getDouble("innerVolume");
						returnValue.items[i].outerVolume = (float) childJson.getDouble("outterVolume");
					}
				} else {
					returnValue.items = null;
				}

			}
		} catch (Exception ex) {
		}
		return returnValue;
	}

	// 获取根据字段返回股票信息
	public CategoryBlock getRank(int id, int field, int asc, int num, int offset) {
		// Fetches a ranked stock list, with the same fallback pattern as the other block queries.
		CategoryBlock defaultHeader = new CategoryBlock();
		defaultHeader.error = -1;
		defaultHeader.count = 0;
		RequestInfo requestInfo = buildRankRequest(id, field, asc, num, offset);
		CategoryBlock returnValue = defaultHeader;
		try {
			returnValue = parseRank(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * Unlike the group requests, field is always sent, even when it is 0. asc and offset are sent
	 * when 0 or above, and num when above 0.
	 */
	private RequestInfo buildRankRequest(int id, int field, int asc, int num, int offset) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = BASE_URL + "/GetRank";
			requestInfo.url += "?id=" + id;
			requestInfo.url += "&field=" + field;
			if (asc >= 0)
				requestInfo.url += "&asc=" + asc;
			if (num > 0)
				requestInfo.url += "&num=" + num;
			if (offset >= 0)
				requestInfo.url += "&offset=" + offset;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}
	/**
	 * Rank elements go through the brief quote parser, so one bad element becomes a null slot. A
	 * missing Rank array after Error 0 keeps error and count but leaves stocks unset.
	 */
	private CategoryBlock parseRank(String result) {
		CategoryBlock returnValue = new CategoryBlock();
		returnValue.error = -1;
		returnValue.count = 0;
		try {
			JSONObject json = new JSONObject(stripJsonPrefix(result));
			returnValue.error = json.getInt("Error");
			if (returnValue.error == 0) {
				returnValue.count = json.getInt("Count");
				JSONArray json0 = json.getJSONArray("Rank");
				if (json0 != null && json0.length() >= 1) {
					returnValue.stocks = new StockCategory[json0.length()];
					for (int i = 0; i < returnValue.stocks.length; i++) {
						JSONObject childJson = json0.getJSONObject(i);
						returnValue.stocks[i] = parseStockQuoteBrief(childJson);
					}
				} else {
					returnValue.stocks = null;
				}

			}
		} catch (Exception ex) {
		}
		return returnValue;
	}

	// 获取数据中心公司信息
	public F10Row[] getWindCompanyInfo(String limValue, int count, String sortType) {
		// Queries a separate data service with its own URL instead of BASE_URL. Returns null on
		// failure or when there are no rows.
		RequestInfo requestInfo = buildWindCompanyRequest(limValue, count, sortType);
		F10Row[] returnValue = null;
		try {
			returnValue = parseWindCompanyRows(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * The filter is fixed to the stock_code column, and limValue supplies its value, appended
	 * without encoding. A non-empty sortType adds a sort on stock_code followed by an encoded
	 * space and the type; for example, desc gives &sort=stock_code%20desc. A null or empty
	 * sortType leaves the sort out.
	 */
	private RequestInfo buildWindCompanyRequest(String limValue, int count, String sortType) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = "http://data.newsapp.example/F10/json/V_WIND_COMINFO/limName=stock_code";
			requestInfo.url += "&limValue=" + limValue;
			// count is always sent, even when it is 0 or negative.
			requestInfo.url += "&count=" + count;
			if (sortType != null && sortType.length() > 0) {
				requestInfo.url += "&sort=stock_code";
				requestInfo.url += "%20" + sortType;
			}
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}
	/**
	 * Rows sit under a rows key of an object rather than forming a top-level array. Every field is
	 * read as a string and is required, so one missing key in any row makes the whole array null.
	 * Field names are kept as the service spells them.
	 */
	private F10Row[] parseWindCompanyRows(String result) {
		F10Row[] returnValue = null;
		try {
			JSONObject json = new JSONObject(stripJsonPrefix(result));
			JSONArray json0 = json.getJSONArray("rows");
			if (json0 != null && json0.length() >= 1) {
				returnValue = new F10Row[json0.length()];
				for (int i = 0; i < returnValue.length; i++) {
					JSONObject childJson = json0.getJSONObject(i);

					returnValue[i] = new F10Row();
					// (cString F10_1018)
					returnValue[i].f10_1018 = childJson.getString("F10_1018");
					// (cString F10_1095)
					returnValue[i].f10_1095 = childJson.getString("F10_1095");
					// (cString F11_1018)
					returnValue[i].f11_1018 = childJson.getString("F11_1018");
					// (cString F13_1018)
					returnValue[i].f13_1018 = childJson.getString("F13_1018");
					// (cString F16_1018)
					returnValue[i].f16_1018 = childJson.getString("F16_1018");
					// (cString F5_1090)
					returnValue[i].f5_1090 = childJson.getString("F5_1090");
					// (cString F17_1090)
					returnValue[i].f17_1090 = childJson.getString("F17_1090");
					// (cString F18_1018)
					returnValue[i].f18_1018 = childJson.getString("F18_1018");
					// (cString F21_1018)
					returnValue[i].f21_1018 = childJson.getString("F21_1018");
					// (cString F22_1095)
					returnValue[i].f22_1095 = childJson.getString("F22_1095");
					// (cString F25_5034)
					returnValue[i].f25_5034 = childJson.getString("F25_5034");
					// (cString F27_1432)
					returnValue[i].f27_1432 = childJson.getString("F27_1432");
					// (cString F28_5034)
					returnValue[i].f28_5034 = childJson.getString("F28_5034");
					// (cString F2_1018)
					returnValue[i].f2_1018 = childJson.getString("F2_1018");
					// (cString F32_1039)
					returnValue[i].f32_1039 = childJson.getString("F32_1039");
					// (cString F32_5034)
					returnValue[i].f32_5034 = childJson.getString("F32_5034");
					// (cString F33_5034)
					returnValue[i].f33_5034 = childJson.getString("F33_5034");
					// (cString F34_5034)
					returnValue[i].f34_5034 = childJson.getString("F34_5034");
					// (cString F35_1018)
					returnValue[i].f35_1018 = childJson.getString("F35_1018");
					// (cString F36_1018)
					returnValue[i].f36_1018 = childJson.getString("F36_1018");
					// (cString F36_5034)
					returnValue[i].f36_5034 = childJson.getString("F36_5034");
					// (cString F37_1018)
					returnValue[i].f37_1018 = childJson.getString("F37_1018");
					// (cString F37_1095)
					returnValue[i].f37_1095 = childJson.getString("F37_1095");
					// (cString F3_5034)
					returnValue[i].f3_5034 = childJson.getString("F3_5034");
					// (cString F42_1018)
					returnValue[i].f42_1018 = childJson.getString("F42_1018");
					// (cString F48_1018)
					returnValue[i].f48_1018 = childJson.getString("F48_1018");
					// (cString F4_1090)
					returnValue[i].f4_1090 = childJson.getString("F4_1090");
					// (cString F50_1095)
					returnValue[i].f50_1095 = childJson.getString("F50_1095");
					// (cString F52_5034)
					returnValue[i].f52_5034 = childJson.getString("F52_5034");
					// (cString F5_1018)
					returnValue[i].f5_1018 = childJson.getString("F5_1018");
					// (cString F6_1018)
					returnValue[i].f6_1018 = childJson.getString("F6_1018");
					// (cString F7_1018)
					returnValue[i].f7_1018 = childJson.getString("F7_1018");
					// (cString F8_1018)
					returnValue[i].f8_1018 = childJson.getString("F8_1018");
					// (cString LTG)
					returnValue[i].ltg = childJson.getString("LTG");
					// (cString Ob_object_name_1018)
					returnValue[i].obObjectName1018 = childJson.getString("Ob_object_name_1018");
					// (cString RP_GEN_DATETIME)
					returnValue[i].rpGenDatetime = childJson.getString("RP_GEN_DATETIME");
					// 股票编码(cString STOCK_CODE)
					returnValue[i].stockCode = childJson.getString("STOCK_CODE");
					// 公司简称(cString STOCK_NAME)
					returnValue[i].stockName = childJson.getString("STOCK_NAME");
				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	// 通过关键字query来查询股票
	public StockCodeItem[] getRealtimeQuotes(String query, String marketCode) {
		// Keyword lookup against another service that answers in delimited text rather than JSON.
		// Returns null on failure.
		RequestInfo requestInfo = buildRealtimeQuotesRequest(query, marketCode);
		StockCodeItem[] returnValue = null;
		try {
			returnValue = parseRealtimeQuotes(executeRequest(requestInfo.url, requestInfo.params, requestInfo.method));
		} catch (Exception ex) {
		}
		return returnValue;
	}
	/**
	 * marketCode and the keyword are the only parameters, both appended exactly as given.
	 */
	private RequestInfo buildRealtimeQuotesRequest(String query, String marketCode) {
		RequestInfo requestInfo = null;
		try {
			requestInfo = new RequestInfo();
			requestInfo.url = "http://quote.newsapp.example/ssts/ajaxChannel.ashx";
			requestInfo.url += "?marketcode=" + marketCode;
			requestInfo.url += "&key=" + query;
			requestInfo.params = null;
			requestInfo.method = METHOD_GET;
		} catch (Exception ex) {
			requestInfo = null;
		}
		return requestInfo;
	}
	// 解析以'|'或';'分隔、字段以','分隔的结果
	private StockCodeItem[] parseRealtimeQuotes(String result) {
		// Records are split on ';' after each '|' is turned into ';', and each record is split on
		// ','. Fields 1, 2 and 3 become the code, name and pinyin key, and field 5 fills both
		// marketType and securityType; fields 0 and 4 are not read. Example: x,001,Foo,FOO,y,2
		// gives code 001, name Foo, pinyin FOO and both types 2. A record with fewer than six
		// fields, or a non-integer field 5, throws and makes the whole result null.
		StockCodeItem[] returnValue = null;
		try {
			// split drops trailing empty strings, so a body ending in a separator adds no empty
			// record. An empty body still splits into one empty record, which then fails the field
			// lookup and gives null.
			String[] items = result.replace('|', ';').split(";");
			if (items != null && items.length >= 1) {
				returnValue = new StockCodeItem[items.length];
				for (int i = 0; i < returnValue.length; i++) {
					String[] values = items[i].split(",");
					returnValue[i] = new StockCodeItem();
					returnValue[i].marketType = Integer.parseInt(values[5]);
					returnValue[i].stockCode = values[1];
					returnValue[i].stockName = values[2];
					returnValue[i].securityType = Integer.parseInt(values[5]);
					returnValue[i].stockPy = values[3];

				}
			}
		} catch (Exception ex) {
			returnValue = null;
		}
		return returnValue;
	}

	// 根据返回数据的错误码返回相应提示信息
	public String getErrorMessage(int statusCode) {
		// Turns an error code into a user-facing message. -1, the default error of the result
		// blocks in this class, gets the retry-later timeout text. 1001, 1003 and 1017 each get
		// their own text, and any other code gets the unknown-error default.
		String returnValue = "未知错误";
		switch (statusCode) {
			case -1:
				returnValue = "连接超时，请稍后重试！";
				break;
			case 1003:
				returnValue = "错误应答";
				break;
			case 1017:
				returnValue = "内存异常";
				break;
			case 1001:
				returnValue = "系统错误";
				break;
		}
		return returnValue;
	}

	// 抽象的Geturl请求
	private String executeRequest(String url, HashMap<String, String> params, byte method) throws Exception {
		// Sends one request and returns the whole body as a string, or null. The lock on this
		// instance makes all calls through the singleton run one at a time. The URL and the
		// response text are printed to standard output. Each attempt creates a new client and
		// shuts its connection manager down before the next step.
		synchronized (this) {
			System.out.println("url=" + url);
			Exception error = null;
			// Allows at most three attempts. Only a send failure in the first two attempts can
			// lead to a retry; any failure while reading ends the loop at once.
			for (int i = 0; i < 3; i++) {
				HttpResponse response = null;
				HttpClient httpClient = null;
				try {
					httpClient = createHttpClient();

					if (method == METHOD_GET) {
						HttpGet httpGet = new HttpGet(url);
						// A non-null proxy from NetStateManager is set on this request as its
						// default route proxy. When it is null, no proxy parameter is set.
						HttpHost proxy = NetStateManager.getProxy();
						if (proxy != null) {
							httpGet.getParams().setParameter("http.route.default-proxy", proxy);
						}

						response = httpClient.execute(httpGet);
					} else if (method == METHOD_POST) {
						HttpPost httpPost = new HttpPost(url);
						HttpHost proxy = NetStateManager.getProxy();
						if (proxy != null) {
							httpPost.getParams().setParameter("http.route.default-proxy", proxy);
						}

						httpPost.addHeader("Accept-Charset", "UTF-8");

						if (params != null) {
							MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

							ArrayList<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(params.entrySet());
							Iterator<Map.Entry<String, String>> iter = list.iterator();
							while (iter.hasNext()) {
								Map.Entry<String, String> pair = iter.next();
								String key = (String) pair.getKey();
								String value = (String) pair.getValue();

								if (key.equalsIgnoreCase("attach") == true) {
									FileBody fileBody = new FileBody(new File(value), "image/*");
									entity.addPart(key, fileBody);
								} else {
									StringBody stringBody = new StringBody(value, Charset.forName("UTF-8"));
									entity.addPart(key, stringBody);
								}
							}

							httpPost.setEntity(entity);
						}

						response = httpClient.execute(httpPost);
					} else if (method == METHOD_PUT) {
						HttpPut httpPut = new HttpPut(url);

						HttpHost proxy = NetStateManager.getProxy();
						if (proxy != null) {
							httpPut.getParams().setParameter("http.route.default-proxy", proxy);
						}

						// Builds the multipart body the same way as the POST branch.
						httpPut.addHeader("Accept-Charset", "UTF-8");

						if (params != null) {
							MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

							ArrayList<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(params.entrySet());
							Iterator<Map.Entry<String, String>> iter = list.iterator();
							while (iter.hasNext()) {
								Map.Entry<String, String> pair = iter.next();
								String key = (String) pair.getKey();
								String value = (String) pair.getValue();

								if (key.equalsIgnoreCase("attach") == true) {
									FileBody fileBody = new FileBody(new File(value), "image/*");
									entity.addPart(key, fileBody);
								} else {
									StringBody stringBody = new StringBody(value, Charset.forName("UTF-8"));
									entity.addPart(key, stringBody);
								}
							}

							httpPut.setEntity(entity);
						}

						response = httpClient.execute(httpPut);
					} else if (method == METHOD_DELETE) {
						HttpDelete httpDelete = new HttpDelete(url);

						HttpHost proxy = NetStateManager.getProxy();
						if (proxy != null) {
							httpDelete.getParams().setParameter("http.route.default-proxy", proxy);
						}

						response = httpClient.execute(httpDelete);
					} else {
						// An unknown method code shuts the client down and returns null without
						// sending anything.
						httpClient.getConnectionManager().shutdown();
						return null;
					}
				} catch (Exception ex) {
					// The client is closed before any retry, so each new attempt starts from a
					// fresh client.
					if (httpClient != null) {
						httpClient.getConnectionManager().shutdown();
					}
					// 前两次遇到无消息、域名无法解析、服务器无响应或超时时重试
					if (i < 2) {
						// Matching is by exact message text. A lookup failure is recognized by its
						// message equalling the host name itself, and the timeout case by a
						// message naming the exception class. Any other message stops the retries.
						if (ex.getMessage() == null || ex.getMessage().equals("api.newsapp.example") == true || ex.getMessage().equals("The target server failed to respond") == true || ex.getMessage().equals("java.net.SocketTimeoutException") == true) {
							continue;
						}
					}

					// A send failure that is not retried: only its message is kept, the loop
					// stops, and the method then prints the message and returns null.
					error = new Exception(ex.getMessage());
					break;
				}

				InputStream instream = null;
				try {
					// Reading is never retried. Success returns immediately, a missing entity
					// returns null, and an exception is stored in error before the loop breaks
					// after the finally block.
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						instream = entity.getContent();
						// Lines are joined with no separator, so line breaks in the body are
						// dropped. The reader uses the platform default charset and a buffer of 10
						// * 1024 characters.
						BufferedReader reader = new BufferedReader(new InputStreamReader(instream), 10 * 1024);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						System.out.println("response=" + sb.toString());

						return sb.toString();
					}
					return null;
				} catch (Exception ex) {
					error = ex;
				} finally {
					if (instream != null) {
						try {
							instream.close();
						} catch (Exception ex) {
						}
					}
					// Runs on both return paths and after a read error, closing the client used
					// for this attempt.
					httpClient.getConnectionManager().shutdown();
				}
				// Reached only after a read failure, so no further attempt is made.
				break;
			}

			// Prints the last recorded failure before falling through to the null result.
			System.out.println("GetHttpData error:" + error.getMessage());

			return null;
		}
	}

	// 请求request 定义
	public class RequestInfo {
		/**
		 * Plain holder for one prepared request: the full URL with its query string, optional form
		 * fields for POST or PUT, and the verb code. It is an inner, non-static class, so each
		 * instance is tied to the StockApi that created it.
		 */
		public String						url;
		/**
		 * Null for every request built here. Only the POST and PUT branches read it, and there a
		 * key named attach marks a file path.
		 */
		public HashMap<String, String>	params;
		public byte							method;
	}

	/**
	 * Returns a new client on every call, with a 15000 ms connect timeout and a 30000 ms socket
	 * read timeout. executeRequest shuts each client down after use.
	 */
	private HttpClient createHttpClient() {
		HttpClient mHttpClient = new DefaultHttpClient();
		final HttpParams params = mHttpClient.getParams();

		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return mHttpClient;
	}

	// 去掉开头最多两个字符的前缀, 使结果以'['或'{'开始
	private String stripJsonPrefix(String jsonString) {
		// Finds where the JSON starts. It takes the first '[' if that lies at index 0 to 2,
		// otherwise the first '{' if that lies at index 0 to 2, and otherwise returns the text
		// unchanged. Example: ab[1] gives [1], while abc[1] has '[' at 3 and no '{', so it comes
		// back as is. Only the first occurrence of each character counts. A null argument throws,
		// and the caller's catch turns that into its failure result.
		int position = jsonString.indexOf('[');

		if (position < 0 || position > 2) {
			position = jsonString.indexOf('{');
		}

		if (position >= 0 && position <= 2) {
			return jsonString.substring(position);
		}

		return jsonString;
	}
}
