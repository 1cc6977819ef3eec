/*
 * Opens the opening-ad screen only when more than twenty minutes have passed since the time stored
 * under one preference key. recordAdsOpenTime writes that time and maybeShowAdsOpen only reads it,
 * so the gap runs from the last record call; with nothing stored the default 0 lets the first
 * check pass.
 */
package com.telrazo.news.utils;

import android.content.Context;
import android.content.Intent;

import com.telrazo.news.view.activity.CBNAdsOpenActivity;

public class AdsOpenHelper {
	
	private final static String ADS_OPEN_SHOW_SHARE = "ads_open_show_share";
	
	public static void maybeShowAdsOpen(Context context){
		try{
			long nowTime = System.currentTimeMillis();
			
			LogUtil2.log("nowTime:" + nowTime);
			
			long lastTime = SharePrefUtil.getLong(context.getApplicationContext(), ADS_OPEN_SHOW_SHARE, 0L);
			
			LogUtil2.log("nowTime-lastTime:" + (nowTime - lastTime) );
			
			// The window is 20 * 60 * 1000 = 1,200,000 ms; a gap of exactly that much does not
			// show the screen.
			if(nowTime - lastTime > 20 * 60 * 1000){
				//超过20分钟，则显示开机页
				try{
					context.startActivity(new Intent(context, CBNAdsOpenActivity.class));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void recordAdsOpenTime(Context context){
		try{
			long lastTime = System.currentTimeMillis();
			LogUtil2.log("lastTime:" + lastTime);
			SharePrefUtil.putLong(context.getApplicationContext(), ADS_OPEN_SHOW_SHARE, lastTime);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
}
