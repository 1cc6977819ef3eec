/*
 * Hosts a live stream player above a two-page tab pager of live-text list and comments, with a
 * title-bar toggle that shows or hides the player and saves the choice in the "7_24_red"
 * preference. initData builds the fragments, views and player in a fixed order, then may show an
 * interstitial ad through the MMU SDK. restorePlayerState and setPlayerShown keep the container
 * visibility, toggle icon and label in step with playerShown. The player follows the activity
 * lifecycle: it is paused in onPause, resumed in onResume only while the preference is true,
 * stopped in onStop and released in onDestroy. OrientationWatcher, enabled once playback is
 * started from the play button, moves screenMode between modes and unlocks sensor rotation.
 */
package com.telrazo.news.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alimama.listener.MMUInterstitialListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.InsertController;
import com.alimama.mobile.sdk.config.InsertProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.melmetor.cbnanalysis.CBNAnalysis;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telrazo.ijkplayer.MainPlayer;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.NewsAnalytics;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.view.adpter.FragmentsViewPagerAdapter;
import com.telrazo.news.view.fragments.BaseFragment;
import com.telrazo.news.view.fragments.LiveTextCommentFragment;
import com.telrazo.news.view.fragments.LiveTextListFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("UseValueOf")
public class CBNLiveTextNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener{

	private static final String liveUrl = "http://a3.livecdn.example/app/24h.m3u8";
	/**
	 * Duration value handed to the arrow rotation animator by both expandArrow and collapseArrow.
	 */
	private static final int ROTATE_DURATION = 500;
	private SmartTabLayout tabLayout;
	private ViewPager viewPager;
	private ArrayList<BaseFragment> fragments;
	private TextView openCloseText;
	private ViewGroup liveRootView;
	private InsertProperties insertProperties;
	InsertController<?> insertController;
	private MMUSDK mmuSdk;
	View playButton;
	View tvBackground;
	View titleBar3;
	RelativeLayout adBox;
	private FrameLayout playerContainer;
	private com.a.a.m rotateAnimator;
	/**
	 * Set to PORIN in initData. OrientationWatcher sets it to LANDIN when the device nears 90 or
	 * 270 degrees, and to TURNPOR when the device comes back upright after LANDIN.
	 */
	private ScreenMode screenMode;
	View divider;
	OrientationWatcher orientationWatcher;
	MainPlayer player;
	/**
	 * Mirrors the "7_24_red" preference and decides whether a toggle click hides or shows the
	 * player.
	 */
	private boolean playerShown;
	/**
	 * Starts true and is cleared by whichever comes first, a near-landscape reading or a
	 * near-upright reading, so only that first reading acts on it; nothing in this class sets it
	 * back to true.
	 */
	private boolean orientationPending = true;
	/**
	 * While true, clicks on the right image button or the open/close text are ignored; it is reset
	 * to false right after the player is set up.
	 */
	boolean playerBusy = false;
	
	MMUInterstitialListener interstitialListener = new TextNewInterstitialListener(this);
	public enum ScreenMode {
		LANDIN, PORIN, TURNPOR
	}
	@Override
	protected void initData() {
		// 锁屏状态取消
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout must be set before initViews2 runs its findViewById lookups.
		setContentView(R.layout.cbn_live7_24_new);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		screenMode = ScreenMode.PORIN;
		orientationWatcher = new OrientationWatcher(this);
		initTitleBar();
		// initFragments must run before initViews2, which hands the fragment list to the pager
		// adapter.
		initFragments();
		initViews2();
		titleView.setBackgroundResource(R.drawable.cbn_live_text_title);
		titleView.setHeight(CommonUtils.dipToPx(this, 17.0F));
		titleView.setWidth(CommonUtils.dipToPx(this, 29.0F));
		// Paired with endLiveListPage in onStop, and started again in onRestart.
		StatsPageTracker.startLiveListPage();
		setLeftImageBtn(R.drawable.cbn_live_text_back);
		// 直播广告
		showInterstitialAd();
	}

