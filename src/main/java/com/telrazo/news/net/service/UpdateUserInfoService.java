/*
 * Builds an EditUserInfo command line with the user's auth token and at most one profile field,
 * posts it through HttpClientUtil, and returns the JSON reply as a string map keyed ErrNo,
 * totalcount and ErrMsg.
 */
package com.telrazo.news.net.service;

import com.telrazo.news.bean.CbnUserInfo;
import com.telrazo.news.net.util.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoService {

	private String TAG="UpdateUserInfoService";
	
	
	public UpdateUserInfoService(){
		
	}
	
	/**
	 * @param userInfo
	 * @param nicknamestr
	 * @param sexstr
	 * @param homeprovstr
	 * @return Map<String,String>
	 * @Description 发送修改个人信息请求参数
	 */
	public Map<String,String> updateServiceUserInfo(CbnUserInfo userInfo,String nicknamestr,String sexstr,String homeprovstr) {
		HttpClientUtil hClientUtil=new HttpClientUtil();
		String str="";
		
		// Only the first non-blank of nickname, sex and home province is sent. Given nickname
		// "Ann" and sex "F", str becomes "nickname=[Ann] " and sex is dropped. With all three
		// blank, the request carries no field.
		if(StringUtils.isNotBlank(nicknamestr)){
			str="nickname=["+nicknamestr+"] ";
		}else if(StringUtils.isNotBlank(sexstr)){
			str="sex=["+sexstr+"] ";
		}else if(StringUtils.isNotBlank(homeprovstr)){
			str="homeprov=["+homeprovstr+"] ";
		}
				
		String strRequest="cloud name=EditUserInfo auth=["+userInfo.getAUTH()+"] source=[ANDROID1] key=[YOUR_API_KEY] "+str;
		
		String response=hClientUtil.sendStreamPost(strRequest);
		Map<String,String> reMap=new HashMap<String,String>();
		
		try {
			// A blank reply returns an empty map, and a JSONException keeps whatever keys were
			// already stored.
			if(!StringUtils.isBlank(response)){
				JSONObject jsonObj=new JSONObject(response);
				reMap.put("ErrNo", jsonObj.getString("ErrNo"));
				
				if("0".equals(jsonObj.getString("ErrNo"))){
					reMap.put("totalcount", jsonObj.getString("totalcount"));
					reMap.put("ErrMsg", "");
				}else{
					reMap.put("ErrMsg", jsonObj.getString("ErrMsg"));
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		
		return reMap;
	}
	
}
