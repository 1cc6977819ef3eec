/*
 * Shows one stock, the one in AppApplication.quoteProtocol.currentStock, as a detail screen: a
 * quote panel, a chart area switched between a TimesFragment and daily, weekly or monthly
 * KChartsFragment, an F10 table with three tabs, and an add/remove favorite control. onCreate
 * fixes the date and time window and calls initViews, which starts the first F10 and quote
 * AsyncTasks and then binds the views. The tasks' onPostExecute steps run later on the main
 * thread, after initViews has bound those views. onResume and onPause start and stop a one-minute
 * refresh timer and forward lifecycle events to analytics and ad helpers. Favorite state lives in
 * isFavorite plus a locally decoded list, favStocks, which is kept in step with server results.
 */
package com.telrazo.news.stock;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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

import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.Dplus;
import com.umeng.analytics.MobclickAgent;
import com.telrazo.news.R;
import com.telrazo.news.application.AppApplication;
import com.telrazo.news.modle.GetMyFavStocksAddOrDelFromServerModle;
import com.telrazo.news.modle.modleimpl.MyFavStocksAddOrDelModleImpl;
import com.telrazo.news.stock.constant.ChannelTabs;
import com.telrazo.news.stock.quote.QuoteFormatter;
import com.telrazo.news.stock.quote.ReportSigner;
import com.telrazo.news.stock.service.FavStockService;
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.stock.stock.a.StockDataHolder;
import com.telrazo.news.stock.stock.fragment.KChartsFragment;
import com.telrazo.news.stock.stock.fragment.TimesFragment;
import com.telrazo.news.stock.stock.protocol.StockTypes;
import com.telrazo.news.stock.stock.view.StockChartView;
import com.telrazo.news.stock.stock.view.TrendChartView;
import com.telrazo.news.stock.widget.MyListView;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.view.activity.CBNMyFavStockActivity;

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

public class StockQuoteActivity extends FragmentActivity implements View.OnClickListener,GetMyFavStocksAddOrDelFromServerModle.onGetMyFavStocksDelFromServerModleListener{
	
	public static final int MSG_NONE = 0;
	
    /**
     * Recomputed from the current Configuration in onCreate and onConfigurationChanged; when true
     * the quote panel (quoteLayout) is hidden.
     */
    public boolean isLandscape = false;
    public boolean isPaused = false;
    public int orientationState = MSG_NONE;

    public ProgressDialog progressDialog = null;
    public String loadingMessage = "正在加载数据...";
    
    public String todayDate = "";
    public String startDate = "";
    /**
     * HHmm gives a four-digit 24-hour time such as "1342", which onCreate parses as an int to
     * compare against 1500.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm");
    public String currentTime = "";
    public String extraInfo = "";
    
    /**
     * 0 while the TimesFragment is shown, and 5, 6 or 7 for the day, week and month
     * KChartsFragment; set only by onClick and read by FetchQuoteTask to pick which chart to
     * rebuild.
     */
    public int chartType = 0;

    /**
     * The timer and its task are created together in onResume and cancelled and nulled together in
     * onResume and onPause, so at most one refresh schedule runs at a time.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    
    /**
     * Previous close parsed from the first quote row. It stays 0.0 until a quote fetch succeeds,
     * and that is the value a TimesFragment gets if its button is tapped earlier.
     */
    public double preClosePrice;
    
    public static final int MSG_QUOTE_REFRESH = 264;  
    public static final int MSG_CHART_UPDATE = 265;  
    public static final int MSG_F10_LOADED = 272;

    TrendChartView quoteChartView;
    StockChartView timeLineView;

    RelativeLayout quoteLayout;
    RelativeLayout addFavLayout;
    TextView closePriceText;
    TextView highPriceText;
    TextView innerVolumeText;
    TextView lowPriceText;
    TextView openPriceText;
    TextView outerVolumeText;
    TextView peRatioText;
    TextView preClosePriceText;
    
    TextView volumeText;
    TextView turnoverText;
    TextView extraText1;
    TextView extraText2;
    
    Button signButton;
    TextView addOrDelText;

    /**
     * Only the value 2 changes behavior: onConfigurationChanged then locks the screen to portrait.
     * It starts at 0.
     */
    int orientationMode = 0;

    boolean isFirstLoad = false;
    private WebView chartWebView;
    Button leftButton;
    TextView titleNumText;
    TextView titleNameText;
	
    List<Map<String,String>> favStockList;
	List<Map<String,String>> quoteReportList;
	/**
	 * Per-tab F10 caches filled by FetchF10Task; each is fetched only while null or empty, so
	 * switching back to a tab reuses the earlier rows.
	 */
	List<Map<String,String>> companyInfoList;
	List<Map<String,String>> incomeStructList;
	List<Map<String,String>> capitalStructList;
	
	/**
	 * Favorites decoded from local storage by loadFavStocks; it stays null when the login check in
	 * initViews fails, and onUpdateSuccess then skips syncing it.
	 */
	private List<Map<String,String>> favStocks;
	/**
	 * Whether the current stock is a favorite; the sign button drawable and the add/remove label
	 * are always set together with it.
	 */
	boolean isFavorite = false;
	/**
	 * One-element list describing the current stock (type, code, sectype) that the favorite model
	 * requests send.
	 */
	private List<Map<String,String>> stockParams;
	
