package com.telrazo.news.net.service;

import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.my.ConstantValue;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared request and parsing steps of the news services: a GET of the app service
 * (ConstantValue.HOSTFORTUNE?command=…) and the copy of a JSON object into a bean through its
 * setters (key "NewsTitle" → setNewsTitle(String)).
 */
final class ServiceJson {

	private ServiceJson() {
	}

	/**
	 * GET of the app service with command and the given name/value pairs (values URL-encoded);
	 * returns the reply text, or null.
	 */
	static String get(String command, String... pairs) {
		StringBuilder url = new StringBuilder(ConstantValue.HOSTFORTUNE);
		url.append("?command=").append(command);
		try {
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				url.append('&').append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], ConstantValue.ENCODING));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return new HttpClientUtil().sendGet(url.toString());
	}

	/**
	 * The array under key of a reply object; an empty array when the reply is blank or has none.
	 */
	static JSONArray array(String reply, String key) {
		try {
			if (reply != null && reply.trim().length() > 0) {
				JSONObject obj = new JSONObject(reply.trim());
				JSONArray array = obj.optJSONArray(key);
				if (array != null) {
					return array;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}

	/**
	 * The object under key of a reply object, or null.
	 */
	static JSONObject object(String reply, String key) {
		try {
			if (reply != null && reply.trim().length() > 0) {
				return new JSONObject(reply.trim()).optJSONObject(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies every key of obj whose bean has a setter set&lt;Key&gt;(String); JSON null gives "".
	 */
	static <T> T fill(T bean, JSONObject obj) {
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (key.length() == 0) {
				continue;
			}
			String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			try {
				Method m = bean.getClass().getMethod(name, String.class);
				m.invoke(bean, obj.isNull(key) ? "" : obj.optString(key, ""));
			} catch (NoSuchMethodException e) {
				// 该字段没有对应属性
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}
