/*
 * Shows one video news item. init works out the news id and type from the launching intent, then
 * CbnVideoNewsDetailServer loads the detail on a background thread. If that detail is non-null,
 * its completion starts two ad requests and the related-video fetch, then calls setView, which
 * fills the cover, tags, stocks, share, favorite and comment controls. The handlers that setView
 * wires all read the shared videoNewsDetail field. Analytics page start and end calls are paired
 * through one composite key built from four detail fields.
 */
package com.telrazo.news.myactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.talrezo.sdk.dplus.DplusScene;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.activity.StockQuoteActivity;
import com.telrazo.news.apshare.AlipayShareEntry;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.bean.CbnNewsDetail;
import com.telrazo.news.bean.YcmAd;
import com.telrazo.news.database.DBShouCangNewsListManage;
import com.telrazo.news.net.service.FavStockService;
import com.telrazo.news.net.service.GetCbnNewsDetailService;
import com.telrazo.news.net.service.GetRelativeNewsServer;
import com.telrazo.news.net.task.SendADImpressionkService;
import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.CBNUtil;
import com.telrazo.news.util.DplusUtil;
import com.telrazo.news.util.DynamicImageLoader;
import com.telrazo.news.view.smart.SmartImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Also acts as the click handler for the three keyword tags and the two ad images, which are all
 * routed through onClick by view id.
 */
