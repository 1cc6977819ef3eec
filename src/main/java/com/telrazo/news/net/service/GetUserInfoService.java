/*
 * Fetches profile details for an auth token by posting a command through
 * HttpClientUtil.sendStreamPost and reading the JSON reply into a map. On ErrNo "0" it copies
 * fields from the first result entry and parses the nested OTHER text as JSON for contact fields.
 * It writes these into the existing MyConstant.USERINFO instead of creating one, so a user object
 * must already be set, e.g. by the login services, before this call.
 */
package com.telrazo.news.net.service;

import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.my.MyConstant;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoService {

	private String TAG = "GetUserInfoService";

	public Map<String, String> getServiceUserInfo(String auth) {
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String cloud = "cloud name=GetuserInfo auth=[" + auth + "] source=["
				+ "ANDROID1" + "] key=[" + "YOUR_CPS_KEY" + "]";
		String data = httpClientUtil.sendStreamPost(cloud);
		Map<String, String> map = new HashMap<String, String>();
		try {
			if (!StringUtils.isBlank(data)) {
				JSONObject jsonObj = new JSONObject(data);
				map.put("ErrNo", jsonObj.getString("ErrNo"));
				if (!"0".equals(jsonObj.getString("ErrNo"))) {
					map.put("ErrMsg", jsonObj.getString("ErrMsg"));
				} else {
					map.put("totalcount", jsonObj.getString("totalcount"));
					map.put("ErrMsg", "");
					JSONArray jsonArray = new JSONArray(jsonObj
							.getString("result"));
					JSONObject obj = jsonArray.getJSONObject(0);
					map.put("USERID", obj.getString("USERID"));
					map.put("HOMEPROV", obj.getString("HOMEPROV"));
					String sex = obj.getString("SEX");
					// A blank NICKNAME is stored as the placeholder 匿名, so nackName is never
					// empty; USERINFO gets the same value below.
					if (StringUtils.isBlank(obj.getString("NICKNAME"))) {
						map.put("nackName", "匿名");
					} else {
						map.put("nackName", obj.getString("NICKNAME"));
					}
					
					JSONObject jObj = null;
					// OTHER holds JSON as text; when it is blank, the four contact keys stay out
					// of the map and USERINFO keeps its earlier values for them.
					if (!StringUtils.isBlank(obj.getString("OTHER"))) {
						jObj = new JSONObject(obj.getString("OTHER"));
						map.put("QQ", jObj.getString("QQ"));
						map.put("WEIXIN", jObj.getString("WEIXIN"));
						map.put("WEIBO", jObj.getString("WEIBO"));
						map.put("MYSTYLE", jObj.getString("MYSTYLE"));
					}
					MyConstant.USERINFO
					.setLoginType("0");
					MyConstant.USERINFO.setSex(sex);
					MyConstant.USERINFO.setHomeProv((obj.getString("HOMEPROV")));
					MyConstant.USERINFO.setNackName(map.get("nackName"));
					if (jObj != null) {
						MyConstant.USERINFO.setMyStyle(jObj.getString("MYSTYLE"));
						MyConstant.USERINFO.setQQ((jObj.getString("QQ")));
						MyConstant.USERINFO.setWeiXin((jObj.getString("WEIXIN")));
						MyConstant.USERINFO.setWeiBo((jObj.getString("WEIBO")));
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse error the map is cleared, so callers see the same empty map as for a
			// blank reply, though USERINFO may already hold fields set before the error.
			map.clear();
		}
		return map;
	}
}