	/**
	 * Both handlers are built with a reference to this activity; their message handling lives in
	 * their own classes.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new RefreshHandler(this);
    
	Handler stockHandler = new HideLoadingHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_quote_activity);
        
 		// A protocol setup failure is printed and ignored so the screen still opens; later code
 		// reads AppApplication.quoteProtocol.currentStock regardless.
 		try{
 			AppApplication.getInstance().initStockProtocols();
 		}catch(Exception e){
 			e.printStackTrace();
 		}
 		
        // Orientation can also be undefined or square, and in that case isLandscape keeps its
        // default of false.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            isLandscape = true;
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
        
        // Today in yyyyMMdd form, the end of the range that every KChartsFragment gets.
        todayDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        
        // The start date is one calendar year before today, with February 29 falling back to
        // February 28. The K-line fragments get a window of about one year ending today.
        Calendar startCal = Calendar.getInstance();
        startCal.add(Calendar.YEAR, -1);
        startDate = new SimpleDateFormat("yyyyMMdd").format(startCal.getTime());
        
        // The end time for the TimesFragment is the current HHmm capped at 1500. At 16:42, "1642"
        // parses to 1642, exceeds 1500 and becomes "1500"; at 10:05, "1005" is kept.
        // Integer.parseInt accepts leading zeros, so "0905" compares as 905.
        currentTime = timeFormat.format(new Date());
        if (Integer.parseInt(currentTime) > 1500) {
            currentTime = "1500";
        }

 		initViews();

    }
    
	private void initViews(){

		// Built first so the favorite requests started from click handlers always have the stock
		// description ready.
		buildStockParams();
    	// The local favorite list is loaded only when a non-blank user_id is stored and the
    	// user_login_is_need flag is false. Otherwise favStocks stays null and
    	// updateFavButtonState leaves the button as laid out.
    	if(!StringUtils.isBlank(SharePrefLoginUtil.getString(StockQuoteActivity.this, "user_id", "")) && !SharePrefLoginUtil.getBoolean(StockQuoteActivity.this, "user_login_is_need",false)){
    		loadFavStocks();
    	}
 		// execute runs onPreExecute right away on this thread, so the progress dialog appears now.
 		// onPostExecute is posted to the main thread, so it cannot run before initViews returns
 		// and the view fields below are assigned. Type 1 opens the company info tab.
 		new FetchF10Task(1).execute("");
		// false: the first quote fetch only fills the panel and, with chartType still 0, installs
		// the TimesFragment.
		new FetchQuoteTask(false).execute("");
		
		leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setOnClickListener(this);
		
		/*** 自选 *****/
		addFavLayout = (RelativeLayout) findViewById(R.id.gupiao_detail_rl_add);
		signButton = (Button) findViewById(R.id.gupiao_detail_sign);
		addOrDelText = (TextView) findViewById(R.id.gupiao_detail_add_or_del);
		
		// All four chart buttons share onClick, which swaps the fragment in frame_content and
		// moves the selected background.
		findViewById(R.id.gupiao_type_fenshi).setOnClickListener(this);
		findViewById(R.id.gupiao_type_dayK).setOnClickListener(this);
		findViewById(R.id.gupiao_type_weekK).setOnClickListener(this);
		findViewById(R.id.gupiao_type_monthK).setOnClickListener(this);

		titleNameText = (TextView) findViewById(R.id.gupiao_title_name);
		titleNameText.setTypeface(ChannelTabs.tabTypeface);
		titleNameText.setText(AppApplication.quoteProtocol.currentStock.info.name);
		titleNumText = (TextView) findViewById(R.id.gupiao_title_num);
		titleNumText.setTypeface(ChannelTabs.tabTypeface);
		titleNumText.setText(AppApplication.quoteProtocol.currentStock.info.code);
		

		quoteLayout = (RelativeLayout) findViewById(R.id.quoteLayout);

		 RelativeLayout refreshImageBtn = (RelativeLayout) findViewById(R.id.gupiao_detail_refresh_rl_img);
	     refreshImageBtn.setOnClickListener(new RetryClickListener(StockQuoteActivity.this));

		
	     chartWebView = (WebView) findViewById(R.id.gupiao_webview);
	     chartWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	     
	     closePriceText = (TextView) findViewById(R.id.gupiao_data_close);
	     highPriceText = (TextView) findViewById(R.id.gupiao_data_high);
	     innerVolumeText = (TextView) findViewById(R.id.gupiao_data_innervolume);
	     lowPriceText = (TextView) findViewById(R.id.gupiao_data_low);
	     openPriceText = (TextView) findViewById(R.id.gupiao_data_open);
	     outerVolumeText = (TextView) findViewById(R.id.gupiao_data_outervolume);
	     peRatioText = (TextView) findViewById(R.id.gupiao_data_peratio);
	     preClosePriceText = (TextView) findViewById(R.id.gupiao_data_preclose);
	     volumeText = (TextView) findViewById(R.id.gupiao_data_volume);
	     turnoverText = (TextView) findViewById(R.id.gupiao_data_turnover);
	     extraText1 = (TextView) findViewById(R.id.gupiao_data_x);
	     extraText2 = (TextView) findViewById(R.id.gupiao_data_x2);
	     
