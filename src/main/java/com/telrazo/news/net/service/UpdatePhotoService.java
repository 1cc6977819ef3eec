/*
 * Compresses a Bitmap to JPEG at quality 50 in memory, posts the bytes through HttpClientUtil and
 * turns the JSON reply into a string map for the caller. The two methods differ only in the post
 * call and the reply fields they read. One sends an UploadPhoto command line with the user's auth
 * and reads ErrNo, totalcount and ErrMsg. The other sends the bytes alone and reads Code, Img and
 * EInfo.
 */
package com.telrazo.news.net.service;

import android.graphics.Bitmap;

import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.my.MyConstant;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhotoService {

	private String TAG="getServiceUpdatePhoto";

	public Map<String,String> getServiceUpdatePhoto1(Bitmap mMap){
		Map<String,String> reMap=new HashMap<String,String>();
		
		try {
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			mMap.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
			
			HttpClientUtil hClientUtil=new HttpClientUtil();
			String response=hClientUtil.sendPhotoStreamPost("cloud name=UploadPhoto auth=["+MyConstant.USERINFO.getAUTH()+"] source=[ANDROID1] key=[YOUR_API_KEY]",bStream);
			// A blank reply leaves the map empty. A JSONException is only printed, so keys already
			// stored stay, for example ErrNo without ErrMsg.
			if(!StringUtils.isBlank(response)){
				JSONObject jsonObj=new JSONObject(response);
				reMap.put("ErrNo",jsonObj.getString("ErrNo"));
				if("0".equals(jsonObj.getString("ErrNo"))){
					reMap.put("totalcount", jsonObj.getString("totalcount"));
					// ErrMsg is stored as empty on success, so the key is present either way.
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
	
	public Map<String,String> getServiceUpdatePhoto(Bitmap mMap){
		Map<String,String> reMap=new HashMap<String,String>();
		
		try {
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			mMap.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
			HttpClientUtil hClientUtil=new HttpClientUtil();
			String response=hClientUtil.sendPhotoStreamPost(bStream);
			if(!StringUtils.isBlank(response)){
				JSONObject jsonObj=new JSONObject(response);
				reMap.put("Code",jsonObj.getString("Code"));
				// Only Code "200" counts as success and reads Img; any other code reads EInfo.
				if("200".equals(jsonObj.getString("Code"))){
					reMap.put("Img", jsonObj.getString("Img"));
				}else{
					reMap.put("EInfo", jsonObj.getString("EInfo"));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return reMap;
	}
}
