/*
 * Feeds a ListView of news items, picking a row layout from the panel index currentView, the row
 * position, the global MyConstant.IsNoDraw setting and whether the item has thumbnails. On the
 * home panel (currentView 0), row 0 becomes a header with a headline image and a stock strip. The
 * strip's three fixed index quotes are first painted from values cached in SharedPreferences, then
 * refreshed by GetStockReport and repainted by mHandlerStock. Up to five saved stocks are fetched
 * by GetFavStockDetialFromServer and shown through setMyFavStockList. Other rows show a title,
 * tag, relative time and up to two related stocks parsed by getStockList, and taps open article,
 * video, gallery or quote screens. Header TextViews, holders, listStockArray, stockArray and
 * listFavStockDetial are instance fields, so they hold whatever the latest bind or finished task
 * wrote.
 */
package com.telrazo.news.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.activity.StockQuoteActivity;
import com.telrazo.news.activity.StockSearchActivity;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.myactivity.SecondListActivity;
import com.telrazo.news.myactivity.VideoNormalActivity;
import com.telrazo.news.net.service.FavStockService;
import com.telrazo.news.net.service.GetFirstImgService;
import com.telrazo.news.net.service.GetStockHomeService;
import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.DataUtil;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.UmengShareUtil;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.CbnFunctionUtil;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.news.view.smart.SmartImageView;
import com.telrazo.protocol.Stock;
import com.telrazo.protocol.StockReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * listView通用适配器
 * 
 */