	     // The quote panel takes screen space only in portrait; onConfigurationChanged applies the
	     // same rule after rotation.
	     if (isLandscape)
	            quoteLayout.setVisibility(View.GONE);
	        else
	            quoteLayout.setVisibility(View.VISIBLE);
	     
	     
	     // Runs last because it writes signButton and addOrDelText, which are only looked up
	     // above.
	     updateFavButtonState();
	}

	

    @Override
    public void onResume() {
        super.onResume();
        
        // Any earlier timer is cancelled first so that repeated resumes never stack schedules.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }
        
        // The schedule is set up only when ReportSigner.isTradingTime() is true at resume. The
        // first tick comes 60 s after resume and then every 60 s at a fixed rate; what each tick
        // does is in RefreshTimerTask.
        if (ReportSigner.isTradingTime()) {
            this.refreshTimer = new Timer();
            this.refreshTask = new RefreshTimerTask(this);
            this.refreshTimer.scheduleAtFixedRate(this.refreshTask, 60000, 60000);
        }
        
        // Each analytics or ad call has its own try, so one failure does not stop the others.
        if(this != null) {
        	try{
        		MobclickAgent.onResume(this); 
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
        	try{
        		Dplus.onResume(this);  
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
        	try{
        		CBNAnalysis.onResume(this);
        	}catch (Exception e) {
        		e.printStackTrace();
    		}
        	try{
        		AdsOpenHelper.maybeShowAdsOpen(this);
        	}catch (Exception e) {
        		e.printStackTrace();
    		}
        }
    }
    
    @Override
    public void onPause(){
        super.onPause();
        
        // Stopping the timer here means no refresh fires while the screen is in the background;
        // onResume recreates it.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }

        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }
        
        if(this != null) {
        	try{
        		MobclickAgent.onPause(this);  
        	}catch (Exception e) {
        		e.printStackTrace();
  		}
        	try{
        		Dplus.onPause(this); 
        	}catch (Exception e) {
        		e.printStackTrace();
      		}
        	try{
        		CBNAnalysis.onPause(this);
        	}catch (Exception e) {
        		e.printStackTrace();
    		}
        	try{
        		// Pairs with maybeShowAdsOpen in onResume.
        		AdsOpenHelper.recordAdsOpenTime(this);
        	}catch (Exception e) {
        		e.printStackTrace();
    		}
        }
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Mode 2 asks for portrait and clears the flag; any other mode follows the sensor. The
        // real orientation is then read back from the resources, so the check below decides the
        // final value of isLandscape.
        if (this.orientationMode == 2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.isLandscape = false;
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            this.isLandscape = true;
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.isLandscape = false;
        }
        
        if (isLandscape)
            quoteLayout.setVisibility(View.GONE);
        else
            quoteLayout.setVisibility(View.VISIBLE);
		
        if (this.orientationMode == 0) {
        } else if (this.orientationMode == 1) {
        }
	}

  
    
    /**
     * Fetches the quote rows for the current stock off the main thread and applies them on the
     * main thread. The constructor flag says whether the cached K-line bars and the chart should
     * be refreshed as well.
     */
    class FetchQuoteTask extends AsyncTask<String,Integer,List<Map<String,String>>> {
    	public FetchQuoteTask(boolean doRefreshChart){
    		this.refreshChart = doRefreshChart;
    	}
    	
    	public boolean refreshChart = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<Map<String,String>> doInBackground(String... arg0) {
			
			quoteReportList = new ArrayList<Map<String,String>>();
			
			GetStockService quoteService = new GetStockService();
			// Passes the server method name, the code and the numeric type as a string; only row 0
			// of the reply is used afterwards.
			quoteReportList = quoteService.getStockReportList("GetStockReportListByCodeList", AppApplication.quoteProtocol.currentStock.info.code, AppApplication.quoteProtocol.currentStock.info.type + "");
			return quoteReportList;
		}
		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);
			// A missing key or an unparsable number makes parsing throw; the catch below prints it
			// and the rest of this update is skipped.
			try{
				if(result!=null && result.size()>0){
		    		  // The panel is filled before preClose is parsed, so a bad preClose still
		    		  // leaves the panel updated.
		    		  updateQuotePanel(result);
		            preClosePrice = Double.parseDouble(result.get(0).get("preClose"));
		    		  // While chartType is 0, every successful fetch replaces the TimesFragment
		    		  // with one built from the fresh preClosePrice and the window 930 to
		    		  // currentTime.
		    		  if(chartType == 0){
		    		  FragmentManager fm = getSupportFragmentManager();
		    		  FragmentTransaction transaction = fm.beginTransaction();
		    		  transaction.replace(R.id.frame_content, new TimesFragment(AppApplication.quoteProtocol.currentStock.info.code,AppApplication.quoteProtocol.currentStock.info.type+"","930",currentTime,preClosePrice,false));
		    		  transaction.commit();
		    		  }
		    		  
		    		  // This runs only on a refresh while a K-line chart is showing (chartType 5,
		    		  // 6 or 7). The last bar of each cached series is treated as the current
		    		  // period and gets the latest close, and for daily bars the latest volume
		    		  // too. The fragment is then rebuilt for the same chart type, replacing the
		    		  // chart currently shown.
		    		  if(refreshChart){
		    			if(chartType != 0){
		    			  StockDataHolder sd = StockDataHolder.getInstance();
		    			  if(sd.getDailyBars() != null){
		    				  // Only the daily series also gets the volume; weekly and monthly
		    				  // keep their stored volumes. If the row's close is "12.34", the last
		    				  // bar of each cached series gets 12.34.
		    				  sd.getDailyBars()[sd.getDailyBars().length-1].setClose(Double.parseDouble(result.get(0).get("close")));
		    				  sd.getDailyBars()[sd.getDailyBars().length-1].setVolume(Double.parseDouble(result.get(0).get("volume")));
		    			  }
		    			  if(sd.getWeeklyBars() != null)
		    				  sd.getWeeklyBars()[sd.getWeeklyBars().length-1].setClose(Double.parseDouble(result.get(0).get("close")));
		    			  if(sd.getMonthlyBars() != null)
		    				  sd.getMonthlyBars()[sd.getMonthlyBars().length-1].setClose(Double.parseDouble(result.get(0).get("close")));
		    				  
		    			  // Each case passes the code "5", "6" or "7", matching chartType, to
		    			  // KChartsFragment with the same startDate to todayDate range that
		    			  // onClick uses.
		    			  switch(chartType){
		    			  case 5:
		    				  FragmentManager fm1 = getSupportFragmentManager();
		    	    		  FragmentTransaction transaction1 = fm1.beginTransaction();
		    	    		  transaction1.replace(R.id.frame_content, new KChartsFragment(AppApplication.quoteProtocol.currentStock.info.code,AppApplication.quoteProtocol.currentStock.info.type+"",startDate,todayDate,"5"));
		    	    		  transaction1.commit();
		    				  break;
		    			  case 6:
		    				  FragmentManager fm2 = getSupportFragmentManager();
		    	    		  FragmentTransaction transaction2 = fm2.beginTransaction();
		    	    		  transaction2.replace(R.id.frame_content, new KChartsFragment(AppApplication.quoteProtocol.currentStock.info.code,AppApplication.quoteProtocol.currentStock.info.type+"",startDate,todayDate,"6"));
		    	    		  transaction2.commit();
		    				  break;  
		    			  case 7:
		    				  FragmentManager fm3 = getSupportFragmentManager();
		    	    		  FragmentTransaction transaction3 = fm3.beginTransaction();
		    	    		  transaction3.replace(R.id.frame_content, new KChartsFragment(AppApplication.quoteProtocol.currentStock.info.code,AppApplication.quoteProtocol.currentStock.info.type+"",startDate,todayDate,"7"));
		    	    		  transaction3.commit();
		    				  break;
		    			  }
		    		  }
		    		  }
					refreshChart = false;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Loads one F10 section, chosen by infoType 1, 2 or 3, and shows the progress dialog while it
     * runs; any other type returns an empty list and nothing is drawn.
     */
    private class FetchF10Task extends AsyncTask<String,Integer,List<Map<String,String>>> {
    	public int infoType = 1;
    	
		public FetchF10Task(int type) {
			this.infoType = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected List<Map<String,String>> doInBackground(String... arg0) {
			 GetStockService quoteService = new GetStockService();
			 List<Map<String,String>> list = new ArrayList<Map<String,String>>();
			 switch (infoType) {
				case 1:{
					// A section is requested only while its cache is null or empty, so an empty
					// reply is retried on the next tap.
					if(companyInfoList == null || companyInfoList.size()==0){
						companyInfoList = new ArrayList<Map<String,String>>();
						// The arguments are the server method name, the stock code, the type as a
						// string and a section tag; showF10Table later matches that tag in each
						// row's "type" key.
						companyInfoList = quoteService.getF10("CompanyInfoApp", AppApplication.quoteProtocol.currentStock.info.code, AppApplication.quoteProtocol.currentStock.info.type+"","1-1");
					}
					list = companyInfoList;
					break;
				}
				case 2:{
					if(incomeStructList == null || incomeStructList.size()==0){
						incomeStructList = new ArrayList<Map<String,String>>();
						incomeStructList = quoteService.getF10("IncomeStruc_app", AppApplication.quoteProtocol.currentStock.info.code,  AppApplication.quoteProtocol.currentStock.info.type+"","2-1");
					}
					list = incomeStructList;
					break;
				}
				case 3:{
					if(capitalStructList == null || capitalStructList.size()==0){
						capitalStructList = new ArrayList<Map<String,String>>(); 
						// Section 3 joins two requests: the "3-1" rows come first and the "3-2"
						// rows are appended after them. showF10Table expects that order, with row
						// 0 for the share data and rows from 1 on for the distribution table.
						capitalStructList = quoteService.getF10("Capitalstockstruct_app", AppApplication.quoteProtocol.currentStock.info.code,  AppApplication.quoteProtocol.currentStock.info.type+"","3-1");
						capitalStructList.addAll(quoteService.getF10("Assignsend_app", AppApplication.quoteProtocol.currentStock.info.code,  AppApplication.quoteProtocol.currentStock.info.type+"","3-2"));
					}
					list = capitalStructList;
					break;
				}
			}
			return list;
		}
		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);
			// The dialog is dismissed whether or not rows came back; a null or empty result leaves
			// the current table on screen.
			hideProgress();
			if(result != null && result.size()>0){
				showF10Table(result,infoType);
			}
		}
    }
    
    private class FetchFavStocksTask extends AsyncTask<String,Integer,List<Map<String,String>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<Map<String,String>> doInBackground(String... arg0) {
			favStockList = new ArrayList<Map<String,String>>();
			
			FavStockService fsService = new FavStockService();
			// Asks for the "stocklist" of the stored user_id and returns it for the button update.
			favStockList = fsService.getFavStocks("stocklist", SharePrefLoginUtil.getString(StockQuoteActivity.this, "user_id", ""));
			return favStockList;
		}
		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);
			// Only a non-null result reaches the button; updateFavButtonFromList also leaves it
			// alone for an empty list.
			if(result!=null){
				updateFavButtonFromList(result);
			}
		}
    }
       
   final void checkQuoteRange() {
        if (AppApplication.stockProtocol.indexOfStock(AppApplication.quoteProtocol.currentStock.info.type, AppApplication.quoteProtocol.currentStock.info.code) >= 0) {
        } 
    }
    
    private void updateQuotePanel(List<Map<String,String>> result) {
    	// The favorite area gets its click listener only here, so it responds only after a
    	// non-empty quote reply has been shown once.
    	addFavLayout.setOnClickListener(new AddClickListener(StockQuoteActivity.this));
        TextView closeText = (TextView) findViewById(R.id.quote_close);
        TextView updownText = (TextView) findViewById(R.id.quote_updown);
        TextView updownperText = (TextView) findViewById(R.id.quote_updownper);
        
        // Everything is reset to gray first, so the "--" path and the zero-change path both end up
        // neutral.
        closeText.setTextColor(getResources().getColorStateList(R.color.quote_gray_color));
        updownText.setTextColor(getResources().getColorStateList(R.color.quote_gray_color));
        updownperText.setTextColor(getResources().getColorStateList(R.color.quote_gray_color));
        
        if (AppApplication.quoteProtocol.currentStock != null && result!=null && result.size()>0) {
            // The change percent picks the color: above zero is red, below zero is green, exactly
            // zero is gray.
            if (result!=null && Double.parseDouble(result.get(0).get("upDownPer")) > 0) {
                updownText.setTextColor(getResources().getColorStateList(R.color.quote_red_color));
                updownperText.setTextColor(getResources().getColorStateList(R.color.quote_red_color));
                closePriceText.setTextColor(getResources().getColorStateList(R.color.quote_red_color));
            } else if (result!=null && Double.parseDouble(result.get(0).get("upDownPer")) < 0) {
                updownText.setTextColor(getResources().getColorStateList(R.color.quote_green_color));
                updownperText.setTextColor(getResources().getColorStateList(R.color.quote_green_color));
                closePriceText.setTextColor(getResources().getColorStateList(R.color.quote_green_color));
            } else {
                updownText.setTextColor(getResources().getColorStateList(R.color.quote_gray_color));
                updownperText.setTextColor(getResources().getColorStateList(R.color.quote_gray_color));
                closePriceText.setTextColor(getResources().getColorStateList(R.color.quote_gray_color));
            }
            
            // The value StockTypes gives for this stock's code is passed to QuoteFormatter as the
            // digit count for the close and change figures.
            int decimalCount = StockTypes.getPrefixLength(StockTypes.getStockCode(AppApplication.quoteProtocol.currentStock.info.type, result.get(0).get("code")));
            
            closeText.setText(QuoteFormatter.formatDecimal(Float.parseFloat(result.get(0).get("close")), decimalCount));
            closeText.setTypeface(ChannelTabs.tabTypeface);
            
            updownText.setText(QuoteFormatter.formatDecimalWithFlag(Float.parseFloat(result.get(0).get("upDown")), decimalCount, true));
            updownText.setTypeface(ChannelTabs.tabTypeface);
            updownperText.setText(QuoteFormatter.formatPercent(Float.parseFloat(result.get(0).get("upDownPer")), true));
            updownperText.setTypeface(ChannelTabs.tabTypeface);
            
            // The day high is red when it is above the previous close; otherwise it is green only
            // when the day's change percent is negative, else gray.
            if (Float.parseFloat(result.get(0).get("high")) > Float.parseFloat(result.get(0).get("preClose")))
            	highPriceText.setTextColor(getResources().getColorStateList(R.color.quote_red_color));
            else if(Float.parseFloat(result.get(0).get("upDownPer")) < 0)
            	highPriceText.setTextColor(getResources().getColorStateList(R.color.quote_green_color));
            else
            	highPriceText.setTextColor(getResources().getColorStateList(R.color.quote_gray_color));
            
            // Low and open are red only when strictly above the previous close; with a preClose of
            // 10.00, an open of 10.00 is shown green.
            if (Float.parseFloat(result.get(0).get("low")) > Float.parseFloat(result.get(0).get("preClose"))){
            	lowPriceText.setTextColor(getResources().getColorStateList(R.color.quote_red_color));
            }else{
            	lowPriceText.setTextColor(getResources().getColorStateList(R.color.quote_green_color));
            }
            	
            if (Float.parseFloat(result.get(0).get("open")) > Float.parseFloat(result.get(0).get("preClose"))){
            	openPriceText.setTextColor(getResources().getColorStateList(R.color.quote_red_color));
            }else{
            	openPriceText.setTextColor(getResources().getColorStateList(R.color.quote_green_color));
            }
            	
            
            closePriceText.setText(result.get(0).get("close"));
            highPriceText.setText(result.get(0).get("high"));
            innerVolumeText.setText(""+ReportSigner.formatNumber(result.get(0).get("innerVolume")));
            lowPriceText.setText(result.get(0).get("low"));
            openPriceText.setText(result.get(0).get("open"));
            outerVolumeText.setText(""+ReportSigner.formatNumber(result.get(0).get("outerVolume")));
            peRatioText.setText(ReportSigner.formatDouble(Double.valueOf(Double.parseDouble(result.get(0).get("peRatio")))) + "%");
            preClosePriceText.setText(result.get(0).get("preClose"));
            // Volumes above 10000 lots are divided by 10000 and shown with 万手, so 253000 becomes
            // 25.3 before formatDouble. Blank or smaller values go through formatNumber with 手.
            if(StringUtils.isNotBlank(result.get(0).get("volume")) && Double.parseDouble(result.get(0).get("volume"))>10000 ){
            	volumeText.setText(ReportSigner.formatDouble(Double.valueOf(Double.parseDouble(result.get(0).get("volume"))/10000)) + "万手");
            }else{
            	volumeText.setText( ReportSigner.formatNumber(result.get(0).get("volume")) + "手");
            }

            turnoverText.setText(ReportSigner.formatDouble(Double.valueOf(Double.parseDouble(result.get(0).get("turnOver")))) + "%");
            extraText1.setText("xx");
            extraText2.setText("xx");
            
            
            checkQuoteRange();
        } else {
	           closeText.setText("--");
	           updownText.setText("--");
	           updownperText.setText("--");
		        }
	    }
    
    /**
     * Scans the server list for the current code. A match sets the selected state and stops; each
     * non-match sets the unselected state, so after the loop the button shows whether any row
     * matched. An empty list changes nothing.
     */
    private void updateFavButtonFromList(List<Map<String,String>> result){
		for(int i=0;i<result.size();i++){
			if(AppApplication.quoteProtocol.currentStock.info.code.equals(result.get(i).get("stockCode"))){
				isFavorite = true;
				signButton.setBackgroundResource(R.drawable.cbn_gupiao_select);
				addOrDelText.setText("删除自选");
				break;
			}else{
				isFavorite = false;
				signButton.setBackgroundResource(R.drawable.cbn_gupiao_unselect);
				addOrDelText.setText("添加自选");
			}
		}

    }
    
    /**
     * Builds a fresh F10 view on each call and puts it into the gupiao_f10 container. The section
     * is recognised from the rows' "type" key; infoType only picks the highlighted tab.
     */
    private void showF10Table(List<Map<String, String>> result, int infoType){		
        try {
        	View view = LayoutInflater.from(this).inflate(R.layout.f10_layout, null);
        	LinearLayout flLayout =  (LinearLayout) view.findViewById(R.id.f10Layout1);
        	
        	// The tab buttons live in the inflated view, so their listeners are attached on every
        	// rebuild; their clicks reach onClick, which starts a FetchF10Task for the chosen tab.
        	view.findViewById(R.id.gupiao_f10_jiben).setOnClickListener(this);
        	view.findViewById(R.id.gupiao_f10_zhuying).setOnClickListener(this);
        	view.findViewById(R.id.gupiao_f10_guben).setOnClickListener(this);
        	
        	highlightF10Tab(view,infoType);
        	
        	MyListView listview = (MyListView) flLayout.findViewById(R.id.listInfo);
        	listview.setScrollingCacheEnabled(false);
        	listview.setFadingEdgeLength(0);
        	
        	MyListView listview2 = (MyListView) flLayout.findViewById(R.id.th_listInfo);
        	listview2.setScrollingCacheEnabled(false);
        	listview2.setFadingEdgeLength(0);
        	LinearLayout th_ll = (LinearLayout) flLayout.findViewById(R.id.gupiao_f10_th_ll_type);
        	View th_line = flLayout.findViewById(R.id.gupiao_f10_th_line);
        	// The distribution table, its header and its line start hidden; only the "3-2" branch
        	// shows them.
        	listview2.setVisibility(View.GONE);
        	th_ll.setVisibility(View.GONE);
        	th_line.setVisibility(View.GONE);
        	
        	listview.setScrollingCacheEnabled(false);
        	listview.setFadingEdgeLength(0);
        	SimpleAdapter adapter = null;
        	List<Map<String,String>> listItems = new ArrayList<Map<String,String>>();
        	
        	// SimpleAdapter puts the value under key "0" into tvLabel and the value under "1" into
        	// tvContent; the four-column form uses keys "0" to "3".
        	String[] from = new String[] { "0", "1"};
            int[] to = new int[] { R.id.tvLabel, R.id.tvContent };
            
            String[] from2 = new String[] { "0", "1","2","3"};
            int[] to2 = new int[] { R.id.tvLabel, R.id.tvContent0,R.id.tvContent1 , R.id.tvContent2 };
          //1:完整上市公司信息
   		if(result!= null && result.size()>0 && "1-1".equals(result.get(0).get("type"))){
   			Map<String,String> listItem1 = new HashMap<String, String>();
   			listItem1.put(from[0],"公司名称");
   			listItem1.put(from[1],result.get(0).get("name"));
			listItems.add(listItem1);
   			
   			Map<String,String> listItem2 = new HashMap<String, String>();
   			listItem2.put(from[0],"上市日期");
   			listItem2.put(from[1],result.get(0).get("date"));
			listItems.add(listItem2);
			
   			Map<String,String> listItem3 = new HashMap<String, String>();
   			listItem3.put(from[0],"发行价格");
   			listItem3.put(from[1],result.get(0).get("price")+"元");
			listItems.add(listItem3);
			
			Map<String,String> listItem4 = new HashMap<String, String>();
			listItem4.put(from[0],"发行数量");
			listItem4.put(from[1],QuoteFormatter.formatShareCount(Double.parseDouble(result.get(0).get("circulation")), 2));
			listItems.add(listItem4);
			
			Map<String,String> listItem5 = new HashMap<String, String>();
			listItem5.put(from[0],"主营范围");
			listItem5.put(from[1],result.get(0).get("scope"));
			listItems.add(listItem5);
			
			adapter = new SimpleAdapter(this, listItems, R.layout.f10_cominfo_item, from, to);
   		} 
   		if(result!= null && result.size()>0 && "3-1".equals(result.get(0).get("type"))){
   			Map<String,String> listItem1 = new HashMap<String, String>();
   			Map<String,String> listItem2 = new HashMap<String, String>();
   			listItem1.put(from[0],"流通A股");
			listItem1.put(from[1],ReportSigner.formatNumber(result.get(0).get("a_shr_circ")));
			listItems.add(listItem1);
			listItem2.put(from[0],"总股本");
			listItem2.put(from[1],ReportSigner.formatNumber(result.get(0).get("ttl_shr")));
			listItems.add(listItem2);
			
			Map<String,String> listItem3 = new HashMap<String, String>();
			listItem3.put(from[0],"股东人数");
			listItem3.put(from[1],ReportSigner.formatNumber(result.get(0).get("a_ttl_sh")));
			listItems.add(listItem3);
			
			Map<String,String> listItem4 = new HashMap<String, String>();
			listItem4.put(from[0],"股东总户数");
			listItem4.put(from[1],ReportSigner.formatNumber(result.get(0).get("ttl_sh")));
			listItems.add(listItem4);
			
			Map<String,String> listItem5 = new HashMap<String, String>();
			listItem5.put(from[0],"人均持股");
			listItem5.put(from[1],ReportSigner.formatNumber(result.get(0).get("avg_shr")));
			listItems.add(listItem5);
			
			Map<String,String> listItem6 = new HashMap<String, String>();
			listItem6.put(from[0],"人均持股较上期变动比例");
			listItem6.put(from[1],ReportSigner.formatNumber(result.get(0).get("pct_sh_chg")));
			listItems.add(listItem6);
			
			Map<String,String> listItem7 = new HashMap<String, String>();
			listItem7.put(from[0],"人均持股较上期变动");
			listItem7.put(from[1],ReportSigner.formatNumber(result.get(0).get("avg_shr_chg")));
			listItems.add(listItem7);
			
			Map<String,String> listItem8 = new HashMap<String, String>();
			listItem8.put(from[0],"报表发布日期");
			listItem8.put(from[1],ReportSigner.formatNumber(result.get(0).get("date")));
			listItems.add(listItem8);
			
			adapter = new SimpleAdapter(this, listItems, R.layout.f10_cominfo_sec_th_item, from, to);
   		} 
   		
   		// Needs at least two rows with a "3-2" type on row 1, so a section 3 reply without
   		// distribution rows keeps the table hidden. Each row from 1 to the end becomes one line of
   		// date, bonus, trs and cash.
   		if(result!= null && result.size()>1 && "3-2".equals(result.get(1).get("type"))){
   			List<Map<String,String>> th_listItems = new ArrayList<Map<String,String>>();
   			for(int i=1;i<result.size();i++){
   				Map<String,String> th_listItem = new HashMap<String, String>();
   				th_listItem.put(from2[0],result.get(i).get("date"));
   				th_listItem.put(from2[1],result.get(i).get("bonus"));
   				th_listItem.put(from2[2],result.get(i).get("trs"));
   				th_listItem.put(from2[3],result.get(i).get("cash"));
   				th_listItems.add(th_listItem);
   			}

			listview2.setVisibility(View.VISIBLE);
        	th_ll.setVisibility(View.VISIBLE);
        	th_line.setVisibility(View.VISIBLE);

			listview2.setAdapter(new SimpleAdapter(this, th_listItems, R.layout.f10_cominfo_th_item, from2, to2));

   		} 
   		if(result!= null && result.size()>0 && "2-1".equals(result.get(0).get("type"))){
   			 // The loop runs size+1 times: pass 0 adds the header row and pass i adds result row
   			 // i-1, so three income rows give four list items.
   			 for (int i = 0; i < result.size()+1; i++) {
                 if (i == 0) {
                	 Map<String,String> listItem1 = new HashMap<String, String>();
                     listItem1.put(from[0],"主营项目名称");
                     listItem1.put(from[1],"收入金额");
        			listItems.add(listItem1);
                 } else {
                	 Map<String,String> listItem1 = new HashMap<String, String>();
                	 listItem1.put(from[0],result.get(i - 1).get("name"));
                	 Double temp = Double.parseDouble(result.get(i - 1).get("income"));
                     String product = "";
                     // Income is scaled by its absolute value: over 100000000 it is divided by
                     // 100000000 and shown with 亿, and over 10000 it is divided by 10000 and shown
                     // with 万. For example, 250000000 becomes 2.5 before formatDouble, -50000
                     // becomes -5.0, and 800 prints as "800.0".
                     if( Math.abs(temp)>100000000){
                    	 product = ReportSigner.formatDouble(Double.valueOf(temp/100000000)) + " 亿";
                     }else if(Math.abs(temp)>10000){
                    	 product = ReportSigner.formatDouble(Double.valueOf(temp/10000)) + " 万" ;
                     }else{
                    	 product = temp+"";
                     }
                     listItem1.put(from[1],product);
        			 listItems.add(listItem1);
                 }
             }
			
			adapter = new SimpleAdapter(this, listItems, R.layout.f10_cominfo_sec_th_item, from, to);
   		} 
   		// If no row type is recognised, no adapter is built and the container keeps its previous
   		// table.
   		if (adapter != null) {
            listview.setAdapter(adapter);
            listview.setSelector(R.color.transparent);
            listview.setDivider(null);
            
            LinearLayout f10LinearLayout = (LinearLayout) findViewById(R.id.gupiao_f10);
            f10LinearLayout.removeAllViews();
	        f10LinearLayout.addView(view);
        } 
        } catch (Exception ex) {  
            ex.printStackTrace();
        }  
	}

	/**
	* 改变F10数据下拉 button样式
	*/
	private void highlightF10Tab(View flLayout, int index) {
		// Gives exactly one of the three tab buttons the selected color; an index outside 1 to 3
		// leaves all three as laid out.
		switch (index) {
		case 1:
			
			flLayout.findViewById(R.id.gupiao_f10_jiben).setBackgroundResource(R.color.stockTagSlc);
			flLayout.findViewById(R.id.gupiao_f10_zhuying).setBackgroundResource(R.color.stockTagUnSlc);
			flLayout.findViewById(R.id.gupiao_f10_guben).setBackgroundResource(R.color.stockTagUnSlc);
			break;
		case 2:
			flLayout.findViewById(R.id.gupiao_f10_jiben).setBackgroundResource(R.color.stockTagUnSlc);
			flLayout.findViewById(R.id.gupiao_f10_zhuying).setBackgroundResource(R.color.stockTagSlc);
			flLayout.findViewById(R.id.gupiao_f10_guben).setBackgroundResource(R.color.stockTagUnSlc);
			break;
		case 3:
			flLayout.findViewById(R.id.gupiao_f10_jiben).setBackgroundResource(R.color.stockTagUnSlc);
			flLayout.findViewById(R.id.gupiao_f10_zhuying).setBackgroundResource(R.color.stockTagUnSlc);
			flLayout.findViewById(R.id.gupiao_f10_guben).setBackgroundResource(R.color.stockTagSlc);
			break;
		default:
			break;
		}

	}
	
    private void loadStockData() {
        showProgress();
        new Thread(new LoginInfoLoader(this)).start();
    }
    
    /**
     * Back ends in onBackPressed and is reported as handled. Other keys get their normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		onBackPressed();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		// F10 tab clicks start a FetchF10Task for tab 1, 2 or 3. Chart buttons replace the
		// fragment, select one background and record chartType, so a later FetchQuoteTask refresh
		// rebuilds the same chart.
		switch(v.getId()){
		case R.id.gupiao_f10_jiben:{
			new FetchF10Task(1).execute("");
			break;
		}
		case R.id.gupiao_f10_zhuying:{
			new FetchF10Task(2).execute("");
			break;
		}
		case R.id.gupiao_f10_guben:{
			new FetchF10Task(3).execute("");	
			break;
		}
		case R.id.leftButton:{
			onBackPressed();
			break;
		}	
		case R.id.gupiao_type_fenshi:{
    		FragmentManager fm = getSupportFragmentManager();
    		FragmentTransaction transaction = fm.beginTransaction();
    		// preClosePrice is whatever the last quote gave, or 0.0 if none has arrived yet.
    		transaction.replace(R.id.frame_content, new TimesFragment(AppApplication.quoteProtocol.currentStock.info.code,AppApplication.quoteProtocol.currentStock.info.type+"","930",currentTime,preClosePrice,false));
    		transaction.commit();
    		
    		findViewById(R.id.gupiao_type_fenshi).setBackgroundResource(R.color.stockTagSlc);
			findViewById(R.id.gupiao_type_dayK).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_weekK).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_monthK).setBackgroundResource(R.color.stockTagUnSlc);
			
			chartType = 0;
			break;
		}
		case R.id.gupiao_type_dayK:{
    		FragmentManager fm = getSupportFragmentManager();
    		FragmentTransaction transaction = fm.beginTransaction();
    		// Day, week and month K-line charts use the codes "5", "6" and "7" over the startDate
    		// to todayDate window, and the same numbers are stored in chartType.
    		transaction.replace(R.id.frame_content, new KChartsFragment(AppApplication.quoteProtocol.currentStock.info.code,AppApplication.quoteProtocol.currentStock.info.type+"",startDate,todayDate,"5"));
    		transaction.commit();
    		
    		findViewById(R.id.gupiao_type_fenshi).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_dayK).setBackgroundResource(R.color.stockTagSlc);
			findViewById(R.id.gupiao_type_weekK).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_monthK).setBackgroundResource(R.color.stockTagUnSlc);
			
			chartType = 5;
			break;
		}
		case R.id.gupiao_type_weekK:{
    		FragmentManager fm = getSupportFragmentManager();
    		FragmentTransaction transaction = fm.beginTransaction();
    		transaction.replace(R.id.frame_content, new KChartsFragment(AppApplication.quoteProtocol.currentStock.info.code,AppApplication.quoteProtocol.currentStock.info.type+"",startDate,todayDate,"6"));
    		transaction.commit();
			findViewById(R.id.gupiao_type_fenshi).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_dayK).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_weekK).setBackgroundResource(R.color.stockTagSlc);
			findViewById(R.id.gupiao_type_monthK).setBackgroundResource(R.color.stockTagUnSlc);
			
			chartType = 6;
			break;
		}
		case R.id.gupiao_type_monthK:{
    		FragmentManager fm = getSupportFragmentManager();
    		FragmentTransaction transaction = fm.beginTransaction();
    		transaction.replace(R.id.frame_content, new KChartsFragment(AppApplication.quoteProtocol.currentStock.info.code,AppApplication.quoteProtocol.currentStock.info.type+"",startDate,todayDate,"7"));
    		transaction.commit();
			findViewById(R.id.gupiao_type_fenshi).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_dayK).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_weekK).setBackgroundResource(R.color.stockTagUnSlc);
			findViewById(R.id.gupiao_type_monthK).setBackgroundResource(R.color.stockTagSlc);

			chartType = 7;	
			break;
		}	
		
		}
	}
	
    public void showProgress() {
       // A new dialog is shown only when the activity is not finishing and no dialog is showing,
       // so overlapping tasks share one dialog. It is indeterminate and cancelable, and a cancel
       // goes to DialogCancelListener.
       if(!this.isFinishing() && (this.progressDialog == null || !this.progressDialog.isShowing())) {
            this.progressDialog = ProgressDialog.show(this, "", this.loadingMessage, true, true);
            this.progressDialog.setOnCancelListener(new DialogCancelListener(StockQuoteActivity.this));
        }
    }
    
    public void hideProgress() {
        // Dismisses whichever dialog was last shown but keeps the reference; showProgress checks
        // isShowing before replacing it.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
    
    /**
     * favStocks is a new list holding the decoded entries. Adds and removes in onUpdateSuccess
     * change this list, and the result is written back with saveStocksToDb. If decoding returns
     * null, favStocks stays empty.
     */
    private void loadFavStocks(){	
    	favStocks = new ArrayList<Map<String,String>>();
    	// The stored list is decoded once for the null check and again for the copy.
    	if(CBNMyFavStockActivity.decodeStockList() != null){
    		for(Map<String,String> dataItem : CBNMyFavStockActivity.decodeStockList()){
    			favStocks.add(dataItem);
    		}
    	}
    }
    
	/**
	 * Removes the current stock from the server favorites of the stored user_id. A reply of "1"
	 * counts as success and sets the unselected state; anything else, null included, shows the
	 * failure toast.
	 */
	private class DeleteFavStockTask extends AsyncTask<String,Integer,String> {
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}
		@Override
		protected String doInBackground(String... arg0) {
			FavStockService fsService = new FavStockService();
			return fsService.sendFavRequest("deletestock",SharePrefLoginUtil.getString(StockQuoteActivity.this, "user_id", "") , AppApplication.quoteProtocol.currentStock.info.type+"", AppApplication.quoteProtocol.currentStock.info.code);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgress();
			if("1".equals(result)){
				isFavorite = false;
				signButton.setBackgroundResource(R.drawable.cbn_gupiao_unselect);
				addOrDelText.setText("添加自选");
				Toast.makeText(StockQuoteActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(StockQuoteActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
		}
		
    }
	
	/**
	 * Adds the current stock to the server favorites of the stored user_id. A reply of "1" counts
	 * as success and sets the selected state; anything else, null included, shows the failure
	 * toast.
	 */
	private class AddFavStockTask extends AsyncTask<String,Integer,String> {
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}
		@Override
		protected String doInBackground(String... arg0) {
			FavStockService fsService = new FavStockService();
			return fsService.addFavStock("createstock",SharePrefLoginUtil.getString(StockQuoteActivity.this, "user_id", ""), AppApplication.quoteProtocol.currentStock.info.type+"", AppApplication.quoteProtocol.currentStock.info.code);
		}
		@Override
		protected void onPostExecute(String result) {
			hideProgress();
			super.onPostExecute(result);
			if("1".equals(result)){
				isFavorite = true;
				signButton.setBackgroundResource(R.drawable.cbn_gupiao_select);
				addOrDelText.setText("删除自选");
				Toast.makeText(StockQuoteActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(StockQuoteActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
			}
		}
		
    }
	
	private void buildStockParams(){
		Map<String,String> stockItem = new HashMap<String, String>();
		stockItem.put("stockType",""+AppApplication.quoteProtocol.currentStock.info.type);
		stockItem.put("stockCode",AppApplication.quoteProtocol.currentStock.info.code);
		// sectype comes from quoteProtocol.secType, not from the stock's info.
		stockItem.put("sectype",AppApplication.quoteProtocol.secType);
		stockParams = new ArrayList<Map<String,String>>();
		stockParams.add(stockItem);
	}
	
	final void requestDeleteFavStock(){
		// Action "2" asks the model to delete and "1" (below) to add; the outcome comes back
		// through onUpdateSuccess or onUpdateFailure on this activity.
		new MyFavStocksAddOrDelModleImpl().updateFavStocks("2", stockParams, 0,SharePrefLoginUtil.getString(StockQuoteActivity.this, "user_id", ""), this);
	}
	
	final void requestAddFavStock(){
		new MyFavStocksAddOrDelModleImpl().updateFavStocks("1", stockParams, 0,SharePrefLoginUtil.getString(StockQuoteActivity.this, "user_id", ""), this);
	}
	
	/**
	 * Uses the same scan as updateFavButtonFromList, over the local favStocks list; a null or
	 * empty list leaves the button unchanged.
	 */
	private void updateFavButtonState(){
		if(favStocks != null && favStocks.size()>0){
			for(int i=0;i<favStocks.size();i++){
				if(AppApplication.quoteProtocol.currentStock.info.code.equals(favStocks.get(i).get("stockCode"))){
					isFavorite = true;
					signButton.setBackgroundResource(R.drawable.cbn_gupiao_select);
					addOrDelText.setText("删除自选");
					break;
				}else{
					isFavorite = false;
					signButton.setBackgroundResource(R.drawable.cbn_gupiao_unselect);
					addOrDelText.setText("添加自选");
				}
			}
		}
	}
	

	@Override
	public void onUpdateSuccess(String action, String message) {
		// Only action "-1" is handled as success. Message "1" picks the add toast and any other
		// message picks the delete toast; any other action shows the matching failure toast.
		if("-1".equals(action)){
			if(message.equals("1"))
	    		 Toast.makeText(StockQuoteActivity.this, R.string.cbn_news_fav_stock_add_success, Toast.LENGTH_SHORT).show();
	    	else
	    		 Toast.makeText(StockQuoteActivity.this, R.string.cbn_news_fav_stock_delete_success, Toast.LENGTH_SHORT).show();
			
			// The button is toggled from its current state rather than set from the message.
			if(isFavorite){
				isFavorite = false;
				signButton.setBackgroundResource(R.drawable.cbn_gupiao_unselect);
				addOrDelText.setText("添加自选");
			}else{
				isFavorite = true;
				signButton.setBackgroundResource(R.drawable.cbn_gupiao_select);
				addOrDelText.setText("删除自选");
			}
			
			// The local list is updated only when it has been loaded.
			if(favStocks != null){
				// The loop does not stop at a match, so if the code appears more than once the
				// last index is used.
				boolean isFav = false;
				int favIndex = -1;
				for(int i=0;i<favStocks.size();i++){
					if(AppApplication.quoteProtocol.currentStock.info.code.equals(favStocks.get(i).get("stockCode"))){
						favIndex = i;
						isFav = true;
					}
				}
				// After an add, the stock is appended with its code and type only if it is
				// missing; after a delete, its entry is removed. Either way the whole list is
				// encoded and saved, or an empty string is saved when the list has become empty.
				if(isFavorite){
					if(!isFav){
						Map<String,String> newStock = new HashMap<String, String>();
						newStock.put("stockCode",AppApplication.quoteProtocol.currentStock.info.code);	
						newStock.put("stockType",AppApplication.quoteProtocol.currentStock.info.type+"");
						favStocks.add(newStock);
						if(favStocks!= null && favStocks.size()>0){
		            		CBNMyFavStockActivity.saveStocksToDb(CBNMyFavStockActivity.encodeStockList(favStocks));
		            	}else{
		            		CBNMyFavStockActivity.saveStocksToDb("");
		            	}
					}
				}else{
					if(isFav&&favIndex>=0){
						favStocks.remove(favIndex);
						if(favStocks != null && favStocks.size()>0){
		            		CBNMyFavStockActivity.saveStocksToDb(CBNMyFavStockActivity.encodeStockList(favStocks));
		            	}else{
		            		CBNMyFavStockActivity.saveStocksToDb("");
		            	}
					}
				}
			}
		}else{
			if(message.equals("1"))
	    		 Toast.makeText(StockQuoteActivity.this, R.string.cbn_news_fav_stock_add_fail, Toast.LENGTH_SHORT).show();
	    	else
	    		 Toast.makeText(StockQuoteActivity.this, R.string.cbn_news_fav_stock_delete_fail, Toast.LENGTH_SHORT).show();
		}
	}




	@Override
	public void onUpdateFailure(String action, String message) {
		// The message picks the add or delete failure toast the same way as onUpdateSuccess, and
		// the action is written to the log.
		if(message.equals("1"))
   		 Toast.makeText(StockQuoteActivity.this, R.string.cbn_news_fav_stock_add_fail, Toast.LENGTH_SHORT).show();
    else
    		 Toast.makeText(StockQuoteActivity.this, R.string.cbn_news_fav_stock_delete_fail, Toast.LENGTH_SHORT).show();
		LogUtil2.log(action);
	}
}
