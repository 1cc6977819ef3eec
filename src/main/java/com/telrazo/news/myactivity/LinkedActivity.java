/*
 * Shows a news page in an HTML5WebView and lets the reader share it through a bottom popup.
 * onCreate reads the nid, ntype and outerUrl extras. It then either restores the saved WebView
 * state or loads a page chosen by ntype: type "13" loads outerUrl directly, and any other type
 * loads the news-list page for the nid. The page asks to share by sending a message to the view's
 * handler, and the handler opens a SharePopupWindows anchored to the button carried in that
 * message. Each share button builds a map from the intent's extras and the stored outer URL, hands
 * it on, and dismisses the popup.
 */
package com.telrazo.news.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.apshare.AlipayShareEntry;
import com.telrazo.news.view.activity.HTML5WebView;

import java.util.HashMap;
import java.util.Map;

public class LinkedActivity extends BaseActivity {
	/**
	 * Created in onCreate and used by the later lifecycle callbacks, so those callbacks rely on
	 * onCreate having run first.
	 */
	HTML5WebView mWebView;
	private String ntype;
	private SharePopupWindows sharePopup;
	/**
	 * Kept so the popup's listeners can read the newsTitle, nid, newsThumb and ntype extras at
	 * click time.
	 */
	Intent intent;
	private String newsID;
	/**
	 * Set from the outerUrl extra on all three onCreate paths, whichever page is loaded, and sent
	 * as the outer URL of every share.
	 */
	private String shareOuterUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		newsID = intent.getStringExtra("nid");
		ntype = intent.getStringExtra("ntype");

		mWebView = new HTML5WebView(this);

