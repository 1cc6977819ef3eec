/*
 * Runs the launch screen and decides where the app goes next. initData sends a news item straight
 * to CBNHomeActivity when both NewsID and NewsType are present, checking intent extras first and
 * then deep-link query parameters. jumpToNext otherwise picks the guide screen on a first launch
 * and the home screen afterwards, and finishes the splash either way. showSplashAd and showVideoAd
 * build a WelcomeProperties ad request and attach it to mmuSdk, each falling back to jumpToNext if
 * building or attaching throws. onActivityResult gives mmuSdk the first chance at returned
 * results.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alimama.listener.MMUWelcomeListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.alimama.mobile.sdk.config.WelcomeProperties;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.ChannelUtil;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.ScreenUtil;
import com.telrazo.news.utils.SharePrefUtil;

public class CBNSplashActivity extends BaseActivity {

    /**
     * Must be set before either show method runs; otherwise the attach call throws and the
     * fallback navigation runs instead of the ad.
     */
    MMUSDK mmuSdk;
    private static final int MSG_NEXT = 1;
    Handler splashHandler;
    ImageView topImage;
    View bottomView;
    /**
     * Stays at this default when ChannelUtil fails, because initTopImage swallows that exception.
     */
    private String channel = "telrazo";
    MMUWelcomeListener adListener = new SplashAdListener(this);
    MMUWelcomeListener videoListener = new SplashAdWithBannerListener(this);

    /**
     * Set true by both news-forwarding routes in initData, just before the splash finishes.
     */
    boolean newsOpened = false;

    final void jumpToNext() {
        try {
            // The first-start flag defaults to true, so a device with no stored value counts as a
            // first launch; it is written false before the guide starts, so later calls go to the
            // home screen.
            if (SharePrefUtil.getBoolean(this, "first_start_10.2.0", true)) {
                Intent intent = new Intent(CBNSplashActivity.this, CBNGuideActivity.class);
                SharePrefUtil.putBoolean(CBNSplashActivity.this, "first_start_10.2.0", false);
                CBNSplashActivity.this.startActivity(intent);
            } else {
                CBNSplashActivity.this.startActivity(new Intent(CBNSplashActivity.this, CBNHomeActivity.class));
            }
            CBNSplashActivity.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_splash_activity);
        bottomView = findViewById(R.id.vSplash_btm);
        try {
            // Failures are printed and ignored, so recording the open time does not block the
            // routing below.
            AdsOpenHelper.recordAdsOpenTime(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = getIntent();
            String newsID = intent.getStringExtra("NewsID");
            String newsType = intent.getStringExtra("NewsType");
            // Both extras must be non-null; the whole extras bundle is then passed to the home
            // screen, and the return skips the deep-link check.
            if (newsType != null && newsID != null) {
                Bundle bundle = intent.getExtras();
                Intent intent1 = new Intent(this, CBNHomeActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
                newsOpened = true;
                this.finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reached when the extras route did not forward or threw; a link ending in
            // ?NewsID=123&NewsType=1 yields "123" and "1".
            Uri uri = getIntent().getData();
            if (uri != null) {
                Log.e("DeepLinked", uri.toString());
                String newsID = uri.getQueryParameter("NewsID");
                String newsType = uri.getQueryParameter("NewsType");
                Log.e("DeepLinked", newsID);
                Log.e("DeepLinked", newsType);
                if (newsType != null && newsID != null) {
                    // Unlike the extras route, only these two query values are passed on, in a
                    // fresh bundle.
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("NewsID", newsID);
                    bundle.putCharSequence("NewsType", newsType);
                    Intent intent = new Intent(this, CBNHomeActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    newsOpened = true;
                    this.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTopImage() {
        topImage = (ImageView) findViewById(R.id.vSplash_top);
        try {
            channel = ChannelUtil.getChannel(this);
        } catch (Exception e) {
        }
        try {
            // Only the CHANNEL_A360 channel changes the top image; every other channel keeps the
            // layout's default.
            if (ChannelUtil.ChannelCode.CHANNEL_A360.equals(channel)) {
                topImage.setImageResource(R.drawable.cbn_start_top_360);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // Handler(Callback) binds to the looper of the thread calling initViews, so messages
        // posted to splashHandler from any thread are handled there.
        splashHandler = new Handler(new SplashInitHandler(this));
        new Thread(new SplashDelayRunnable(this)).start();
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onLeftClick() {

    }

    /**
     * Builds an image welcome ad that reports to adListener, sized to the full screen width and
     * the screen height minus 100dp; for example, if dip2px returns 300 for 100f, a
     * 1920-pixel-tall screen gives a 1620-pixel ad height.
     */
    final void showSplashAd(Activity activity, String slotId) {
        try {
            WelcomeProperties welcome = new WelcomeProperties(activity, slotId, adListener);
            welcome.setStyle(R.style.welcome_dialog_style);
            welcome.setAnimations(R.style.welcome_dialog_animation);
            ViewGroup wc = (ViewGroup) getLayoutInflater().inflate(R.layout.welcome, null);
            welcome.setWelcomeContainer(wc);
            welcome.setAcct(MmuProperties.ACCT.VIEW);
            welcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = ScreenUtil.getScreenWidth((Context) this);
            int height = ScreenUtil.getScreenHeight((Context) this) - DateUtil.dip2px(this, 100f);
            welcome.setAdSize(width, height);
            mmuSdk.attach(welcome);
        } catch (Exception e) {
            // Any failure, from inflation to attach, skips the ad and moves straight to the next
            // screen.
            e.printStackTrace();
            jumpToNext();
        }
    }

    /**
     * Same setup as showSplashAd, but with the welcome_video container, videoListener and the full
     * screen height.
     */
    final void showVideoAd(Activity activity, String slotId) {
        try {
            WelcomeProperties welcome = new WelcomeProperties(activity, slotId, videoListener);
            welcome.setStyle(R.style.welcome_dialog_style);
            welcome.setAnimations(R.style.welcome_dialog_animation);
            ViewGroup wc = (ViewGroup) getLayoutInflater().inflate(R.layout.welcome_video, null);
            welcome.setWelcomeContainer(wc);
            welcome.setAcct(MmuProperties.ACCT.VIEW);
            welcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = ScreenUtil.getScreenWidth((Context) this);
            int height = ScreenUtil.getScreenHeight((Context) this);
            welcome.setAdSize(width, height);
            mmuSdk.attach(welcome);
        } catch (Exception e) {
            e.printStackTrace();
            jumpToNext();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees every result first; only results it reports as unprocessed reach the base
        // class.
        boolean processed = mmuSdk.accountServiceHandleResult(requestCode, resultCode, data);
        if (!processed) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }

}
