/*
 * Shows the detail screen for the stock held in MyApp.stockEngine.currentStock, which must be set
 * before this activity starts because nearly every method reads it. At creation, init starts
 * background tasks that fetch the latest report, the first F10 tab and, for a logged-in user, the
 * favourites list; each task's onPostExecute fills the price panel, swaps a chart fragment into
 * frame_content, renders F10 rows or marks the add/delete favourite button. While Util.stockTime()
 * is true, a Timer started in onResume posts to a main-thread Handler every minute, and that
 * Handler re-runs the report task in refresh mode; onPause stops the Timer. The chart buttons
 * record the chosen chart code in refrushType, so a refresh rebuilds the same K-line view after
 * updating the last bars in the shared StockReportNew. F10 results are cached in three lists, and
 * one progress dialog is shared by every task that shows it.
 */
package com.telrazo.news.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talrezo.sdk.dplus.Dplus;
import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.bean.StockReportNew;
import com.telrazo.news.myactivity.MyFavStockActivity;
import com.telrazo.news.net.service.FavStockService;
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.stock.fragment.KChartsFragment;
import com.telrazo.news.stock.fragment.TimesFragment;
import com.telrazo.news.util.DataUtil;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.news.view.ChartView;
import com.telrazo.news.view.KLineView;
import com.telrazo.news.stock.widget.MyListView;
import com.telrazo.protocol.Stock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/*
 * 股票详情Activity
 */