public class CustomListAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * The tvName, tvNum, tvPer and tvColor groups are rebound from the header row each time
	 * position 0 of the home panel is built. Slots 01 to 03 hold the three fixed index quotes
	 * painted by mHandlerStock, and slots 04 to 08 hold up to five saved stocks painted by the
	 * showFavStock methods. Both writers target whatever header views were bound last, so they
	 * must not run before the header has been inflated once.
	 */
	public TextView tvName01;
	public TextView tvName02;
	public TextView tvName03;
	public TextView tvName04;
	public TextView tvName05;
	public TextView tvName06;
	public TextView tvName07;
	public TextView tvName08;
	public TextView tvNum01;
	public TextView tvNum02;
	public TextView tvNum03;
	public TextView tvNum04;
	public TextView tvNum05;
	public TextView tvNum06;
	public TextView tvNum07;
	public TextView tvNum08;
	public TextView tvPer01;
	public TextView tvPer02;
	public TextView tvPer03;
	public TextView tvPer04;
	public TextView tvPer05;
	public TextView tvPer06;
	public TextView tvPer07;
	public TextView tvPer08;
	public TextView tvColor01;
	public TextView tvColor02;
	public TextView tvColor03;
	public TextView tvColor04;
	public TextView tvColor05;
	public TextView tvColor06;
	public TextView tvColor07;
	public TextView tvColor08;
	/**
	 * Containers for the five saved-stock slots. setMyFavStockList hides all of them first and
	 * reveals only as many as its result has entries, and onClick maps each container to the same
	 * index of listFavStockDetial.
	 */
	public LinearLayout tvFav04;
	public LinearLayout tvFav05;
	public LinearLayout tvFav06;
	public LinearLayout tvFav07;
	public LinearLayout tvFav08;
	/**
	 * Backing data for every row. The constructor and setNewsList cast the caller's list to
	 * LinkedList and keep that object itself, and click listeners read it by position at click
	 * time.
	 */
	public LinkedList<CbnNews> newsList;
	private LayoutInflater mInflater;
	/**
	 * Panel headings indexed by currentView minus one; only the currentView 9 branch reads it,
	 * taking name[8] as the heading of its first row.
	 */
	private String[] name = { "大作", "视频", "股票", "商业", "财富", "科技", "国策", "时局",
			"神评", "8小时" };
	/**
	 * Index quotes for the header in slot order 0 to 2; an entry is null when nothing is cached or
	 * fetched for that slot. getStock fills it from preferences, GetStockReport replaces it after
	 * a full fetch, and mHandlerStock reads it.
	 */
	private StockReport[] stockArray;
	/**
	 * Reset to the three fixed header codes each time the header row is bound, then handed to
	 * GetStockReport, which queries them in that order.
	 */
	private String[] stockCodeArray;
	/**
	 * Preferences file "userconfig", holding the cached header quotes under numbered keys and each
	 * user's saved stock list under that user's ID.
	 */
	SharedPreferencesHelper userconfig;
	/**
	 * scale and imgWidth are written only by mHandler, from a downloaded bitmap's size.
	 */
	private double scale;
	private int imgWidth;
	/**
	 * Screen size in pixels, refreshed at the start of every getView call; width drives every
	 * image height computed in this class.
	 */
	private int width;
	private int height;
	private int imgHeight;
	private Activity activity;
	/**
	 * Selects the row scheme: 0 is the home panel with its header row, 9 uses the large-cover
	 * layout, and any other value uses the generic news rows.
	 */
	private int currentView;
	private UMSocialService mController;
	private UmengShareUtil shareUtil;
	private SHARE_MEDIA platform;
	/**
	 * Holder of the image row bound most recently; because the field is overwritten per row,
	 * showTJorSP receives it as a parameter during the same bind.
	 */
	private ViewHolder holder;
	private ViewNoDrawHolder holderNoDraw;
	/**
	 * Related stocks of the row most recently parsed by getStockList. Every getView call and every
	 * stock click overwrites it, which is why the click listeners parse their row again before
	 * reading it.
	 */
	private ArrayList<Map<String, String>> listStockArray;
	/**
	 * Saved stocks with quote details, replaced by GetFavStockDetialFromServer; onClick reads
	 * indexes 0 to 4 of it for the five header tiles.
	 */
	private List<Map<String, String>> listFavStockDetial; // 缓存自选股
	private boolean flag = true;

	/**
	 * pContext must be an Activity, because it is used to start screens, read window metrics and
	 * fetch resources. newsList must be a LinkedList or null; a null list becomes an empty one, so
	 * getCount returns zero instead of throwing.
	 */
	public CustomListAdapter(Context pContext, List<CbnNews> newsList,
			int currentView, UmengShareUtil shareUtil,
			UMSocialService mController) {
		this.currentView = currentView;
		this.activity = (Activity) pContext;
		this.mInflater = LayoutInflater.from(pContext);
		this.shareUtil = shareUtil;
		this.mController = mController;
		if (newsList != null) {
			this.newsList = (LinkedList<CbnNews>) newsList;
		} else {
			this.newsList = new LinkedList<CbnNews>();
		}
		userconfig = new SharedPreferencesHelper(activity, "userconfig");
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds one row in four steps. It reads the screen metrics and picks a branch from
	 * currentView, position, MyConstant.IsNoDraw and the item's thumbnails. It reuses convertView
	 * only when the view's tag matches the layout that branch needs, then binds text, images,
	 * stock links and click handlers. Tags tell layouts apart: the home header carries the String
	 * "0", image rows a ViewHolder, text-only rows a ViewNoDrawHolder and cover rows a
	 * ViewHolderPagerOne. With an empty list the method returns null before touching any view.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int size = getCount();
		if (size == 0) {
			return null;
		}
		final View view;
		// Reading metrics on every call keeps width current, for example after rotation, since the
		// image sizes below are computed from it.
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		height = outMetrics.heightPixels;
		// 首页
		if (currentView == 0) {
			// Only home row 0 becomes the header, and only when images are enabled; with
			// MyConstant.IsNoDraw set, row 0 falls through to the ordinary rows below.
			if (position == 0 && !MyConstant.IsNoDraw) {
				// A recycled view not tagged "0" belongs to another layout, so a fresh header is
				// inflated instead.
				if (convertView == null || !"0".equals(convertView.getTag())) {
					convertView = mInflater.inflate(
							R.layout.home_news_head_first, null);
				}
				// The tag is written on every bind so later calls recognize this view as the
				// header.
				convertView.setTag("0");

				final SmartImageView headImg = (SmartImageView) convertView
						.findViewById(R.id.home_item_head_img);
				// The headline image is square: its height equals the screen width, e.g. 1080
				// pixels on a 1080-wide screen. The title overlay gets the same height so it
				// covers the whole image.
				imgHeight = width;
				ViewGroup.LayoutParams pImgTop = (ViewGroup.LayoutParams) headImg
						.getLayoutParams();
				pImgTop.height = imgHeight;
				headImg.setLayoutParams(pImgTop);
				// Shows the background color until GetFirstImgFromServer supplies a URL; if that
				// task gets a blank URL, the color stays.
				headImg.setImageResource(R.color.bg_color);
				new GetFirstImgFromServer(headImg).execute();
				final TextView home_item_title = (TextView) convertView
						.findViewById(R.id.home_item_head_title);
				home_item_title.setBackgroundResource(R.drawable.cbn_jianbian_home);
				home_item_title.setTextColor(Color.rgb(0xff, 0xff, 0xff));
				// Only an exact 1080-pixel width gets the larger title size, converted from 72
				// pixels by Util.px2sp; other widths keep the layout's size.
				if (width == 1080) {
					home_item_title.setTextSize(Util.px2sp(activity, 72));
				}
				ViewGroup.LayoutParams pHomeJanbian = (ViewGroup.LayoutParams) home_item_title
						.getLayoutParams();
				pHomeJanbian.height = imgHeight;
				home_item_title.setLayoutParams(pHomeJanbian);
				home_item_title.setText(Util.formatTitle(newsList.get(position).getNewsTitle()));
				home_item_title.setTypeface(MyConstant.typeFace01);
				// The three fixed index tiles and the five saved-stock tiles route to this
				// adapter's onClick, which switches on the view ID.
				convertView.findViewById(R.id.home_gupiao_ll01)
						.setOnClickListener(this);
				convertView.findViewById(R.id.home_gupiao_ll02)
						.setOnClickListener(this);
				convertView.findViewById(R.id.home_gupiao_ll03)
						.setOnClickListener(this);
				tvFav04 = (LinearLayout) convertView
						.findViewById(R.id.home_gupiao_ll04);
				tvFav04.setOnClickListener(this);
				tvFav05 = (LinearLayout) convertView
						.findViewById(R.id.home_gupiao_ll05);
				tvFav05.setOnClickListener(this);
				tvFav06 = (LinearLayout) convertView
						.findViewById(R.id.home_gupiao_ll06);
				tvFav06.setOnClickListener(this);
				tvFav07 = (LinearLayout) convertView
						.findViewById(R.id.home_gupiao_ll07);
				tvFav07.setOnClickListener(this);
				tvFav08 = (LinearLayout) convertView
						.findViewById(R.id.home_gupiao_ll08);
				tvFav08.setOnClickListener(this);
				// Tapping the headline opens row 0's item through CbnFunctionUtil.doJump, which
				// receives the news type, position, whole list and panel index.
				convertView.findViewById(R.id.home_item_head_title)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								String nType = newsList.get(position).getNewsType();
								CbnFunctionUtil.doJump(activity, nType, position,
										newsList, currentView);
							}
						});

				TextView tvGupiaoAdd = (TextView) convertView
						.findViewById(R.id.home_gupiao_add);
				// The add tile also goes through onClick, which opens the stock search screen for
				// it.
				tvGupiaoAdd.setOnClickListener(this);

				// The header TextViews are kept in fields because mHandlerStock and the
				// showFavStock methods update them later, after background work finishes.
				tvName01 = (TextView) convertView
						.findViewById(R.id.home_gupiao_text01);
				tvName02 = (TextView) convertView
						.findViewById(R.id.home_gupiao_text02);
				tvName03 = (TextView) convertView
						.findViewById(R.id.home_gupiao_text03);
				tvName04 = (TextView) convertView
						.findViewById(R.id.home_gupiao_text04);
				tvName05 = (TextView) convertView
						.findViewById(R.id.home_gupiao_text05);
				tvName06 = (TextView) convertView
						.findViewById(R.id.home_gupiao_text06);
				tvName07 = (TextView) convertView
						.findViewById(R.id.home_gupiao_text07);
				tvName08 = (TextView) convertView
						.findViewById(R.id.home_gupiao_text08);
				tvNum01 = (TextView) convertView
						.findViewById(R.id.home_gupiao_num01);
				tvNum02 = (TextView) convertView
						.findViewById(R.id.home_gupiao_num02);
				tvNum03 = (TextView) convertView
						.findViewById(R.id.home_gupiao_num03);
				tvNum04 = (TextView) convertView
						.findViewById(R.id.home_gupiao_num04);
				tvNum05 = (TextView) convertView
						.findViewById(R.id.home_gupiao_num05);
				tvNum06 = (TextView) convertView
						.findViewById(R.id.home_gupiao_num06);
				tvNum07 = (TextView) convertView
						.findViewById(R.id.home_gupiao_num07);
				tvNum08 = (TextView) convertView
						.findViewById(R.id.home_gupiao_num08);
				tvPer01 = (TextView) convertView
						.findViewById(R.id.home_gupiao_per01);
				tvPer02 = (TextView) convertView
						.findViewById(R.id.home_gupiao_per02);
				tvPer03 = (TextView) convertView
						.findViewById(R.id.home_gupiao_per03);
				tvPer04 = (TextView) convertView
						.findViewById(R.id.home_gupiao_per04);
				tvPer05 = (TextView) convertView
						.findViewById(R.id.home_gupiao_per05);
				tvPer06 = (TextView) convertView
						.findViewById(R.id.home_gupiao_per06);
				tvPer07 = (TextView) convertView
						.findViewById(R.id.home_gupiao_per07);
				tvPer08 = (TextView) convertView
						.findViewById(R.id.home_gupiao_per08);
				tvColor01 = (TextView) convertView
						.findViewById(R.id.home_gupiao_color01);
				tvColor02 = (TextView) convertView
						.findViewById(R.id.home_gupiao_color02);
				tvColor03 = (TextView) convertView
						.findViewById(R.id.home_gupiao_color03);
				tvColor04 = (TextView) convertView
						.findViewById(R.id.home_gupiao_color04);
				tvColor05 = (TextView) convertView
						.findViewById(R.id.home_gupiao_color05);
				tvColor06 = (TextView) convertView
						.findViewById(R.id.home_gupiao_color06);
				tvColor07 = (TextView) convertView
						.findViewById(R.id.home_gupiao_color07);
				tvColor08 = (TextView) convertView
						.findViewById(R.id.home_gupiao_color08);

				tvName01.setTypeface(MyConstant.typeFace01);
				tvName02.setTypeface(MyConstant.typeFace01);
				tvName03.setTypeface(MyConstant.typeFace01);
				tvName04.setTypeface(MyConstant.typeFace01);
				tvName05.setTypeface(MyConstant.typeFace01);
				tvName06.setTypeface(MyConstant.typeFace01);
				tvName07.setTypeface(MyConstant.typeFace01);
				tvName08.setTypeface(MyConstant.typeFace01);

				tvNum01.setTypeface(MyConstant.typeFace01);
				tvNum02.setTypeface(MyConstant.typeFace01);
				tvNum03.setTypeface(MyConstant.typeFace01);
				tvNum04.setTypeface(MyConstant.typeFace01);
				tvNum05.setTypeface(MyConstant.typeFace01);
				tvNum06.setTypeface(MyConstant.typeFace01);
				tvNum07.setTypeface(MyConstant.typeFace01);
				tvNum08.setTypeface(MyConstant.typeFace01);

				tvPer01.setTypeface(MyConstant.typeFace01);
				tvPer02.setTypeface(MyConstant.typeFace01);
				tvPer03.setTypeface(MyConstant.typeFace01);
				tvPer04.setTypeface(MyConstant.typeFace01);
				tvPer05.setTypeface(MyConstant.typeFace01);
				tvPer06.setTypeface(MyConstant.typeFace01);
				tvPer07.setTypeface(MyConstant.typeFace01);
				tvPer08.setTypeface(MyConstant.typeFace01);
				// Only warns; the steps below still run, showing the cached quotes and starting
				// the fetches.
				if (!Util.isNetworkAvailable(activity)) {
					Toast.makeText(activity, "当前网络不可用，请检查网络",
							Toast.LENGTH_SHORT).show();
				}
				// Order matters here. The fixed codes are set, cached quotes are loaded from
				// preferences and painted at once through message 0, then GetStockReport refreshes
				// and repaints them. Saved stocks are fetched only for a logged-in user, because
				// getListFavStock reads the user ID. Each bind of the header starts these tasks
				// again.
				stockCodeArray = new String[] { "000001", "399001", "399006" };
				stockArray = getStock();
				mHandlerStock.sendEmptyMessage(0);

				new GetStockReport(stockCodeArray).execute("");
				if (MyConstant.USERINFO != null) {
					new GetFavStockDetialFromServer().execute("");
				}
			} else if (!MyConstant.IsNoDraw
					&& (!StringUtils.isBlank(newsList.get(position)
							.getNewsThumb()) || !StringUtils
							.isBlank(newsList.get(position).getNewsThumbs()))) {
				// Image rows need a ViewHolder tag; a String tag from the header or a
				// ViewNoDrawHolder forces a fresh inflate.
				if ((convertView == null || convertView.getTag().getClass() != ViewHolder.class)) {
					convertView = mInflater.inflate(
							R.layout.cbn_home_news_item, null);
					holder = new ViewHolder();
					holder.imgPlay = (LinearLayout) convertView
							.findViewById(R.id.yc_vidio_play);
					holder.tuji = (LinearLayout) convertView
							.findViewById(R.id.home_tuji);
					holder.layoutItem = (RelativeLayout) convertView
							.findViewById(R.id.home_item_rl);
					holder.itemImg = (SmartImageView) convertView
							.findViewById(R.id.home_item_img);
					holder.tujiImg1 = (SmartImageView) convertView
							.findViewById(R.id.cbn_home_news_item_tuji01);
					holder.tujiImg2 = (SmartImageView) convertView
							.findViewById(R.id.cbn_home_news_item_tuji02);
					holder.tujiImg3 = (SmartImageView) convertView
							.findViewById(R.id.cbn_home_news_item_tuji03);
					holder.tujiImg4 = (SmartImageView) convertView
							.findViewById(R.id.cbn_home_news_item_tuji04);

					holder.itemTitle = (TextView) convertView
							.findViewById(R.id.home_item_title);
					holder.textTag = (TextView) convertView
							.findViewById(R.id.news_content);
					holder.textTagAd = (TextView) convertView
							.findViewById(R.id.news_content_ad);
					holder.textTime = (TextView) convertView
							.findViewById(R.id.news_time);
					holder.gupiao1 = (TextView) convertView
							.findViewById(R.id.cbn_home_item_gupiao1);
					holder.gupiao2 = (TextView) convertView
							.findViewById(R.id.cbn_home_item_gupiao2);
					holder.llGupiao = (LinearLayout) convertView
							.findViewById(R.id.cbn_home_item_ll_gupiao);
					convertView.setTag(holder);
				} else {

					holder = (ViewHolder) convertView.getTag();
					// Clearing the URL and showing the background color stops a recycled row from
					// showing its previous item's image while the new one loads.
					holder.itemImg.setImageUrl("");
					holder.itemImg.setImageResource(R.color.bg_color);
				}

				// Both overlays start hidden; showTJorSP at the end of this branch turns on the
				// one matching the news type.
				holder.imgPlay.setVisibility(View.GONE);
				holder.tuji.setVisibility(View.GONE);
				ViewGroup.LayoutParams pHomeImg = (ViewGroup.LayoutParams) holder.itemImg
						.getLayoutParams();
				// Rows whose channel name is 推广 show their tag in the separate ad tag view and
				// hide the time. Both cases size the image to half the usable width: on a
				// 1080-pixel screen where Util.dip2px(activity, 10) gives 30, the height is (1080
				// - 60) / 2 = 510 pixels.
				if ("推广".equals(newsList.get(position).getChannelName())) {
					pHomeImg.height = (width - Util.dip2px(activity, 10) * 2) / 2;
					holder.textTime.setVisibility(View.GONE);
					holder.textTagAd.setVisibility(View.VISIBLE);
					holder.textTag.setVisibility(View.GONE);
					setNewsTag(holder.textTagAd, position);
				} else {
					pHomeImg.height = (width - Util.dip2px(activity, 10) * 2) / 2;
					holder.textTime.setVisibility(View.VISIBLE);
					holder.textTag.setVisibility(View.VISIBLE);
					holder.textTagAd.setVisibility(View.GONE);
					setNewsTag(holder.textTag, position);
				}

				holder.itemImg.setLayoutParams(pHomeImg);
				if (StringUtils.isBlank(newsList.get(position).getNewsThumb())) {
					holder.itemImg.setImageResource(R.color.bg_color);
				} else {
					if (newsList.get(position).getNewsThumb()
							.contains("http://")) {
						holder.itemImg.setImageUrl(newsList.get(position)
								.getNewsThumb());
					} else {
						holder.itemImg
								.setImageUrl("http://cmss.telrazo.com/uppics/slides/"
										+ newsList.get(position).getNewsThumb());
					}
				}
				holder.itemTitle.setText(Util.formatTitle(newsList.get(position).getNewsTitle()));
				holder.itemTitle.setTypeface(MyConstant.typeFace01);
				// The 'T' between date and time in getLastDate is replaced by a space before
				// Util.friendly_time turns the value into relative text.
				String date = Util.friendly_time(newsList.get(position)
						.getLastDate().replace('T', ' '));

				System.out.println(newsList.get(position).getLastDate());
				holder.textTime.setText(date);
				// Tapping the row body hands the news type, position, list and panel index to
				// CbnFunctionUtil.doJump.
				holder.layoutItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String nType = newsList.get(position).getNewsType();
						CbnFunctionUtil.doJump(activity, nType, position,
								newsList, currentView);

					}
				});

				// Fills listStockArray for this row: zero entries hide the stock strip, one shows
				// only the first link, and two or more show both links.
				getStockList(newsList.get(position).getRelationStocks());
				if (listStockArray != null && listStockArray.size() != 0) {
					holder.llGupiao.setVisibility(View.VISIBLE);
					if (listStockArray.size() == 1) {
						holder.gupiao1.setVisibility(View.VISIBLE);
						holder.gupiao2.setVisibility(View.GONE);
						holder.gupiao1.setText(listStockArray.get(0).get(
								"stockName"));
					} else {
						holder.gupiao1.setVisibility(View.VISIBLE);
						holder.gupiao2.setVisibility(View.VISIBLE);
						holder.gupiao1.setText(listStockArray.get(0).get(
								"stockName"));
						holder.gupiao2.setText(listStockArray.get(1).get(
								"stockName"));
					}
				} else {
					holder.llGupiao.setVisibility(View.GONE);
				}
				// The listener parses the row's related stocks again instead of using
				// listStockArray as it stood at bind time, because later rows overwrite that
				// field. It then sets the current stock from entry 0 and opens the quote screen,
				// or does nothing if the row has no stocks.
				holder.gupiao1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getStockList(newsList.get(position)
								.getRelationStocks());

						if (listStockArray.size() > 0) {
							MyApp.stockEngine.setCurrentStock(Integer
									.parseInt((listStockArray.get(0)
											.get("stockType"))), listStockArray
									.get(0).get("stockCode"), listStockArray
									.get(0).get("stockName"));
							Intent intentGP1 = new Intent(activity,
									StockQuoteActivity.class);
							activity.startActivity(intentGP1);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					}
				});
				// Works like the first link but uses entry 1, so it only acts when the parse
				// yields two stocks.
				holder.gupiao2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getStockList(newsList.get(position)
								.getRelationStocks());
						if (listStockArray.size() > 1) {
							MyApp.stockEngine.setCurrentStock(Integer
									.parseInt((listStockArray.get(1)
											.get("stockType"))), listStockArray
									.get(1).get("stockCode"), listStockArray
									.get(1).get("stockName"));
							Intent intentGP1 = new Intent(activity,
									StockQuoteActivity.class);
							activity.startActivity(intentGP1);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					}
				});
				// Called last so that the video-or-gallery decision overrides the image visibility
				// set above.
				showTJorSP(newsList, position, holder);
				CbnNews news = newsList.get(position);
				System.out.println("position->" + position);
			}

			else {
				// Text-only rows are used when MyConstant.IsNoDraw is set or the item has neither
				// a thumb nor a thumbs list.
				if (convertView == null
						|| convertView.getTag().getClass() != ViewNoDrawHolder.class) {
					convertView = mInflater.inflate(
							R.layout.cbn_home_news_nodraw_item, null);
					holderNoDraw = new ViewNoDrawHolder();
					holderNoDraw.layoutItem = (RelativeLayout) convertView
							.findViewById(R.id.home_nodraw_item_rl);
					holderNoDraw.itemTitle = (TextView) convertView
							.findViewById(R.id.home_nodraw_item_title);
					holderNoDraw.img = (SmartImageView) convertView
							.findViewById(R.id.home_nodraw_item_img);
					holderNoDraw.tag = (TextView) convertView
							.findViewById(R.id.home_nodraw_item_tv_tag);
					holderNoDraw.tagAD = (TextView) convertView
							.findViewById(R.id.home_nodraw_item_tv_tag_ad);
					holderNoDraw.textTime = (TextView) convertView
							.findViewById(R.id.news_nodraw_time);
					holderNoDraw.gupiao1 = (TextView) convertView
							.findViewById(R.id.cbn_home_nodraw_item_gupiao1);
					holderNoDraw.gupiao2 = (TextView) convertView
							.findViewById(R.id.cbn_home_nodraw_item_gupiao2);
					holderNoDraw.llGupiao = (LinearLayout) convertView
							.findViewById(R.id.cbn_home_nodraw_item_ll_gupiao);
					convertView.setTag(holderNoDraw);
				} else {
					holderNoDraw = (ViewNoDrawHolder) convertView.getTag();
				}

				// Same 推广 handling as the image rows: the ad tag is visible and the time is
				// hidden.
				if ("推广".equals(newsList.get(position).getChannelName())) {
					holderNoDraw.textTime.setVisibility(View.GONE);
					holderNoDraw.tagAD.setVisibility(View.VISIBLE);
					holderNoDraw.tag.setVisibility(View.GONE);
					setNewsTag(holderNoDraw.tagAD, position);
				} else {
					holderNoDraw.textTime.setVisibility(View.VISIBLE);
					holderNoDraw.tagAD.setVisibility(View.GONE);
					holderNoDraw.tag.setVisibility(View.VISIBLE);
					setNewsTag(holderNoDraw.tag, position);
				}
				// The layout's image view is hidden, so these rows carry text only.
				holderNoDraw.img.setVisibility(View.GONE);
				holderNoDraw.itemTitle.setText(Util.formatTitle(newsList.get(position).getNewsTitle()));
				holderNoDraw.itemTitle.setTypeface(MyConstant.typeFace01);
				String date = Util.friendly_time(newsList.get(position)
						.getLastDate().replace('T', ' '));
				holderNoDraw.textTime.setText(date);
				getStockList(newsList.get(position).getRelationStocks());
				if (listStockArray != null && listStockArray.size() != 0) {
					holderNoDraw.llGupiao.setVisibility(View.VISIBLE);
					if (listStockArray.size() == 1) {
						holderNoDraw.gupiao1.setVisibility(View.VISIBLE);
						holderNoDraw.gupiao2.setVisibility(View.GONE);
						holderNoDraw.gupiao1.setText(listStockArray.get(0).get(
								"stockName"));
					} else {
						holderNoDraw.gupiao1.setVisibility(View.VISIBLE);
						holderNoDraw.gupiao2.setVisibility(View.VISIBLE);
						holderNoDraw.gupiao1.setText(listStockArray.get(0).get(
								"stockName"));
						holderNoDraw.gupiao2.setText(listStockArray.get(1).get(
								"stockName"));
					}
				} else {
					holderNoDraw.llGupiao.setVisibility(View.GONE);
				}
				// The row body and both stock links follow the same patterns as in the image rows
				// above.
				holderNoDraw.layoutItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String nType = newsList.get(position).getNewsType();
						CbnFunctionUtil.doJump(activity, nType, position,
								newsList, currentView);
					}
				});

				// The listener parses the row's stocks again at click time and acts only if entry
				// 0 exists.
				holderNoDraw.gupiao1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getStockList(newsList.get(position)
								.getRelationStocks());
						if (listStockArray.size() > 0) {
							MyApp.stockEngine.setCurrentStock(
									Integer.parseInt((listStockArray.get(0)
											.get("stockType"))), listStockArray
											.get(0).get("stockCode"),
									listStockArray.get(0).get("stockName"));
							Intent intentGP1 = new Intent(activity,
									StockQuoteActivity.class);
							activity.startActivity(intentGP1);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					}
				});
				holderNoDraw.gupiao2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getStockList(newsList.get(position)
								.getRelationStocks());
						if (listStockArray.size() > 1) {
							MyApp.stockEngine.setCurrentStock(
									Integer.parseInt((listStockArray.get(1)
											.get("stockType"))), listStockArray
											.get(1).get("stockCode"),
									listStockArray.get(1).get("stockName"));
							Intent intentGP1 = new Intent(activity,
									StockQuoteActivity.class);
							activity.startActivity(intentGP1);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					}
				});
				CbnNews news = newsList.get(position);
				System.out.println("position->" + position);
			}

			view = convertView;
		}

		else if (currentView == 9) {
			// Cover layout: every row shows a square cover image sized to the screen width, and
			// only row 0 carries the panel heading.
			final ViewHolderPagerOne holderOne;
			if (convertView == null
					|| convertView.getTag().getClass() != ViewHolderPagerOne.class) {
				convertView = mInflater.inflate(R.layout.home_news_pager1_item,
						null);
				holderOne = new ViewHolderPagerOne();
				holderOne.pager1Img = (SmartImageView) convertView
						.findViewById(R.id.home_news_pager1_img);
				holderOne.pager1Jianbian = (SmartImageView) convertView
						.findViewById(R.id.home_news_pager1_jianbian);
				holderOne.topTitle = (TextView) convertView
						.findViewById(R.id.home_news_pager1_top_title);
				holderOne.title = (TextView) convertView
						.findViewById(R.id.home_news_pager1_title);
				holderOne.name = (TextView) convertView
						.findViewById(R.id.home_news_pager1_name);
				holderOne.type = (TextView) convertView
						.findViewById(R.id.home_news_pager1_type);
				holderOne.pager1Description = (RelativeLayout) convertView
						.findViewById(R.id.home_news_pager1_ll_description);
			} else {
				// On reuse, the old cover is replaced by the background color before the new URL
				// is set.
				holderOne = (ViewHolderPagerOne) convertView.getTag();
				holderOne.pager1Img.setImageResource(R.color.bg_color);
			}
			// Row 0 takes name[currentView - 1], which is name[8] here. Other rows clear the
			// heading so recycled views don't keep it.
			if (position == 0) {
				holderOne.topTitle.setText(name[currentView - 1]);
				holderOne.topTitle.setTypeface(MyConstant.typeFace01);
			} else {
				holderOne.topTitle.setText("");
			}
			// The cover, its gradient overlay and the description block all get a height equal to
			// the screen width, so they stack exactly over one another.
			imgHeight = width;
			ViewGroup.LayoutParams pOtherImg = (ViewGroup.LayoutParams) holderOne.pager1Img
					.getLayoutParams();
			pOtherImg.height = imgHeight;
			holderOne.pager1Img.setLayoutParams(pOtherImg);
			holderOne.pager1Img
					.setImageUrl("http://cmss.telrazo.com/uppics/slides/"
							+ newsList.get(position).getNewsCover());
			ViewGroup.LayoutParams pOtherJianbian = (ViewGroup.LayoutParams) holderOne.pager1Jianbian
					.getLayoutParams();
			pOtherJianbian.height = imgHeight;
			holderOne.pager1Jianbian.setLayoutParams(pOtherJianbian);
			ViewGroup.LayoutParams pager1Description = (ViewGroup.LayoutParams) holderOne.pager1Description
					.getLayoutParams();
			pager1Description.height = imgHeight;
			holderOne.pager1Description.setLayoutParams(pager1Description);

			holderOne.title.setText(Util.formatTitle(newsList.get(position).getNewsNotes()));
			holderOne.title.setTypeface(MyConstant.typeFace01);
			holderOne.name.setText(Util.formatTitle(newsList.get(position).getNewsTitle()));
			holderOne.name.setTypeface(MyConstant.typeFace01);
			holderOne.type.setText(newsList.get(position).getChannelName());
			holderOne.type.setTypeface(MyConstant.typeFace01);

			// The tag is set after binding here, unlike the other branches; from now on recycled
			// views of this layout carry their holder.
			convertView.setTag(holderOne);
			// Tapping the description opens SecondListActivity with the row's channel, author,
			// title, cover and notes, the panel index and a fixed ntype of "14".
			holderOne.pager1Description
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intentPagerOne = new Intent(activity,
									SecondListActivity.class);
							intentPagerOne.putExtra("channelID", newsList
									.get(position).getChannelID());
							intentPagerOne.putExtra("authorName", newsList
									.get(position).getAuthorName());
							intentPagerOne.putExtra("newsTitle", newsList.get(
									position).getNewsTitle());
							intentPagerOne.putExtra("channelName", newsList.get(
									position).getChannelName());
							intentPagerOne.putExtra("cover", newsList.get(
									position).getNewsCover());
							intentPagerOne.putExtra("newsNotes", newsList.get(
									position).getNewsNotes());
							intentPagerOne.putExtra("currentView", currentView);
							// A three-character news type sends getSourceNews as nid; a type of
							// any other length sends getNewsID.
							if (newsList.get(position).getNewsType().length() == 3)
								intentPagerOne.putExtra("nid", newsList.get(
										position).getSourceNews());
							else
								intentPagerOne.putExtra("nid", newsList.get(
										position).getNewsID());
							intentPagerOne.putExtra("ntype", "14");
							activity.startActivity(intentPagerOne);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					});
			view = convertView;
			// 其他面板数据
		} else {
			// Generic panels use the same image-or-text decision as the home panel, but with a
			// different image layout and no header row.
			if (!MyConstant.IsNoDraw
					&& (!StringUtils.isBlank(newsList.get(position)
							.getNewsThumb()) || !StringUtils
							.isBlank(newsList.get(position).getNewsThumbs()))) {
				// The explicit "0" check catches the String-tagged header view; the class check
				// also rejects holders of other layouts.
				if (convertView == null
						|| "0".equals(convertView.getTag())
						|| convertView.getTag().getClass() != ViewHolder.class) {
					convertView = mInflater.inflate(
							R.layout.cbn_home_news_other_item, null);
					holder = new ViewHolder();
					holder.imgPlay = (LinearLayout) convertView
							.findViewById(R.id.yc_vidio_play);
					holder.tuji = (LinearLayout) convertView
							.findViewById(R.id.home_tuji);
					holder.layoutItem = (RelativeLayout) convertView
							.findViewById(R.id.home_item_rl);
					holder.itemTitle = (TextView) convertView
							.findViewById(R.id.home_item_title);
					holder.textTag = (TextView) convertView
							.findViewById(R.id.news_content);
					holder.textTagAd = (TextView) convertView
							.findViewById(R.id.news_content_ad);

					holder.itemImg = (SmartImageView) convertView
							.findViewById(R.id.home_item_img);
					holder.tujiImg1 = (SmartImageView) convertView
							.findViewById(R.id.cbn_home_news_item_tuji01);
					holder.tujiImg2 = (SmartImageView) convertView
							.findViewById(R.id.cbn_home_news_item_tuji02);
					holder.tujiImg3 = (SmartImageView) convertView
							.findViewById(R.id.cbn_home_news_item_tuji03);
					holder.tujiImg4 = (SmartImageView) convertView
							.findViewById(R.id.cbn_home_news_item_tuji04);
					holder.textTime = (TextView) convertView
							.findViewById(R.id.news_time);
					holder.gupiao1 = (TextView) convertView
							.findViewById(R.id.cbn_home_item_gupiao1);
					holder.gupiao2 = (TextView) convertView
							.findViewById(R.id.cbn_home_item_gupiao2);
					holder.llGupiao = (LinearLayout) convertView
							.findViewById(R.id.cbn_home_item_ll_gupiao);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
					// Only the URL is cleared here; the background color is set below when the new
					// item has no thumb.
					holder.itemImg.setImageUrl("");
				}

				Log.i("type", newsList.get(position).getChannelName() + "-----");
				Log.i("position", position + "");
				String date = Util.friendly_time(newsList.get(position)
						.getLastDate().replace('T', ' '));
				holder.textTime.setText(date);

				ViewGroup.LayoutParams pHomeImg = (ViewGroup.LayoutParams) holder.itemImg
						.getLayoutParams();
				// Same half-width image height as the home image rows: (width - 2 × dip2px(10)) /
				// 2.
				pHomeImg.height = (width - Util.dip2px(activity, 10) * 2) / 2;
				holder.itemImg.setLayoutParams(pHomeImg);
				if ("推广".equals(newsList.get(position).getChannelName())) {
					holder.textTime.setVisibility(View.GONE);
					holder.textTagAd.setVisibility(View.VISIBLE);
					holder.textTag.setVisibility(View.GONE);
					setNewsTag(holder.textTagAd, position);
				} else {
					holder.textTime.setVisibility(View.VISIBLE);
					holder.textTag.setVisibility(View.VISIBLE);
					holder.textTagAd.setVisibility(View.GONE);
					setNewsTag(holder.textTag, position);
				}
				if (StringUtils.isBlank(newsList.get(position).getNewsThumb())) {
					holder.itemImg.setImageResource(R.color.bg_color);
				} else {
					if (newsList.get(position).getNewsThumb()
							.contains("http://")) {
						holder.itemImg.setImageUrl(newsList.get(position)
								.getNewsThumb());
					} else {
						holder.itemImg
								.setImageUrl("http://cmss.telrazo.com/uppics/slides/"
										+ newsList.get(position).getNewsThumb());
					}
				}

				holder.layoutItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String nType = newsList.get(position).getNewsType();
						CbnFunctionUtil.doJump(activity, nType, position,
								newsList, currentView);

					}
				});

				// Same strip rules as the home rows: zero stocks hide the strip, one shows a
				// single link, two or more show two links.
				getStockList(newsList.get(position).getRelationStocks());
				if (listStockArray != null && listStockArray.size() != 0) {
					holder.llGupiao.setVisibility(View.VISIBLE);
					if (listStockArray.size() == 1) {
						holder.gupiao1.setVisibility(View.VISIBLE);
						holder.gupiao2.setVisibility(View.GONE);
						holder.gupiao1.setText(listStockArray.get(0).get(
								"stockName"));
					} else {
						holder.gupiao1.setVisibility(View.VISIBLE);
						holder.gupiao2.setVisibility(View.VISIBLE);
						holder.gupiao1.setText(listStockArray.get(0).get(
								"stockName"));
						holder.gupiao2.setText(listStockArray.get(1).get(
								"stockName"));
					}
				} else {
					holder.llGupiao.setVisibility(View.GONE);
				}
				holder.gupiao1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getStockList(newsList.get(position)
								.getRelationStocks());
						if (listStockArray.size() > 0) {
							MyApp.stockEngine.setCurrentStock(
									Integer.parseInt((listStockArray.get(0)
											.get("stockType"))), listStockArray
											.get(0).get("stockCode"),
									listStockArray.get(0).get("stockName"));
							Intent intentGP1 = new Intent(activity,
									StockQuoteActivity.class);
							activity.startActivity(intentGP1);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					}
				});
				holder.gupiao2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getStockList(newsList.get(position)
								.getRelationStocks());
						if (listStockArray.size() > 1) {
							MyApp.stockEngine.setCurrentStock(
									Integer.parseInt((listStockArray.get(1)
											.get("stockType"))), listStockArray
											.get(1).get("stockCode"),
									listStockArray.get(1).get("stockName"));
							Intent intentGP1 = new Intent(activity,
									StockQuoteActivity.class);
							activity.startActivity(intentGP1);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					}
				});
				holder.itemTitle.setText(Util.formatTitle(newsList.get(position).getNewsTitle()));
				holder.itemTitle.setTypeface(MyConstant.typeFace01);
				if (!"推广".equals(newsList.get(position).getChannelName())) {
					setNewsTag(holder.textTag, position);
				}
				// Chooses between the video overlay, the four-image gallery and the plain image
				// for this item.
				showTJorSP(newsList, position, holder);
				view = convertView;
			} else {
				// A view tagged "0" fails the class check here too, since its tag is a String.
				if (convertView == null
						|| convertView.getTag().getClass() != ViewNoDrawHolder.class) {
					convertView = mInflater.inflate(
							R.layout.cbn_home_news_nodraw_item, null);
					holderNoDraw = new ViewNoDrawHolder();
					holderNoDraw.layoutItem = (RelativeLayout) convertView
							.findViewById(R.id.home_nodraw_item_rl);
					holderNoDraw.itemTitle = (TextView) convertView
							.findViewById(R.id.home_nodraw_item_title);
					holderNoDraw.tag = (TextView) convertView
							.findViewById(R.id.home_nodraw_item_tv_tag);
					holderNoDraw.tagAD = (TextView) convertView
							.findViewById(R.id.home_nodraw_item_tv_tag_ad);
					holderNoDraw.textTime = (TextView) convertView
							.findViewById(R.id.news_nodraw_time);
					holderNoDraw.gupiao1 = (TextView) convertView
							.findViewById(R.id.cbn_home_nodraw_item_gupiao1);
					holderNoDraw.gupiao2 = (TextView) convertView
							.findViewById(R.id.cbn_home_nodraw_item_gupiao2);
					holderNoDraw.llGupiao = (LinearLayout) convertView
							.findViewById(R.id.cbn_home_nodraw_item_ll_gupiao);
					convertView.setTag(holderNoDraw);
				} else {
					holderNoDraw = (ViewNoDrawHolder) convertView.getTag();
				}
				if ("推广".equals(newsList.get(position).getChannelName())) {
					holderNoDraw.textTime.setVisibility(View.GONE);
					holderNoDraw.tagAD.setVisibility(View.VISIBLE);
					holderNoDraw.tag.setVisibility(View.GONE);
					setNewsTag(holderNoDraw.tagAD, position);
				} else {
					holderNoDraw.textTime.setVisibility(View.VISIBLE);
					holderNoDraw.tag.setVisibility(View.VISIBLE);
					holderNoDraw.tagAD.setVisibility(View.GONE);
					setNewsTag(holderNoDraw.tag, position);
				}
				holderNoDraw.itemTitle.setText(Util.formatTitle(newsList.get(position).getNewsTitle()));
				holderNoDraw.itemTitle.setTypeface(MyConstant.typeFace01);
				String date = Util.friendly_time(newsList.get(position)
						.getLastDate().replace('T', ' '));
				holderNoDraw.textTime.setText(date);

				getStockList(newsList.get(position).getRelationStocks());
				if (listStockArray != null && listStockArray.size() != 0) {
					holderNoDraw.llGupiao.setVisibility(View.VISIBLE);
					if (listStockArray.size() == 1) {
						holderNoDraw.gupiao1.setVisibility(View.VISIBLE);
						holderNoDraw.gupiao2.setVisibility(View.GONE);
						holderNoDraw.gupiao1.setText(listStockArray.get(0).get(
								"stockName"));
					} else {
						holderNoDraw.gupiao1.setVisibility(View.VISIBLE);
						holderNoDraw.gupiao2.setVisibility(View.VISIBLE);
						holderNoDraw.gupiao1.setText(listStockArray.get(0).get(
								"stockName"));
						holderNoDraw.gupiao2.setText(listStockArray.get(1).get(
								"stockName"));
					}
				} else {
					holderNoDraw.llGupiao.setVisibility(View.GONE);
				}
				holderNoDraw.layoutItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String nType = newsList.get(position).getNewsType();
						CbnFunctionUtil.doJump(activity, nType, position,
								newsList, currentView);

					}
				});

				holderNoDraw.gupiao1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getStockList(newsList.get(position)
								.getRelationStocks());
						if (listStockArray.size() > 0) {
							MyApp.stockEngine.setCurrentStock(
									Integer.parseInt((listStockArray.get(0)
											.get("stockType"))), listStockArray
											.get(0).get("stockCode"),
									listStockArray.get(0).get("stockName"));
							Intent intentGP1 = new Intent(activity,
									StockQuoteActivity.class);
							activity.startActivity(intentGP1);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					}
				});
				holderNoDraw.gupiao2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getStockList(newsList.get(position)
								.getRelationStocks());
						if (listStockArray.size() > 1) {
							MyApp.stockEngine.setCurrentStock(
									Integer.parseInt((listStockArray.get(1)
											.get("stockType"))), listStockArray
											.get(1).get("stockCode"),
									listStockArray.get(1).get("stockName"));
							Intent intentGP1 = new Intent(activity,
									StockQuoteActivity.class);
							activity.startActivity(intentGP1);
							activity.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
					}
				});

				CbnNews news = newsList.get(position);
				System.out.println("position->" + position);

				view = convertView;
			}
		}
		return view;
	}

	/**
	 * Picks the tag text in two tiers. For three-character news types, a nonblank source channel
	 * name wins; otherwise "114" and "115" get fixed labels, and any other type hides the tag. For
	 * other types, a nonblank channel name wins; otherwise "14" and "15" get the same two labels,
	 * and any other type hides the tag. For example, type "114" with a blank source channel name
	 * shows 专题, while a two-character type with channel name X shows X.
	 */
	private void setNewsTag(TextView textTag, int position) {
		if (newsList.get(position).getNewsType().length() == 3) {
			if (StringUtils.isNotBlank(newsList.get(position)
					.getSourceChannelName())) {
				textTag.setVisibility(View.VISIBLE);
				textTag.setText(newsList.get(position).getSourceChannelName());
			} else if ("114".equals(newsList.get(position).getNewsType())) {
				textTag.setVisibility(View.VISIBLE);
				textTag.setText("专题");
			} else if ("115".equals(newsList.get(position).getNewsType())) {
				textTag.setVisibility(View.VISIBLE);
				textTag.setText("直播");
			} else {
				textTag.setVisibility(View.GONE);
			}
		} else if (StringUtils.isNotBlank(newsList.get(position)
				.getChannelName())) {
			textTag.setVisibility(View.VISIBLE);
			textTag.setText(newsList.get(position).getChannelName());
		} else if ("14".equals(newsList.get(position).getNewsType())) {
			textTag.setVisibility(View.VISIBLE);
			textTag.setText("专题");
		} else if ("15".equals(newsList.get(position).getNewsType())) {
			textTag.setVisibility(View.VISIBLE);
			textTag.setText("直播");
		}else{
			textTag.setVisibility(View.GONE);
		}
		// The typeface is applied even when the tag ends up hidden.
		textTag.setTypeface(MyConstant.typeFace01);
	}

	/**
	 * Decides how the media area looks for one item. Types "12" and "112" show the image with a
	 * play overlay that opens VideoNormalActivity with the item's video URL. Types "11" and "111"
	 * hide the single image and show a four-image gallery. Every other type shows the single image
	 * with both overlays hidden.
	 */
	private void showTJorSP(final LinkedList<CbnNews> newsList, final int position, ViewHolder holder2) {
		if ("12".equals(newsList.get(position).getNewsType())
				|| "112".equals(newsList.get(position).getNewsType())) {
			holder2.imgPlay.setVisibility(View.VISIBLE);
			holder2.itemImg.setVisibility(View.VISIBLE);
			holder2.tuji.setVisibility(View.GONE);
			holder2.imgPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(activity,
							VideoNormalActivity.class);
					intent.putExtra("videoUrl", newsList.get(position)
							.getVideoURL());
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
			});

		} else if ("11".equals(newsList.get(position).getNewsType())
				|| "111".equals(newsList.get(position).getNewsType())) {
			holder2.itemImg.setVisibility(View.GONE);
			holder2.tuji.setVisibility(View.VISIBLE);
			// getNewsThumbs is read as a semicolon-separated list of file names.
			String[] newsTujiImgs = newsList.get(position).getNewsThumbs()
					.split(";");

			ViewGroup.LayoutParams pHomeImg = (ViewGroup.LayoutParams) holder2.tujiImg1
					.getLayoutParams();
			// Each gallery cell takes half the width left after three 10dp gaps, and its height is
			// 10/41 of that remaining width. For width 1080 with a 30-pixel gap, the cell is (1080
			// - 90) / 2 = 495 wide and 990 × 10 / 41 = 241 high, using integer division.
			pHomeImg.width = (width - Util.dip2px(activity, 10) * 3) / 2;
			pHomeImg.height = (width - Util.dip2px(activity, 10) * 3) * 10 / 41;
			holder2.tujiImg1.setLayoutParams(pHomeImg);
			pHomeImg = (ViewGroup.LayoutParams) holder2.tujiImg2
					.getLayoutParams();
			pHomeImg.width = (width - Util.dip2px(activity, 10) * 3) / 2;
			pHomeImg.height = (width - Util.dip2px(activity, 10) * 3) * 10 / 41;
			holder2.tujiImg2.setLayoutParams(pHomeImg);
			pHomeImg = (ViewGroup.LayoutParams) holder2.tujiImg3
					.getLayoutParams();
			pHomeImg.width = (width - Util.dip2px(activity, 10) * 3) / 2;
			pHomeImg.height = (width - Util.dip2px(activity, 10) * 3) * 10 / 41;
			holder2.tujiImg3.setLayoutParams(pHomeImg);
			pHomeImg = (ViewGroup.LayoutParams) holder2.tujiImg4
					.getLayoutParams();
			pHomeImg.width = (width - Util.dip2px(activity, 10) * 3) / 2;
			pHomeImg.height = (width - Util.dip2px(activity, 10) * 3) * 10 / 41;
			holder2.tujiImg4.setLayoutParams(pHomeImg);

			// Images are requested only when there are at least four names; entries 0 to 3 go into
			// the cells in order from the fixed thumbs path, and later entries are ignored.
			if (newsTujiImgs != null && newsTujiImgs.length >= 4) {
				holder2.tujiImg1
						.setImageUrl("http://cmss.telrazo.com/uppics/thumbs/"
								+ newsTujiImgs[0]);
				holder2.tujiImg2
						.setImageUrl("http://cmss.telrazo.com/uppics/thumbs/"
								+ newsTujiImgs[1]);
				holder2.tujiImg3
						.setImageUrl("http://cmss.telrazo.com/uppics/thumbs/"
								+ newsTujiImgs[2]);
				holder2.tujiImg4
						.setImageUrl("http://cmss.telrazo.com/uppics/thumbs/"
								+ newsTujiImgs[3]);
			}
			// The gallery click reads the adapter's own newsList at click time rather than the
			// parameter, so it follows a list replaced by setNewsList.
			holder2.tuji.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String nType = CustomListAdapter.this.newsList.get(position).getNewsType();
					CbnFunctionUtil.doJump(activity, nType, position,
							CustomListAdapter.this.newsList, currentView);

				}
			});
		} else {
			holder2.itemImg.setVisibility(View.VISIBLE);
			holder2.tuji.setVisibility(View.GONE);
			holder2.imgPlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Variant that takes the views directly. It only toggles visibility and sets listeners: the
	 * video branch leaves the image and gallery visibility as they were, and its click opens the
	 * player without the slide animation.
	 */
	private void showTJorSP(final LinkedList<CbnNews> newsList, final int position, LinearLayout headImgPlay, SmartImageView itemImg, LinearLayout tuji) {
		if ("12".equals(newsList.get(position).getNewsType())
				|| "112".equals(newsList.get(position).getNewsType())) {
			headImgPlay.setVisibility(View.VISIBLE);
			headImgPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(activity,
							VideoNormalActivity.class);
					intent.putExtra("videoUrl", newsList.get(position)
							.getVideoURL());
					activity.startActivity(intent);
				}
			});

		} else if ("11".equals(newsList.get(position).getNewsType())
				|| "111".equals(newsList.get(position).getNewsType())) {
			itemImg.setVisibility(View.GONE);
			tuji.setVisibility(View.VISIBLE);

			tuji.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String nType = CustomListAdapter.this.newsList.get(position).getNewsType();
					CbnFunctionUtil.doJump(activity, nType, position,
							CustomListAdapter.this.newsList, currentView);

				}
			});
		} else {
			itemImg.setVisibility(View.VISIBLE);
			tuji.setVisibility(View.GONE);
			headImgPlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles the header tiles. The three index tiles set a fixed code, name and type on
	 * MyApp.stockEngine (type 1 for the first, 2 for the other two) and open the quote screen.
	 * Tiles 04 to 08 use entries 0 to 4 of listFavStockDetial and act only when the list is long
	 * enough, parsing stockType with Integer.parseInt. The add tile opens the search screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StockQuoteActivity.class);
		switch (v.getId()) {
		case R.id.home_gupiao_ll01:
			MyApp.stockEngine.setCurrentStock(1, "000001",
					"上证指数");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;

		case R.id.home_gupiao_ll02:
			MyApp.stockEngine.setCurrentStock(2, "399001",
					"深证指数");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;

		case R.id.home_gupiao_ll03:
			MyApp.stockEngine.setCurrentStock(2, "399006",
					"创业板指");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		// Tile 04 maps to the first saved stock; tiles 05 to 08 follow in order, each guarded by
		// the list size.
		case R.id.home_gupiao_ll04:
			if (listFavStockDetial.size() > 0) {
				MyApp.stockEngine.setCurrentStock(
						Integer.parseInt(listFavStockDetial.get(0).get(
								"stockType")),
						listFavStockDetial.get(0).get("stockCode"),
						listFavStockDetial.get(0).get("stockName"));
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}

			break;
		case R.id.home_gupiao_ll05:
			if (listFavStockDetial.size() > 1) {
				MyApp.stockEngine.setCurrentStock(
						Integer.parseInt(listFavStockDetial.get(1).get(
								"stockType")),
						listFavStockDetial.get(1).get("stockCode"),
						listFavStockDetial.get(1).get("stockName"));
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.home_gupiao_ll06:
			if (listFavStockDetial.size() > 2) {
				MyApp.stockEngine.setCurrentStock(
						Integer.parseInt(listFavStockDetial.get(2).get(
								"stockType")),
						listFavStockDetial.get(2).get("stockCode"),
						listFavStockDetial.get(2).get("stockName"));
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.home_gupiao_ll07:
			if (listFavStockDetial.size() > 3) {
				MyApp.stockEngine.setCurrentStock(
						Integer.parseInt(listFavStockDetial.get(3).get(
								"stockType")),
						listFavStockDetial.get(3).get("stockCode"),
						listFavStockDetial.get(3).get("stockName"));
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.home_gupiao_ll08:
			if (listFavStockDetial.size() > 4) {
				MyApp.stockEngine.setCurrentStock(
						Integer.parseInt(listFavStockDetial.get(4).get(
								"stockType")),
						listFavStockDetial.get(4).get("stockCode"),
						listFavStockDetial.get(4).get("stockName"));
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.home_gupiao_add:
			Intent intent1 = new Intent(activity, StockSearchActivity.class);
			activity.startActivity(intent1);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;

		default:
			break;
		}
	}

	/**
	 * Replaces the list reference with the caller's list, cast to LinkedList, and redraws; the
	 * adapter then shares that list object with the caller.
	 */
	public void setNewsList(List<CbnNews> newsList) {
		this.newsList = (LinkedList<CbnNews>) newsList;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends a page of items to the current list object and redraws.
	 */
	public void setLoadNewsList(List<CbnNews> newsList) {
		this.newsList.addAll(newsList);
		this.notifyDataSetChanged();
	}

	/**
	 * Caches the three header quotes under numbered keys (code1, stockName1, updown1, close1,
	 * updownper1, and likewise for 2 and 3). A null slot writes nothing, so its earlier cached
	 * values remain. The array must have at least three entries.
	 */
	private void saveStock(StockReport[] stockArray) {
		StockReport stock1 = stockArray[0];
		StockReport stock2 = stockArray[1];
		StockReport stock3 = stockArray[2];

		if (stock1 != null) {
			userconfig.putString("code1", stock1.getStockCode());
			userconfig.putString("stockName1", stock1.getStockName());
			userconfig.putFloat("updown1", stock1.getUpdown());
			userconfig.putFloat("close1", stock1.getClose());
			userconfig.putFloat("updownper1", stock1.getUpdownper());
		}
		if (stock2 != null) {
			userconfig.putString("code2", stock2.getStockCode());
			userconfig.putString("stockName2", stock2.getStockName());
			userconfig.putFloat("updown2", stock2.getUpdown());
			userconfig.putFloat("close2", stock2.getClose());
			userconfig.putFloat("updownper2", stock2.getUpdownper());
		}
		if (stock3 != null) {
			userconfig.putString("code3", stock3.getStockCode());
			userconfig.putString("stockName3", stock3.getStockName());
			userconfig.putFloat("updown3", stock3.getUpdown());
			userconfig.putFloat("close3", stock3.getClose());
			userconfig.putFloat("updownper3", stock3.getUpdownper());
		}
	}

	/**
	 * Rebuilds the three header quotes from the keys saveStock writes. A slot whose code key is
	 * blank stays null, and missing floats default to 0; e.g. if only code2 is stored, the result
	 * is {null, report, null}.
	 */
	private StockReport[] getStock() {
		StockReport stock1 = null, stock2 = null, stock3 = null;
		if (StringUtils.isNotBlank(userconfig.getString("code1"))) {
			stock1 = new StockReport();
			stock1.setStockCode(userconfig.getString("code1"));
			stock1.setStockName(userconfig.getString("stockName1"));
			stock1.setUpdown(userconfig.getFloat("updown1", 0));
			stock1.setClose(userconfig.getFloat("close1", 0));
			stock1.setUpdownper(userconfig.getFloat("updownper1", 0));

		}
		if (StringUtils.isNotBlank(userconfig.getString("code2"))) {
			stock2 = new StockReport();
			stock2.setStockCode(userconfig.getString("code2"));
			stock2.setStockName(userconfig.getString("stockName2"));
			stock2.setUpdown(userconfig.getFloat("updown2", 0));
			stock2.setClose(userconfig.getFloat("close2", 0));
			stock2.setUpdownper(userconfig.getFloat("updownper2", 0));
		}
		if (StringUtils.isNotBlank(userconfig.getString("code3"))) {
			stock3 = new StockReport();
			stock3.setStockCode(userconfig.getString("code3"));
			stock3.setStockName(userconfig.getString("stockName3"));
			stock3.setUpdown(userconfig.getFloat("updown3", 0));
			stock3.setClose(userconfig.getFloat("close3", 0));
			stock3.setUpdownper(userconfig.getFloat("updownper3", 0));
		}
		// The result always has three slots, even when all are null, in which case mHandlerStock
		// paints nothing.
		StockReport[] stockReports = new StockReport[] { stock1, stock2, stock3 };
		return stockReports;
	}

	/**
	 * Fetches the three header quotes off the main thread, then caches and repaints them.
	 */
	private class GetStockReport extends
			AsyncTask<String, Integer, StockReport[]> {
		public String[] codeArray = null;

		public GetStockReport(String[] codeArray) {
			this.codeArray = codeArray;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected StockReport[] doInBackground(String... params) {
			GetStockHomeService service = new GetStockHomeService();
			// The first code is queried with type "1" and the next two with "2", matching the
			// types the onClick tiles use; codeArray needs at least three entries.
			StockReport report01 = service.getServiceStock(codeArray[0], "1");
			StockReport report02 = service.getServiceStock(codeArray[1], "2");
			StockReport report03 = service.getServiceStock(codeArray[2], "2");
			// The shared stockArray is replaced only when all three fetches return a report;
			// otherwise the array already loaded by getStock is returned unchanged.
			if (report01 != null && report02 != null && report03 != null) {
				stockArray = new StockReport[] { report01, report02, report03 };
			}
			return stockArray;
		}

		@Override
		protected void onPostExecute(StockReport[] result) {
			super.onPostExecute(result);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("stock", result);
			msg.setData(bundle);
			// Runs on the main thread: the result is written to preferences first, then message 0
			// makes mHandlerStock repaint from the stockArray field.
			saveStock(result);
			mHandlerStock.sendEmptyMessage(0);
		}
	}

	/**
	 * Created without a Looper argument, so it handles messages on the thread that built the
	 * adapter. It ignores the message contents and repaints the three index tiles from stockArray,
	 * skipping null slots.
	 */
	private Handler mHandlerStock = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (stockArray != null && stockArray.length > 0) {
				if (stockArray[0] != null) {
					tvName01.setText(stockArray[0].getStockName());
					// The number of decimal places for the price comes from Stock.calPriceUnit for
					// this code's type; DataUtil.convertRange formats the change percentage.
					int digit01 = Stock.calPriceUnit(Stock.getStockType(1,
							"000001"));
					tvNum01.setText(DataUtil.convertValue(
							stockArray[0].getClose(), digit01));
					tvPer01.setText(DataUtil.convertRange(
							stockArray[0].getUpdownper(), true));
					// A negative change paints the percentage and the color bar green; zero or a
					// positive change paints them red.
					if (stockArray[0].getUpdown() < 0) {
						tvPer01.setTextColor(activity.getResources().getColor(
								R.color.green));
						tvColor01.setBackgroundResource(R.color.green);
					} else {
						tvPer01
								.setTextColor(activity.getResources().getColor(
										R.color.red));
						tvColor01.setBackgroundResource(R.color.red);
					}
				}

				if (stockArray[1] != null) {
					tvName02.setText(stockArray[1].getStockName());
					int digit02 = Stock.calPriceUnit(Stock.getStockType(2,
							"399001"));
					tvNum02.setText(DataUtil.convertValue(
							stockArray[1].getClose(), digit02));
					tvPer02.setText(DataUtil.convertRange(
							stockArray[1].getUpdownper(), true));
					if (stockArray[1].getUpdown() < 0) {
						tvPer02.setTextColor(activity.getResources().getColor(
								R.color.green));
						tvColor02.setBackgroundResource(R.color.green);
					} else {
						tvPer02
								.setTextColor(activity.getResources().getColor(
										R.color.red));
						tvColor02.setBackgroundResource(R.color.red);
					}
				}

				if (stockArray[2] != null) {
					tvName03.setText(stockArray[2].getStockName());
					int digit03 = Stock.calPriceUnit(Stock.getStockType(2,
							"399006"));
					tvNum03.setText(DataUtil.convertValue(
							stockArray[2].getClose(), digit03));
					tvPer03.setText(DataUtil.convertRange(
							stockArray[2].getUpdownper(), true));
					if (stockArray[2].getUpdown() < 0) {
						tvPer03.setTextColor(activity.getResources().getColor(
								R.color.green));
						tvColor03.setBackgroundResource(R.color.green);
					} else {
						tvPer03
								.setTextColor(activity.getResources().getColor(
										R.color.red));
						tvColor03.setBackgroundResource(R.color.red);
					}
				}
			}
		}
	};

	/**
	 * 解析相关股票
	 * 
	 * @param relationStocks
	 */
	private void getStockList(String relationStocks) {
		// Parses a related-stocks string into at most two maps with stockCode, stockName (cut to
		// four characters) and stockType ("1" when the entry starts with "6", else "2").
		// "600123,AlphaCorp;300456,Beta" gives {600123, Alph, 1} and {300456, Beta, 2};
		// "300456,Beta" gives one map; a string without a comma gives none. With semicolons, only
		// the first two entries are read, and both must contain a comma or nothing is added. Any
		// exception, such as an entry with nothing after its comma, is caught, and the list keeps
		// what was added so far.
		listStockArray = new ArrayList<Map<String, String>>();
		try {
			if (StringUtils.isNotBlank(relationStocks)
					&& relationStocks.contains(",")) {
				if (relationStocks.contains(";")) {
					String[] stockArray = relationStocks.split(";");
					if (stockArray[0].contains(",")
							&& stockArray[1].contains(",")) {
						Map<String, String> map1 = new HashMap<String, String>();
						map1.put("stockCode", stockArray[0].split(",")[0]);// code
						if (stockArray[0].split(",")[1].length() > 4) {
							map1.put("stockName", stockArray[0].split(",")[1]
									.substring(0, 4));// name
						} else {
							map1.put("stockName", stockArray[0].split(",")[1]);
						}
						if (stockArray[0].indexOf("6") == 0) {
							map1.put("stockType", "1");// 股票类型
						} else {
							map1.put("stockType", "2");
						}
						listStockArray.add(map1);

						Map<String, String> map2 = new HashMap<String, String>();
						map2.put("stockCode", stockArray[1].split(",")[0]);// code
						if (stockArray[1].split(",")[1].length() > 4) {
							map2.put("stockName", stockArray[1].split(",")[1]
									.substring(0, 4));
						} else {
							map2.put("stockName", stockArray[1].split(",")[1]);// name
						}
						if (stockArray[1].indexOf("6") == 0) {
							map2.put("stockType", "1");
						} else {
							map2.put("stockType", "2");
						}
						listStockArray.add(map2);

					}
				} else if (relationStocks.contains(",")) {
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("stockCode", relationStocks.split(",")[0]);// code
					if (relationStocks.split(",")[1].length() > 4) {
						map1.put("stockName",
								relationStocks.split(",")[1].substring(0, 4));
					} else {
						map1.put("stockName", relationStocks.split(",")[1]);// name
					}

					if (relationStocks.indexOf("6") == 0) {
						map1.put("stockType", "1");// 股票类型
					} else {
						map1.put("stockType", "2");
					}
					listStockArray.add(map1);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 接收获取股票详细列表的方法，并显示在首页上
	 */
	public void setMyFavStockList(List<Map<String, String>> result) {
		// Hides all five saved-stock tiles, then shows the first min(size, 5) through the
		// showFavStock methods. For example, 3 entries show tiles 04 to 06, 7 entries show all
		// five tiles, and an empty list leaves all hidden. It must run after the header has been
		// bound, since it writes the header fields.
		tvFav04.setVisibility(View.GONE);
		tvFav05.setVisibility(View.GONE);
		tvFav06.setVisibility(View.GONE);
		tvFav07.setVisibility(View.GONE);
		tvFav08.setVisibility(View.GONE);
		if (result != null) {
			// Caps the count at five; the switch then runs the fill methods cumulatively for that
			// count.
			int i = 5;
			i = result.size() < 5 ? result.size() : i;
			switch (i) {
			case 1:
				showFavStockOne(result);
				break;
			case 2:
				showFavStockOne(result);
				showFavStockTwo(result);
				break;
			case 3:
				showFavStockOne(result);
				showFavStockTwo(result);
				showFavStockThree(result);
				break;
			case 4:
				showFavStockOne(result);
				showFavStockTwo(result);
				showFavStockThree(result);
				showFavStockFour(result);
				break;
			case 5:
				showFavStockOne(result);
				showFavStockTwo(result);
				showFavStockThree(result);
				showFavStockFour(result);
				showFavStockFive(result);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 显示我的自选股第一支
	 */
	private void showFavStockOne(List<Map<String, String>> result) {
		// Fills tile 04 from entry 0 using its already formatted stockName, close and updownper
		// strings. A color value of "red" paints the percentage and bar red; any other value,
		// including none, paints them green.
		tvFav04.setVisibility(View.VISIBLE);
		tvName04.setText(result.get(0).get("stockName"));
		tvNum04.setText(result.get(0).get("close"));
		tvPer04.setText(result.get(0).get("updownper"));
		if ("red".equals(result.get(0).get("color"))) {
			tvPer04.setTextColor(activity.getResources().getColor(R.color.red));
			tvColor04.setBackgroundColor(activity.getResources().getColor(
					R.color.red));
		} else {
			tvPer04.setTextColor(activity.getResources()
					.getColor(R.color.green));
			tvColor04.setBackgroundColor(activity.getResources().getColor(
					R.color.green));
		}
	}

	/**
	 * 显示我的自选股第二支
	 */
	private void showFavStockTwo(List<Map<String, String>> result) {
		// Same rules for tile 05, from entry 1.
		tvFav05.setVisibility(View.VISIBLE);
		tvName05.setText(result.get(1).get("stockName"));
		tvNum05.setText(result.get(1).get("close"));
		tvPer05.setText(result.get(1).get("updownper"));
		if ("red".equals(result.get(1).get("color"))) {
			tvPer05.setTextColor(activity.getResources().getColor(R.color.red));
			tvColor05.setBackgroundColor(activity.getResources().getColor(
					R.color.red));
		} else {
			tvPer05.setTextColor(activity.getResources()
					.getColor(R.color.green));
			tvColor05.setBackgroundColor(activity.getResources().getColor(
					R.color.green));
		}
	}

	/**
	 * 显示我的自选股第三支
	 */
	private void showFavStockThree(List<Map<String, String>> result) {
		// Same rules for tile 06, from entry 2.
		tvFav06.setVisibility(View.VISIBLE);
		tvName06.setText(result.get(2).get("stockName"));
		tvNum06.setText(result.get(2).get("close"));
		tvPer06.setText(result.get(2).get("updownper"));
		if ("red".equals(result.get(2).get("color"))) {
			tvPer06.setTextColor(activity.getResources().getColor(R.color.red));
			tvColor06.setBackgroundColor(activity.getResources().getColor(
					R.color.red));
		} else {
			tvPer06.setTextColor(activity.getResources()
					.getColor(R.color.green));
			tvColor06.setBackgroundColor(activity.getResources().getColor(
					R.color.green));
		}
	}

	/**
	 * 显示我的自选股第四支
	 */
	private void showFavStockFour(List<Map<String, String>> result) {
		// Same rules for tile 07, from entry 3.
		tvFav07.setVisibility(View.VISIBLE);
		tvName07.setText(result.get(3).get("stockName"));
		tvNum07.setText(result.get(3).get("close"));
		tvPer07.setText(result.get(3).get("updownper"));
		if ("red".equals(result.get(3).get("color"))) {
			tvPer07.setTextColor(activity.getResources().getColor(R.color.red));
			tvColor07.setBackgroundColor(activity.getResources().getColor(
					R.color.red));
		} else {
			tvPer07.setTextColor(activity.getResources()
					.getColor(R.color.green));
			tvColor07.setBackgroundColor(activity.getResources().getColor(
					R.color.green));
		}
	}

	/**
	 * 显示我的自选股第五支
	 */
	private void showFavStockFive(List<Map<String, String>> result) {
		// Same rules for tile 08, from entry 4; it is reached only when the result has five or
		// more entries.
		tvFav08.setVisibility(View.VISIBLE);
		tvName08.setText(result.get(4).get("stockName"));
		tvNum08.setText(result.get(4).get("close"));
		tvPer08.setText(result.get(4).get("updownper"));
		if ("red".equals(result.get(4).get("color"))) {
			tvPer08.setTextColor(activity.getResources().getColor(R.color.red));
			tvColor08.setBackgroundColor(activity.getResources().getColor(
					R.color.red));
		} else {
			tvPer08.setTextColor(activity.getResources()
					.getColor(R.color.green));
			tvColor08.setBackgroundColor(activity.getResources().getColor(
					R.color.green));
		}
	}

	/**
	 * 获取自选股列表
	 */
	public List<Map<String, String>> getListFavStock() {

		// Reads the user's saved stocks from preferences under their user ID, stored as code=type
		// pairs joined by "|". The three fixed header codes are dropped so they don't appear
		// twice; e.g. "600123=1|300456=2" yields two maps in that order. MyConstant.USERINFO must
		// be set, and a blank value gives an empty list.
		List<Map<String, String>> listFavStock = new ArrayList<Map<String, String>>();
		String str = userconfig.getString(MyConstant.USERINFO.getUSERID());
		if (StringUtils.isNotBlank(str)) {
			String array[] = str.split("\\|");
			for (int i = 0; i < array.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("stockCode", array[i].split("=")[0]);
				map.put("stockType", array[i].split("=")[1]);
				if (!array[i].split("=")[0].equals("000001")
						&& !array[i].split("=")[0].equals("399001")
						&& !array[i].split("=")[0].equals("399006")) {
					listFavStock.add(map);
				}
			}
			return listFavStock;
		} else {
			return listFavStock;
		}
	}

	/**
	 * 从服务器获取我的自选股详细信息
	 */
	private class GetFavStockDetialFromServer extends
			AsyncTask<String, Integer, List<Map<String, String>>> {
		/**
		 * doInBackground replaces listFavStockDetial from the worker thread, first with an empty
		 * list and then with the service result, so onClick sees the empty list while the fetch
		 * runs. onPostExecute shows a non-null result in the header.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Map<String, String>> doInBackground(String... params) {
			List<Map<String, String>> listFavStock = new ArrayList<Map<String, String>>();
			listFavStockDetial = new ArrayList<Map<String, String>>();
			FavStockService getFavStockService = new FavStockService();
			if (MyConstant.USERINFO != null) {
				listFavStock = getListFavStock();
				listFavStockDetial = getFavStockService
						.getFavStockDetailListService(listFavStock);
			}
			return listFavStockDetial;
		}

		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);
			if (result != null) {
				setMyFavStockList(result);
			}
		}
	}

	/**
	 * 获取首页头条的大图
	 */
	private class GetFirstImgFromServer extends AsyncTask<String, Integer, String> {
		/**
		 * The image view is captured when the task is created; the URL from the service is applied
		 * on the main thread only when it is nonblank.
		 */
		SmartImageView imageView;

		public GetFirstImgFromServer(SmartImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			GetFirstImgService getFirstImgService = new GetFirstImgService();
			String imgUrl = getFirstImgService.getFirstImg();
			return imgUrl;
		}

		@Override
		protected void onPostExecute(String imgUrl) {
			super.onPostExecute(imgUrl);
			if (StringUtils.isNotBlank(imgUrl)) {
				imageView.setImageUrl(imgUrl);
			}
		}
	}

	/**
	 * Downloads the slides image for the item at index msg.what on this handler's thread and
	 * derives a height that keeps its aspect ratio at full screen width. For example, a 540×300
	 * bitmap on a 1080-pixel screen gives scale 2.0 and imgHeight 600. Any exception is caught,
	 * leaving the fields not yet written unchanged.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				HttpClientUtil clientUtil = new HttpClientUtil();
				Bitmap bitmap = clientUtil.getBitmap(activity,
						"http://cmss.telrazo.com/uppics/slides/"
								+ newsList.get(msg.what).getNewsThumb());

				imgWidth = bitmap.getWidth();
				scale = (double) width / (double) imgWidth;
				imgHeight = (int) (bitmap.getHeight() * scale);
			} catch (Exception e) {
			}
		}
	};
}
