/*
 * Sends the app's HTTP requests and turns the replies into strings, streams or bitmaps. Form
 * posts, plain GETs, raw-body posts and plain image loads go through one shared Apache HttpClient,
 * which the constructor may route through a proxy. The XML post, the uploads, the ad request and
 * the cached image load each open their own HttpURLConnection, so that proxy setting does not
 * reach them. The stream returned by postForStream stays tied to a connection of the shared
 * client, so it should be fully read or closed before the next request through the same instance.
 * Failures are caught inside each request method and turned into "", null or partial text rather
 * than thrown.
 */
package com.telrazo.news.stock.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telrazo.news.stock.constant.AppConfig;
import com.telrazo.news.stock.constant.ChannelTabs;
import com.telrazo.news.stock.stock.protocol.HashUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetworkClient {

	/**
	 * Created per instance; the proxy set in the constructor applies only to requests made through
	 * this client.
	 */
	private HttpClient httpClient = new DefaultHttpClient();
	/**
	 * Last response from the shared client, overwritten by postForStream, postForm and fetch;
	 * loadBitmap uses its own local variable and leaves it unchanged.
	 */
	private HttpResponse response;
	private HttpRequest request;

	public NetworkClient() {
		// A non-blank AppConfig.sessionId is used as the proxy host name and AppConfig.networkType
		// as its port; when it is blank the client connects directly.
		if (!StringUtils.isBlank(AppConfig.sessionId)) {
			HttpHost proxy = new HttpHost(AppConfig.sessionId,
					AppConfig.networkType);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}
	}

	/**
	 * Posts data as a UTF-8 string body and hands back the open response content stream only on
	 * 200, so closing it is the caller's job. Other statuses consume the body to release the
	 * connection and return null, as exceptions do. No timeouts are set here, so the client's
	 * defaults apply.
	 */
	public InputStream postForStream(String url, String data) {
		System.out.println("url=" + url);
		HttpPost httpPost = new HttpPost(url);

		try {
			httpPost.setEntity(new StringEntity(data, HTTP.UTF_8));
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return response.getEntity().getContent();
			}
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// 表单传递
	public String postForm(String url, Map<String, String> params) {
		// Timeouts of 8 s for connecting and for reading are attached to this request only, not to
		// the shared client.
		HttpPost httpPost = new HttpPost(url);
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		int timeoutConnection = 8000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 8000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpPost.setParams(httpParameters);

		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		
		// A null map sends the POST with no body; if encoding fails the error is printed and the
		// request still goes out without a body.
		if (params != null) {
			for (Entry<String, String> entry : params.entrySet()) {
				params1.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
	
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(params1, HTTP.UTF_8));
			} catch (Exception e) {
				e.printStackTrace();
			}
	
		}
		try {
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			// Consuming a non-200 body frees the connection for the next request on the shared
			// client; the caller then gets "" just as for a network error, so the two cases look
			// the same.
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * GET counterpart of postForm, with the same 8 s timeouts and the same "" result for non-200
	 * replies or errors; success is logged together with the URL.
	 */
	public String fetch(String url) {
		try {
			HttpGet httpPost = new HttpGet(url);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			int timeoutConnection = 8000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 8000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpPost.setParams(httpParameters);

			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.i("展示成功", url);
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Posts queryString to a fixed data endpoint and returns the reply text. A non-200 reply
	 * yields a Chinese error message ending in the status code rather than "", so callers see a
	 * non-empty string in that case too.
	 */
	public String postXml(String queryString) {
		String content = "";
		HttpURLConnection httpConnection;
		try {

			URL url = new URL(
					"http://accounts.example/web/data.aspx?format=json");
			httpConnection = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set; reading the reply has no limit set here.
			httpConnection.setConnectTimeout(8000);
			// setFollowRedirects is static, so it changes redirect handling for every
			// HttpURLConnection created afterwards in the process, not only this one.
			HttpURLConnection.setFollowRedirects(true);
			httpConnection.setDoOutput(true);

			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type", "text/xml");
			httpConnection.connect(); // 连接url

			OutputStream outputStrm = httpConnection.getOutputStream();
			// No charset is given, so the text is written in the platform default encoding.
			OutputStreamWriter outStreamWriter = new OutputStreamWriter(
					outputStrm);
			outStreamWriter.write(queryString.toString().toCharArray(), 0,
					queryString.toString().length());
			outStreamWriter.flush();
			outStreamWriter.close();
			System.out.println("send ok");
			int response = httpConnection.getResponseCode();
			System.out.println("code " + response);
			System.out.println(httpConnection.getResponseMessage());
			if (response == 200) {
				InputStream urlstream = httpConnection.getInputStream();
				BufferedReader bufreader = new BufferedReader(
						new InputStreamReader(urlstream));
				String lineStr;
				// Lines are trimmed and joined with no separator and blank lines are dropped, e.g.
				// reply lines "  {\"a\":" and " 1}" become {"a":1}. An exception during reading
				// returns whatever text was gathered so far.
				while ((lineStr = bufreader.readLine()) != null) {
					if (lineStr.length() > 0)
						content += lineStr.trim();
				}
			} else
				content = "远程服务器连接失败,错误代码:" + response;
			System.out.println("response:" + content);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public String uploadUserIcon(ByteArrayOutputStream streamData) {
		String content = "";
		HttpURLConnection httpConnection;
		try {

			// The user is identified by the current quote's id. The key is made by hashing the id
			// plus a fixed suffix and then hashing that hex result again, so it changes with the
			// id.
			URL url = new URL(
					"http://avatars.example/AppUserIcon/index.php?T=U&UID="
							+ ChannelTabs.currentQuote.getId()
							+ "&key="
							+ HashUtils
									.hexDigest(HashUtils
											.hexDigest(ChannelTabs.currentQuote
													.getId()
													+ "USER_ICON_SALT_PLACEHOLDER")));
			httpConnection = (HttpURLConnection) url.openConnection();
			HttpURLConnection.setFollowRedirects(true);
			httpConnection.setDoOutput(true);

			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type", "text/xml");
			httpConnection.connect(); // 连接url

			OutputStream outputStrm = httpConnection.getOutputStream();
			DataOutputStream dos = new DataOutputStream(outputStrm);
			// The image bytes form the raw body, copied in 1024-byte chunks with no length
			// framing, unlike uploadFile.
			InputStream fis = new ByteArrayInputStream(
					streamData.toByteArray());
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int res = 0;
			byte[] buf = new byte[1024];
			while ((res = fis.read(buf)) != -1) {
				dos.write(buf, 0, res);
			}
			fis.close();
			dos.flush();
			dos.close();
			bos.close();
			System.out.println("send ok");
			int response = httpConnection.getResponseCode();
			System.out.println("code " + response);
			System.out.println(httpConnection.getResponseMessage());
			if (response == 200) {
				InputStream urlstream = httpConnection.getInputStream();
				BufferedReader bufreader = new BufferedReader(
						new InputStreamReader(urlstream));
				String lineStr;
				while ((lineStr = bufreader.readLine()) != null) {
					if (lineStr.length() > 0)
						content += lineStr.trim();
				}
			} else {
				content = "远程服务器连接失败,错误代码:" + response;
			}
			System.out.println("response:" + content);
			// The reply is handled the same way as in postXml: lines are trimmed and joined, and a
			// non-200 status gives the error-message string.
			return content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public String uploadFile(String filename, ByteArrayOutputStream streamData) {
		String content = "";
		HttpURLConnection httpConnection;
		try {

			URL url = new URL(
					"http://accounts.example/web/data.aspx?format=json&RequestParse=fileRequestParser");

			httpConnection = (HttpURLConnection) url.openConnection();
			HttpURLConnection.setFollowRedirects(true);
			httpConnection.setDoOutput(true);

			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type", "text/xml");
			httpConnection.connect(); // 连接url

			OutputStream outputStrm = httpConnection.getOutputStream();
			DataOutputStream dos = new DataOutputStream(outputStrm);
			// Body framing is a 4-byte little-endian length of the filename bytes, then those
			// bytes, then a 4-byte little-endian data length, then the data. Example: "a.jpg" with
			// 2000 data bytes gives 05 00 00 00, the five name bytes, D0 07 00 00, then the 2000
			// bytes. The name uses the platform default charset, so its length counts encoded
			// bytes rather than characters.
			dos.write(intToBytes(filename.toString().getBytes().length));
			dos.write(filename.toString().getBytes());
			dos.write(intToBytes(streamData.size()));
			InputStream fis = new ByteArrayInputStream(
					streamData.toByteArray());
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int res = 0;
			byte[] buf = new byte[1024];
			while ((res = fis.read(buf)) != -1) {
				dos.write(buf, 0, res);
			}
			fis.close();
			dos.flush();
			dos.close();
			bos.close();
			System.out.println("send ok");
			int response = httpConnection.getResponseCode();
			System.out.println("code " + response);
			System.out.println(httpConnection.getResponseMessage());
			if (response == 200) {
				InputStream urlstream = httpConnection.getInputStream();
				BufferedReader bufreader = new BufferedReader(
						new InputStreamReader(urlstream));
				String lineStr;
				while ((lineStr = bufreader.readLine()) != null) {
					if (lineStr.length() > 0)
						content += lineStr.trim();
				}
			} else {
				content = "远程服务器连接失败,错误代码:" + response;
			}
			System.out.println("response:" + content);
			return content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Puts the lowest byte first (little-endian), unlike DataOutputStream.writeInt, which is
	 * big-endian. For example, 300 (0x12C) gives {0x2C, 0x01, 0x00, 0x00}; -1 gives four 0xFF
	 * bytes.
	 */
	public byte[] intToBytes(int myInt) throws IOException {
		byte[] writeBuffer = new byte[4];
		writeBuffer[3] = (byte) ((myInt >> 24) & 0xFF);
		writeBuffer[2] = (byte) ((myInt >> 16) & 0xFF);
		writeBuffer[1] = (byte) ((myInt >> 8) & 0xFF);
		writeBuffer[0] = (byte) ((myInt >> 0) & 0xFF);
		return writeBuffer;
	}

	/**
	 * Posts one ad request and returns the raw reply, but only while ChannelTabs.isFirstLaunch is
	 * true. Otherwise, and on any exception, it returns null without logging anything.
	 */
	public static String sendAdStats(String topicId, String topic, double px) {
		HttpURLConnection httpConnection = null;
		try {
			if (ChannelTabs.isFirstLaunch) {
				URL url = new URL("http://afp.csbew.com/s.htm");
				httpConnection = (HttpURLConnection) url.openConnection();
				/***
				 * 设置使用POST送出数据，并设置所传数据格式&参数设置
				 */
				httpConnection.setRequestMethod("POST");
				httpConnection.setRequestProperty("Accept", "text/xml");
				httpConnection.setRequestProperty("Content-Type",
						"text/xml; charset=utf-8");
				httpConnection.setRequestProperty("m", "1");
				String ct = "client:android";
				// ct is normally "client:android"; for the two listed topicIds the topic text is
				// sent instead.
				if ("108311".equals(topicId) || "109557".equals(topicId)) {
					ct = topic;
				}
				int width = 710;
				String rs = "710*1000";
				// px picks the reported width: below 0.74 it stays 710, from 0.74 to 0.8 inclusive
				// it becomes 770, and above 0.8 it becomes 820. For example, px 0.75 sends
				// rs=770*1000 and aw=770; a NaN px fails both tests and keeps 710.
				if(px>=0.74&&px<=0.8){
					rs = "770*1000";
					width = 770;
				}else if(px>0.8){
					rs = "820*1000";
					width = 820;
				}
				System.out.println("****************************" + topic
						+ "*************************");
				System.out.println("****************************" + px
						+ "*************************");
				// Only aid, rs, aw and ct vary between calls; every other field is fixed text.
				String mml = "aid="+topicId+"&init=0&mml=0&bn=samsung&mn=samsung&os=android 4.3&rs="+rs+"&mac=30D6C9C78C04&idfa=&imei=&anid=bb816ef6bec54b6c&ctmid=&dpi=320&mmc=0&ip=203.0.113.12&lct=&aw="+width+"&ah=1000&lt=1&aaid=&openudid=bb816ef6bec54b6c&udid=&odin=17636d94786d9b22d5fc757287b954b8219b591f&duid=&ts=2147483647&fmt=json&ver=1&ct="+ct;
				System.out.println("****************************" + mml
						+ "*************************");
				httpConnection.setDoOutput(true);
				DataOutputStream out = new DataOutputStream(
						httpConnection.getOutputStream());
				out.write(new String(mml.getBytes(), "UTF-8").getBytes());
				out.flush();
				out.close();// flush and close
				// The status code is read but not checked; for error statuses getInputStream
				// throws, which ends in the silent catch and a null result.
				httpConnection.getResponseCode();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(
								httpConnection.getInputStream()));
				StringBuffer sb = new StringBuffer();

				String line = "";
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();

				// 这就是返回的信息了，自己解析吧
				return sb.toString();

			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Uses the shared client with no timeouts and no status check, so an error page body is passed
	 * to the decoder as well. decodeStream returns null for data it cannot decode, and exceptions
	 * also give null.
	 */
	public Bitmap loadBitmap(String url) {
		HttpGet get = new HttpGet(url);
		Bitmap bitmap = null;
		try {
			HttpResponse response = httpClient.execute(get);
			InputStream in = response.getEntity().getContent();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public Bitmap loadCachedBitmap(Context context, String url) {
		Bitmap result = null;
		try {
			URL  u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			// Only a 3 s connect timeout is set.
			conn.setConnectTimeout(3000);
			// The cache file lives in the app cache directory and is named by the URL-encoded URL,
			// so each URL maps to one file. If it exists, its modification time is sent as
			// If-Modified-Since.
			File cacheFile = new File(context.getCacheDir(), URLEncoder.encode(url));
			if (cacheFile.exists()) {
				conn.setIfModifiedSince(cacheFile.lastModified());
			}
			int response = conn.getResponseCode();
			System.out.println(response);
			// On 200 the image is decoded and rewritten to the cache as JPEG at quality 100, which
			// also refreshes the file time sent on the next request. On 304 the cached file is
			// decoded; any other status returns null.
			if(response==HttpURLConnection.HTTP_OK) {
				InputStream inStream = conn.getInputStream();
				byte[] bytes = readAll(inStream);
				result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);	
				// save to file
				FileOutputStream fos = new FileOutputStream(cacheFile);
				try {
					result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					fos.close();
				}
			} else if(response==HttpURLConnection.HTTP_NOT_MODIFIED) {
				// load from cache file
				result = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
			} else {
				// error
				result = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Reads to the end in 1024-byte chunks and always closes the given stream, so callers cannot
	 * use it afterwards. It returns null if a read fails.
	 */
	public byte[] readAll(InputStream in) {
		ByteArrayOutputStream out = null;
		byte[] byte_back = null;
		try {
			out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			byte_back = out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return byte_back;
	}
}
