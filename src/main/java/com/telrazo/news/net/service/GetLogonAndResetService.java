/*
 * Sends three account commands for a mobile number (a registration existence check, registration,
 * and password reset) to a remote service and flattens each JSON reply into a string map. Each
 * method builds a space-separated command line of name=[value] pairs and posts it through
 * HttpClientUtil, then reads ErrNo. A nonzero ErrNo keeps the server's ErrMsg, while "0" copies
 * totalcount and selected fields from the first entry of the result array. A blank reply returns
 * an empty map, and a JSON parsing failure sets ErrNo to 9999 with a fixed message. The methods
 * share no state, so any call order works.
 */
package com.telrazo.news.net.service;

import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.protocol.MD5;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLogonAndResetService {
	private String TAG = GetLogonAndResetService.class.getSimpleName();

	/**
	 * 核查手机是否存在
	 * @param mobile
	 * @return
	 */
	public Map<String, String> checkServiceMobileExist(String mobile) {
		System.out.println("");

		//授权码
		String key = "YOUR_API_KEY";
		//来源
		String source = "ANDROID1";
		//判断手机是否已经注册 并返回状态
		
		String strRequest = "cloud name=MobileExist" + " mobile=[" + mobile
				+ "]" + " type=[reg]" + " source=[" + source + "]" + " key=["
				+ key + "]";
		HttpClientUtil hcu = new HttpClientUtil();
		String jsonString = null;
		jsonString = hcu.sendStreamPost(strRequest);
		Map<String, String> dataMap = new HashMap<String, String>();
		try {
			// A null or whitespace-only reply skips parsing, so the caller gets an empty map with
			// no ErrNo key at all.
			if (!StringUtils.isBlank(jsonString)) {
				JSONObject dataJsonObject;
				dataJsonObject = new JSONObject(jsonString);
				dataMap.put("ErrNo", dataJsonObject.getString("ErrNo"));
				// ErrNo is compared as text, so only the exact string "0" counts as success;
				// getString throws JSONException when ErrNo or ErrMsg is absent.
				if (!"0".equals(dataJsonObject.getString("ErrNo"))) {
					dataMap.put("ErrMsg", dataJsonObject.getString("ErrMsg"));
				} else {
					dataMap.put("totalcount",
							dataJsonObject.getString("totalcount"));
					dataMap.put("ErrMsg", "");
					// The result value is read as text and parsed again as an array, and only its
					// first element is used; an empty array makes getJSONObject(0) throw, which
					// ends in the catch block.
					JSONArray resultJsonArray = new JSONArray(
							dataJsonObject.getString("result"));
					JSONObject resultJsonObject = resultJsonArray
							.getJSONObject(0);
					dataMap.put("EXIST", resultJsonObject.getString("EXIST"));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			dataMap.put("ErrNo", "9999");
			dataMap.put("ErrMsg", "查询失败");
		}

		return dataMap;
	}
	
	/**
	 * 
	 * @方法摘要：注册 并返回状态
	 * @param @param mobile
	 * @param @param checkCode
	 * @param @param password
	 * @return
	 */
	public Map<String, String> getServiceLogon(String mobile, String checkCode,
			String password) {
		System.out.println("");

		
		//授权码
		String key = "YOUR_API_KEY";
		//ip 地址
		String ip = "172.17.1.10";
		//来源
		String source = "ANDROID1";
		
		// The password value is the MD5.MD5 result and, unlike the other fields, is not wrapped in
		// brackets; checkCode goes in mobilecheckcode.
		String strRequest = "cloud name=MobileReg" + " mobile=[" + mobile + "]"
				+ " mobilecheckcode=[" + checkCode + "]" + " password="
				+ MD5.MD5(password) + " ip=[" + ip + "]" + " source=["
				+ source + "]" + " key=[" + key + "]";
		HttpClientUtil hcu = new HttpClientUtil();
		String jsonString = null;
		jsonString = hcu.sendStreamPost(strRequest);

		Map<String, String> dataMap = new HashMap<String, String>();

		try {
			if (!StringUtils.isBlank(jsonString)) {
				JSONObject dataJsonObject;
				dataJsonObject = new JSONObject(jsonString);
				dataMap.put("ErrNo", dataJsonObject.getString("ErrNo"));
				if (!"0".equals(dataJsonObject.getString("ErrNo"))) {
					dataMap.put("ErrMsg", dataJsonObject.getString("ErrMsg"));
				} else {
					dataMap.put("totalcount",
							dataJsonObject.getString("totalcount"));
					dataMap.put("ErrMsg", "");
					JSONArray resultJsonArray = new JSONArray(
							dataJsonObject.getString("result"));
					JSONObject resultJsonObject = resultJsonArray
							.getJSONObject(0);
					// Success copies five account fields from the first result entry, and if any
					// one is missing the whole reply becomes the 9999 failure.
					dataMap.put("UID", resultJsonObject.getString("UID"));
					dataMap.put("USERNAME",
							resultJsonObject.getString("USERNAME"));
					dataMap.put("AUTH", resultJsonObject.getString("AUTH"));
					dataMap.put("MOBILE", resultJsonObject.getString("MOBILE"));
					dataMap.put("MOBILECHECKCODE",
							resultJsonObject.getString("MOBILECHECKCODE"));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			dataMap.put("ErrNo", "9999");
			dataMap.put("ErrMsg", "注册失败");
		}

		return dataMap;
	}

	/**
	 * Requests a password reset for mobile with checkCode and the new password, returning the same
	 * keys as getServiceLogon on success and ErrNo 9999 when the reply cannot be parsed.
	 */
	public Map<String, String> getServiceReset(String mobile, String checkCode,
			String password) {
		System.out.println("");

		
		//授权码
		String key = "YOUR_API_KEY";
		//来源
		String source = "ANDROID1";
		
		// Unlike registration, the code goes in checkcode=[...], the hashed password in newpass=,
		// and no ip field is sent.
		String strRequest = "cloud name=MobileResetpwd" + " mobile=[" + mobile
				+ "]" + " checkcode=[" + checkCode + "]" + " newpass="
				+ MD5.MD5(password) + " source=[" + source + "]" + " key=["
				+ key + "]";
		HttpClientUtil hcu = new HttpClientUtil();
		String jsonString = null;
		jsonString = hcu.sendStreamPost(strRequest);

		Map<String, String> dataMap = new HashMap<String, String>();
		JSONObject dataJsonObject;
		try {
			if (!StringUtils.isBlank(jsonString)) {
				dataJsonObject = new JSONObject(jsonString);
				dataMap.put("ErrNo", dataJsonObject.getString("ErrNo"));
				if (!"0".equals(dataJsonObject.getString("ErrNo"))) {
					dataMap.put("ErrMsg", dataJsonObject.getString("ErrMsg"));
				} else {
					dataMap.put("totalcount",
							dataJsonObject.getString("totalcount"));
					dataMap.put("ErrMsg", "");
					JSONArray resultJsonArray = new JSONArray(
							dataJsonObject.getString("result"));
					JSONObject resultJsonObject = resultJsonArray
							.getJSONObject(0);
					dataMap.put("UID", resultJsonObject.getString("UID"));
					dataMap.put("USERNAME",
							resultJsonObject.getString("USERNAME"));
					dataMap.put("AUTH", resultJsonObject.getString("AUTH"));
					dataMap.put("MOBILE", resultJsonObject.getString("MOBILE"));
					dataMap.put("MOBILECHECKCODE",
							resultJsonObject.getString("MOBILECHECKCODE"));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			dataMap.put("ErrNo", "9999");
			dataMap.put("ErrMsg", "重置失败");
		}

		return dataMap;
	}

}
