/*
 * Runs the launch screen. A launch carrying push JSON goes straight to HomeActivity. Otherwise a
 * worker thread waits two seconds and then posts to mHandler on the main thread. That handler
 * restores a saved login and shows the opening ad. The ad comes first from the image and click
 * URLs cached in the "userconfig" preferences, while GetADAsyncTask fetches a fresh one and
 * rewrites that cache. A countdown in timeHandler, or a click on the ad, ends in adOver, which
 * opens GuideActivity or HomeActivity at most once and closes the splash.
 */
package com.telrazo.news.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.talrezo.sdk.dplus.DplusConfig;
import com.umeng.analytics.MobclickAgent;
import com.telrazo.news.R;
import com.telrazo.news.bean.CbnUserInfo;
import com.telrazo.news.bean.YcmAd;
import com.telrazo.news.myactivity.HomeActivity;
import com.telrazo.news.myactivity.LinkedADActivity;
import com.telrazo.news.net.task.SendADImpressionkService;
import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.CBNUtil;
import com.telrazo.news.util.ChannelUtil;
import com.telrazo.news.util.DplusUtil;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.TelephoneManager;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.news.view.smart.SmartImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity implements View.OnClickListener {

	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String TAG_MI = "com.telrazo.news.MI";

	YcmAd ad;

	private Bitmap advBitmap;

	SharedPreferencesHelper userconfig;

    String openYcmAdImg = "", openYcmAdClick = "";
	/**
	 * isCacheShow becomes false when no cached image URL exists, which lets the network result be
	 * shown immediately. isOpenMainPage is cleared by an ad click so that adOver closes the splash
	 * without opening the main page.
	 */
	boolean isCacheShow = true, isOpenMainPage = true;
	int width,height;//屏幕宽高像素
	boolean isNetAvailable;
	
	String channel = "telrazo";//用于判断是否为搜狗或360渠道，以便添加相应顶部图片

	String url_opening = "";
	String url_openinga = "";
	String userName = "";
	String password = "";

	SmartImageView adSIV;
	RelativeLayout adRl;
	TextView adBtn;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

		}
		return super.onTouchEvent(event);
	}
	 
	/**
	 * 百度统计
	 */
	private void baiDuTongji(){
		//此接口用于设置渠道，便于统计各渠道引入用户量。
		StatService.setAppChannel(this,"BaiduMarket",true);
		StatService.setSessionTimeOut(1);//设置当前session的超时时间，单位秒。
		StatService.setOn(this, 1);
		StatService.setLogSenderDelayed(10);
		StatService.setSendLogStrategy(this,SendStrategyEnum.APP_START, 1,false);
		StatService.setDebugOn(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
        mContext = this;

		baiDuTongji();
		initDplus();

		userconfig = new SharedPreferencesHelper(this, "userconfig");

		isNetAvailable = Util.isNetworkAvailable(this);

		Intent intentPush = getIntent();
		intentPush.getStringExtra("extras");
		String sPushCustom = intentPush.getStringExtra("jsonText");
		if(StringUtils.isNotBlank(sPushCustom)){
			try{
				String outerUrl = sPushCustom;
				// The first and last characters are dropped, so a payload wrapped in brackets,
				// such as [{"k":1}], becomes {"k":1} and can be parsed as one JSONObject.
				if(outerUrl.startsWith("[")){
					outerUrl = outerUrl.substring(1, outerUrl.length()-1);
				}
				MyConstant.pushCustomJson = new JSONObject(outerUrl);//解析推送后自定义内容
			}catch (Exception e){
				// When parsing fails and no BaseActivity.activity exists, the raw push intent is
				// still forwarded to HomeActivity. Otherwise the error is printed and startup
				// continues.
				if (BaseActivity.activity==null) {
					intentPush.setClass(this, HomeActivity.class);
					startActivity(intentPush);
					finish();
					return;
				}
				e.printStackTrace();
			}
		}

		// This also fires when pushCustomJson is still set from an earlier push, because it is a
		// static. Any existing activity that is not HomeActivity is finished first.
		if(MyConstant.pushCustomJson != null){
			if ( !(BaseActivity.activity==null) && !(BaseActivity.activity instanceof HomeActivity)) {
				BaseActivity.activity.finish();
			}
			intentPush.setClass(this, HomeActivity.class);
			startActivity(intentPush);
			finish();
			return;
		}

		/*****
		 * 根据屏幕尺寸定义界面显示
		 */
		TelephoneManager tm = new TelephoneManager(this);
		width = tm.getWidthPixels();
		height = tm.getHeightPixels();
		// Heights scale from a 1080-pixel-wide design. At width 720 the bottom strip is
		// 720*305/1080 = 203 px after integer division, and the top strip is 100 px.
		int imgBtmHeight = width*305/1080;//底部图片高度
		View img_btm = findViewById(R.id.vSplash_btm);
		ViewGroup.LayoutParams pImgBtm = img_btm.getLayoutParams();
		pImgBtm.height = imgBtmHeight;
		img_btm.setLayoutParams(pImgBtm);
		
		int imgTomHeight = width*150/1080;//顶部图片高度
		View img_tom = findViewById(R.id.vSplash_top);
		ViewGroup.LayoutParams pImgTop = img_tom.getLayoutParams();
		pImgTop.height = imgTomHeight;
		img_tom.setLayoutParams(pImgTop);
		
		//根据渠道更换顶部图片
		try{
			// If reading fails, channel keeps "telrazo" and the default top image stays.
			channel = ChannelUtil.getUmengChannel(this);//读出渠道
		}catch(Exception e){}
		// Only the two named channels change the top image; any other value keeps the layout's
		// default background.
		if(ChannelUtil.ChannelsConstant.CHANNEL_Sougou.equals(channel)){
			img_tom.setBackgroundResource(R.drawable.cbn_start_top_sougou);
		}else if(ChannelUtil.ChannelsConstant.CHANNEL_360.equals(channel)){
			img_tom.setBackgroundResource(R.drawable.cbn_start_top_360);
		}

		// 开启线程休眠2秒钟
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				try {
					// After 2000 ms, message 264 carries this thread to mHandler. mHandler was
					// created with the activity on the main thread, so the login and UI work that
					// follows runs there.
					Thread.sleep(2000);
					Message msg = new Message();
					msg.what = 264;
					msg.obj = Thread.currentThread();
					mHandler.sendMessage(msg);
				} catch (Exception e) {
	
				}
			}
		}).start();
	}

	/**
	 * dplus初始化
	 */
	private void initDplus(){
		DplusConfig.setToken(this, DplusUtil.DPLUS_TOKEN);//手动添加Token值
		DplusConfig.setChannel(ChannelUtil.getUmengChannel(this));//手动添加友盟渠道

		DplusConfig.setSendModel(101);
	}

	/**
	 * Shows the last saved ad, starts a fresh fetch only when the network was up at launch, and
	 * then starts the countdown. The layout views are looked up here, before GetADAsyncTask can
	 * use them.
	 */
	private void addYcmAdByCache() {
		openYcmAdImg = userconfig.getString("openYcmAdImg");
        openYcmAdClick = userconfig.getString("openYcmAdClick");

		adSIV = (SmartImageView)findViewById(R.id.cbn_open_ad);
		adRl = (RelativeLayout)findViewById(R.id.cbn_open_rl_ad);
		adBtn = (TextView)findViewById(R.id.cbn_open_ad_btn);
		adBtn.setOnClickListener(this);
		if(StringUtils.isNotBlank(openYcmAdImg)){
			adRl.setVisibility(View.VISIBLE);
			adSIV.setImageUrl(openYcmAdImg);

			if(StringUtils.isNotBlank(openYcmAdClick)){
				adBtn.setVisibility(View.VISIBLE);
			}else{
				adBtn.setVisibility(View.GONE);
			}
		}else{
			isCacheShow = false;
		}

		if(isNetAvailable)
			new GetADAsyncTask().execute();

		// The immediate message decrements time to 3. Ticks about one second apart then take it to
		// 2, 1 and 0, and at 0 adOver runs, roughly three seconds after the ad appears.
		time = 4;
		timeHandler.sendEmptyMessage(1);
	}

	/**
	 * Returns true only when this process's pid is listed under the package name, which means the
	 * code is running in the app's main process.
	 */
	private boolean shouldInit() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}


	//倒计时相关
	private int time = 0;
	/**
	 * Each message 1 lowers time and reschedules itself one second later until time reaches zero.
	 * The pending messages are then removed and the splash ends.
	 */
	private final Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					time--;
					if (time > 0) {
						Message message = timeHandler.obtainMessage(1);
						timeHandler.sendMessageDelayed(message, 1000);
					} else {
						timeHandler.removeMessages(1);
						adOver();
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Ends the splash on any message it receives, whatever its what value.
	 */
	private Handler mHandlerOver = new Handler() {

		public void handleMessage(Message msg) {
			adOver();
			super.handleMessage(msg);
		}

	};

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 264:
				((Thread) msg.obj).interrupt();
				// With auto-login saved, USERINFO is rebuilt from the stored keys. An icon URL is
				// formed with the user id as both folder and file name, plus a timestamp query, so
				// each launch's URL differs.
				boolean userAutoLogin = userconfig.getBoolean("userAutoLogin", false);
				if (userAutoLogin) {
					MyConstant.USERINFO = new CbnUserInfo();
					MyConstant.USERINFO.setUSERNAME(userconfig.getString("USERNAME"));
					MyConstant.USERINFO.setUSERID(userconfig.getString("UID"));
					MyConstant.USERINFO.setAUTH(userconfig.getString("AUTH"));
					MyConstant.USERINFO.setUrl(userconfig.getString("URL"));
					MyConstant.USERINFO.setLoginType(userconfig.getString("LOGINTYPE"));
					MyConstant.USERINFO.setSex(userconfig.getString("SEX"));
					MyConstant.USERINFO.setHomeProv(userconfig.getString("HOMEPROV"));
					MyConstant.USERINFO.setNackName(userconfig.getString("NICKNAME"));

					String uid = MyConstant.USERINFO.getUSERID();
					String iconURL = "http://bao.news.example/AppUserIcon/UserIcon/"+uid+"/"+uid+".png";
		            String timestamp = String.valueOf(System.currentTimeMillis());
		            iconURL = iconURL+"?timestamp="+timestamp;
		            // "匿名" is used when the saved nickname is empty.
		            String myName = "匿名";
		            if (!TextUtils.isEmpty(MyConstant.USERINFO.getNackName())) {
						myName = MyConstant.USERINFO.getNackName();
					}
					loginCY(MyConstant.USERINFO.getUSERID()+"", iconURL, myName);
				}
				// The ad and countdown start here whether or not auto-login ran.
				addYcmAdByCache();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private String LOG_TAG = "Adwo full-screen ad";

	private boolean singleFlag = true;
	/**
	 * Both the countdown and an ad click call this method. singleFlag makes only the first call
	 * act.
	 */
	private void adOver() {
		if (singleFlag) {
			singleFlag = false;
			// A missing "isfirst_run" key counts as a first run and leads to GuideActivity.
			boolean isfirst_run = userconfig.getBoolean("isfirst_run", true);
			MyConstant.IsNoDraw = userconfig.getBoolean("nodraw", false);
			if(isOpenMainPage){
				if (isfirst_run) {
					Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(SplashActivity.this,HomeActivity.class);
					startActivity(intent);
				}
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}

			finish();
		}
		
	}
	
	/**
	 * Looks up the system status_bar_height dimension by name and returns 0 when it is not found.
	 */
	public int getStatusBarHeight() { 
	      int result = 0;
	      try {
	        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	        if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	        }
	      } catch (Resources.NotFoundException e) {
	        e.printStackTrace();
	      }
	      return result;
	    }

	/**
	 * Downloads a fixed image URL and sets it as the img_adv background. It stores the bitmap in
	 * advBitmap, which onDestroy recycles.
	 */
	private class GetAdvBitmapServer extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			HttpClientUtil httpclient = new HttpClientUtil();
			advBitmap = httpclient.getBitmap(SplashActivity.this,"http://cmss.news.example/images/ad1.jpg");
			return advBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			System.out.println("000");
			if (null != result) {
				ImageView img_adv = (ImageView) findViewById(R.id.img_adv);
				img_adv.setBackgroundDrawable(new BitmapDrawable(advBitmap));
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (advBitmap != null) {
		// Releases the downloaded bitmap's pixel memory when the splash is destroyed.
		advBitmap.recycle();
		}
		}

	// 屏蔽物理按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called, so the platform's default back handling never runs here.
		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cbn_open_ad_btn://开机顶图点击
			// The click acts only when a click URL exists and the network was up at launch.
			// Clearing isOpenMainPage makes adOver finish without opening the main page, and
			// LinkedADActivity is told to open it afterwards instead.
			if (StringUtils.isNotBlank(openYcmAdClick) && isNetAvailable) {
				isOpenMainPage = false;
				adOver();
				Intent intentOpenAd = new Intent(this, LinkedADActivity.class);
				intentOpenAd.putExtra("ntype", "13");
				intentOpenAd.putExtra("outerUrl", openYcmAdClick);
				intentOpenAd.putExtra("isOpenMainPage", true);
				// 缓存广告可在网络请求返回前被点击，此时ad仍为空
				intentOpenAd.putExtra("click", ad != null ? ad.getClick() : null);
				startActivity(intentOpenAd);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		default:
			break;
		}
	}

	private class GetADAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				// The ad area is the screen height minus the bottom strip and the status bar. For
				// example, 1080x1920 with a 63 px bar gives 1920-305-63 = 1552, so the ratio is
				// 1080/1552 ≈ 0.696.
				int adHeight = height - width*305/1080-getStatusBarHeight();
				double ad_ratio_d = (double)width/adHeight;
				result = HttpClientUtil.sendADPost("110857","",ad_ratio_d);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A parsed ad overwrites the cached URLs for the next launch; no ad clears them.
			ad = CBNUtil.getYcmAd(result);
			if (null != ad) {
				userconfig.putString("openYcmAdImg", ad.getUrl());
				userconfig.putString("openYcmAdClick", ad.getValue());
				if(StringUtils.isNotBlank(ad.getImpression())){
					// Impression URLs are joined by ",,". For example, "a,,b" yields two URLs,
					// each sent by its own task.
					String[] arrayImpreesion = ad.getImpression().split(",,");
					for(int i=0;i<arrayImpreesion.length;i++){
						new SendADImpressionkService(arrayImpreesion[i]).execute();
					}
				}
				// A fresh ad is shown now only when no cached ad was displayed. Otherwise it
				// appears on the next launch from the cache.
				if(!isCacheShow){
					openYcmAdImg = ad.getUrl();
					openYcmAdClick = ad.getValue();

					findViewById(R.id.cbn_open_ad_btn).setOnClickListener(SplashActivity.this);
					if(StringUtils.isNotBlank(openYcmAdImg)){
						adRl.setVisibility(View.VISIBLE);
						adSIV.setImageUrl(openYcmAdImg);

						if(StringUtils.isNotBlank(openYcmAdClick)){
							adBtn.setVisibility(View.VISIBLE);
						}else{
							adBtn.setVisibility(View.GONE);
						}
					}else{
						isCacheShow = false;
					}
				}
			}else{
				userconfig.putString("openYcmAdImg", "");
				userconfig.putString("openYcmAdClick","");
			}
			System.out.println("---------------" + result);
		}
	}

}
