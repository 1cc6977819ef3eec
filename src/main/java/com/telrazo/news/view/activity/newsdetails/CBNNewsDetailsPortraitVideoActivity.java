/*
 * Plays a video as soon as the screen opens, titled from the NewsEntity passed in the intent.
 * Setup keeps the screen on, locks portrait, enables an orientation listener, reads the extra,
 * configures a live player with ads, attaches listeners and starts playback in one pass. The
 * lifecycle callbacks pause, stop and release the player. The orientation listener follows the
 * same angle rules as the linked live screen.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrazo.ijkplayer.MainPlayer;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsEntity;

public class CBNNewsDetailsPortraitVideoActivity extends BaseActivity {
    private Orientation orientationState;
    private NewsEntity news;
    private ImageView closeButton, background;
    RelativeLayout adBox;
    private MainPlayer player;
    /**
     * Passed as the last argument of setupVideo.
     */
    private String videoId = "52830381";
    /**
     * Cleared by the first landscape or upright reading; after that, landscape readings no longer
     * change orientationState.
     */
    private boolean orientationPending = true;
    private OrientationListener orientationListener;

    @Override
    protected void initData() {
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cbn_portrait_play_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationState = Orientation.PORIN;
        orientationListener = new OrientationListener(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationState = Orientation.PORIN;
        // Replaces the listener created just above before any enable, so only this second instance
        // receives sensor updates.
        orientationListener = new OrientationListener(this);
        orientationListener.enable();
        // Must run before setupVideo, which reads the title from news. A missing "NewsEntity"
        // extra leaves news null and makes that call throw.
        readNewsExtra();
        background = (ImageView) findViewById(R.id.cbn_news_details_video_bg);
        adBox = (RelativeLayout) findViewById(R.id.app_video_box_ad);
        closeButton = (ImageView) findViewById(R.id.cbn_news_details_close_video);
        player = new MainPlayer(this, getApplication());
        // Set up as live with ads, unlike the linked live screen, which starts non-live.
        player.setLive(true);
        player.setAdEnabled(true);
        player.setupVideo("http://video.pearvideo.com/mp4/short/20170618/cont-1095448-10547907-sd.mp4", news.getNewsTitle(), true, false, videoId);
        setupPlayerListeners();
        // Playback starts during setup, and only then is the background image hidden.
        player.play();
        background.setVisibility(View.GONE);
    }

    public void readNewsExtra() {
        news = (NewsEntity) getIntent().getSerializableExtra("NewsEntity");
    }

    private void setupPlayerListeners() {
        // Each listener receives this activity so it can act on its player and views.
        player.setNoAdListener(new PortraitVideoNoAdListener(this));
        player.setScreenChangeListener(new PortraitVideoScreenListener(this));
        closeButton.setOnClickListener(new PortraitVideoCloseListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        try {
            player.onConfigurationChanged(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While the player is full screen, Back leaves full screen and the screen stays open.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Has no null check; an exception is caught and logged.
            player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onLeftClick() {

    }

    /**
     * Maps sensor angles to orientation requests and writes the outer fields orientationState and
     * orientationPending.
     */
    private class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }
        @Override
        public void onOrientationChanged(int rotation) {
            if (rotation == ORIENTATION_UNKNOWN) {
                return;
            }
            // Angles 81–99 and 261–279 set LANDIN while pending. Other angles from 10 to 350 are
            // ignored, and 0–9 or 351–359 count as upright. For example, 270 sets LANDIN, then 355
            // requests the sensor orientation and sets TURNPOR.
            if (rotation >= 10 && rotation <= 350) {
                if (rotation < 100 && rotation > 80) {
                    if (orientationPending) {
                        orientationState = Orientation.LANDIN;
                        orientationPending = false;
                    }
                } else if (!(rotation < 190 && rotation > 170)) {
                    if (rotation < 280 && rotation > 260) {
                        if (orientationPending) {
                            orientationState = Orientation.LANDIN;
                            orientationPending = false;
                        }
                    }
                }
            } else {
                // Device is upright again: let the sensor drive the orientation
                if (orientationPending) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationPending = false;
                }
                if (orientationState == Orientation.LANDIN) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationState = Orientation.TURNPOR;
                }

            }
        }
    }

    /**
     * PORIN is the initial state, LANDIN follows a landscape reading, and TURNPOR follows the
     * return to upright.
     */
    public enum Orientation {
        LANDIN, PORIN, TURNPOR
    }
}
