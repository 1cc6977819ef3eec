/*
 * Signs a user in with a third-party account by posting a one-line command string through
 * HttpClientUtil.sendStreamPost and reading the JSON reply into a map of strings. Each method
 * copies ErrNo into the map, adds ErrMsg for a non-zero code, and on "0" copies UID, USERNAME,
 * AUTH and ORIGID from the first result element. On success each method also replaces the shared
 * MyConstant.USERINFO with a new CbnUserInfo filled from the reply and from params, so the last
 * successful call decides the current user. A blank reply gives an empty map.
 */
package com.telrazo.news.net.service;

import com.telrazo.news.bean.CbnUserInfo;
import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.my.MyConstant;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUnionLoginService {
	private String TAG = "GetLoginService";
	
	public Map<String, String> getSinaServiceLogin(Map<String, Object> params) {
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		// Values sit in square brackets inside the command; params must hold uid and screen_name,
		// since toString on a missing entry throws NullPointerException, which the JSONException
		// handler does not catch.
		String cloud = "cloud name=SinaWeiboLogin swid=[" + params.get("uid").toString()
				+ "] screenname=[" + params.get("screen_name").toString() + "] source=[ANDROID1"
				+ "] ip=[172.17.1.10" + "] key=[YOUR_CPS_KEY" + "]";
		String data = httpClientUtil.sendStreamPost(cloud);
		Map<String, String> map = new HashMap<String, String>();
		try {
			if(!StringUtils.isBlank(data)){
				JSONObject jsonObj = new JSONObject(data);
				map.put("ErrNo", jsonObj.getString("ErrNo"));
				// ErrNo is compared as text, so only the exact string "0" counts as success.
				if (!"0".equals(jsonObj.getString("ErrNo"))) {
					map.put("ErrMsg", jsonObj.getString("ErrMsg"));
				} else {
					map.put("totalcount", jsonObj.getString("totalcount"));
					map.put("ErrMsg", "");
					JSONArray jsonArray = new JSONArray(jsonObj.getString("result"));
					JSONObject obj = jsonArray.getJSONObject(0);
					map.put("UID", obj.getString("UID"));
					map.put("USERNAME", obj.getString("USERNAME"));
					map.put("AUTH", obj.getString("AUTH"));
					map.put("ORIGID", obj.getString("ORIGID"));
					// profile_image_url and location are read only on success, so they must be
					// present whenever the service accepts the login.
					String url = params.get("profile_image_url").toString();
					// USERINFO is replaced by a new object before any field is set, so the
					// previous user's data is dropped at this point.
					MyConstant.USERINFO = new CbnUserInfo();
					MyConstant.USERINFO.setUSERNAME(obj.getString("USERNAME"));
					MyConstant.USERINFO.setUSERID(obj.getString("UID"));
					MyConstant.USERINFO.setAUTH(obj.getString("AUTH"));
					MyConstant.USERINFO.setUrl(url);
					MyConstant.USERINFO.setHomeProv(params.get("location").toString());
					MyConstant.USERINFO.setNackName(params.get("screen_name").toString());
					// Login type "3" marks this path; the QQ method sets "2" and
					// GetUserInfoService sets "0".
					MyConstant.USERINFO.setLoginType("3");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	public Map<String, String> getQQServiceLogin(Map<String, Object> params) {
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		// Same flow as the Weibo method, except that the id is sent as unionid, location is not
		// read and the login type is "2".
		String cloud = "cloud name=QQLogin unionid=[" + params.get("uid").toString()
				+ "] screenname=[" + params.get("screen_name").toString() + "] source=[ANDROID1"
				+ "] ip=[172.17.1.10" + "] key=[YOUR_CPS_KEY" + "]";
		String data = httpClientUtil.sendStreamPost(cloud);
		Map<String, String> map = new HashMap<String, String>();
		try {
			if(!StringUtils.isBlank(data)){
				JSONObject jsonObj = new JSONObject(data);
				map.put("ErrNo", jsonObj.getString("ErrNo"));
				if (!"0".equals(jsonObj.getString("ErrNo"))) {
					map.put("ErrMsg", jsonObj.getString("ErrMsg"));
				} else {
					map.put("totalcount", jsonObj.getString("totalcount"));
					map.put("ErrMsg", "");
					JSONArray jsonArray = new JSONArray(jsonObj.getString("result"));
					JSONObject obj = jsonArray.getJSONObject(0);
					map.put("UID", obj.getString("UID"));
					map.put("USERNAME", obj.getString("USERNAME"));
					map.put("AUTH", obj.getString("AUTH"));
					map.put("ORIGID", obj.getString("ORIGID"));
					String url = params.get("profile_image_url").toString();
					MyConstant.USERINFO = new CbnUserInfo();
					MyConstant.USERINFO.setUSERNAME(obj.getString("USERNAME"));
					MyConstant.USERINFO.setUSERID(obj.getString("UID"));
					MyConstant.USERINFO.setAUTH(obj.getString("AUTH"));
					MyConstant.USERINFO.setUrl(url);
					MyConstant.USERINFO.setNackName(params.get("screen_name").toString());
					MyConstant.USERINFO.setLoginType("2");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 自动添加用户cps接口
	 */
	public Map<String, String> getUnionAutoLogin(Map<String, Object> params ,String loginType) {
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		// screenname is written as screenname=value without brackets, unlike the other commands;
		// user and password go out empty, and type carries loginType.
		String cloud = "cloud name=AutoAddUser unionid=[" + params.get("uid").toString() + 
				"] screenname" + "=" + params.get("screen_name").toString() +
				" source=[ANDROID1" + "] ip=[172.17.1.10" + "] key=[YOUR_CPS_KEY" + 
				"] user=[] password=[] type=[" + loginType + "]";
		String data = httpClientUtil.sendStreamPost(cloud);
		Map<String, String> map = new HashMap<String, String>();
		try {
			if(!StringUtils.isBlank(data)){
				JSONObject jsonObj = new JSONObject(data);
				map.put("ErrNo", jsonObj.getString("ErrNo"));
				if (!"0".equals(jsonObj.getString("ErrNo"))) {
					map.put("ErrMsg", jsonObj.getString("ErrMsg"));
				} else {
					map.put("totalcount", jsonObj.getString("totalcount"));
					map.put("ErrMsg", "");
					JSONArray jsonArray = new JSONArray(jsonObj.getString("result"));
					JSONObject obj = jsonArray.getJSONObject(0);
					map.put("UID", obj.getString("UID"));
					map.put("USERNAME", obj.getString("USERNAME"));
					map.put("AUTH", obj.getString("AUTH"));
					map.put("ORIGID", obj.getString("ORIGID"));
					
					MyConstant.USERINFO = new CbnUserInfo();
					// Profile fields are copied only for loginType "3" (with location) or "2"; any
					// other value leaves them unset, while the account fields below are still
					// filled.
					if("3".equals(loginType)){
						MyConstant.USERINFO.setHomeProv(params.get("location").toString());
						MyConstant.USERINFO.setNackName(params.get("screen_name").toString());
						String url = params.get("profile_image_url").toString();
						MyConstant.USERINFO.setUrl(url);
						MyConstant.USERINFO.setLoginType("3");
					}else if("2".equals(loginType)){
						MyConstant.USERINFO.setNackName(params.get("screen_name").toString());						
						String url = params.get("profile_image_url").toString();
						MyConstant.USERINFO.setUrl(url);
						MyConstant.USERINFO.setLoginType("2");
					} 
					MyConstant.USERINFO.setUSERNAME(obj.getString("USERNAME"));
					MyConstant.USERINFO.setUSERID(obj.getString("UID"));
					MyConstant.USERINFO.setAUTH(obj.getString("AUTH"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
}