	/**
	 * Shows an ad only when more than 1000 ms have passed since the time stored under
	 * "ads_7_24_show_share". With nothing stored, the default 0 makes the gap the full current
	 * time, so the ad shows. For example, a stored 1,000,000 and a current 1,000,800 give 800, so
	 * no ad is shown. Any failure in loading or showing is caught and printed, so the screen still
	 * opens.
	 */
	private void showInterstitialAd() {
		long nowTime = System.currentTimeMillis();
		LogUtil2.debug("nowTime:"+nowTime);
		long lastTime = SharePrefUtil.getLong(getApplicationContext(),"ads_7_24_show_share",0);
		LogUtil2.debug("nowTime-lastTime:"+(nowTime-lastTime));
		if(nowTime-lastTime > 1000 ){
			try{
				// loadInterstitialAd must run first because it assigns insertController, which the
				// next line uses.
				loadInterstitialAd("YOUR_MMU_SLOT_ID");
				insertController.show(true);
				// Posted on liveRootView, so initViews2 must already have set that field;
				// LiveTextCancelTask runs 5000 ms later.
				liveRootView.postDelayed(new LiveTextCancelTask(this), 5000);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Index 0 is the list page and index 1 the comments page, which matches the later
	 * setCurrentItem(0).
	 */
	private void initFragments() {
		fragments = new ArrayList<BaseFragment>();
		LiveTextListFragment f1 = new LiveTextListFragment();
		LiveTextCommentFragment f2 = new LiveTextCommentFragment();
		fragments.add(f1);
		fragments.add(f2);
	}

	/**
	 * Only reports a category event tagged "24h" with a localized name; any failure is swallowed
	 * so the screen still opens.
	 */
	@Override
	protected void initViews() {
		try{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("acategory2", "24h");
			map.put("ac2name", getResources().getString(R.string.live_text_analytics));
			CBNAnalysis.onEvent(NewsAnalytics.PurType.PUR_TYPE_CATEGORY.getAction(),NewsAnalytics.PurType.PUR_TYPE_CATEGORY.getCategory(),map);
        }catch(Exception e){
        	e.printStackTrace();
        }
	}

	private void initViews2() {
		liveRootView = (ViewGroup) findViewById(R.id.cbn_liv_7_24_all_view);
		playerContainer = (FrameLayout) findViewById(R.id.fl_live_text_player);
		adBox = (RelativeLayout) findViewById(R.id.app_video_box_ad);
		tabLayout = (SmartTabLayout) findViewById(R.id.id_pagersliding_tabStrip);
		openCloseText = (TextView) findViewById(R.id.right_open_close_text);
		divider = findViewById(R.id.view_live_text_divider);
		viewPager = (ViewPager) findViewById(R.id.id_live_text_viewpager);
		rightImageBtn.setVisibility(View.VISIBLE);
		rightImageBtn.setImageResource(R.drawable.cbn_live_text_open_tv);
		rightImageBtn.setOnClickListener(this);
		openCloseText.setOnClickListener(this);
		titleBar3 = findViewById(R.id.title_bar);
		playButton = findViewById(R.id.play_btn);
		tvBackground = findViewById(R.id.cbn_live_tv_bg);
		// 初始化主播放器
		player = new MainPlayer(this, getApplication());
		player.setLive(true); // 设置是否直播
		player.setAdEnabled(true);
		player.setupVideo(liveUrl, "", true, true, "");
		playerBusy = false;

		// 绑定列表控件事件监听
		FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
		viewPager.setOffscreenPageLimit(1);
		tabLayout.setViewPager(viewPager);

		// Page changes are routed through the tab layout to this activity's onPageSelected.
		tabLayout.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);

		// 绑定播放器事件监听
		bindPlayerListeners();
		// 播放器初始状态设置
		restorePlayerState();
	}

	/**
	 * Registers the screen-change and no-ad callbacks on player, so it must run after initViews2
	 * creates the player; play button clicks go to onViewClick.
	 */
	private void bindPlayerListeners() {
		player.setScreenChangeListener(new LiveTextScreenChangeListener(this));
		playButton.setOnClickListener(this);
		// 广告无缓存处理
		player.setNoAdListener(new LiveTextNoAdListener(this));
	}

	/**
	 * Reads "7_24_red" with a default of true, so the player is shown on a first launch. It only
	 * sets visibility and labels and does not start playback.
	 */
	private void restorePlayerState() {
		// 保持播放器状态
		playerShown = SharePrefUtil.getBoolean(this, "7_24_red", true);
		if (playerShown) {
			playerContainer.setVisibility(View.VISIBLE);
			rightImageBtn.setImageResource(R.drawable.cbn_live_text_close_tv);
			openCloseText.setText(R.string.live_text_close_tv);
		} else {
			playerContainer.setVisibility(View.GONE);
			rightImageBtn.setImageResource(R.drawable.cbn_live_text_open_tv);
			openCloseText.setText(R.string.live_text_open_tv);
		}
	}

	/**
	 * Saves the choice before changing any views, so onResume and the next launch see it. Showing
	 * the player starts playback and hiding it stops playback; both paths lock the screen to
	 * portrait. Player exceptions are printed rather than thrown, so the toggle still completes.
	 */
	public void setPlayerShown(boolean shown) {

		playerShown = shown;
		SharePrefUtil.putBoolean(this, "7_24_red", playerShown);
		if (shown) {
			playerContainer.setVisibility(View.VISIBLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			try {
				player.startPlayback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			playerContainer.setVisibility(View.GONE);
			viewPager.invalidate();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			try {
				if (player != null) {
					player.stop();
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		StatsPageTracker.startLiveListPage();
	}

	/**
	 * Stops the player, not just pauses it, whenever the activity leaves the screen; onResume
	 * later calls resume only while the preference is true.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		StatsPageTracker.endLiveListPage();
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.play_btn:
			// 网络判断
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showToast(getResources().getString(
						R.string.cbn_news_player_video_network_error));
				return;
			}

			// Plays at once on Wi-Fi or when the "settings_3G_4G_guankan" preference is true.
			// Otherwise a confirmation dialog is shown, and the choice is left to its two click
			// listeners.
			if (NetworkUtil.isWifi(this)
					|| SharePrefUtil.getBoolean(context,
							"settings_3G_4G_guankan", false)) {
				try {
					// Broadcasts a "pause" PlaybackEvent on the default EventBus before this
					// player starts.
					EventBus.getDefault().post(
							new PlaybackEvent("pause"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The orientation watcher is enabled only here, so rotation handling begins
					// with the first successful play click.
					orientationWatcher.enable();
					playButton.setVisibility(View.GONE);
					tvBackground.setVisibility(View.GONE);
					player.play();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(
										R.string.cbn_news_player_video_title))
						.setMessage(
								getResources().getString(
										R.string.cbn_news_player_video_title_message))
						.setNegativeButton(
								getResources().getString(
										R.string.cbn_news_player_video_title_quit),
								new DismissDialogClickListener(this))
						.setPositiveButton(
								getResources().getString(
										R.string.cbn_news_player_video_title_ok),
								new PauseDialogClickListener(this));

				dialog.create().show();
			}

			break;
		// Both the title-bar image button and the text label toggle the player the same way.
		case R.id.imgbtn_right:
		case R.id.right_open_close_text:
			if(playerBusy){
				return;
			}
			if (playerShown) {
				setPlayerShown(false);
				// The arrow turns back 180 degrees when the player is hidden and forward 180
				// degrees when it is shown, so repeated toggles alternate direction.
				collapseArrow(rightImageBtn);
				openCloseText.setText(R.string.live_text_open_tv);
			} else {
				setPlayerShown(true);
				expandArrow(rightImageBtn);
				openCloseText.setText(R.string.live_text_close_tv);
			}
			break;
		}
	}

	/**
	 * Passes the arrow's current rotation and that value plus 180 as the two "rotation" endpoints,
	 * so each turn builds on the angle that earlier toggles left. Each call replaces
	 * rotateAnimator.
	 */
	private void expandArrow(View arrow) {
		try {
			rotateAnimator = com.a.a.m
					.a(arrow, "rotation",
							new float[]{arrow.getRotation(),
							arrow.getRotation() + 180.0F})
					.a_(ROTATE_DURATION);
			rotateAnimator.a(0);
			rotateAnimator.a(new LiveTextAnimatorListener(this));
			rotateAnimator.a();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of expandArrow: the endpoints are the current rotation and that value minus 180, with
	 * LiveTextAnimatorCopyListener attached instead.
	 */
	private void collapseArrow(View arrow) {
		try {
			rotateAnimator = com.a.a.m
					.a(arrow, "rotation",
							new float[]{arrow.getRotation(),
							arrow.getRotation() - 180.0F})
					.a_(ROTATE_DURATION);
			rotateAnimator.a(0);
			rotateAnimator.a(new LiveTextAnimatorCopyListener(
					this));
			rotateAnimator.a();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the SDK instance, initializes it with the application and attaches a masked
	 * interstitial for slotId whose events go to interstitialListener. insertController is read
	 * from the properties only after attach.
	 */
	private void loadInterstitialAd(String slotId) {
		Log.e("time", System.currentTimeMillis() + "");
		// 获取SDK广告引擎
		mmuSdk = MMUSDKFactory.getMMUSDK();
		mmuSdk.init(getApplication());

		insertProperties = new InsertProperties(this, slotId);
		insertProperties.setShowMask(true);
		insertProperties.setCanThrough(false);
		insertProperties.setManualRefresh(false);
		insertProperties.setAcct(MmuProperties.ACCT.VIEW);
		insertProperties.setMMUInterstitialListener(interstitialListener);
		mmuSdk.attach(insertProperties);
		insertController = insertProperties.getController();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reads the preference rather than playerShown; setPlayerShown updates both together.
			if (player != null && SharePrefUtil.getBoolean(this, "7_24_red", true)) {
				player.resume();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (player != null) {
				player.pause();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// orientationWatcher is created in initData, so it exists here even if play was never
		// pressed.
		orientationWatcher.disable();
		try {
			player.release();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onLeftClick() {

	}

	@Override
	public void onBackPressed() {
		// The player gets the back press first; if it reports that it handled it, the activity
		// stays open.
		if (player != null && player.onBackPressed()) {
			return;
		}
		if (insertController != null) {
			// The interstitial controller exists only if showInterstitialAd loaded an ad.
			insertController.destroy();
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			// Forwards every configuration change to the player; failures are printed.
			player.onConfigurationChanged(newConfig);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		try {
			// Runs closeSofe on every page switch.
			closeSofe();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The ad SDK sees the result first; super receives only the results the SDK does not
			// handle.
			if (!mmuSdk.accountServiceHandleResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Turns raw sensor angles (0 to 359, or ORIENTATION_UNKNOWN) into screenMode changes and
	 * sensor-orientation requests. Angles from 10 to 350 that fall outside the landscape bands
	 * change nothing.
	 */
	class OrientationWatcher extends OrientationEventListener {
		public OrientationWatcher(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			if (orientation == ORIENTATION_UNKNOWN) {
				// Unknown orientation, device is probably flat. Don't change the
				// flag
			} else if (orientation >= 10 && orientation <= 350) {
				if (orientation < 100 && orientation > 80) {
					if (orientationPending) {
						screenMode = ScreenMode.LANDIN;
						orientationPending = false;
					}
				} else if (orientation < 280 && orientation > 260) {
					if (orientationPending) {
						screenMode = ScreenMode.LANDIN;
						orientationPending = false;
					}
				}

			} else {
				// Readings 0–9 and 351–359 count as upright. For example, after a reading of 90
				// sets LANDIN and clears the pending flag, a reading of 5 skips the first block.
				// Seeing LANDIN, it then requests sensor orientation and moves to TURNPOR, so
				// later upright readings do nothing.
				if (orientationPending) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					orientationPending = false;
				}
				if (screenMode == ScreenMode.LANDIN) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					screenMode = ScreenMode.TURNPOR;
				}
			}
		}
	}
}
