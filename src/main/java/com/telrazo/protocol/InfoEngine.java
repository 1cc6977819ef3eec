/*
 * Fetches news, slides, subjects, search results, live entries and video lists from an HTTP
 * content service, and maps the JSON replies into arrays of beans. Each public operation takes the
 * same path: a private get* builder fills a ReqParams with a URL, an optional form body and a
 * method code; GetHttpData runs the request with retries and returns the reply text; and a Prase*
 * method maps that text into NewsItem, NewsContent, NewsSlide, NewsLive or VideoItem objects. The
 * Request* wrappers copy those arrays into lists and turn null into an empty list. Network and
 * parse failures are swallowed and come back as null, empty lists, empty strings or 0. One shared
 * instance from getInstance also exposes public, mutable page counters and list fields.
 */
package com.telrazo.protocol;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.telrazo.news.bean.ChannelItem;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InfoEngine {

	/**
	 * Every command request except the video list starts from this URL, followed by "?command="
	 * and the query that a get* builder appends.
	 */
	private static final String BaseUrl = "http://content.example/cms/json/app.ashx";

	public static final String CMS_ADDR = "http://content.example";
	public static final String SLIDE_ADDR = CMS_ADDR + "/uppics/slides/";
	public static final String THUMB_ADDR = CMS_ADDR + "/uppics/thumbs/";

	/**
	 * GetHttpData compares against these codes; any other byte makes it return null without
	 * sending anything. Every builder here uses GET.
	 */
	private static final byte HTTP_METHOD_POST = 0;
	private static final byte HTTP_METHOD_GET = 1;
	private static final byte HTTP_METHOD_PUT = 2;
	private static final byte HTTP_METHOD_DELETE = 3;

	public static final int PERPAGE = 20;

	public static final int TID = 1;
	public static final int PID = 100;

	public static final int CID_IMAGE_FOCUS = 7;
	public static final int CID_HEADLINE = 8;
	public static final int CID_NEWS_FOCUS = 9;
	public static final int CID_MACROSCOPIC = 10;
	public static final int CID_COMPANY = 11;
	public static final int CID_FINANCE = 12;
	public static final int CID_STOCK = 13;
	public static final int CID_INTER = 14;
	public static final int CID_MONEY = 15;
	public static final int CID_REVIEW = 16;
	public static final int CID_LIFE = 17;
	public static final int CID_VIDEO_OLD = 7106;
	public static final int CID_AUDIO_OLD = 7107;
	public static final int CID_PUSH = 52;
	public static final int CID_VIDEO = 49;

	public static final int SORT_DATEWEIGHT = 1;
	public static final int SORT_DATE = 2;

	public static final int THUMB_MUST = 1;
	public static final int THUMB_WANT = 2;

	public static final int NEWTYPE_NEWS = 1;
	public static final int NEWTYPE_SLIDE = 2;
	public static final int NEWTYPE_VIDEO = 3;
	public static final int NEWTYPE_SUBJECT = 4;
	public static final int NEWTYPE_NEWS_URL = 5;
	public static final int NEWTYPE_SLIDE_URL = 6;
	public static final int NEWTYPE_VIDEO_URL = 7;
	public static final int NEWTYPE_SUBJECT_URL = 8;
	public static final int NEWTYPE_LIVE = 9;

	// 搜索类型 - 新闻/视频/图片/全部
	public static final int SERACH_TYPE_NEWS = 1;
	public static final int SERACH_TYPE_VIDEO = 2;
	public static final int SERACH_TYPE_SLIDE = 3;
	public static final int SERACH_TYPE_ALL = 0;
	// 搜索来源 - 标题/标签/来源
	public static final int SERACH_FROM_TITLE = 1;
	public static final int SERACH_FROM_TAG = 2;
	public static final int SERACH_FROM_SOURCE = 3;

	private static InfoEngine instance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards. Because the
	 * constructor is private, this is the only way to obtain one.
	 */
	public static InfoEngine getInstance() {
		if (instance == null) {
			instance = new InfoEngine();
		}

		return instance;
	}

	/**
	 * Position fields start at -1 and page fields at 1. This class only initialises them, so
	 * callers keep their values.
	 */
	public int currentImageFocus = -1;

	public int pageHeadline = 1;
	public int currentHeadline = -1;

	public int currentChannel = -1;
	public int currentNews = -1;

	public int currentSubject = -1;

	/**
	 * Like listNews below, this array stays null until a caller allocates it.
	 */
	public int[] pageNews;

	public int pageSubject;

	public int pageSearch = 1;

	public List<NewsItem> listImageFocus;
	public List<NewsItem> listHeadline;
	public List<NewsItem> listHeadlineCache;
	public List<ChannelItem> listChannel;
	public List<NewsItem>[] listNews;
	public List<NewsItem> listSubject;
	public List<NewsSlide> listSlide;
	public List<NewsItem> listSearch;

	public List<NewsItem> listVideo;
	public List<NewsItem> listVideoCache;
	public List<NewsItem> listMyVideo;
	public List<NewsItem> listMyNews;
	public List<NewsItem> listPushNews;
	public NewsItem currentVideo;

	public List<NewsItem> listNewsCache;

	public NewsContent newsContent;
	public NewsContent newsSlideContent;

	public List<NewsLive> listLive;

	public int pageLive = 1;

	public int pageVideo = 1;

	/**
	 * Copies the array from ChannelList into a new list. A failed request or an empty "News" array
	 * yields an empty list, never null, so callers can iterate without checking.
	 */
	public List<NewsItem> RequestChannelList(int cid, int pid, int sort,
			int thumb, int pagesize, int page) {
		List<NewsItem> listNews = new ArrayList<NewsItem>();

		NewsItem[] list = ChannelList(cid, pid, sort, thumb, pagesize, page);

		if (list == null || list.length <= 0) {
			return listNews;
		}

		for (int i = 0; i < list.length; i++) {
			listNews.add(list[i]);
		}

		return listNews;
	}

	/**
	 * 读取新闻
	 */
	public NewsContent RequestReadNews(int nid, int ntype) {
		// Unlike the list wrappers, this passes through null when the request or the parse fails.
		return ReadNews(nid, ntype);
	}

	/**
	 * 读取图片列表
	 */
	public List<NewsSlide> RequestReadSlides(int nid, int ntype) {
		List<NewsSlide> listSlides = new ArrayList<NewsSlide>();

		NewsSlide[] list = ReadSlides(nid, ntype);

		if (list == null || list.length <= 0) {
			return listSlides;
		}

		for (int i = 0; i < list.length; i++) {
			listSlides.add(list[i]);
		}

		return listSlides;
	}

	public List<NewsItem> RequestSubjectList(int nid, int ntype,
			int pagesize, int page) {
		List<NewsItem> listNews = new ArrayList<NewsItem>();

		NewsItem[] list = SubjectList(nid, ntype, pagesize, page);

		if (list == null || list.length <= 0) {
			return listNews;
		}

		for (int i = 0; i < list.length; i++) {
			listNews.add(list[i]);
		}

		return listNews;
	}

	/**
	 * 搜索列表
	 */
	public List<NewsItem> RequestSearchList(int pid, int tid, int pagesize,
			int page, int sort, int search, int from, String start, String end,
			String key) {
		List<NewsItem> listNews = new ArrayList<NewsItem>();

		NewsItem[] list = SearchList(pid, tid, pagesize, page, sort, search,
				from, start, end, key);

		if (list == null || list.length <= 0) {
			return listNews;
		}

		for (int i = 0; i < list.length; i++) {
			listNews.add(list[i]);
		}

		return listNews;
	}

	public List<NewsLive> RequestLiveList(int pid, int tid, int pagesize,
			int page) {
		List<NewsLive> listLives = new ArrayList<NewsLive>();

		NewsLive[] list = LiveList(pid, tid, pagesize, page);

		if (list == null || list.length <= 0) {
			return listLives;
		}

		for (int i = 0; i < list.length; i++) {
			listLives.add(list[i]);
		}

		return listLives;
	}

	/**
	 * A failed request or a reply that isn't an integer also yields 0, so 0 can mean either
	 * "nothing new" or "failed".
	 */
	public int RequestLivesCount(int pid, int tid, int lastid) {
		int count = 0;

		count = LivesCount(pid, tid, lastid);

		return count;
	}

	public List<NewsLive> RequestLiveListNew(int pid, int tid, int lastid) {
		List<NewsLive> listLives = new ArrayList<NewsLive>();

		NewsLive[] list = LiveListNew(pid, tid, lastid);

		if (list == null || list.length <= 0) {
			return listLives;
		}

		for (int i = 0; i < list.length; i++) {
			listLives.add(list[i]);
		}

		return listLives;
	}

	/**
	 * One call here costs one list request plus one XML request per returned video, because
	 * GetItemListByID resolves every media URL before returning.
	 */
	public List<VideoItem> RequestGetItemListByID(int id, int pagesize, int page) {
		List<VideoItem> listVideo = new ArrayList<VideoItem>();

		VideoItem[] list = GetItemListByID(id, pagesize, page);

		if (list == null || list.length <= 0) {
			return listVideo;
		}

		for (int i = 0; i < list.length; i++) {
			listVideo.add(list[i]);
		}

		return listVideo;
	}

	private InfoEngine() {

	}

	/**
	 * GetHttpData returns null on failure, and PraseNewsItem turns that null, or any malformed
	 * reply, into a null result. A null req would also throw inside the try, so every failure ends
	 * as null.
	 */
	public NewsItem[] ChannelList(int cid, int pid, int sort, int thumb,
			int pagesize, int page) {
		ReqParams req;
		NewsItem[] items;
		String revdata;

		req = getChannelList(cid, pid, sort, thumb, pagesize, page);

		items = null;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			items = PraseNewsItem(revdata);
		} catch (Exception e) {
		}

		return items;
	}

	public NewsContent ReadNews(int nid, int ntype) {
		ReqParams req;
		NewsContent items;
		String revdata;

		req = getReadNews(nid, ntype);

		items = null;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			items = PraseNewsContent(revdata);
		} catch (Exception e) {
		}

		return items;
	}

	public NewsSlide[] ReadSlides(int nid, int ntype) {
		ReqParams req;
		NewsSlide[] items;
		String revdata;

		req = getReadSlides(nid, ntype);

		items = null;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			items = PraseNewsSlide(revdata);
		} catch (Exception e) {
		}

		return items;
	}

	public NewsItem[] SubjectList(int nid, int ntype, int pagesize, int page) {
		ReqParams req;
		NewsItem[] items;
		String revdata;

		req = getSubjectList(nid, ntype, pagesize, page);

		items = null;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			items = PraseNewsItem(revdata);
		} catch (Exception e) {
		}

		return items;
	}

	public NewsItem[] SearchList(int pid, int tid, int pagesize, int page,
			int sort, int search, int from, String start, String end, String key) {
		ReqParams req;
		NewsItem[] items;
		String revdata;

		req = getSearchList(pid, tid, pagesize, page, sort, search, from,
				start, end, key);

		items = null;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			items = PraseNewsItem(revdata);
		} catch (Exception e) {
		}

		return items;
	}

	public NewsLive[] LiveList(int pid, int tid, int pagesize, int page) {
		ReqParams req;
		NewsLive[] items;
		String revdata;

		req = getLiveList(pid, tid, pagesize, page);

		items = null;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			items = PraseNewsLive(revdata);
		} catch (Exception e) {
		}

		return items;
	}

	public int LivesCount(int pid, int tid, int lastid) {
		ReqParams req;
		int count;
		String revdata;

		req = getLivesCount(pid, tid, lastid);

		count = 0;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			// The whole reply must be integer text. Because GetHttpData joins lines without
			// separators, "12\n" arrives as "12" and parses to 12, while a null reply makes
			// parseInt throw and gives 0.
			count = PraseNewsLivesCount(revdata);
		} catch (Exception e) {
		}

		return count;
	}

	public NewsLive[] LiveListNew(int pid, int tid, int lastid) {
		ReqParams req;
		NewsLive[] items;
		String revdata;

		req = getLiveListNew(pid, tid, lastid);

		items = null;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			items = PraseNewsLive(revdata);
		} catch (Exception e) {
		}

		return items;
	}

	/**
	 * After parsing, each item's media_url is replaced by the address that GetVideoUrl resolves
	 * from it. An item whose lookup fails keeps its place but gets an empty string, and only an
	 * exception outside that lookup nulls the whole array.
	 */
	public VideoItem[] GetItemListByID(int id, int pagesize, int page) {
		ReqParams req;
		VideoItem[] items;
		String revdata;

		req = getGetItemListByID(id, pagesize, page);

		items = null;
		try {
			revdata = GetHttpData(req.url, req.body, req.method);

			items = PraseVideoItem(revdata);

			if (items != null) {
				for (int i = 0; i < items.length; i++) {
					String media_url = GetVideoUrl(items[i].media_url);
					items[i].media_url = media_url;
				}
			}

		} catch (Exception e) {
			items = null;
		}

		return items;
	}

	/**
	 * Drops any text before the first '[' (or, if there is none, before the first '{') so that the
	 * JSON parser sees a value at the start. For example, "var d=[1,2]" becomes "[1,2]". A reply
	 * that starts at position 0, or has neither bracket, is returned unchanged.
	 */
	private String getJsonString(String revdata) {
		int pos;
		String json;
		pos = revdata.indexOf('[');

		json = revdata;

		if (pos < 0) {
			pos = revdata.indexOf('{');
		}

		if (pos > 0) {
			json = json.substring(pos);
		}

		return json;
	}

	/**
	 * 获取视频信息
	 * 
	 * @param media_url
	 * @return 视频地址，失败时为空字符串
	 */
	public String GetVideoUrl(String media_url) {
		String video_url = "";
		try {
			// Opens the media_url as an XML document: 15 seconds to connect and 30 seconds to
			// read. A malformed URL or a network error lands in the outer catch and gives "".
			URL url = new URL(media_url);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 禁止 DOCTYPE，避免解析外部实体
			try {
				// Parsers that don't support this feature throw here, and parsing then goes on
				// without it.
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder;
			builder = factory.newDocumentBuilder();

			InputStream in = conn.getInputStream();
			Document document;
			try {
				// Closing in finally releases the stream even when the reply isn't well-formed
				// XML.
				document = builder.parse(in);
			} finally {
				in.close();
			}
			Element root = document.getDocumentElement();

			String ack = "ok";

			// 列表为空时 item(0) 为 null，进入异常分支返回空字符串
			NodeList list = root.getElementsByTagName("ack");
			int length = list.getLength();
			int j = 0;
			// Keeps the text of the last <ack> element. An element with no child node yields ""
			// through getNodeValue, which then fails the "ok" test below.
			do {
				Element el = (Element) list.item(j);
				if (el.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = el.getNodeName();
					String nodeValue = getNodeValue(el);

					if ("ack".equals(nodeName)) {
						ack = nodeValue;
					}
				}
			} while (++j < length);

			// The match is exact and case-sensitive: "OK" or "fail" returns "" before any
			// video_url is read.
			if (!ack.equals("ok")) {
				return "";
			}

			// As with <ack>, the text of the last <video_url> element wins. When there is none,
			// item(0) is null and the catch returns "".
			list = root.getElementsByTagName("video_url");
			length = list.getLength();
			j = 0;
			do {
				Element el = (Element) list.item(j);
				if (el.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = el.getNodeName();
					String nodeValue = getNodeValue(el);

					if ("video_url".equals(nodeName)) {
						video_url = nodeValue;
					} else if ("relate_video_url".equals(nodeName)) {

					}
				}
			} while (++j < length);

		} catch (Exception e) {
			return "";
		}

		return video_url;
	}

	/**
	 * Returns the value of the element's first child. An empty element has no first child, and the
	 * resulting exception is caught, so <ack/> reads as "".
	 */
	private String getNodeValue(Element element) {
		String nodeValue = "";
		try {
			nodeValue = element.getFirstChild().getNodeValue();
		} catch (Exception e) {

		}

		return nodeValue;
	}

	/**
	 * Builds a fresh client on every call, with 15-second connect and 30-second socket timeouts.
	 * Whoever gets it must shut down its connection manager, as GetHttpData does.
	 */
	private HttpClient getHttpClient() {

		HttpClient nHttpClient = new DefaultHttpClient();
		HttpParams params = nHttpClient.getParams();

		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params,
				15000);
		HttpConnectionParams.setSoTimeout(params,
				30000);

		return nHttpClient;
	}

	/**
	 * The lock on this shared instance serialises all requests from every thread. A slow request
	 * therefore delays every other call, for up to three attempts.
	 */
	private String GetHttpData(String url, HashMap<String, String> params,
			byte method) throws Exception {
		synchronized (this) {

			// Logs each URL to standard output, search keys included.
			System.out.println("url=" + url);
			HttpEntity entity;
			InputStream inputStream = null;

			HttpResponse response = null;
			HttpClient client = null;
			try {
				int nRetry = 0;
				// At most three attempts. Before each new attempt the previous client is shut down
				// and a new one is made, so no connection is reused after a failure.
				while (nRetry < 3) {

					try {

						if (client != null) {
							client.getConnectionManager().shutdown();
						}
						client = getHttpClient();

						if (method == HTTP_METHOD_GET) {
							HttpGet get = new HttpGet(url);

							// When NetStateManager returns a host, it becomes the default proxy
							// for this request only. A null host means a direct connection.
							HttpHost httpHost = NetStateManager.getAPN();

							if (httpHost != null) {
								get.getParams().setParameter(
										ConnRoutePNames.DEFAULT_PROXY, httpHost);
							}

							response = client.execute(get);
						} else if (method == HTTP_METHOD_POST) {
							HttpPost post = new HttpPost(url);

							HttpHost httpHost = NetStateManager.getAPN();

							if (httpHost != null) {
								post.getParams().setParameter(
										ConnRoutePNames.DEFAULT_PROXY, httpHost);
							}

							// Sent only on POST and PUT. A null params map sends the request with
							// no entity at all.
							post.addHeader("Accept-Charset", "UTF-8");

							if (params != null) {
								MultipartEntity reqEntity = new MultipartEntity(
										HttpMultipartMode.BROWSER_COMPATIBLE);

								// The parts follow HashMap iteration order, so their order in the
								// body is unspecified. Each value is sent as a UTF-8 text part.
								ArrayList<Map.Entry<String, String>> alParams = new ArrayList<Map.Entry<String, String>>(
										params.entrySet());
								for (Map.Entry<String, String> p : alParams) {
									String k = p.getKey(), v = p.getValue();
									reqEntity.addPart(k, new StringBody(v,
											Charset.forName("UTF-8")));
								}
								// 设置请求的数据

								post.setEntity(reqEntity);
							}

							response = client.execute(post);
						} else if (method == HTTP_METHOD_PUT) {
							HttpPut put = new HttpPut(url);

							HttpHost httpHost = NetStateManager.getAPN();

							if (httpHost != null) {
								put.getParams().setParameter(
										ConnRoutePNames.DEFAULT_PROXY, httpHost);
							}

							put.addHeader("Accept-Charset", "UTF-8");

							if (params != null) {
								MultipartEntity reqEntity = new MultipartEntity(
										HttpMultipartMode.BROWSER_COMPATIBLE);

								ArrayList<Map.Entry<String, String>> alParams = new ArrayList<Map.Entry<String, String>>(
										params.entrySet());
								for (Map.Entry<String, String> p : alParams) {
									String k = p.getKey(), v = p.getValue();
									reqEntity.addPart(k, new StringBody(v,
											Charset.forName("UTF-8")));
								}
								// 设置请求的数据

								put.setEntity(reqEntity);
							}

							response = client.execute(put);
						} else if (method == HTTP_METHOD_DELETE) {
							HttpDelete delete = new HttpDelete(url);

							HttpHost httpHost = NetStateManager.getAPN();

							if (httpHost != null) {
								delete.getParams().setParameter(
										ConnRoutePNames.DEFAULT_PROXY, httpHost);
							}
							response = client.execute(delete);
						} else {
							// Even this early return runs the finally block below, which shuts
							// down the client.
							return null;
						}

						// Any HTTP status ends the retry loop; the body is read whatever the
						// status code.
						break;
					} catch (Exception e) {

						// Only the first two failures can retry, and only when the message is null
						// or one of the listed strings. Tracing three timeouts: nRetry goes 0→1→2,
						// and the third failure is rethrown. The outer catch then logs it and
						// returns null, so callers get null, not an exception.
						if (nRetry < 2) {

							if (e.getMessage() == null
									|| e.getMessage().equals("content.example")
									|| e.getMessage().equals(
											"The target server failed to respond")
									|| e.getMessage().equals(
											"java.net.SocketTimeoutException")) {
								nRetry++;
								continue;
							}
						}
						throw new Exception(e.getMessage());
					}
				}

				// The loop leaves only through break after a response is assigned, or through
				// return or throw, so response is set here.
				entity = response.getEntity();
				if (entity != null) {
					inputStream = entity.getContent();
				} else {
					return null;
				}
				// Uses the platform default charset. readLine drops line breaks, so a reply of
				// "a\nb" comes back as "ab".
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream), 10 * 1024);

				StringBuilder sb = new StringBuilder();

				String line = "";
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				// The full reply body is also written to standard output.
				System.out.println("response=" + sb.toString());
				return sb.toString();
			} catch (Exception e) {

				System.out.println("GetHttpData error:" + e.getMessage());
			} finally {
				// This runs on every path, including the early returns, so the stream is closed
				// and the client's connections are released.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception ignored) {
					}
				}
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
			return null;
		}
	}

	/**
	 * Integers are appended in decimal. For example, cid 8, pid 100, sort 2, thumb 1, pagesize 20
	 * and page 1 give "?command=channellist&cid=8&pid=100&sort=2&thumb=1&pagesize=20&page=1". The
	 * body stays null because GET sends no entity.
	 */
	private ReqParams getChannelList(int cid, int pid, int sort, int thumb,
			int pagesize, int page) {

		ReqParams req;
		try {
			req = new ReqParams();

			req.url = BaseUrl + "?command=channellist";

			req.url += "&cid=" + cid;
			req.url += "&pid=" + pid;
			req.url += "&sort=" + sort;
			req.url += "&thumb=" + thumb;
			req.url += "&pagesize=" + pagesize;
			req.url += "&page=" + page;

			req.body = null;

			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	private ReqParams getReadNews(int nid, int ntype) {

		ReqParams req;
		try {
			req = new ReqParams();

			req.url = BaseUrl + "?command=readnews";

			req.url += "&nid=" + nid;
			req.url += "&ntype=" + ntype;

			req.body = null;

			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	private ReqParams getReadSlides(int nid, int ntype) {

		ReqParams req;
		try {
			req = new ReqParams();

			req.url = BaseUrl + "?command=readslides";

			req.url += "&nid=" + nid;
			req.url += "&ntype=" + ntype;

			req.body = null;

			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	private ReqParams getSubjectList(int nid, int ntype, int pagesize, int page) {

		ReqParams req;
		try {
			req = new ReqParams();

			req.url = BaseUrl + "?command=subjectlist";

			req.url += "&nid=" + nid;
			req.url += "&ntype=" + ntype;
			req.url += "&pagesize=" + pagesize;
			req.url += "&page=" + page;

			req.body = null;

			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	/**
	 * URLEncoder.encode declares a checked encoding exception; if it were thrown, the catch would
	 * make the result null.
	 */
	private ReqParams getSearchList(int pid, int tid, int pagesize, int page,
			int sort, int search, int from, String start, String end, String key) {

		ReqParams req;
		try {
			req = new ReqParams();

			req.url = BaseUrl + "?command=searchlist";

			req.url += "&pid=" + pid;
			req.url += "&tid=" + tid;
			req.url += "&pagesize=" + pagesize;
			req.url += "&page=" + page;
			req.url += "&sort=" + sort;
			req.url += "&search=" + search;
			req.url += "&from=" + from;

			// start and end are added only when both are non-empty, and they are URL-encoded as
			// UTF-8.
			if ((start != null && start.length() > 0)
					&& (end != null && end.length() > 0)) {
				req.url += "&start=" + URLEncoder.encode(start, "UTF-8");
				req.url += "&end=" + URLEncoder.encode(end, "UTF-8");
			}

			// key is URL-encoded, as UTF-8. A null key is joined by string concatenation, so
			// the query gets "&key=null".
			req.url += "&key="
					+ (key != null ? URLEncoder.encode(key, "UTF-8") : key);

			req.body = null;

			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	private ReqParams getLiveList(int pid, int tid, int pagesize, int page) {

		ReqParams req;
		try {
			req = new ReqParams();

			req.url = BaseUrl + "?command=lives";

			req.url += "&pid=" + pid;
			req.url += "&tid=" + tid;
			req.url += "&pagesize=" + pagesize;
			req.url += "&page=" + page;

			req.body = null;

			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	private ReqParams getLiveListNew(int pid, int tid, int lastid) {

		ReqParams req;
		try {
			req = new ReqParams();

			req.url = BaseUrl + "?command=livesnew";

			req.url += "&pid=" + pid;
			req.url += "&tid=" + tid;
			req.url += "&lastid=" + lastid;

			req.body = null;

			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	private ReqParams getLivesCount(int pid, int tid, int lastid) {

		ReqParams req;
		try {
			req = new ReqParams();

			req.url = BaseUrl + "?command=livescount";

			req.url += "&pid=" + pid;
			req.url += "&tid=" + tid;
			req.url += "&lastid=" + lastid;

			req.body = null;

			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	/**
	 * The offset is derived from a 1-based page: page 3 with pagesize 20 gives offset 40. A page
	 * of 0 or less gives offset 0, the same as page 1.
	 */
	private ReqParams getGetItemListByID(int id, int pagesize, int page) {
		ReqParams req;

		int offset = 0;
		if (page > 0) {
			offset = (page - 1) * pagesize;
		}
		try {
			req = new ReqParams();

			// This request doesn't use BaseUrl or a command; it pages with limit and offset
			// instead of page and pagesize.
			req.url = "http://api.example:8123/GetItemListByID";
			req.url += "?id=" + id + "&limit=" + pagesize + "&offset="
					+ offset;

			req.body = null;
			req.method = InfoEngine.HTTP_METHOD_GET;

		} catch (Exception e) {
			req = null;
		}

		return req;
	}

	/**
	 * Expects an object with a "News" array. If the key is missing or the text isn't JSON,
	 * org.json throws and the result is null. An empty array also returns null, which the Request*
	 * wrappers turn into an empty list.
	 */
	private NewsItem[] PraseNewsItem(String revdata) {
		NewsItem[] items;
		try {
			items = null;

			JSONObject root = new JSONObject(revdata);

			JSONArray objs = root.getJSONArray("News");
			if (objs == null || objs.length() < 1) {
				return items;
			}

			int size = objs.length();
			JSONObject item;

			items = new NewsItem[size];

			// Every field is read with a get* call, which throws when a key is absent. One
			// incomplete item therefore nulls the whole array rather than being skipped.
			for (int i = 0; i < size; i++) {
				item = objs.getJSONObject(i);

				items[i] = new NewsItem();

				items[i].NewsID = item.getInt("NewsID");
				items[i].NewsType = item.getInt("NewsType");
				items[i].NewsTitle = item.getString("NewsTitle");
				items[i].StoreID = item.getInt("StoreID");
				items[i].LastDate = item.getString("LastDate");
				items[i].Tags = item.getString("Tags");
				items[i].Categorys = item.getString("Categorys");
				items[i].NewsSigns = item.getString("NewsSigns");
				items[i].NewsThumb = item.getString("NewsThumb");
				items[i].ThumbNotes = item.getString("ThumbNotes");
				items[i].NewsNotes = item.getString("NewsNotes");
				items[i].NewsParas = item.getString("NewsParas");
				items[i].OuterLinks = item.getString("OuterLinks");
			}
		} catch (Exception e) {
			items = null;
		}

		return items;
	}

	/**
	 * Requires a "News" object holding every field listed. Any missing key hits the inner catch,
	 * and the reader gets null, not a partly filled NewsContent.
	 */
	private NewsContent PraseNewsContent(String revdata) {
		NewsContent items;
		try {
			items = null;

			JSONObject root = new JSONObject(revdata);

			JSONObject item = root.getJSONObject("News");
			if (item == null) {
				return items;
			}

			items = new NewsContent();
			try {

				items.NewsID = item.getInt("NewsID");
				items.StoreID = item.getInt("StoreID");
				items.NewsTitle = item.getString("NewsTitle");
				items.Categorys = item.getString("Categorys");
				items.SourceName = item.getString("SourceName");
				items.LastDate = item.getString("LastDate");
				items.Tags = item.getString("Tags");
				items.NewsSigns = item.getString("NewsSigns");
				items.NewsThumb = item.getString("NewsThumb");
				items.ThumbNotes = item.getString("ThumbNotes");
				items.NewsNotes = item.getString("NewsNotes");
				items.StockCode = item.getString("StockCode");
				items.Keywords = item.getString("Keywords");
				items.NewsBody = item.getString("NewsBody");
				items.SlideThumb = item.getString("SlideThumb");
				items.SlideID = item.getInt("SlideID");
				items.SlideNotes = item.getString("SlideNotes");
				items.VideoThumb = item.getString("VideoThumb");
				items.VideoID = item.getInt("VideoID");

				items.NewsBody = item.getString("NewsBody");
				items.VideoNotes = item.getString("VideoNotes");
				items.VideoURL = item.getString("VideoURL");
			} catch (Exception e) {
				return null;
			}
		} catch (Exception e) {
			items = null;
		}

		return items;
	}

	/**
	 * Same contract as PraseNewsItem, but over the "Slides" array: an empty array or one
	 * incomplete entry gives null.
	 */
	private NewsSlide[] PraseNewsSlide(String revdata) {
		NewsSlide[] items;
		try {
			items = null;

			JSONObject root = new JSONObject(revdata);

			JSONArray objs = root.getJSONArray("Slides");
			if (objs == null || objs.length() < 1) {
				return items;
			}

			int size = objs.length();
			JSONObject item;

			items = new NewsSlide[size];

			for (int i = 0; i < size; i++) {
				item = objs.getJSONObject(i);

				items[i] = new NewsSlide();

				items[i].PicID = item.getInt("PicID");
				items[i].CreaterName = item.getString("CreaterName");
				items[i].PicALT = item.getString("PicALT");
				items[i].PicSigns = item.getString("PicSigns");
				items[i].PicURL = item.getString("PicURL");
				items[i].PicThumb = item.getString("PicThumb");
				items[i].PicNotes = item.getString("PicNotes");
				items[i].CameraMen = item.getString("CameraMen");
				items[i].CreateDate = item.getString("CreateDate");
				items[i].PicWeight = item.getString("PicWeight");
			}
		} catch (Exception e) {
			items = null;
		}

		return items;
	}

	/**
	 * Used by both the paged and the lastid-based live requests. It reads the "Lives" array, and
	 * an empty array or an incomplete entry gives null.
	 */
	private NewsLive[] PraseNewsLive(String revdata) {
		NewsLive[] items;
		try {
			items = null;

			JSONObject root = new JSONObject(revdata);

			JSONArray objs = root.getJSONArray("Lives");
			if (objs == null || objs.length() < 1) {
				return items;
			}

			int size = objs.length();
			JSONObject item;

			items = new NewsLive[size];

			for (int i = 0; i < size; i++) {
				item = objs.getJSONObject(i);

				items[i] = new NewsLive();

				items[i].LiveID = item.getInt("LiveID");
				items[i].SubjectID = item.getInt("SubjectID");
				items[i].LiveTitle = item.getString("LiveTitle");
				items[i].LiveDate = item.getString("LiveDate");
			}
		} catch (Exception e) {
			items = null;
		}

		return items;
	}

	/**
	 * A null or non-numeric reply makes parseInt throw, which gives 0.
	 */
	private int PraseNewsLivesCount(String revdata) {
		int count;

		try {
			count = Integer.parseInt(revdata);
		} catch (Exception e) {
			count = 0;
		}

		return count;
	}

	/**
	 * The reply here is a bare array, possibly preceded by other text. getJsonString trims that
	 * prefix first, and then the same all-or-nothing field rule applies: one entry missing
	 * "duration" nulls the result.
	 */
	private VideoItem[] PraseVideoItem(String revdata) {
		VideoItem[] items;
		try {
			items = null;

			String json = getJsonString(revdata);

			JSONArray objs = new JSONArray(json);
			if (objs == null || objs.length() < 1) {
				return items;
			}

			int size = objs.length();
			JSONObject item;

			items = new VideoItem[size];

			for (int i = 0; i < size; i++) {
				item = objs.getJSONObject(i);

				items[i] = new VideoItem();

				items[i].nid = item.getInt("nid");
				items[i].title = item.getString("title");
				items[i].duration = item.getInt("duration");
				items[i].media_url = item.getString("media_url");
				items[i].image_url = item.getString("image_url");
				items[i].create_time = item.getString("create_time");
			}
		} catch (Exception e) {
			items = null;
		}

		return items;
	}

	/**
	 * An inner class, so each instance is tied to an InfoEngine; the builders create them from the
	 * shared instance. A null body means no request entity, and method holds one of the
	 * HTTP_METHOD_* codes.
	 */
	public class ReqParams {
		public String url;
		public HashMap<String, String> body;
		public byte method;
	};

}
