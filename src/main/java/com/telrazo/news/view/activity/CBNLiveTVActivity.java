/*
 * Runs the live TV page: a live video player with its own ad slot, a banner ad, and now and next
 * programme text loaded through a model that calls back onSuccess or onError. Playback starts only
 * on a tap after the same network check as the radio page, and first posts a pause request so
 * radio audio stops. Lifecycle methods forward pause, resume, stop, configuration changes, back
 * presses and release to the player. An orientation listener lifts the portrait lock once the
 * device is turned, and a time-tick receiver is registered for the page's lifetime.
 */
package com.telrazo.news.view.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alimama.listener.MMUListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.BannerController;
import com.alimama.mobile.sdk.config.BannerProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.DplusScene;
import com.telrazo.ijkplayer.MainPlayer;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.TVProgrammeBean;
import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.modle.GetTVProgrammeModle;
import com.telrazo.news.modle.modleimpl.TvProgrammeModelImpl;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.NewsAnalytics;
import com.telrazo.news.utils.SharePrefUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 电视直播 点击跳转界面
 */
public class CBNLiveTVActivity extends BaseActivity implements GetTVProgrammeModle.GetTvProgrammeInfoListener {

    /**
     * Configured in initData for live play with ads enabled; onDestroy releases it.
     */
    MainPlayer player;
    /**
     * Fixed live stream handed to the player in initData.
     */
    private static final String LIVE_URL = "http://live.example/hls/live/tv_ld/live.m3u8";

    RelativeLayout videoBox;
    View playButton;
    View bgView;
    View titleBar2;
    private View programmeLayout;
    private TextView playingNowView;
    private TextView playingNextView;

    /**
     * PORIN is the starting portrait state, LANDIN is set when a landscape angle is seen, and
     * TURNPOR when an upright angle follows LANDIN.
     */
    public enum Orientation {
        LANDIN, PORIN, TURNPOR
    }

    private Orientation orientationState;
    /**
     * Starts true and is only ever set to false, at the first landscape or upright reading.
     */
    private boolean portrait = true;
    private OrientationWatcher orientationWatcher;

    private View placeholderView;

    private MMUSDK mmuSdk;
    private BannerProperties bannerProperties;
    private BannerController<?> bannerController;
    TvProgrammeModelImpl programmeModel;
    private IntentFilter intentFilter;
    /**
     * Receives ACTION_TIME_TICK, which the system sends once a minute; registered in initData and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
    MMUListener mmuListener = new LiveTvAdListener(this);


    @Override
    protected void initData() {


        // The window flag keeps the screen on while this page's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.cbn_live_tv_activity);
        // The page opens locked to portrait; OrientationWatcher later hands orientation to the
        // sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationState = Orientation.PORIN;

        orientationWatcher = new OrientationWatcher(this);
        orientationWatcher.enable();
        initTitleBar();
        programmeLayout = findViewById(R.id.layout_tv_jiemu);
        playingNowView = ((TextView) findViewById(R.id.tv_tv_play_now));
        playingNextView = ((TextView) findViewById(R.id.tv_tv_play_next));
        titleBar2 = findViewById(R.id.layout_title_bar);
        videoBox = (RelativeLayout) findViewById(R.id.app_video_box_ad);
        player = new MainPlayer(this, getApplication());
        playButton = findViewById(R.id.play_btn);
        bgView = findViewById(R.id.cbn_live_tv_bg);
        intentFilter =  new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is delivered only to receivers registered in code, so it cannot be
        // declared in the manifest instead.
        registerReceiver(timeTickReceiver,intentFilter);
        programmeModel = new TvProgrammeModelImpl();
        showRightText("示例新闻电视直播");
        player = new MainPlayer(this, getApplication());
        player.setLive(true);
        player.setAdEnabled(true);
        player.setupVideo(LIVE_URL, "", false, true, "TV_PLAYER_AD_SLOT_ID");
        setPlayerListeners();
    }

    /**
     * Must run after player is built; the play button's clicks go through this activity's
     * onViewClick.
     */
    private void setPlayerListeners() {
        player.setScreenChangeListener(new LiveTvScreenChangeListener(this));
        playButton.setOnClickListener(this);
        player.setNoAdListener(new LiveTvNoAdListener(this));
    }

