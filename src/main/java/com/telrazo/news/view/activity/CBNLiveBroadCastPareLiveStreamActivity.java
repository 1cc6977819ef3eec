/*
 * Runs the live radio page: it starts the playback service, sizes the radio area to a 16:9 box,
 * shows a banner ad and controls playback only through the event bus. Taps post PlaybackEvent play
 * or pause requests, and the service answers with PlaybackMessage events that onEventMainThread
 * turns into which button is visible. The status request at the end of initViews lets the buttons
 * match a stream that was already playing before the page opened. Page-tracking start calls in
 * initViews and onRestart pair with the end call in onStop.
 */
package com.telrazo.news.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alimama.listener.MMUListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.BannerController;
import com.alimama.mobile.sdk.config.BannerProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.DplusScene;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.broadcastreceiver.PlaybackMessage;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.NewsAnalytics;
import com.telrazo.news.utils.ScreenUtil;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StringUtils2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广播 点击直播电台
 */
public class CBNLiveBroadCastPareLiveStreamActivity extends BaseActivity {

    /**
     * Resized in initData to the full screen width and a 16:9 height.
     */
    private FrameLayout radioContainer;
    private ImageView playButton;
    private ImageView pauseButton;

    /**
     * Implicit action that starts the playback service; initViews pins the intent to this app's
     * package so only a component of this app can match it.
     */
    private static final String SERVICE_ACTION = "com.telrazo.news.service.BroadCast";
    private MMUSDK mmuSdk;
    private BannerProperties bannerProperties;
    /**
     * Assigned only inside loadBannerAd and null before that, which is why onBackPressed checks
     * it.
     */
    private BannerController<?> bannerController;
    /**
     * Passed to the banner properties in loadBannerAd, so it is built once per activity at field
     * initialization.
     */
    MMUListener mmuListener = new LiveBroadcastAdListener(this);

    @Override
    protected void initData() {

        setContentView(R.layout.cbn_live_broadcast_activity_new);
        initTitleBar();
        try {
            // Registration lets onEventMainThread receive the service's replies; onDestroy undoes
            // it, and a failure here is only printed.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playButton = (ImageView) findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);
        pauseButton = (ImageView) findViewById(R.id.pause_btn);
        pauseButton.setOnClickListener(this);
        showRightText("示例新闻广播直播");
        radioContainer = (FrameLayout) findViewById(R.id.cbn_radio_fl);
        ViewGroup.LayoutParams layoutParams = radioContainer.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth((Context) this);
        // Integer math truncates: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 9720 / 16 = 607
        // (607.5 cut down).
        layoutParams.height = ScreenUtil.getScreenWidth((Context) this) * 9 / 16;
        radioContainer.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void initViews() {
        // Starting an already running service does not create it again, so repeated visits to this
        // page share one player and one playlist.
        Intent intent = new Intent();
        intent.setAction(SERVICE_ACTION);
        intent.setPackage(getPackageName());
        startService(intent);
        // Must come before show(), since bannerController is assigned only inside loadBannerAd.
        loadBannerAd(((ViewGroup) findViewById(R.id.cbn_tv_live_ad)), "RADIO_BANNER_SLOT_ID");
        bannerController.show();
        try {
            CBNAnalysis.onEvent(NewsAnalytics.PurType.PUR_TYPE_RADIO.getAction(),
                    NewsAnalytics.PurType.PUR_TYPE_RADIO.getCategory());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            DplusScene.onPageStart("广播");
            DplusScene.setPageType("app");
            DplusScene.setPageCategory(",广播,");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without this query the page would always show its default buttons, even while the
        // service is still playing from an earlier visit.
        requestPlayStatus();
    }

    /**
     * The service replies with a PlaybackMessage of play or pause, which onEventMainThread applies
     * to the buttons.
     */
    private void requestPlayStatus() {
        try {
            EventBus.getDefault().post(new PlaybackEvent(CBNLiveBroadCastService.ACTION_PLAY_STATUS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.play_btn:
                // Three cases: no network shows a toast; Wi-Fi, or the stored preference read with
                // default false, plays at once; any other connection asks first in a dialog.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("当前网络未连接，请设置网络。");
                } else if (NetworkUtil.isWifi(this) || SharePrefUtil.getBoolean(context, "settings_3G_4G_guankan", false)) {
                    sendPlay();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您当前使用的是流量数据 建议您使用wifi网络")
                            .setNegativeButton("取消", new LiveBroadcastDismissListener(this))
                            .setPositiveButton("确定", new LiveBroadcastConfirmListener(this))
                            .create();
                    dialog.show();

                }

                break;

            case R.id.pause_btn:
                // No network check is needed because the service only pauses its existing player.
                sendPause();
                break;

            default:
                break;
        }
    }

    private void sendPause() {
        try {
            EventBus.getDefault().post(new PlaybackEvent(CBNLiveBroadCastService.ACTION_PAUSE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The service resets its player and starts again from the first playlist entry rather than
     * resuming where it stopped.
     */
    final void sendPlay() {
        try {
            EventBus.getDefault().post(new PlaybackEvent(CBNLiveBroadCastService.ACTION_PLAY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Starts page tracking again when the page returns from the background, pairing with
            // the end call in onStop.
            DplusScene.onPageStart("广播");
            DplusScene.setPageType("app");
            DplusScene.setPageCategory(",广播,");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The end call always carries the same single-entry map.
            map.put("AppID", "YOUR_APP_ID");
            DplusScene.onPageEnd("广播", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Nothing here stops the service, so audio keeps playing after the page is destroyed;
            // unregistering only stops replies reaching this activity.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread so it can change view visibility. A play reply shows the pause
     * button and a pause reply shows the play button; any other action is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackMessage message) {
        try {
            LogUtil2.log(message.getAction());
            if (StringUtils2.isEquals(message.getAction(), CBNLiveBroadCastService.ACTION_PAUSE)) {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
            if (StringUtils2.isEquals(message.getAction(), CBNLiveBroadCastService.ACTION_PLAY)) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The banner hears about the back press first, then the page closes normally.
        if (bannerController != null) {
            bannerController.onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * 加载banner广告
     */
    private void loadBannerAd(ViewGroup adBannerContainer, String adSite) {
        // Initializes the ad SDK with the application, attaches a stretched banner for the given
        // slot inside the container, with manual refresh off, and keeps its controller for show
        // and back presses.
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
        // The ad SDK gets the first look at activity results; only results it does not claim reach
        // the superclass.
        if (!mmuSdk.accountServiceHandleResult(reqCode,
                resultCode, data)) {
            super.onActivityResult(reqCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is acted on at key release by calling onBackPressed and consuming the event; every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
