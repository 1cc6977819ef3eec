/*
 * Shows an ad's detail page in a portrait WebView, with a loading dialog that stays up until a
 * page finishes loading or the user leaves. The page URL and an optional statistics URL come from
 * intent extras, and a non-empty statistics URL is reported once on a background thread. The
 * WebView is paused and resumed with the activity's visibility and destroyed with it.
 */
package com.telrazo.ijkplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import tcking.github.com.giraffeplayer.R;

public class AdWebviewActivity extends Activity{
	String statisticsUrl;
	private WebView webView;
	private String adDetailUrl;
	private ImageView backButton;
	ProgressDialog loadingDialog = null;
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_ad_webview);  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("页面加载中，请稍后..");
		loadingDialog.show();
		// getExtras() must not be null, so the launching intent has to carry extras; a missing key
		// gives a null URL.
		adDetailUrl = getIntent().getExtras().getString("AdDetailUrl");
		statisticsUrl = getIntent().getExtras().getString("AdStatisticsUrl");
		// Null or empty means no report; the thread reads statisticsUrl from this activity, which
		// is already set here.
		if(statisticsUrl != null && !statisticsUrl.equals("")) {
			new AdStatisticsThread(this).start();
		}
		backButton = (ImageView)findViewById(R.id.ad_video_detail_back);
		webView = (WebView)findViewById(R.id.ad_webview);
		webView.setWebViewClient(new AdWebViewClient());  
		
		setupBackButton();
		setupWebView();
	}
	
	private void setupBackButton() {
		backButton.setOnClickListener(new BackClickListener(this));	
	}
	
	private void setupWebView() {
		//开启手机屏幕适应页面的大小
        webView.getSettings().setUseWideViewPort(true);
        //开启javascript支持
        webView.getSettings().setJavaScriptEnabled(true);
        //开启缩放功能
        webView.getSettings().setSupportZoom(true);
        //自动适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        //开启app cache 功能
        webView.getSettings().setAppCacheEnabled(true);
		// Loaded only after the client and settings are in place, so the first page already uses
		// them.
		webView.loadUrl(adDetailUrl);
	}
	
	/*** 按下返回键时关闭加载框并结束页面 
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
			this.finish();
		}
		// Back dismisses the dialog and finishes the activity, yet the event still goes on to the
		// default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			//页面不可见时暂停WebView
			if (Build.VERSION.SDK_INT >= 11){
				webView.onPause();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			//页面重新可见时恢复WebView
			if (Build.VERSION.SDK_INT >= 11){
				webView.onResume();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			webView.setVisibility(View.GONE);
			// remove view from webview
			webView.removeAllViews();
			webView.destroy();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	class AdWebViewClient extends WebViewClient{  
		
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			// Every navigation is loaded into this same WebView; returning true tells the WebView
			// the URL was handled here.
			view.loadUrl(url);  
			return true;  
        }  
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url){
		   // Runs for each finished page, so later pages dismiss a dialog that is already closed.
		   if(loadingDialog!=null){
		     loadingDialog.dismiss();
		    }
		}
	}
}
