/*
 * Asks the remote service to issue an SMS check code to a mobile number, either for registration
 * or for password reset, and returns the reply as a string map. Both methods send the same
 * MobileCheckcode command and differ only in type, [reg] or [pwd]. Each posts through
 * HttpClientUtil and, when ErrNo is "0", copies MOBILE and CHECKCODE from the first result entry.
 * A blank reply gives an empty map, and a JSON parsing failure gives ErrNo 9999 with a fixed
 * message.
 */
package com.telrazo.news.net.service;

import com.telrazo.news.net.util.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMobileSMSService {
	
	private String TAG = GetMobileSMSService.class.getSimpleName();
	/**
	 * 
	 * @方法摘要：注册短信验证 并返回状态
	 * @param @param mobile
	 * @return
	 */
	public  Map<String, String> getServiceLogonSMS(String mobile) {
		System.out.println("");

		
		//授权信息
		String key = "YOUR_API_KEY";
		//来源
		String source = "ANDROID1";
		
		// For example, mobile 13800000000 yields "cloud name=MobileCheckcode mobile=[13800000000]
		// type=[reg] source=[ANDROID1] key=[...]".
		String strRequest = "cloud name=MobileCheckcode" + " mobile=["
				+ mobile + "]" + " type=[reg]" + " source=[" + source + "]"
				+ " key=[" + key + "]";
		HttpClientUtil hcu = new HttpClientUtil();
		String jsonString = null;
		jsonString = hcu.sendStreamPost(strRequest);
		
		Map<String, String> dataMap = new HashMap<String, String>();
		try {
			// A blank reply skips parsing and returns an empty map without ErrNo, while a nonzero
			// ErrNo stores only ErrNo and the server's ErrMsg.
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
					// The first result entry supplies MOBILE and CHECKCODE; an empty result array
					// or a missing field throws JSONException and is reported as 9999.
					JSONArray resultJsonArray = new JSONArray(
							dataJsonObject.getString("result"));
						JSONObject resultJsonObject = resultJsonArray.getJSONObject(0);
						dataMap.put("MOBILE", resultJsonObject.getString("MOBILE"));
						dataMap.put("CHECKCODE",
								resultJsonObject.getString("CHECKCODE"));
				}

			}
		} catch (JSONException e) {
			// A failure overwrites ErrNo and ErrMsg with fixed values, but a totalcount stored
			// earlier stays in the map.
			e.printStackTrace();
			dataMap.put("ErrNo", "9999");
			dataMap.put("ErrMsg", "验证码获取失败");
		}

		return dataMap;
	}
	
	/**
	 * 
	 * @方法摘要：重置 短信验证 并返回状态
	 * @param @param mobile
	 * @return
	 */
	public  Map<String, String> getServiceResetSMS(String mobile) {
		System.out.println("");

		//授权信息
		String key = "YOUR_API_KEY";
		//来源
		String source = "ANDROID1";
		
		// This is the same command as getServiceLogonSMS except for type=[pwd] in place of
		// type=[reg].
		String strRequest = "cloud name=MobileCheckcode" + " mobile=["
				+ mobile + "]" + " type=[pwd]" + " source=[" + source + "]"
				+ " key=[" + key + "]";
		HttpClientUtil hcu = new HttpClientUtil();
		String jsonString = null;
		jsonString = hcu.sendStreamPost(strRequest);
		
		Map<String, String> dataMap = new HashMap<String, String>();

		try {
			// Parsing follows getServiceLogonSMS exactly, so both methods return the same keys in
			// the same cases.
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
						JSONObject resultJsonObject = resultJsonArray.getJSONObject(0);
						dataMap.put("MOBILE", resultJsonObject.getString("MOBILE"));
						dataMap.put("CHECKCODE",
								resultJsonObject.getString("CHECKCODE"));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			dataMap.put("ErrNo", "9999");
			dataMap.put("ErrMsg", "验证码获取失败");
		}

		return dataMap;
	}

}