public class VideoDetailActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Written on the background thread by CbnVideoNewsDetailServer and null until then; setView
	 * and the handlers it wires run only after a non-null result has been stored here.
	 */
	private CbnNewsDetail videoNewsDetail;
	private Intent intent;
	/**
	 * Built by getStockList from the detail's related-stock string and read by
	 * GetFavStockDetialFromServer; each map holds stockCode and stockType.
	 */
	private List<Map<String, String>> listFavStock;
	/**
	 * Replaced in onCreate by the "currentView" extra, which defaults to 11; addYcmAd compares it
	 * against 11.
	 */
	private int current = 99;
	private int cid = 0;
	private int newsid = 0;
	private int newstype = 1;
	private SmartImageView img_top;
	RelativeLayout btnFavorit;
	RelativeLayout btnComment;

	private DBShouCangNewsListManage newsListMange;

	ImageView leftButton;
	ImageView shareQQ;
	ImageView shareWeixin;
	ImageView shareSina;

	TextView tvRefresh;
	View viewFillRect;
	int width;
	int height;
	int imgHeight;
	DynamicImageLoader imageLoader = DynamicImageLoader.getInstance();

	/**
	 * Both are set in init before the detail task starts, and that task passes them to the detail
	 * service.
	 */
	private String nid, ntype;
	private ScrollView sv;

	RelativeLayout popup_menuLayout;
	private TextView stockName1, stockPer1, stockName2, stockPer2;
	private LinearLayout stockll01, stockll02;
	private TextView tv_xgbq1, tv_xgbq2, tv_xgbq3;

	private SmartImageView adMiddleSIV;
	private SmartImageView adBottomSIV;

	/**
	 * The four ad URL fields stay null until GetADAsyncTask.onPostExecute fills them; onClick
	 * ignores an ad tap while its target URL is blank.
	 */
	private String bottomClickUrl;
	private String bottomUrl;
	private String middleClickUrl;

	private String middleUrl;
	/**
	 * Y position of the last touch-down on the scroll view; 0 is treated as "no down recorded".
	 */
	private int downY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbn_video_detail);
		activity = this;
		newsListMange = DBShouCangNewsListManage.getInstance();
		intent = getIntent();
		// Read before init runs, so addYcmAd sees the launched value.
		current = intent.getIntExtra("currentView", 11);
		init();
	}

	/**
	 * Looks up both ad image views so they are non-null when CbnVideoNewsDetailServer hands them
	 * to GetADAsyncTask; needs width, so init must measure the screen first.
	 */
	private void addYcmAd() {

		adMiddleSIV = (SmartImageView) findViewById(R.id.cbn_ycm_ad_middle_siv);
		adBottomSIV = (SmartImageView) findViewById(R.id.cbn_ycm_ad_bottom_siv);

		if (11 == current) {

		}

		ViewGroup.LayoutParams bottomADLP = adBottomSIV.getLayoutParams();
		// Multiplying before dividing keeps integer precision: a width of 1080 gives 1080*48/100 =
		// 518 px, whereas 48/100 alone would be 0.
		bottomADLP.height = width * 48 / 100;
		adBottomSIV.setLayoutParams(bottomADLP);
	}

	/**
	 * Binds one or two stock quotes; the caller passes only lists with at least one entry. A
	 * "color" of "red" gives red text, and any other value, including a missing one, gives green.
	 * A tap writes the stock into the shared stock engine before opening the quote screen, so
	 * stockType must parse as an integer.
	 */
	private void setStock(final List<Map<String, String>> result) {
		stockll01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(VideoDetailActivity.this,
						StockQuoteActivity.class);
				MyApp.stockEngine.setCurrentStock(
						Integer.parseInt(result.get(0).get("stockType")),
						result.get(0).get("stockCode"),
						result.get(0).get("stockName"));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			}
		});
		stockll02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(VideoDetailActivity.this,
						StockQuoteActivity.class);
				MyApp.stockEngine.setCurrentStock(
						Integer.parseInt(result.get(1).get("stockType")),
						result.get(1).get("stockCode"),
						result.get(1).get("stockName"));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
		// A single entry shows only the first row; two or more entries show both rows and ignore
		// anything past index 1.
		if (result.size() == 1) {
			stockll01.setVisibility(View.VISIBLE);
			if ("red".equals(result.get(0).get("color"))) {
				stockPer1.setTextColor(getResources().getColor(R.color.red));
			} else {
				stockPer1.setTextColor(getResources().getColor(R.color.green));
			}
			stockName1.setText(result.get(0).get("stockName"));
			stockPer1.setText(result.get(0).get("updownper"));
		} else {
			stockll01.setVisibility(View.VISIBLE);
			stockll02.setVisibility(View.VISIBLE);
			if ("red".equals(result.get(0).get("color"))) {
				stockPer1.setTextColor(getResources().getColor(R.color.red));
			} else {
				stockPer1.setTextColor(getResources().getColor(R.color.green));
			}
			stockName1.setText(result.get(0).get("stockName"));
			stockPer1.setText(result.get(0).get("updownper"));
			if ("red".equals(result.get(1).get("color"))) {
				stockPer2.setTextColor(getResources().getColor(R.color.red));
			} else {
				stockPer2.setTextColor(getResources().getColor(R.color.green));
			}
			stockName2.setText(result.get(1).get("stockName"));
			stockPer2.setText(result.get(1).get("updownper"));
		}

	}

	/**
	 * Parses the related-stock string into listFavStock, taking the first six characters of each
	 * entry as the code. Type is "1" when the entry starts with "6" and "2" otherwise; for example
	 * "600519x;000001y" gives {600519,1} and {000001,2}. A blank input leaves listFavStock as it
	 * was, and every entry used must be at least six characters long.
	 */
	private void getStockList(String relationStocks) {
		if (StringUtils.isNotBlank(relationStocks)) {
			listFavStock = new ArrayList<Map<String, String>>();
			// With a semicolon, only the first two entries are used; "600519;" splits into one
			// element, so the list stays empty.
			if (relationStocks.contains(";")) {
				String[] stockArray = relationStocks.split(";");
				if (stockArray != null && stockArray.length >= 2) {
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("stockCode", stockArray[0].substring(0, 6));
					// indexOf == 0 means the entry starts with "6".
					if (stockArray[0].indexOf("6") == 0) {
						map1.put("stockType", "1");
					} else {
						map1.put("stockType", "2");
					}
					listFavStock.add(map1);
					Map<String, String> map2 = new HashMap<String, String>();
					map2.put("stockCode", stockArray[1].substring(0, 6));
					if (stockArray[1].indexOf("6") == 0) {
						map2.put("stockType", "1");
					} else {
						map2.put("stockType", "2");
					}
					listFavStock.add(map2);
				}
			} else {
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("stockCode", relationStocks.substring(0, 6));
				if (relationStocks.indexOf("6") == 0) {
					map1.put("stockType", "1");
				} else {
					map1.put("stockType", "2");
				}
				listFavStock.add(map1);
			}
		}
	}

	/**
	 * Fills up to four related-video slots from maps with "key", "content" and "previewimage". All
	 * four listeners are wired, but slot N is only made visible when the list has more than N
	 * entries, which matches the index that its listener reads.
	 */
	private void setBottomVideos(final LinkedList<Map<String, String>> btmRelNewsList) {
		RelativeLayout rlContent1 = (RelativeLayout) findViewById(R.id.cbn_video_item1);
		RelativeLayout rlContent2 = (RelativeLayout) findViewById(R.id.cbn_video_item2);
		RelativeLayout rlContent3 = (RelativeLayout) findViewById(R.id.cbn_video_item3);
		RelativeLayout rlContent4 = (RelativeLayout) findViewById(R.id.cbn_video_item4);

		TextView tvTitle1 = (TextView) findViewById(R.id.cbn_video_item_title1);
		TextView tvTitle2 = (TextView) findViewById(R.id.cbn_video_item_title2);
		TextView tvTitle3 = (TextView) findViewById(R.id.cbn_video_item_title3);
		TextView tvTitle4 = (TextView) findViewById(R.id.cbn_video_item_title4);

		SmartImageView siv1 = (SmartImageView) findViewById(R.id.cbn_video_item1_img1);
		SmartImageView siv2 = (SmartImageView) findViewById(R.id.cbn_video_item1_img2);
		SmartImageView siv3 = (SmartImageView) findViewById(R.id.cbn_video_item1_img3);
		SmartImageView siv4 = (SmartImageView) findViewById(R.id.cbn_video_item1_img4);

		rlContent1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(VideoDetailActivity.this,
						VideoDetailActivity.class);
				intent.putExtra("nid", btmRelNewsList.get(0).get("key"));
				intent.putExtra("ntype", "12");
				// finish runs before startActivity, so the new detail screen replaces this one
				// instead of stacking above it.
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});

		rlContent2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(VideoDetailActivity.this,
						VideoDetailActivity.class);
				intent.putExtra("nid", btmRelNewsList.get(1).get("key"));
				intent.putExtra("ntype", "12");
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			}
		});

		rlContent3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(VideoDetailActivity.this,
						VideoDetailActivity.class);
				intent.putExtra("nid", btmRelNewsList.get(2).get("key"));
				intent.putExtra("ntype", "12");
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			}
		});

		rlContent4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(VideoDetailActivity.this,
						VideoDetailActivity.class);
				intent.putExtra("nid", btmRelNewsList.get(3).get("key"));
				intent.putExtra("ntype", "12");
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			}
		});

		if (btmRelNewsList.size() > 0) {
			rlContent1.setVisibility(View.VISIBLE);
			tvTitle1.setText(btmRelNewsList.get(0).get("content"));
			// The thumbnail URL is the fixed thumbs path followed by the item's previewimage
			// value.
			siv1.setImageUrl("http://media.example/uppics/thumbs/"
					+ btmRelNewsList.get(0).get("previewimage"));
		}

		if (btmRelNewsList.size() > 1) {
			rlContent2.setVisibility(View.VISIBLE);
			tvTitle2.setText(btmRelNewsList.get(1).get("content"));
			siv2.setImageUrl("http://media.example/uppics/thumbs/"
					+ btmRelNewsList.get(1).get("previewimage"));

		}

		if (btmRelNewsList.size() > 2) {
			rlContent3.setVisibility(View.VISIBLE);
			tvTitle3.setText(btmRelNewsList.get(2).get("content"));
			siv3.setImageUrl("http://media.example/uppics/thumbs/"
					+ btmRelNewsList.get(2).get("previewimage"));

		}

		if (btmRelNewsList.size() > 3) {
			rlContent4.setVisibility(View.VISIBLE);
			tvTitle4.setText(btmRelNewsList.get(3).get("content"));
			siv4.setImageUrl("http://media.example/uppics/thumbs/"
					+ btmRelNewsList.get(3).get("previewimage"));
		}

	}

	/**
	 * Screen size is measured first because addYcmAd and setView size their views from width. The
	 * id and type come from one of three sources: a push intent gives the "nid" extra with type
	 * 12; a serialized CbnNews of type "112" gives its source news id with type 12; any other
	 * CbnNews gives its own id and type. With no news object, the "nid" extra is used with type
	 * 12.
	 */
	private void init() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）

		this.stockName1 = (TextView) findViewById(R.id.cbn_video_gupiao_name1);
		this.stockPer1 = (TextView) findViewById(R.id.cbn_video_gupiao_per1);
		this.stockName2 = (TextView) findViewById(R.id.cbn_video_gupiao_name2);
		this.stockPer2 = (TextView) findViewById(R.id.cbn_video_gupiao_per2);
		this.stockll01 = (LinearLayout) findViewById(R.id.cbn_video_gupiao_ll_01);
		stockll02 = (LinearLayout) findViewById(R.id.cbn_video_gupiao_ll_02);

		Intent intent = getIntent();
		// The push flag arrives as the string "true", not as a boolean extra.
		if ("true".equals(intent.getStringExtra("push"))) {
			nid = intent.getStringExtra("nid");
			ntype = "12";
		} else {
			CbnNews news = (CbnNews) (intent
					.getSerializableExtra("newsDetail"));
			if (null != news) {
				ntype = news.getNewsType();
				if ("112".equals(ntype)) {
					nid = news.getSourceNews();
					ntype = "12";
				} else {
					nid = news.getNewsID();
				}
			} else {
				nid = intent.getStringExtra("nid");
				ntype = "12";
			}
		}

		findViewById(R.id.cbn_video_detail_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		// Must come before the detail task, whose completion passes the ad views found here to
		// GetADAsyncTask.
		addYcmAd();
		(new CbnVideoNewsDetailServer()).execute("");
	}

	/**
	 * Runs only from CbnVideoNewsDetailServer.onPostExecute with a non-null detail. Keywords are
	 * split on single spaces; the first three fill the tag views and the rest are dropped. Tags
	 * left unfilled keep their layout text, so onClick's blank check decides whether tapping them
	 * does anything.
	 */
	private void setView() {
		String[] keys = videoNewsDetail.getKeywords().split(" ");
		tv_xgbq1 = (TextView) (findViewById(R.id.bottom_tv_xgbq1));
		tv_xgbq2 = (TextView) (findViewById(R.id.bottom_tv_xgbq2));
		tv_xgbq3 = (TextView) (findViewById(R.id.bottom_tv_xgbq3));
		for (int i = 0; i < keys.length; i++) {
			if (i == 0) {
				tv_xgbq1.setText(keys[i]);
			} else if (i == 1) {
				tv_xgbq2.setText(keys[i]);
			} else if (i == 2) {
				tv_xgbq3.setText(keys[i]);
			} else {
				break;
			}
		}
		tv_xgbq1.setOnClickListener(this);
		tv_xgbq2.setOnClickListener(this);
		tv_xgbq3.setOnClickListener(this);
		
		// This is the page start for the first load. onResume ran before the detail arrived and
		// skipped its own start because the field was still null.
		StatService.onPageStart(this,
				videoNewsDetail.getNewsID() + "_"
						+ videoNewsDetail.getTerminalID() + "_"
						+ videoNewsDetail.getStoreID() + "_"
						+ videoNewsDetail.getStoreVersion());
		img_top = (SmartImageView) findViewById(R.id.cbn_video_img_top);
		ViewGroup.LayoutParams pImgTop = img_top.getLayoutParams();
		// The cover is 1.2 times the screen width, so a width of 1080 gives 1296 px.
		pImgTop.height = (int) (width * 1.2);
		img_top.setLayoutParams(pImgTop);
		img_top.setImageUrl("http://media.example/uppics/slides/"
				+ videoNewsDetail.getNewsCover());

		TextView tv_jianbian = (TextView) findViewById(R.id.cbn_video_tv_jianbian);
		ViewGroup.LayoutParams pTvJianbian = img_top.getLayoutParams();
		pTvJianbian.height = (int) (width * 1.2);
		tv_jianbian.setLayoutParams(pTvJianbian);
		tv_jianbian.setText(videoNewsDetail.getNewsTitle());

		// The quote fetch reads listFavStock, so getStockList must fill it first.
		if (StringUtils.isNotBlank(videoNewsDetail.getRelationStocks())) {
			getStockList(videoNewsDetail.getRelationStocks());
			(new GetFavStockDetialFromServer()).execute("");
			findViewById(R.id.cbn_video_share_gupiao).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.cbn_video_share_gupiao).setVisibility(View.GONE);
		}

		ImageView imgPlay = (ImageView) findViewById(R.id.cbn_video_img_play);
		imgPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(VideoDetailActivity.this,
						VideoNormalActivity.class);
				intent.putExtra("videoUrl", videoNewsDetail.getVideoURL());
				startActivity(intent);
			}
		});

		sv = (ScrollView) findViewById(R.id.cbn_video_sv);
		// On a move while the scroll offset is between 0 and imgHeight, the code takes half the
		// finger travel since touch-down; for example, down at 400 and move to 500 gives 50.
		// Returning false leaves the event to the ScrollView so normal scrolling still happens.
		sv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				Bundle bundle = new Bundle();
				Message msg = new Message();
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downY = (int) ev.getY();
					bundle.putInt("scrollY", sv.getScrollY());
					break;
				default:
					bundle.putString("sign", "up");
					bundle.putInt("scrollY", sv.getScrollY());
					break;
				case MotionEvent.ACTION_MOVE:
					if (sv.getScrollY() >= 0
							&& sv.getScrollY() <= imgHeight) {
						// If no touch-down was recorded, the first move becomes the baseline,
						// giving a difference of 0.
						if (downY == 0) {
							downY = (int) ev.getY();
						}
						int moveY = (int) ev.getY();
						int diff = (moveY - downY) / 2;
						msg.what = diff;
					}
					bundle.putString("sign", "move");
					bundle.putInt("scrollY", sv.getScrollY());
					break;
				}
				msg.setData(bundle);
				return false;
			}
		});

		shareQQ = (ImageView) findViewById(R.id.cbn_video_share_qq);
		shareSina = (ImageView) findViewById(R.id.cbn_video_share_sina);
		shareWeixin = (ImageView) findViewById(R.id.cbn_video_share_weixin);

		btnFavorit = (RelativeLayout) findViewById(R.id.cbn_video_share_shoucang_rl);
		btnComment = (RelativeLayout) findViewById(R.id.cbn_video_share_pinglun_rl);

		final TextView share_fx = (TextView) findViewById(R.id.share_fx);
		// Shows the comment count only when it is non-zero; a failed request clears the label.
		CYsdk.getCommentCount(videoNewsDetail.getNewsID(), "", 0,
				new CyanRequestListener<TopicCountResp>() {

					@Override
					public void onRequestSucceeded(TopicCountResp data) {

						if (data.count != 0) {
							share_fx.setText(String.valueOf(data.count) + "");
						}
					}

					@Override
					public void onRequestFailed(CyanException e) {
						share_fx.setText("");
					}
				});

		shareWeixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is shown before its window content is replaced, because AlertDialog
				// installs its own layout when it is first shown, and that would overwrite content
				// set earlier.
				final AlertDialog alertDialog = new AlertDialog.Builder(
						VideoDetailActivity.this).create();
				alertDialog.show();
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.cbn_wx_share_dialog);
				TextView title = (TextView) window.findViewById(R.id.title);
				Button positiveButton = (Button) window
						.findViewById(R.id.positiveButton);
				Button negativeButton = (Button) window
						.findViewById(R.id.negativeButton);
				title.setText("微信分享");
				positiveButton.setText("好友");
				negativeButton.setText("朋友圈");

				// The positive button shares to WEIXIN and the negative one to WEIXIN_CIRCLE; both
				// send the same wx-prefixed map.
				positiveButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Map<String, String> map = new HashMap<String, String>();
						SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
						map.put("wxNewsTitle",
								videoNewsDetail.getNewsTitle());
						map.put("wxNewsID", videoNewsDetail.getNewsID());
						map.put("wxSourceNews",
								videoNewsDetail.getSourceNews());
						map.put("wxNewsThumb",
								videoNewsDetail.getNewsThumb());
						map.put("wxNewsNotes", videoNewsDetail.getNewsNotes());
						map.put("newsType", videoNewsDetail.getNewsType());
						map.put("outerURL", videoNewsDetail.getOuterURL());
						shareUtil.setUmengShare(platform, mController, map);
						alertDialog.dismiss();
					}
				});
				negativeButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Map<String, String> map = new HashMap<String, String>();
						SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
						map.put("wxNewsTitle",
								videoNewsDetail.getNewsTitle());
						map.put("wxNewsID", videoNewsDetail.getNewsID());
						map.put("wxSourceNews",
								videoNewsDetail.getSourceNews());
						map.put("wxNewsThumb",
								videoNewsDetail.getNewsThumb());
						map.put("wxNewsNotes", videoNewsDetail.getNewsNotes());
						map.put("newsType", videoNewsDetail.getNewsType());
						map.put("outerURL", videoNewsDetail.getOuterURL());
						shareUtil.setUmengShare(platform, mController, map);
						alertDialog.dismiss();
					}
				});
			}
		});

		shareQQ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The QQ share sends notes as well as title, id, source, thumb, type and outer
				// URL; the Sina map below omits notes.
				SHARE_MEDIA platform = SHARE_MEDIA.QQ;
				Map<String, String> map = new HashMap<String, String>();
				map.put("qqNewsTitle", videoNewsDetail.getNewsTitle());
				map.put("qqNewsNotes", videoNewsDetail.getNewsNotes());
				map.put("qqNewsID", videoNewsDetail.getNewsID());
				map.put("qqSourceNews",
						videoNewsDetail.getSourceNews());
				map.put("qqNewsThumb",
						videoNewsDetail.getNewsThumb());
				map.put("newsType", videoNewsDetail.getNewsType());
				map.put("outerURL", videoNewsDetail.getOuterURL());
				shareUtil.setUmengShare(platform, mController, map);
			}
		});

		findViewById(R.id.share_alipay_nodraw).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The Alipay share uses its own key prefix for every field, including type
						// and outer URL, and goes through AlipayShareEntry instead of the shared
						// share helper.
						Map<String, String> map = new HashMap<String, String>();
						map.put("alipayNewsTitle",
								videoNewsDetail.getNewsTitle());
						map.put("alipayNewsNotes",
								videoNewsDetail.getNewsNotes());
						map.put("alipayNewsID",
								videoNewsDetail.getNewsID());
						map.put("alipaySourceNews",
								videoNewsDetail.getSourceNews());
						map.put("alipayNewsThumb",
								videoNewsDetail.getNewsThumb());
						map.put("alipayNewsType",
								videoNewsDetail.getNewsType());
						map.put("alipayOuterURL",
								videoNewsDetail.getOuterURL());
						AlipayShareEntry alipayShareEntry = new AlipayShareEntry();
						alipayShareEntry.alipayShareEntryTools(
								VideoDetailActivity.this, map);
					}
				});

		shareSina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SHARE_MEDIA platform = SHARE_MEDIA.SINA;
				Map<String, String> map = new HashMap<String, String>();
				map.put("sinaNewsTitle", videoNewsDetail.getNewsTitle());
				map.put("sinaNewsID", videoNewsDetail.getNewsID());
				map.put("sinaSourceNews",
						videoNewsDetail.getSourceNews());
				map.put("sinaNewsThumb",
						videoNewsDetail.getNewsThumb());
				map.put("newsType", videoNewsDetail.getNewsType());
				map.put("outerURL", videoNewsDetail.getOuterURL());
				shareUtil.setUmengShare(platform, mController, map);

			}
		});

		btnFavorit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A return value of 2 means the item was already saved; any other value is
				// reported as a new favorite.
				long saveInfo = newsListMange.addShouCang(videoNewsDetail,
						VideoDetailActivity.this);
				if (saveInfo != 2) {
					Toast.makeText(VideoDetailActivity.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(VideoDetailActivity.this, "已经收藏",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VideoDetailActivity.this,
						PingLunActivity.class);
				intent.putExtra("newsDetail", videoNewsDetail);
				startActivity(intent);
			}
		});
	}

	/**
	 * Hands the activity result to the SSO handler registered for this request code so share
	 * authorization can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 使用SSO授权必须添加如下代码 **/
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		// Only sends a start when all four key parts are non-blank, which is the same test onPause
		// applies before ending the page.
		super.onResume();
		// After the first load, setView has already sent onPageStart. Later resumes send it here
		// so that each onPageEnd in onPause has a matching start.
		if (null != videoNewsDetail
				&& StringUtils.isNotBlank(videoNewsDetail.getNewsID())
				&& StringUtils.isNotBlank(videoNewsDetail.getTerminalID())
				&& StringUtils.isNotBlank(videoNewsDetail.getStoreID())
				&& StringUtils.isNotBlank(videoNewsDetail.getStoreVersion())) {
			StatService.onPageStart(this, videoNewsDetail.getNewsID() + "_"
					+ videoNewsDetail.getTerminalID() + "_"
					+ videoNewsDetail.getStoreID() + "_"
					+ videoNewsDetail.getStoreVersion());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics page end needs all four key parts non-blank, while the DplusScene page end
		// on the last line is sent on every pause.
		if (null != videoNewsDetail
				&& StringUtils.isNotBlank(videoNewsDetail.getNewsID())
				&& StringUtils.isNotBlank(videoNewsDetail.getTerminalID())
				&& StringUtils.isNotBlank(videoNewsDetail.getStoreID())
				&& StringUtils.isNotBlank(videoNewsDetail.getStoreVersion())) {
			StatService.onPageEnd(this, videoNewsDetail.getNewsID() + "_"
					+ videoNewsDetail.getTerminalID() + "_"
					+ videoNewsDetail.getStoreID() + "_"
					+ videoNewsDetail.getStoreVersion());
		}
		
		DplusScene.onPageEnd(DplusUtil.DPLUS_PageIdName,DplusUtil.pageinfo);
	}

	/**
	 * Looks up related videos by the detail's keywords and news id, and returns null if the detail
	 * is missing. The result is cast to LinkedList, and only non-empty lists reach
	 * setBottomVideos.
	 */
	private class GetRelativeVideosFromServer extends
			AsyncTask<String, Integer, LinkedList<Map<String, String>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected LinkedList<Map<String, String>> doInBackground(
				String... params) {
			LinkedList<Map<String, String>> btmRelNewsList = null;
			GetRelativeNewsServer newsListService = new GetRelativeNewsServer();
			if (null != videoNewsDetail) {
				btmRelNewsList = (LinkedList<Map<String, String>>) newsListService.getRelativeServiceVideos(
						videoNewsDetail.getKeywords(),
						videoNewsDetail.getNewsID());
			}
			return btmRelNewsList;
		}

		@Override
		protected void onPostExecute(final LinkedList<Map<String, String>> result) {
			super.onPostExecute(result);
			if (null != result && result.size() > 0) {
				setBottomVideos(result);
			}
		}
	}
	
	/**
	 * Ad taps open LinkedADActivity with type "13", the ad's target URL and its click URL; they do
	 * nothing until GetADAsyncTask has stored a non-blank target. Tag taps search for the tag text
	 * and pass this class name as the source.
	 */
	@Override
	public void onClick(View v) {
		Intent intentMiddleBanner;
		switch (v.getId()) {
		case R.id.cbn_ycm_ad_middle_siv:
			if (StringUtils.isNotBlank(middleUrl)) {
				intentMiddleBanner = new Intent(this, LinkedADActivity.class);
				intentMiddleBanner.putExtra("ntype", "13");
				intentMiddleBanner.putExtra("outerUrl", middleUrl);
				intentMiddleBanner.putExtra("click", middleClickUrl);
				startActivity(intentMiddleBanner);
				this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.bottom_tv_xgbq1:
			if (StringUtils.isNotBlank(tv_xgbq1.getText().toString())) {
				Intent intentXgbq1 = new Intent(this,
						SearchNewsResultActivity.class);
				intentXgbq1.putExtra("key", tv_xgbq1.getText().toString());
				intentXgbq1.putExtra("source", this.getClass().getName());
				startActivity(intentXgbq1);
			}
			break;
		case R.id.bottom_tv_xgbq2:
			if (StringUtils.isNotBlank(tv_xgbq2.getText().toString())) {
				Intent intentXgbq2 = new Intent(this,
						SearchNewsResultActivity.class);
				intentXgbq2.putExtra("key", tv_xgbq2.getText().toString());
				intentXgbq2.putExtra("source", this.getClass().getName());
				startActivity(intentXgbq2);
			}
			break;
		case R.id.bottom_tv_xgbq3:
			if (StringUtils.isNotBlank(tv_xgbq3.getText().toString())) {
				Intent intentXgbq3 = new Intent(this,
						SearchNewsResultActivity.class);
				intentXgbq3.putExtra("key", tv_xgbq3.getText().toString());
				intentXgbq3.putExtra("source", this.getClass().getName());
				startActivity(intentXgbq3);
			}
			break;
		case R.id.cbn_ycm_ad_bottom_siv:
			if (StringUtils.isNotBlank(bottomUrl)) {
				Intent intentBottomBanner = new Intent(this,
						LinkedADActivity.class);
				intentBottomBanner.putExtra("ntype", "13");
				intentBottomBanner.putExtra("outerUrl", bottomUrl);
				intentBottomBanner.putExtra("click", bottomClickUrl);
				startActivity(intentBottomBanner);
				this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends listFavStock to the stock service on a background thread; setStock is called only when
	 * at least one quote comes back.
	 */
	private class GetFavStockDetialFromServer extends
	AsyncTask<String, Integer, List<Map<String, String>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Map<String, String>> doInBackground(String... params) {
			List<Map<String, String>> result = new ArrayList<Map<String, String>>();

			FavStockService getFavStockService = new FavStockService();

			result = getFavStockService
					.getFavStockDetailListService(listFavStock);
			return result;
		}

		@Override
		protected void onPostExecute(final List<Map<String, String>> result) {
			super.onPostExecute(result);
			if (result != null && result.size() >= 1) {
				setStock(result);
			}
		}
	}
	
	/**
	 * Fetches the detail by nid and ntype, storing it in videoNewsDetail from the background
	 * thread. A null result leaves the screen unpopulated and starts no follow-up requests.
	 */
	private class CbnVideoNewsDetailServer extends
	AsyncTask<String, Integer, CbnNewsDetail> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CbnNewsDetail doInBackground(String... params) {

			GetCbnNewsDetailService newsDetailService = new GetCbnNewsDetailService();
			videoNewsDetail = newsDetailService.getServiceNewsDetail(nid,
					ntype);
			return videoNewsDetail;
		}

		@Override
		protected void onPostExecute(CbnNewsDetail result) {
			super.onPostExecute(result);
			if (null != result) {
				// The ad keyword string is a fixed prefix followed by a comma and each keyword, so
				// keywords "A B" give prefix,A,B.
				String keyWords = "视频:视频";
				String[] keys = result.getKeywords().split(" ");
				for (int i = 0; i < keys.length; i++) {
					keyWords += "," + keys[i];
				}
				(new GetADAsyncTask(adMiddleSIV, "YOUR_MIDDLE_AD_ID", "middle",
						keyWords)).execute();
				(new GetADAsyncTask(adBottomSIV, "YOUR_BOTTOM_AD_ID", "bottom",
						keyWords)).execute();
				(new GetRelativeVideosFromServer()).execute("");
				// setView runs after the three requests are started, so their results can arrive
				// while or after the views are wired.
				setView();
			}
		}
	}
	
	/**
	 * Requests one ad for a slot id and keyword string, then shows it in the given image view.
	 * flag picks which pair of URL fields receives the result: "middle" writes the middle pair,
	 * and any other value writes the bottom pair.
	 */
	private class GetADAsyncTask extends AsyncTask<String, String, String> {

		SmartImageView siv;
		String aid;
		String keyWord;
		String flag;

		public GetADAsyncTask(SmartImageView siv, String aid, String flag,
				String keyWord) {
			this.siv = siv;
			this.aid = aid;
			this.flag = flag;
			this.keyWord = keyWord;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// Any exception is printed and turned into a null response, which is still passed
				// to CBNUtil.getYcmAd.
				s = HttpClientUtil.sendADPost(aid, keyWord, 0.0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String response) {
			YcmAd ad = CBNUtil.getYcmAd(response);
			if (ad != null) {
				if (StringUtils.isNotBlank(ad.getImpression())) {
					// Impression URLs are joined by ",,", and each one is sent as its own request.
					String[] arrayImpreesion = ad.getImpression().split(",,");
					for (int i = 0; i < arrayImpreesion.length; i++) {
						new SendADImpressionkService(arrayImpreesion[i])
								.execute();
					}
				}
				siv.setVisibility(View.VISIBLE);
				// The activity becomes the click handler only once an ad has loaded, so onClick
				// never sees a tap on an empty ad view.
				siv.setOnClickListener(VideoDetailActivity.this);
				siv.setImageUrl(ad.getUrl());
				if ("middle".equals(flag)) {
					middleUrl = ad.getValue();
					middleClickUrl = ad.getClick();
				} else {
					bottomUrl = ad.getValue();
					bottomClickUrl = ad.getClick();
				}
			}
		}
	}

}