    @Override
    protected void initViews() {
        // loadBannerAd assigns bannerController, so it must run before show().
        loadBannerAd((ViewGroup)findViewById(R.id.cbn_tv_live_ad), "TV_BANNER_SLOT_ID");
        bannerController.show();
        try {
            CBNAnalysis.onEvent(NewsAnalytics.PurType.PUR_TYPE_TV.getAction(),
                    NewsAnalytics.PurType.PUR_TYPE_TV.getCategory());
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // The model reports back through onSuccess or onError on this activity.
        programmeModel.loadTvProgramme(this);
        try {
            DplusScene.onPageStart("电视");
            DplusScene.setPageType("app");
            DplusScene.setPageCategory(",电视,");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // Same three cases as the radio page: no network shows a toast, Wi-Fi or the
                // stored preference read with default false plays at once, and any other
                // connection asks first in a dialog.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("当前网络未连接，请设置网络。");
                } else if (NetworkUtil.isWifi(this) || SharePrefUtil.getBoolean(context, "settings_3G_4G_guankan", false)) {
                    try {
                        // Pausing the radio service first keeps its audio from playing over the
                        // video.
                        EventBus.getDefault().post(new PlaybackEvent(CBNLiveBroadCastService.ACTION_PAUSE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    playButton.setVisibility(View.GONE);
                    bgView.setVisibility(View.GONE);
                    player.play();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您当前使用的是流量数据 建议您使用wifi网络")
                            .setNegativeButton("取消", new LiveTvPauseDialogListener(this))
                            .setPositiveButton("确定", new LiveTvDismissListener(this))
                            .create();
                    dialog.show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            DplusScene.onPageStart("电视");
            DplusScene.setPageType("app");
            DplusScene.setPageCategory(",电视,");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The video is stopped whenever the page leaves view, so it does not keep playing
            // behind other screens.
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // System.gc() is only a request; the runtime may ignore it.
        System.gc();
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("AppID", "YOUR_APP_ID");
            DplusScene.onPageEnd("电视", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            player.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disabling the watcher stops orientation callbacks from reaching this destroyed activity.
        orientationWatcher.disable();
        try {
            unregisterReceiver(timeTickReceiver);
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            player.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives device angles in degrees from 0 to 359, or ORIENTATION_UNKNOWN, and moves
     * orientationState and portrait between states.
     */
    private class OrientationWatcher extends OrientationEventListener {

        public OrientationWatcher(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN comes when the device lies flat and no angle can be read.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // Angles 10 to 350 count as tilted and the rest as upright. Only 81 to 99 or 261 to
            // 279 mark landscape, and only while portrait is still true: 90 sets LANDIN, while 45
            // or 180 change nothing.
            if (orientation >= 10 && orientation <= 350) {
                // device turned towards landscape
                if (orientation < 100 && orientation > 80) {
                    if (portrait) {
                        orientationState = Orientation.LANDIN;
                        portrait = false;
                    }
                } else if (!(orientation < 190 && orientation > 170) && orientation < 280 && orientation > 260
                        && portrait) {
                    orientationState = Orientation.LANDIN;
                    portrait = false;
                }
            } else {
                // device held near upright portrait
                if (portrait) {
                    // The first upright reading while portrait is true releases the portrait lock
                    // to the sensor and clears portrait, so this branch runs at most once.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    portrait = false;
                }
                // An upright reading after LANDIN also hands orientation to the sensor: readings
                // 90 then 5 give LANDIN then TURNPOR, and no later reading changes the state
                // again.
                if (orientationState == Orientation.LANDIN) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationState = Orientation.TURNPOR;
                }
            }

        }
    }


    @Override
    public void onBackPressed() {
        if (bannerController != null) {
            bannerController.onBackPressed();
        }
        // While the video is full screen, back leaves full screen and the page stays open. The
        // banner is still notified.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 加载banner广告
     */
    private void loadBannerAd(ViewGroup adBannerContainer, String adSite) {
        // Same banner setup as the radio page: the ad SDK is initialized with the application, a
        // stretched banner for the slot is attached to the container with manual refresh off, and
        // the controller is kept for show and back presses.
        mmuSdk = MMUSDKFactory.getMMUSDK();
        mmuSdk.init(getApplication());
        bannerProperties = new BannerProperties(this, adSite,
                adBannerContainer);
        bannerProperties.setStretch(true);
        bannerProperties.setManualRefresh(false);
        bannerProperties.setMMUListener(mmuListener);
        bannerProperties.setAcct(MmuProperties.ACCT.VIEW);
        mmuSdk.attach(bannerProperties);
        bannerController = bannerProperties.getController();

    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // The SDK is fetched from the factory here; only results it does not claim reach the
        // superclass.
        if (!MMUSDKFactory.getMMUSDK().accountServiceHandleResult(reqCode,
                resultCode, data)) {
            super.onActivityResult(reqCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(List<TVProgrammeBean> tvProgrammeBean) {
        try {
            LogUtil2.log(tvProgrammeBean.toString());
            playingNowView.setText("正在播出：" + tvProgrammeBean.get(0).getPlaying_now());
            playingNextView.setText("即将播出：" + tvProgrammeBean.get(0).getPlaying_next());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
    }
}