		// A restored instance gets its saved WebView state back instead of loading a URL. The share
		// handler and chrome client below are installed in both cases.
		if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
			shareOuterUrl = intent.getStringExtra("outerUrl");
		} else {
			// Only the exact string "13" loads the outer URL directly; a missing ntype goes to the
			// else branch because equals is called on the literal.
			if ("13".equals(ntype)) {
				mWebView.loadUrl(intent.getStringExtra("outerUrl"));
				shareOuterUrl = intent.getStringExtra("outerUrl");
			} else {
				// The page address is built from the nid extra and a fixed page size of 20.
				mWebView.loadUrl("http://wx.newsapp.example/AppNewsList/index.php?nid="
						+ intent.getStringExtra("nid") + "&pagesize=20");
				shareOuterUrl = intent.getStringExtra("outerUrl");
			}
		}

			// Created in onCreate with no looper argument, so it binds to the main thread and the
			// popup is built there. The message data must hold a Serializable map under "shareMap"
			// whose "shareBtn" entry is an ImageView, which becomes the popup's anchor.
			mWebView.handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					ImageView shareBtn = (ImageView) (((Map) msg.getData().getSerializable("shareMap"))
							.get("shareBtn"));

					System.out.println("------------------------------------");

					// Each message builds a new popup. The field keeps only the latest one, and
					// each popup's button listeners dismiss that popup.
					sharePopup = new SharePopupWindows(LinkedActivity.this,
							shareBtn);
				}
			};
			// The alert override only delegates to the default WebChromeClient behaviour.
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}
			});
		setContentView(mWebView.getWrapper());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This saved state is what onCreate restores when savedInstanceState is non-null.
		mWebView.saveState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// On every stop the view is given an empty URL and then told to stop loading; onResume
		// does not load the page again.
		mWebView.loadUrl("");
		mWebView.stopLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a custom view shown over the page and is consumed; the default back
		// handling runs only when no custom view is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.isCustomViewShowing()) {
			mWebView.hideCustomView();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts under the news id on each resume and ends in onPause, which skips
		// the end call when there is no id.
		StatService.onPageStart(LinkedActivity.this, newsID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (newsID != null)
			StatService.onPageEnd(LinkedActivity.this, newsID);
	}

	/*
	 * 分享弹窗
	 */
	private class SharePopupWindows extends PopupWindow implements
			View.OnClickListener {
		private View view;

		/**
		 * Building the popup also shows it right away. It fills the screen at the bottom of the
		 * parent's window and takes focus. The empty BitmapDrawable background, together with
		 * outside touchability, is what PopupWindow uses to let outside taps and back presses
		 * dismiss it.
		 */
		public SharePopupWindows(Context mContext, View parent) {
			view = View.inflate(mContext, R.layout.cbn_share_popup, null);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// The parent view only supplies the window; Gravity.BOTTOM with zero offsets places
			// the popup at that window's bottom.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			view.findViewById(R.id.cbn_share_wx_1).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// platform, shareUtil and mController are not declared in this file;
							// each listener assigns platform just before calling setUmengShare.
							platform = SHARE_MEDIA.WEIXIN;
							Map<String, String> map = new HashMap<String, String>();
							map.put("wxNewsTitle",
									intent.getStringExtra("newsTitle"));
							// An ntype of exactly three characters sends the nid under the
							// source-news key, and any other length sends it as the news id. For
							// example, "101" uses wxSourceNews while "13" uses wxNewsID.
							if(intent.getStringExtra("ntype").length()==3)
							{
							map.put("wxSourceNews", intent.getStringExtra("nid"));
							}
							else
							{
							map.put("wxNewsID",
									intent.getStringExtra("nid"));
							}
							map.put("wxNewsThumb",
									intent.getStringExtra("newsThumb"));
							// Notes are always sent empty from this popup.
							map.put("wxNewsNotes", "");
							map.put("newsType",
									intent.getStringExtra("ntype"));
							map.put("outerURL",shareOuterUrl );

							shareUtil.setUmengShare(platform, mController, map);

							SharePopupWindows.this.dismiss();
						}
					});

			view.findViewById(R.id.cbn_share_wx_2).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// This listener builds the same map as the cbn_share_wx_1 listener,
							// wx-prefixed keys included, with only the platform changed to
							// WEIXIN_CIRCLE.
							platform = SHARE_MEDIA.WEIXIN_CIRCLE;
							Map<String, String> map = new HashMap<String, String>();
							map.put("wxNewsTitle",
									intent.getStringExtra("newsTitle"));
							if(intent.getStringExtra("ntype").length()==3)
							{
							map.put("wxSourceNews", intent.getStringExtra("nid"));
							}
							else
							{
							map.put("wxNewsID",
									intent.getStringExtra("nid"));
							}
							map.put("wxNewsThumb",
									intent.getStringExtra("newsThumb"));
							map.put("wxNewsNotes", "");
							map.put("newsType",
									intent.getStringExtra("ntype"));
							map.put("outerURL",shareOuterUrl );

							shareUtil.setUmengShare(platform, mController, map);

							SharePopupWindows.this.dismiss();
						}
					});

			view.findViewById(R.id.cbn_share_qq).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// The same fields go under qq-prefixed keys, while newsType and
							// outerURL keep their unprefixed names.
							platform = SHARE_MEDIA.QQ;
							Map<String, String> map = new HashMap<String, String>();
							map.put("qqNewsTitle",
									intent.getStringExtra("newsTitle"));
							if(intent.getStringExtra("ntype").length()==3)
							{
							map.put("qqSourceNews", intent.getStringExtra("nid"));
							}
							else
							{
							map.put("qqNewsID",
									intent.getStringExtra("nid"));
							}
							map.put("qqNewsThumb",
									intent.getStringExtra("newsThumb"));
							map.put("qqNewsNotes", "");
							map.put("newsType",
									intent.getStringExtra("ntype"));
							map.put("outerURL",shareOuterUrl );

							shareUtil.setUmengShare(platform, mController, map);

							SharePopupWindows.this.dismiss();
						}
					});

			view.findViewById(R.id.cbn_share_sina).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// This listener follows the QQ pattern with sina-prefixed keys and the
							// SINA platform.
							platform = SHARE_MEDIA.SINA;
							Map<String, String> map = new HashMap<String, String>();
							map.put("sinaNewsTitle",
									intent.getStringExtra("newsTitle"));
							if(intent.getStringExtra("ntype").length()==3)
							{
							map.put("sinaSourceNews", intent.getStringExtra("nid"));
							}
							else
							{
							map.put("sinaNewsID",
									intent.getStringExtra("nid"));
							}
							map.put("sinaNewsThumb",
									intent.getStringExtra("newsThumb"));
							map.put("sinaNewsNotes", "");
							map.put("newsType",
									intent.getStringExtra("ntype"));
							map.put("outerURL",shareOuterUrl );

							shareUtil.setUmengShare(platform, mController, map);

							SharePopupWindows.this.dismiss();
						}
					});
			
			//分享支付宝
			view.findViewById(com.telrazo.news.R.id.share_alipay_nodraw).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// This listener leaves platform and shareUtil untouched. Every key,
							// type and URL included, carries the alipay prefix, and the map goes
							// to a new AlipayShareEntry with this activity as context.
							Map<String, String> map = new HashMap<String, String>();
							map.put("alipayNewsTitle",
									intent.getStringExtra("newsTitle"));
							if(intent.getStringExtra("ntype").length()==3)
							{
							map.put("alipaySourceNews", intent.getStringExtra("nid"));
							}
							else
							{
							map.put("alipayNewsID",
									intent.getStringExtra("nid"));
							}
							map.put("alipayNewsThumb",
									intent.getStringExtra("newsThumb"));
							map.put("alipayNewsNotes", "");
							map.put("alipayNewsType",
									intent.getStringExtra("ntype"));
							map.put("alipayOuterURL",shareOuterUrl );
							
							AlipayShareEntry alipayShareEntry=new AlipayShareEntry();
							alipayShareEntry.alipayShareEntryTools(LinkedActivity.this,map);

							SharePopupWindows.this.dismiss();
						}
					});
			
			// The back button only dismisses the popup; no share runs.
			view.findViewById(R.id.cbn_share_back).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							SharePopupWindows.this.dismiss();
						}
					});
		}

		/**
		 * This method is empty; each button uses its own anonymous listener instead.
		 */
		@Override
		public void onClick(View arg0) {
		}
	}
}
