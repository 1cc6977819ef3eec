/*
 * Sends the ad impression URL given to the constructor as a background GET and ignores the reply.
 * Execute arguments are unused and nothing runs afterwards. An AsyncTask runs once, so each
 * impression needs a new instance.
 */
package com.telrazo.news.net.task;

import android.os.AsyncTask;

import com.telrazo.news.net.util.HttpClientUtil;

/**
 * @Descreption 向广告提供商发送曝光统计
 * @ClassName   SendADImpressionkService
 *
 */
public class SendADImpressionkService extends AsyncTask<String, String, String> {

	private String impressionStr="";
	
	public SendADImpressionkService(String impressionStr){
		this.impressionStr=impressionStr;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {
		HttpClientUtil hClientUtil=new HttpClientUtil();
		hClientUtil.sendGet(impressionStr);
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
	}
	

}
