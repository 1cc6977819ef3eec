package com.telrazo.news.net.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telrazo.news.util.my.ConstantValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP helper of the older screens: the user centre's "cloud" text commands, avatar upload, plain
 * GETs, image download and the ad request.
 */
public class HttpClientUtil {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	/** 广告服务地址 */
	public static final String AD_URL = "http://afp.csbew.com/s.htm";

	/**
	 * Posts one "cloud name=…" command line to the user centre; returns the reply text, or null on
	 * failure.
	 */
	public String sendStreamPost(String cmd) {
		try {
			return post(ConstantValue.SMSFORTUNE, cmd.getBytes(ConstantValue.ENCODING),
					"text/plain; charset=utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts a command line followed by a JPEG: the command, a line break, then the image bytes.
	 */
	public String sendPhotoStreamPost(String cmd, ByteArrayOutputStream stream) {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(cmd.getBytes(ConstantValue.ENCODING));
			body.write('\n');
			stream.writeTo(body);
			return post(ConstantValue.SMSFORTUNE, body.toByteArray(), "application/octet-stream");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts a JPEG to the avatar service; the reply is {Code, Img} or {Code, EInfo}.
	 */
	public String sendPhotoStreamPost(ByteArrayOutputStream stream) {
		try {
			return post(ConstantValue.UPDATEPHOTO, stream.toByteArray(), "image/jpeg");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GET of a URL; returns the body text, or "" on failure (callers parse it as JSON and catch
	 * only JSONException).
	 */
	public String sendGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("GET");
			String body = read(conn);
			return body == null ? "" : body;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Downloads and decodes an image; null when it cannot be had.
	 */
	public Bitmap getBitmap(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Asks the ad service for the slots in aidList (comma separated). keyword goes as the ad
	 * channel and ratio (width / height of the ad area) picks the requested size. Returns the
	 * JSON reply ({ad:[…]}), or null on failure.
	 */
	public static String sendADPost(String aidList, String keyword, double ratio) {
		int width = 710;
		String rs = "710*1000";
		if (ratio >= 0.74 && ratio <= 0.8) {
			rs = "770*1000";
			width = 770;
		} else if (ratio > 0.8) {
			rs = "820*1000";
			width = 820;
		}
		String ct = (keyword == null || keyword.length() == 0) ? "client:android" : keyword;
		String body = "aid=" + aidList + "&init=0&mml=0&os=android&rs=" + rs + "&aw=" + width
				+ "&ah=1000&lt=1&fmt=json&ver=1&ct=" + ct;
		try {
			return new HttpClientUtil().post(AD_URL, body.getBytes(ConstantValue.ENCODING),
					"application/x-www-form-urlencoded; charset=utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String post(String url, byte[] body, String contentType) throws Exception {
		HttpURLConnection conn = open(url);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
				out.flush();
			} finally {
				out.close();
			}
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestProperty("Accept-Charset", ConstantValue.ENCODING);
		return conn;
	}

	/** Body of a 200 reply as text; null for any other status. */
	private static String read(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), ConstantValue.ENCODING);
		} finally {
			in.close();
		}
	}
}