public class StockQuoteActivity extends FragmentActivity implements
		View.OnClickListener {
	Button leftButton, addOrDelSignImg;
	TextView tvTitle, tvTitleNum, tvClose, tvHigt, tvInnervolume, tvLow,
			tvOpen, tvOutervolume, tvPeratio, tvPreclose, tvTurnover, tvX,
			tvX2, tvVolume, addOrDelTxt;

	/**
	 * quoteLayout is hidden whenever isLandscape is true, both in init and in
	 * onConfigurationChanged.
	 */
	RelativeLayout quoteLayout, addOrDel;
	/**
	 * Only onConfigurationChanged reads this: a value of 2 pins the screen to portrait, and any
	 * other value lets the sensor choose the orientation.
	 */
	int state = 0;
	boolean isRequest = false;
	/**
	 * Set from the current Configuration in onCreate and again in onConfigurationChanged; an
	 * undefined orientation leaves the previous value.
	 */
	public boolean isLandscape = false; // 是否横屏
	public boolean showDetail = false;
	public int PD = 0;
	/**
	 * The addOrDel click handler reads this flag to choose between the delete task (true) and the
	 * add task (false). setMyStockSign and the add and delete tasks keep it in step with the
	 * button icon and text.
	 */
	boolean addSign = false; // 是否已经添加到自选

	// webView部分
	private WebView webView;

	/**
	 * Parsed from the preClose field of the latest report and passed to every TimesFragment as its
	 * reference price; it stays 0.0 until the first report arrives.
	 */
	public double yesterdayClose;

	/**
	 * Created only in onResume and only while Util.stockTime() is true; onResume and onPause
	 * cancel it and set it to null. A cancelled java.util.Timer cannot schedule again, so each
	 * resume builds a new one.
	 */
	private Timer refreshTimer;
	private TimerTask refreshTimerTask;

	ChartView chartView;
	KLineView klineView;
	/**
	 * Shared by every task that calls loadingShow, so whichever task calls loadingHide first
	 * closes it for all of them.
	 */
	public ProgressDialog myDialog = null;
	public String load = "正在加载数据...";
	/**
	 * today and lastYearToday hold yyyyMMdd strings that bound the date range of every
	 * KChartsFragment this screen builds.
	 */
	public String today = "";
	public String lastYearToday = "";
	/**
	 * Formats the current time as a four-digit hour-minute string; for example, 14:05 becomes
	 * "1405", which onCreate parses as the integer 1405.
	 */
	public SimpleDateFormat dfMin = new SimpleDateFormat("HHmm");
	/**
	 * Passed with "930" to every TimesFragment. It is computed once in onCreate and capped at
	 * "1500", and later refreshes reuse that value.
	 */
	public String firstMin = "";
	public String RefrushMin = "";
	public static final int NULL = 0;
	public static final int NEXT = 265;
	/**
	 * Sent as msg.what by the worker thread in loadMyStock after the favourites fetch;
	 * mMyStockHandler acts on this code and on no other.
	 */
	public static final int STOP = 264;
	public static final int CHANGE = 272;
	/**
	 * 0 after the intraday button and initially; 5, 6 or 7 after the day, week or month button,
	 * matching the chart code string passed to KChartsFragment. Refreshes rebuild a K-line
	 * fragment only when this is non-zero.
	 */
	public int refrushType = 0;

	/**
	 * Timer ticks arrive on the Timer's own thread, where views must not be touched and an
	 * AsyncTask must not be started. This Handler is created with the activity on the main thread,
	 * so the Timer posts an empty message here and the task starts on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler refreshHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message content is ignored; each tick starts a fresh report task with refrush
			// set to true.
			new GetStockReportFromServer(true).execute("");

		}
	};
	/**
	 * Receives the STOP message from the thread in loadMyStock and, back on the main thread,
	 * closes the progress dialog and rechecks the favourite state.
	 */
	private Handler mMyStockHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case STOP:
				loadingHide();
				showOperateButton();

				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_quote_activity);

		// The orientation is read here so that init can hide quoteLayout when the screen opens in
		// landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
		}
		SimpleDateFormat dfDay = new SimpleDateFormat("yyyyMMdd");

		today = dfDay.format(new Date());
		// Start of the one-year K-line range: one calendar year before today, with February 29
		// falling back to February 28.
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		lastYearToday = dfDay.format(lastYear.getTime());
		// Example: opened at 16:20, the string is "1620", and 1620 > 1500 replaces it with "1500";
		// opened at 10:05, it stays "1005".
		firstMin = dfMin.format(new Date());
		if (Integer.parseInt(firstMin) > 1500)
			firstMin = "1500";
		// init runs last because the tasks it starts read today, lastYearToday and firstMin when
		// their results arrive.
		init();

	}

	/**
	 * The tasks start before the views are looked up. This works because their onPostExecute
	 * callbacks run on the main thread only after onCreate has returned, and by then every view
	 * field is set.
	 */
	private void init() {
		// The favourites task reads MyConstant.USERINFO.getUSERID(), so it starts only when a user
		// is logged in.
		if (MyConstant.USERINFO != null) {
			new GetFavStockListFromServer().execute("");
		}
		// F10 tab 1 is loaded by default; the report task starts in non-refresh mode, so the first
		// result builds only the intraday chart.
		new GetStockF10FromServer(1).execute("");
		new GetStockReportFromServer(false).execute("");
		leftButton = (Button) this.findViewById(R.id.leftButton);
		leftButton.setOnClickListener(this);
		addOrDel = (RelativeLayout) this.findViewById(R.id.gupiao_detail_rl_add);
		addOrDelSignImg = (Button) this.findViewById(R.id.gupiao_detail_sign);
		addOrDelTxt = (TextView) this
				.findViewById(R.id.gupiao_detail_add_or_del);
		// type修改
		findViewById(R.id.gupiao_type_fenshi).setOnClickListener(this);
		findViewById(R.id.gupiao_type_dayK).setOnClickListener(this);
		findViewById(R.id.gupiao_type_weekK).setOnClickListener(this);
		findViewById(R.id.gupiao_type_monthK).setOnClickListener(this);
		tvTitle = (TextView) this.findViewById(R.id.gupiao_title_name);
		tvTitle.setTypeface(MyConstant.typeFace01);
		tvTitle.setText(MyApp.stockEngine.currentStock.stockReport.stockName);
		tvTitleNum = (TextView) this.findViewById(R.id.gupiao_title_num);
		tvTitleNum.setTypeface(MyConstant.typeFace01);
		tvTitleNum.setText(MyApp.stockEngine.currentStock.stockReport.stockCode);
		quoteLayout = (RelativeLayout) this.findViewById(R.id.quoteLayout);
		RelativeLayout refreshBtn = (RelativeLayout) this
				.findViewById(R.id.gupiao_detail_refresh_rl_img);
		// Manual refresh runs in refresh mode, just like a Timer tick, so a selected K-line chart
		// is also rebuilt.
		refreshBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				new GetStockReportFromServer(true).execute("");
			}
		});
		webView = (WebView) this.findViewById(R.id.gupiao_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		tvClose = (TextView) this.findViewById(R.id.gupiao_data_close);
		tvHigt = (TextView) this.findViewById(R.id.gupiao_data_high);
		tvInnervolume = (TextView) this
				.findViewById(R.id.gupiao_data_innervolume);
		tvLow = (TextView) this.findViewById(R.id.gupiao_data_low);
		tvOpen = (TextView) this.findViewById(R.id.gupiao_data_open);
		tvOutervolume = (TextView) this
				.findViewById(R.id.gupiao_data_outervolume);
		tvPeratio = (TextView) this.findViewById(R.id.gupiao_data_peratio);
		tvPreclose = (TextView) this.findViewById(R.id.gupiao_data_preclose);
		tvVolume = (TextView) this.findViewById(R.id.gupiao_data_volume);
		tvTurnover = (TextView) this.findViewById(R.id.gupiao_data_turnover);
		tvX = (TextView) this.findViewById(R.id.gupiao_data_x);
		tvX2 = (TextView) this.findViewById(R.id.gupiao_data_x2);
		if (isLandscape)
			quoteLayout.setVisibility(View.GONE);
		else
			quoteLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Any Timer left over from an earlier resume is cancelled first, so at most one Timer ticks at
	 * a time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Dplus.onResume(this);
		
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
		if (Util.stockTime()) {
			refreshTimer = new Timer();
			refreshTimerTask = new TimerTask() {
				public void run() {
					Message msg = Message.obtain();
					refreshHander.sendMessage(msg);
				}
			};
			// The first tick comes 60 seconds after resume, and then one tick every 60 seconds at
			// a fixed rate.
			refreshTimer.scheduleAtFixedRate(refreshTimerTask, 60 * 1000,
					60 * 1000);
		}
	}

	/**
	 * Stopping the Timer here means no refresh tasks start while the screen is in the background;
	 * nulling the fields lets onResume's checks skip them.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Dplus.onPause(this);
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
	}

	/**
	 * 横竖屏切换时更新行情区域的显示
	 * 
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android calls this instead of recreating the activity only for the configuration changes
		// the manifest entry declares; otherwise onCreate recomputes isLandscape.
		super.onConfigurationChanged(newConfig);

		// With state 2, isLandscape is first forced to false, but the check below re-reads the
		// current configuration. If the configuration still reports landscape, isLandscape becomes
		// true again and quoteLayout is hidden.
		if (state == 2) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			isLandscape = false;
		} else {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
		}
		if (isLandscape)
			quoteLayout.setVisibility(View.GONE);
		else
			quoteLayout.setVisibility(View.VISIBLE);
		if (state != 0) {

		}

	}

	/**
	 * Only the first row of the list is used. Every call rebinds the favourite button listener, so
	 * it always acts on the current addSign value and login state.
	 */
	private void showStockReport(List<Map<String, String>> list) {
		addOrDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Login is checked at click time, so logging in after this screen opened lets the
				// button work without reloading the screen.
				if (MyConstant.USERINFO == null) {
					Toast.makeText(StockQuoteActivity.this, "您尚未登录，请先登录再添加",
							Toast.LENGTH_SHORT).show();
				} else {

					if (addSign) {
						new DelFavStockFromServer().execute("");

					} else {
						new AddFavStockFromServer().execute("");
					}
				}
			}
		});
		TextView quote_close = (TextView) this.findViewById(R.id.quote_close);
		TextView quote_updown = (TextView) this
				.findViewById(R.id.quote_updown);
		TextView quote_updownper = (TextView) this
				.findViewById(R.id.quote_updownper);
		// The three headline fields are reset to gray first; when there is no data, they stay gray
		// and show "--".
		quote_close.setTextColor(getResources().getColorStateList(
				R.color.quote_gray_color));
		quote_updown.setTextColor(getResources().getColorStateList(
				R.color.quote_gray_color));
		quote_updownper.setTextColor(getResources().getColorStateList(
				R.color.quote_gray_color));
		if (MyApp.stockEngine.currentStock != null && list != null
				&& list.size() > 0) {

			// The sign of upDownPer picks one color for the change, the percent change and
			// tvClose: red when above zero, green when below zero, gray when exactly zero.
			if (Double.parseDouble(list.get(0).get(
					"upDownPer")) > 0) {
				quote_updown.setTextColor(getResources().getColorStateList(
						R.color.quote_red_color));
				quote_updownper.setTextColor(getResources().getColorStateList(
						R.color.quote_red_color));
				tvClose.setTextColor(getResources().getColorStateList(
						R.color.quote_red_color));
			} else if (Double.parseDouble(list.get(0).get(
					"upDownPer")) < 0) {
				quote_updown.setTextColor(getResources().getColorStateList(
						R.color.quote_green_color));
				quote_updownper.setTextColor(getResources().getColorStateList(
						R.color.quote_green_color));
				tvClose.setTextColor(getResources().getColorStateList(
						R.color.quote_green_color));
			} else {
				quote_updown.setTextColor(getResources().getColorStateList(
						R.color.quote_gray_color));
				quote_updownper.setTextColor(getResources().getColorStateList(
						R.color.quote_gray_color));
				tvClose.setTextColor(getResources().getColorStateList(
						R.color.quote_gray_color));
			}
			// The number of decimal places comes from Stock.calPriceUnit for the stock type, which
			// is derived from the market type and the row's code. The close and change use this
			// digit count; the percent uses DataUtil.convertRange instead.
			int digit = Stock
					.calPriceUnit(Stock.getStockType(
							MyApp.stockEngine.currentStock.stockReport.marketType,
							list.get(0).get("code")));
			quote_close.setText(DataUtil.convertValue(
					Float.parseFloat(list.get(0).get("close")), digit));
			quote_close.setTypeface(MyConstant.typeFace01);
			quote_updown.setText(DataUtil.convertValue(
					Float.parseFloat(list.get(0).get("upDown")), digit, true));
			quote_updown.setTypeface(MyConstant.typeFace01);
			quote_updownper.setText(DataUtil.convertRange(
					Float.parseFloat(list.get(0).get("upDownPer")), true));
			quote_updownper.setTypeface(MyConstant.typeFace01);

			// The high is red when it is above preClose. Otherwise it is green when upDownPer is
			// negative, and gray in the remaining cases.
			if (Float.parseFloat(list.get(0).get("high")) > Float
					.parseFloat(list.get(0).get("preClose"))) {
				tvHigt.setTextColor(getResources().getColorStateList(
						R.color.quote_red_color));
			} else if (Float.parseFloat(list.get(0).get(
					"upDownPer")) < 0) {
				tvHigt.setTextColor(getResources().getColorStateList(
						R.color.quote_green_color));
			} else {
				tvHigt.setTextColor(getResources().getColorStateList(
						R.color.quote_gray_color));
			}
			// The low and open are red only when strictly above preClose; equal to or below
			// preClose shows green. For example, an open of 10.00 against a preClose of 10.00 is
			// green.
			if (Float.parseFloat(list.get(0).get("low")) > Float
					.parseFloat(list.get(0).get("preClose"))) {
				tvLow.setTextColor(getResources().getColorStateList(
						R.color.quote_red_color));
			} else {
				tvLow.setTextColor(getResources().getColorStateList(
						R.color.quote_green_color));
			}
			if (Float.parseFloat(list.get(0).get("open")) > Float
					.parseFloat(list.get(0).get("preClose"))) {
				tvOpen.setTextColor(getResources().getColorStateList(
						R.color.quote_red_color));
			} else {
				tvOpen.setTextColor(getResources().getColorStateList(
						R.color.quote_green_color));
			}

			tvClose.setText(list.get(0).get("close"));
			tvHigt.setText(list.get(0).get("high"));
			tvInnervolume
					.setText(String.valueOf(Util.format2doc(list.get(0).get(
							"innerVolume"))));
			tvLow.setText(list.get(0).get("low"));
			tvOpen.setText(list.get(0).get("open"));
			tvOutervolume
					.setText(String.valueOf(Util.format2doc(list.get(0).get(
							"outerVolume"))));
			tvPeratio.setText(String.valueOf(Util.format2doc(Double
					.parseDouble(list.get(0).get("peRatio"))))
					+ "%");
			tvPreclose.setText(list.get(0).get("preClose"));
			// Volumes above 10000 are divided by 10000 and get the 万手 suffix; for example, 250000
			// becomes 25 before Util.format2doc. Smaller or blank values are formatted as they
			// are, with the 手 suffix.
			if(StringUtils.isNotBlank(list.get(0).get("volume")) && Double.parseDouble(list.get(0).get(
					"volume"))>10000){
				tvVolume
				.setText(String.valueOf(Util.format2doc(Double.parseDouble(list.get(0).get(
						"volume"))/10000))+"万手");
			}else{
				tvVolume
						.setText(String.valueOf(Util.format2doc(list.get(0).get("volume")))+"手");
			}
			
			tvTurnover.setText(String.valueOf(Util.format2doc(Double
					.parseDouble(list.get(0).get("turnOver")))) + "%");
			tvX.setText("xx");
			tvX2.setText("xx");
			// The favourite state is rechecked after each successful report, on both first load
			// and refresh.
			showOperateButton();
		} else {

			quote_close.setText("--");
			quote_updown.setText("--");
			quote_updownper.setText("--");
		}

	}

	/**
	 * The loop stops at the first row whose stockCode matches; each earlier non-matching row
	 * resets the button to "not added". Example: for rows [A, B] and current stock B, row A sets
	 * the unselected icon, then row B sets the selected icon and breaks. An empty list changes
	 * nothing.
	 */
	private void setMyStockSign(List<Map<String, String>> result) {
		for (int i = 0; i < result.size(); i++) {
			if (MyApp.stockEngine.currentStock.stockReport.stockCode
					.equals(result.get(i).get("stockCode"))) {
				addSign = true;
				addOrDelSignImg.setBackgroundResource(R.drawable.cbn_gupiao_select);
				addOrDelTxt.setText("删除自选");
				break;
			} else {
				addSign = false;
				addOrDelSignImg
						.setBackgroundResource(R.drawable.cbn_gupiao_unselect);
				addOrDelTxt.setText("添加自选");
			}

		}

	}

	/**
	 * 判断显示在自选股或删除状态
	 */
	private void showOperateButton() {
		// The lookup uses the current stock's market type and code and is delegated to
		// MyApp.mystockEngine; no view is changed in this method.
		MyApp.mystockEngine.FindFavStock(
				MyApp.stockEngine.currentStock.stockReport.marketType,
				MyApp.stockEngine.currentStock.stockReport.stockCode);

	}

	/**
	 * Type 1, 2 or 3 highlights the matching F10 tab and unhighlights the other two; any other
	 * type leaves all three backgrounds as they are.
	 */
	private void setF10Tag(View view, int type) {

		switch (type) {
		case 1:
			view.findViewById(R.id.gupiao_f10_jiben).setBackgroundResource(
					R.color.stockTagSlc);
			view.findViewById(R.id.gupiao_f10_zhuying).setBackgroundResource(
					R.color.stockTagUnSlc);
			view.findViewById(R.id.gupiao_f10_guben).setBackgroundResource(
					R.color.stockTagUnSlc);
			break;
		case 2:

			view.findViewById(R.id.gupiao_f10_jiben).setBackgroundResource(
					R.color.stockTagUnSlc);
			view.findViewById(R.id.gupiao_f10_zhuying).setBackgroundResource(
					R.color.stockTagSlc);
			view.findViewById(R.id.gupiao_f10_guben).setBackgroundResource(
					R.color.stockTagUnSlc);
			break;
		case 3:

			view.findViewById(R.id.gupiao_f10_jiben).setBackgroundResource(
					R.color.stockTagUnSlc);
			view.findViewById(R.id.gupiao_f10_zhuying).setBackgroundResource(
					R.color.stockTagUnSlc);
			view.findViewById(R.id.gupiao_f10_guben).setBackgroundResource(
					R.color.stockTagSlc);
			break;

		default:
			break;

		}
	}

	/**
	 * Each call inflates a fresh f10_layout, wires its three tabs back to onClick and fills it
	 * from the list according to the type field of its records. The new view replaces the old one
	 * in gupiao_f10 only when a main adapter was built; if any parse or lookup throws, the trace
	 * is printed and the previous tab content stays on screen.
	 */
	private void showF10Cominfo(List<Map<String, String>> list, int type) {
		SimpleAdapter adapter;
		try {
			 adapter=null;
			View view = LayoutInflater.from(this).inflate(R.layout.f10_layout,
					null);
			LinearLayout f10Layout1 = (LinearLayout) view
					.findViewById(R.id.f10Layout1);
			view.findViewById(R.id.gupiao_f10_jiben).setOnClickListener(this);
			view.findViewById(R.id.gupiao_f10_zhuying).setOnClickListener(this);
			view.findViewById(R.id.gupiao_f10_guben).setOnClickListener(this);
			setF10Tag(view, type);
			MyListView lv = (MyListView) f10Layout1
					.findViewById(R.id.listInfo);
			lv.setScrollingCacheEnabled(false);
			lv.setFadingEdgeLength(0);
			MyListView lvTH = (MyListView) f10Layout1
					.findViewById(R.id.th_listInfo);
			lvTH.setScrollingCacheEnabled(false);
			lvTH.setFadingEdgeLength(0);
			LinearLayout rl = (LinearLayout) f10Layout1
					.findViewById(R.id.gupiao_f10_th_ll_type);
			View line = (View) f10Layout1.findViewById(R.id.gupiao_f10_th_line);
			// The dividend table, its header and its divider stay hidden unless the list carries
			// "3-2" records.
			lvTH.setVisibility(View.GONE);
			rl.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			lv.setScrollingCacheEnabled(false);
			lv.setFadingEdgeLength(0);
			 final List<HashMap<String, String>> ls = new ArrayList<HashMap<String, String>>();
			// The keys "0" and "1" are the column keys of every row map; SimpleAdapter binds them
			// to tvLabel and tvContent.
			final String[] from = new String[] { "0", "1" };
			int[] to = new int[] { R.id.tvLabel, R.id.tvContent };
			String[] fromTH = new String[] { "0", "1", "2", "3" };
			int[] toTH = new int[] { R.id.tvLabel, R.id.tvContent0,
					R.id.tvContent1, R.id.tvContent2 };
			// 当基础资料时
			if (list != null && list.size() > 0
					&& "1-1".equals(list.get(0).get("type"))) {
				// Five label/value rows come from the first record only; the issue count is
				// formatted by DataUtil.getF10Circulation with 2 as its second argument.
				HashMap<String, String> map = null;
				map = new HashMap<String, String>();
				map.put(from[0], "公司名称");
				map.put(from[1], list.get(0).get("name"));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "上市日期");
				map.put(from[1], list.get(0).get("date"));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "发行价格");
				map.put(from[1], list.get(0).get("price") + "元");
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "发行数量");
				map.put(from[1], DataUtil.getF10Circulation(
						Double.parseDouble(list.get(0).get("circulation")), 2));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "主营范围");
				map.put(from[1], list.get(0).get("scope"));
				ls.add(map);

				adapter = new SimpleAdapter(this, ls,
						R.layout.f10_cominfo_item, from, to);
			}
			// 股本结构
			if (list != null && list.size() > 0
					&& "3-1".equals(list.get(0).get("type"))) {
				HashMap<String, String> temp = new HashMap<String, String>();
				// Eight label/value rows come from the first record, each value passed through
				// Util.format2doc, including the report date.
				HashMap<String, String> map = null;
				map = new HashMap<String, String>();
				map.put(from[0], "流通A股");
				map.put(from[1],
						Util.format2doc(list.get(0).get("a_shr_circ")));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "总股本");
				map.put(from[1], Util.format2doc(list.get(0).get("ttl_shr")));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "股东人数");
				map.put(from[1], Util.format2doc(list.get(0).get("a_ttl_sh")));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "股东总户数");
				map.put(from[1], Util.format2doc(list.get(0).get("ttl_sh")));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "人均持股");
				map.put(from[1], Util.format2doc(list.get(0).get("avg_shr")));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "人均持股较上期变动比例");
				map.put(from[1],
						Util.format2doc(list.get(0).get("pct_sh_chg")));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "人均持股较上期变动");
				map.put(from[1],
						Util.format2doc(list.get(0).get("avg_shr_chg")));
				ls.add(map);
				map = new HashMap<String, String>();
				map.put(from[0], "报表发布日期");
				map.put(from[1], Util.format2doc(list.get(0).get("date")));
				ls.add(map);

				adapter = new SimpleAdapter(this, ls,
						R.layout.f10_cominfo_sec_th_item, from, to);
			}
			// 历年分配情况

			if (list != null && list.size() > 1
					&& "3-2".equals(list.get(1).get("type"))) {
				// GetStockF10FromServer builds the tab 3 list with the "3-1" record first and the
				// "3-2" records appended after it, so the dividend rows are read from index 1
				// onward. Each row has four columns: date, bonus, trs and cash.
				List<HashMap<String, String>> lsTH = new ArrayList<HashMap<String, String>>();
				for (int i = 1; i < list.size(); i++) {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp = new HashMap<String, String>();
					temp.put(fromTH[0], list.get(i).get("date"));
					temp.put(fromTH[1], list.get(i).get("bonus"));
					temp.put(fromTH[2], list.get(i).get("trs"));
					temp.put(fromTH[3], list.get(i).get("cash"));
					lsTH.add(temp);
				}

				lvTH.setVisibility(View.VISIBLE);
				rl.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				SimpleAdapter adapterTH = new SimpleAdapter(this, lsTH,
						R.layout.f10_cominfo_th_item, fromTH, toTH);
				lvTH.setAdapter(adapterTH);
			}
			// 主营构成
			if (list != null && list.size() > 0
					&& "2-1".equals(list.get(0).get("type"))) {
				
				// The loop runs size + 1 times: at i == 0 it adds a header row, and at each later
				// i it formats record i - 1. For example, three records produce four rows.
				for (int i = 0; i < (list.size() + 1); i++) {
					 if (i == 0) {
						 HashMap<String, String> map = new HashMap<String, String>();
						map.put(from[0], "主营项目名称");
						map.put(from[1], "收入金额");
						ls.add(map);
					} else {
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put(from[0], list.get(i - 1).get("name"));
						Double money = Double.parseDouble(list.get(i - 1)
								.get("income"));
						String showMoney = null;
						// Incomes are scaled by magnitude: 250000000 exceeds 100000000 and becomes
						// 2.5 with the 亿 suffix; 50000 becomes 5 with the 万 suffix; 8000 is
						// concatenated directly and shows as "8000.0".
						if (Math.abs(money) > 100000000) {
							showMoney = String.valueOf(Util.format2doc(money
									/ 100000000))
									+ " 亿";
						} else if (Math.abs(money) > 10000) {
							showMoney = String.valueOf(Util.format2doc(money
									/ 10000))
									+ " 万";
						} else {
							showMoney = money + "";
						}
						map.put(from[1], showMoney);
						ls.add(map);
					}
				}
				adapter = new SimpleAdapter(this, ls,
						R.layout.f10_cominfo_sec_th_item, from, to);
			}
			
			// A list with no "1-1", "3-1" or "2-1" record builds no main adapter, so nothing is
			// shown or replaced.
			if (adapter != null) {
				lv.setAdapter(adapter);
				lv.setSelector(R.color.transparent);
				lv.setDivider(null);
				LinearLayout tabF10 = (LinearLayout) this
						.findViewById(R.id.gupiao_f10);
				// Clearing the container first keeps only the newest tab's view inside gupiao_f10.
				tabF10.removeAllViews();
				tabF10.addView(view);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 加载我的自选股
	 */
	private void loadMyStock() {
		// The fetch runs on a plain thread that writes MyApp.mystockEngine.listMyStock. Exceptions
		// are swallowed, and STOP is sent on both success and failure, so the dialog opened here
		// is always closed.
		loadingShow();
		new Thread(new Runnable() {

			public void run() {
				Looper.prepare();
				try {
					MyApp.mystockEngine.listMyStock = MyApp.mystockEngine
							.RequestGetFavStockListByUID(MyConstant.USERINFO
									.getUSERID() + "");
				} catch (Exception e) {

				}

				Message msg = new Message();
				msg.what = STOP;
				mMyStockHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * On the first press of Back (repeat count 0), this returns result code 10002, the same code
	 * leftButton uses, and finishes with a slide-out animation. The method returns false for every
	 * key, so no event is marked as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intentBack = new Intent(StockQuoteActivity.this,
					MyFavStockActivity.class);
			StockQuoteActivity.this.setResult(10002, intentBack);
			StockQuoteActivity.this.finish();
			this.overridePendingTransition(0, R.anim.slide_right_out);

		}
		return false;
	}

	/**
	 * Handles the back button, the three F10 tabs and the four chart-type tabs. Every chart tab
	 * builds a new fragment, highlights its own tab and records its code in refrushType for later
	 * refreshes.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			Intent intentBack = new Intent(StockQuoteActivity.this,
					MyFavStockActivity.class);
			StockQuoteActivity.this.setResult(10002, intentBack);
			StockQuoteActivity.this.finish();
			break;

		case R.id.gupiao_f10_jiben:
			// The F10 tab clicks start a task that reuses the tab's cached list when it is
			// non-empty, so the server is queried again only for empty tabs.
			new GetStockF10FromServer(1).execute("");

			break;
		case R.id.gupiao_f10_zhuying:
			new GetStockF10FromServer(2).execute("");

			break;
		case R.id.gupiao_f10_guben:
			new GetStockF10FromServer(3).execute("");
			break;
		case R.id.gupiao_type_fenshi:
			// Uses the current yesterdayClose, so pressing this before the first report arrives
			// passes 0.0.
			final FragmentTransaction fenshiT = getSupportFragmentManager()
					.beginTransaction();
			TimesFragment mainPageFragment = new TimesFragment(
					MyApp.stockEngine.currentStock.stockReport.stockCode,
					MyApp.stockEngine.currentStock.stockReport.marketType + "",
					"930", firstMin, yesterdayClose,false);
			fenshiT.replace(R.id.frame_content, mainPageFragment);
			fenshiT.commit();
			findViewById(R.id.gupiao_type_fenshi).setBackgroundResource(
					R.color.stockTagSlc);
			findViewById(R.id.gupiao_type_dayK).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_weekK).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_monthK).setBackgroundResource(
					R.color.stockTagUnSlc);
			refrushType = 0;
			break;
		case R.id.gupiao_type_dayK:
			FragmentTransaction dayKT = getSupportFragmentManager()
					.beginTransaction();
			// The day, week and month charts all cover lastYearToday to today and differ only in
			// the code string "5", "6" or "7".
			KChartsFragment dayKFragment = new KChartsFragment(
					MyApp.stockEngine.currentStock.stockReport.stockCode,
					MyApp.stockEngine.currentStock.stockReport.marketType + "",
					lastYearToday, today, "5");
			dayKT.replace(R.id.frame_content, dayKFragment);
			dayKT.commit();
			findViewById(R.id.gupiao_type_fenshi).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_dayK).setBackgroundResource(
					R.color.stockTagSlc);
			findViewById(R.id.gupiao_type_weekK).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_monthK).setBackgroundResource(
					R.color.stockTagUnSlc);
			refrushType = 5;
			break;
		case R.id.gupiao_type_weekK:
			FragmentTransaction weekKT = getSupportFragmentManager()
					.beginTransaction();
			KChartsFragment weekKFragment = new KChartsFragment(
					MyApp.stockEngine.currentStock.stockReport.stockCode,
					MyApp.stockEngine.currentStock.stockReport.marketType + "",
					lastYearToday, today, "6");
			weekKT.replace(R.id.frame_content, weekKFragment);
			weekKT.commit();
			findViewById(R.id.gupiao_type_fenshi).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_dayK).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_weekK).setBackgroundResource(
					R.color.stockTagSlc);
			findViewById(R.id.gupiao_type_monthK).setBackgroundResource(
					R.color.stockTagUnSlc);
			refrushType = 6;
			break;
		case R.id.gupiao_type_monthK:
			FragmentTransaction monthKT = getSupportFragmentManager()
					.beginTransaction();
			KChartsFragment monthKFragment = new KChartsFragment(
					MyApp.stockEngine.currentStock.stockReport.stockCode,
					MyApp.stockEngine.currentStock.stockReport.marketType + "",
					lastYearToday, today, "7");
			monthKT.replace(R.id.frame_content, monthKFragment);
			monthKT.commit();
			findViewById(R.id.gupiao_type_fenshi).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_dayK).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_weekK).setBackgroundResource(
					R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_monthK).setBackgroundResource(
					R.color.stockTagSlc);
			refrushType = 7;
			break;
		}
	}

	/**
	 * A fresh instance is created for every load; refrush decides whether a selected K-line chart
	 * is also rebuilt after the intraday fragment.
	 */
	private class GetStockReportFromServer extends
			AsyncTask<String, Integer, List<Map<String, String>>> {
		public boolean refrush = false;

		public GetStockReportFromServer(boolean refrush) {
			this.refrush = refrush;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<Map<String, String>> doInBackground(String... params) {
			// The result is stored in listReportStock from the background thread and also returned
			// to onPostExecute.
			listReportStock = new ArrayList<Map<String, String>>();
			GetStockService getStockReport = new GetStockService();
			listReportStock = getStockReport.getStockReportList(
					"GetStockReportListByCodeList",
					MyApp.stockEngine.currentStock.stockReport.stockCode, MyApp.stockEngine.currentStock.stockReport.marketType+ "");
			return listReportStock;
		}

		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);

			// A null or empty result leaves the screen untouched. Otherwise, yesterdayClose is
			// parsed before the TimesFragment is built because the fragment takes it as an
			// argument.
			if (result != null && result.size() > 0) {
				showStockReport(result);
				yesterdayClose = Double.parseDouble(result.get(0).get(
						"preClose"));
				final FragmentTransaction t = getSupportFragmentManager()
						.beginTransaction();
				TimesFragment mainPageFragment = new TimesFragment(
						MyApp.stockEngine.currentStock.stockReport.stockCode,
						MyApp.stockEngine.currentStock.stockReport.marketType
								+ "", "930", firstMin, yesterdayClose,false);
				// The intraday fragment is put in place on every successful load, and a K-line
				// fragment then replaces it only in the refresh branch below.
				t.replace(R.id.frame_content, mainPageFragment);
				t.commit();
				// The latest close is written into the last bar of each day, week and month array
				// held by StockReportNew.getInstance(); the day bar also gets the volume. For
				// example, a 250-bar day array has bar 249 updated. A new KChartsFragment for
				// refrushType is then committed.
				if (refrush && refrushType != 0) {
					StockReportNew stockReport = StockReportNew.getInstance();
					if (stockReport.getdKlines() != null) {
						stockReport.getdKlines()[stockReport.getdKlines().length - 1]
								.setClose(Double.parseDouble(result.get(0).get(
										"close")));
						stockReport.getdKlines()[stockReport.getdKlines().length - 1]
								.setVolume(Double.parseDouble(result.get(0).get(
										"volume")));
					}
					if (stockReport.getwKlines() != null) {
						stockReport.getwKlines()[stockReport.getwKlines().length - 1]
								.setClose(Double.parseDouble(result.get(0).get(
										"close")));
					}
					if (stockReport.getmKlines() != null) {
						stockReport.getmKlines()[stockReport.getmKlines().length - 1]
								.setClose(Double.parseDouble(result.get(0).get(
										"close")));
					}
					switch (refrushType) {
					case 5:
						FragmentTransaction dayKT = getSupportFragmentManager()
								.beginTransaction();
						KChartsFragment dayKFragment = new KChartsFragment(
								MyApp.stockEngine.currentStock.stockReport.stockCode,
								MyApp.stockEngine.currentStock.stockReport.marketType
										+ "", lastYearToday, today, "5");
						dayKT.replace(R.id.frame_content, dayKFragment);
						dayKT.commit();
						break;

					case 6:
						FragmentTransaction weekKT = getSupportFragmentManager()
								.beginTransaction();
						KChartsFragment weekKFragment = new KChartsFragment(
								MyApp.stockEngine.currentStock.stockReport.stockCode,
								MyApp.stockEngine.currentStock.stockReport.marketType
										+ "", lastYearToday, today, "6");
						weekKT.replace(R.id.frame_content, weekKFragment);
						weekKT.commit();
						break;
					case 7:
						FragmentTransaction monthKT = getSupportFragmentManager()
								.beginTransaction();
						KChartsFragment monthKFragment = new KChartsFragment(
								MyApp.stockEngine.currentStock.stockReport.stockCode,
								MyApp.stockEngine.currentStock.stockReport.marketType
										+ "", lastYearToday, today, "7");
						monthKT.replace(R.id.frame_content, monthKFragment);
						monthKT.commit();
						break;
					}
				}
				refrush = false;

			}

		}
	}

	/**
	 * Types 1, 2 and 3 map to the service methods CompanyInfoApp, IncomeStruc_app and
	 * Capitalstockstruct_app plus Assignsend_app. Any other type returns an empty list, which
	 * onPostExecute does not display.
	 */
	private class GetStockF10FromServer extends
			AsyncTask<String, Integer, List<Map<String, String>>> {
		public int type = 1;

		public GetStockF10FromServer(int type) {

			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			loadingShow();
		}

		@Override
		protected List<Map<String, String>> doInBackground(String... params) {
			GetStockService getStockReport = new GetStockService();
			List<Map<String, String>> TempListF10 = new ArrayList<Map<String, String>>();
			switch (type) {
			case 1:
				// A tab is fetched only when its cache list is null or empty, so a failed or empty
				// response is retried on the next click.
				if (listF10Fir == null || listF10Fir.size() == 0) {
					listF10Fir = new ArrayList<Map<String, String>>();
					listF10Fir = getStockReport.getF10("CompanyInfoApp",
							MyApp.stockEngine.currentStock.stockReport.stockCode,
							MyApp.stockEngine.currentStock.stockReport.marketType + "", "1-1");
				}
				TempListF10 = listF10Fir;
				break;

			case 2:
				if (listF10Sec == null || listF10Sec.size() == 0) {
					listF10Sec = new ArrayList<Map<String, String>>();
					listF10Sec = getStockReport.getF10("IncomeStruc_app",
							MyApp.stockEngine.currentStock.stockReport.stockCode,
							MyApp.stockEngine.currentStock.stockReport.marketType + "", "2-1");
				}
				TempListF10 = listF10Sec;
				break;

			case 3:
				if (listF10The == null || listF10The.size() == 0) {
					listF10The = new ArrayList<Map<String, String>>();
					listF10The = getStockReport.getF10("Capitalstockstruct_app",
							MyApp.stockEngine.currentStock.stockReport.stockCode,
							MyApp.stockEngine.currentStock.stockReport.marketType + "", "3-1");
					// The "3-2" records are appended after the "3-1" records in the same list;
					// showF10Cominfo relies on this order.
					listF10The.addAll(getStockReport.getF10("Assignsend_app",
							MyApp.stockEngine.currentStock.stockReport.stockCode,
							MyApp.stockEngine.currentStock.stockReport.marketType + "", "3-2"));

				}
				TempListF10 = listF10The;
				break;

			default:
				;
			}
			return TempListF10;
		}

		@Override
		protected void onPostExecute(List<Map<String, String>> list) {
			super.onPostExecute(list);
			// The dialog is closed before rendering, and an empty or null list leaves the current
			// F10 view in place.
			loadingHide();

			if (list != null && list.size() > 0) {
				showF10Cominfo(list, type);

			}

		}
	}

	/**
	 * No dialog is opened while the activity is finishing, and a dialog that is still showing is
	 * reused rather than stacked.
	 */
	public void loadingShow() {
		if (!isFinishing()) {
			if (myDialog == null || !myDialog.isShowing()) {
				// The dialog is indeterminate and can be cancelled by the user; cancelling only
				// dismisses it and does not stop the running task.
				myDialog = ProgressDialog.show(this, "", load, true, true);
				myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (null != myDialog) {
							myDialog.dismiss();
						}
					}
				});
			}
		}
	}

	/**
	 * The dialog is dismissed but the field is kept; loadingShow then sees it is not showing and
	 * creates a new one.
	 */
	public void loadingHide() {
		if (myDialog != null) {
			myDialog.dismiss();
		}
	}

	/**
	 * Reads MyConstant.USERINFO in the background, which the addOrDel click handler checks is
	 * non-null before starting this task.
	 */
	private class AddFavStockFromServer extends
			AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			loadingShow();

		}

		@Override
		protected String doInBackground(String... params) {
			FavStockService addFavStockService = new FavStockService();
			return addFavStockService.addFavStockService("createstock",
					MyConstant.USERINFO.getUSERID() + "",
					MyApp.stockEngine.currentStock.stockReport.marketType + "",
					MyApp.stockEngine.currentStock.stockReport.stockCode);
		}

		@Override
		protected void onPostExecute(String result) {
			loadingHide();
			super.onPostExecute(result);

			// Only the string "1" counts as success; any other reply, including null, shows the
			// failure toast and leaves addSign unchanged.
			if ("1".equals(result)) {
				addSign = true;
				addOrDelSignImg
						.setBackgroundResource(R.drawable.cbn_gupiao_select);
				addOrDelTxt.setText("删除自选");
				Toast.makeText(StockQuoteActivity.this, "添加成功",
						Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(StockQuoteActivity.this, "添加失败",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * The counterpart of the add task: it sends a "deletestock" request with the same user, market
	 * type and code arguments.
	 */
	private class DelFavStockFromServer extends
			AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			loadingShow();
		}

		@Override
		protected String doInBackground(String... params) {
			FavStockService delFavStockService = new FavStockService();
			return delFavStockService.delFavStockService("deletestock",
					MyConstant.USERINFO.getUSERID() + "",
					MyApp.stockEngine.currentStock.stockReport.marketType + "",
					MyApp.stockEngine.currentStock.stockReport.stockCode);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			loadingHide();
			// On "1", the flag, icon and text switch back to the "add" state; any other reply
			// leaves them as they are.
			if ("1".equals(result)) {

				addSign = false;
				addOrDelSignImg
						.setBackgroundResource(R.drawable.cbn_gupiao_unselect);
				addOrDelTxt.setText("添加自选");
				Toast.makeText(StockQuoteActivity.this, "删除成功",
						Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(StockQuoteActivity.this, "删除失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Started only from init, when a user is logged in. Its result only drives setMyStockSign, and
	 * a null result leaves the button in its layout default.
	 */
	private class GetFavStockListFromServer extends
			AsyncTask<String, Integer, List<Map<String, String>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Map<String, String>> doInBackground(String... params) {
			listFavStock = new ArrayList<Map<String, String>>();
			FavStockService getFavStockService = new FavStockService();
			listFavStock = getFavStockService.getFavStockListService(
					"stocklist", MyConstant.USERINFO.getUSERID() + "");
			return listFavStock;
		}

		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);

			if (result != null) {
				setMyStockSign(result);

			}

		}
	}

	/**
	 * 资料
	 */
	List<Map<String, String>> listF10Fir;// 资料
	/**
	 * Together with listF10Fir and listF10The, these cache F10 results per tab for the life of
	 * this activity instance; their contents are replaced only by GetStockF10FromServer when a
	 * list is null or empty.
	 */
	List<Map<String, String>> listF10Sec;// 营业
	List<Map<String, String>> listF10The;// 股本
	/**
	 * 自选股
	 */

	List<Map<String, String>> listFavStock;
	/**
	 * 行情信息
	 */
	List<Map<String, String>> listReportStock;
}
