/*
 * Shows one live text item from the launching intent's time and content extras and lets the reader
 * share it. setView reads the extras and builds a share address from the id extra. It wires the
 * share button to open a SharePopupWindows and the left button to finish the activity. Each popup
 * button sends a fixed title, the content as notes, type "13" and that address, then dismisses the
 * popup.
 */
package com.telrazo.news.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.apshare.AlipayShareEntry;

import java.util.HashMap;
import java.util.Map;

public class LiveTxtDetailActivity extends BaseActivity {
	Intent intent;
	Button btn_share;
	private SharePopupWindows sharePopup;
	
	/**
	 * Starts empty and is overwritten in setView before the share button is wired up.
	 */
	String shareOuterUrl="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbn_live_txt_detail_activity);

		setView();
	}

	public void setView() {
		// Stored in the field because the popup listeners read the content extra at click time.
		intent = getIntent();
		TextView txtTitle = (TextView) findViewById(R.id.cbn_live_txt_detail_content);
		TextView txtTime = (TextView) findViewById(R.id.cbn_live_txt_detail_time);
		TextView txtTitleName=(TextView)findViewById(R.id.cbn_live_txt_detail_title_name);
		txtTime.setText(intent.getStringExtra("time"));
		txtTitle.setText(intent.getStringExtra("content"));
		// The share address places the id extra between a fixed prefix and the .shtml suffix.
		shareOuterUrl="http://app.newsapp.example/live/"+intent.getStringExtra("id")+".shtml";
		
		btn_share=(Button)findViewById(com.telrazo.news.R.id.cbn_live_txt_share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds and shows a new popup; the field keeps only the latest one.
				sharePopup = new SharePopupWindows(LiveTxtDetailActivity.this,
						btn_share);
			}
		});
		
		findViewById(com.telrazo.news.R.id.leftButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveTxtDetailActivity.this.finish();
			}
		});
	}

	/*
	 * 分享弹窗
	 */
	private class SharePopupWindows extends PopupWindow implements
			View.OnClickListener {
		private View view;

		public SharePopupWindows(Context mContext, View parent) {
			view = View.inflate(mContext, R.layout.cbn_share_popup, null);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			view.findViewById(R.id.cbn_share_wx_1).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							platform = SHARE_MEDIA.WEIXIN;
							Map<String, String> map = new HashMap<String, String>();
							// No nid, thumb or ntype extra is read here: the title and type are
							// constants, and the content extra becomes the notes.
							map.put("wxNewsTitle","第一财经客户端快讯");
							map.put("wxNewsNotes", intent.getStringExtra("content"));
							map.put("newsType",
									"13");
							map.put("outerURL",shareOuterUrl );

							shareUtil.setUmengShare(platform, mController, map);

							SharePopupWindows.this.dismiss();
						}
					});

			view.findViewById(R.id.cbn_share_wx_2).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// This listener builds the same map as the cbn_share_wx_1 listener,
							// with only the platform changed to WEIXIN_CIRCLE.
							platform = SHARE_MEDIA.WEIXIN_CIRCLE;
							Map<String, String> map = new HashMap<String, String>();
							map.put("wxNewsTitle",
									"第一财经客户端快讯");
							map.put("wxNewsNotes", intent.getStringExtra("content"));
							map.put("newsType",
									"13");
							map.put("outerURL",shareOuterUrl );

							shareUtil.setUmengShare(platform, mController, map);

							SharePopupWindows.this.dismiss();
						}
					});

			view.findViewById(R.id.cbn_share_qq).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// The same values go under qq-prefixed title and notes keys; newsType
							// and outerURL stay unprefixed.
							platform = SHARE_MEDIA.QQ;
							Map<String, String> map = new HashMap<String, String>();
							map.put("qqNewsTitle",
									"第一财经客户端快讯");
							map.put("qqNewsNotes", intent.getStringExtra("content"));
							map.put("newsType",
									"13");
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
									"第一财经客户端快讯");
							map.put("sinaNewsNotes", intent.getStringExtra("content"));
							map.put("newsType",
									"13");
							map.put("outerURL",shareOuterUrl );

							shareUtil.setUmengShare(platform, mController, map);

							SharePopupWindows.this.dismiss();
						}
					});
			
			//分享支付宝
			view.findViewById(com.telrazo.news.R.id.share_alipay_nodraw).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							Map<String, String> map = new HashMap<String, String>();
							// Every key carries the alipay prefix, and the map goes to a new
							// AlipayShareEntry rather than through shareUtil.
							map.put("alipayNewsTitle","第一财经客户端快讯");
							map.put("alipayNewsNotes", intent.getStringExtra("content"));
							map.put("alipayNewsType","13");
							map.put("alipayOuterURL",shareOuterUrl );
							
							AlipayShareEntry alipayShareEntry=new AlipayShareEntry();
							alipayShareEntry.alipayShareEntryTools(LiveTxtDetailActivity.this,map);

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
		 * This method is empty; each button has its own anonymous listener.
		 */
		@Override
		public void onClick(View arg0) {
		}
	}
}
