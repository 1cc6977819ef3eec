/*
 * Sends the ad click URL given to the constructor as a background GET and ignores the reply.
 * Execute arguments are unused and nothing runs afterwards. An AsyncTask runs once, so each click
 * needs a new instance.
 */
package com.telrazo.news.net.task;

import android.os.AsyncTask;

import com.telrazo.news.net.util.HttpClientUtil;

/**
 * @Descreption 向广告提供商发送点击统计
 * @ClassName   SendADOnclickService
 *
 */
public class SendADOnclickService extends AsyncTask<String, String, String> {

	private String onclickStr="";
	
	public SendADOnclickService(String onclickStr){
		this.onclickStr=onclickStr;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {
		HttpClientUtil hClientUtil=new HttpClientUtil();
		hClientUtil.sendGet(onclickStr);
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
	}
	
}
