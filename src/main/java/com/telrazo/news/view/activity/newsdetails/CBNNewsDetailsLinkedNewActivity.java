/*
 * Shows one linked live news item with a video player over two tabbed pages. Setup keeps the
 * screen on, locks portrait, reads the news id from the intent, builds the model and wires the
 * player and views; initViews asks the model for that id under request index 8. onGetSuccess keeps
 * the first entity returned, and showNewsDetails fills the header, builds the pager and points the
 * player at a live or replay address according to the live state. The play button checks the
 * network before starting playback, and only then is the orientation listener enabled. The
 * lifecycle callbacks forward to the player.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.ijkplayer.MainPlayer;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.FragmentsViewPagerAdapter;
import com.telrazo.news.view.fragments.BaseFragment;
import com.telrazo.news.view.fragments.LinkedTextCommentFragment;
import com.telrazo.news.view.fragments.LinkedTextListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("UseValueOf")
public class CBNNewsDetailsLinkedNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, GetNewsCommonByNidModle.OnGetNewsCommonByNidListener {
    private static final String LIVE_URL = "http://a3.livecdn.example/app/24h.m3u8";
    private ViewPager viewPager;
    private SmartTabLayout tabStrip;
    private ArrayList<BaseFragment> fragments;
    private NewsCommonByNidModleImpl newsModel;
    /**
     * News id from the "nid" extra, 0 when the extra is absent; it is sent unchanged to the model
     * request.
     */
    private int nid;
    /**
     * First entity of the index-8 result. It stays null until that result arrives, and every
     * method that reads it is reached only after a null check on it.
     */
    private NewsEntity news;
    private ViewGroup rootView;
    private ImageView finishButton;
    private TextView titleView3;
    private TextView liveTimeView, liveStatusView;
    View playButton;
    ImageView liveBackground;
    MainPlayer player;
    RelativeLayout topBox, adBox;
    /**
     * Starts as PORIN, becomes LANDIN on a landscape reading while orientationPending is set, and
     * becomes TURNPOR once the device is upright again after LANDIN.
     */
    private Orientation orientationState;
    /**
     * Cleared by the first landscape reading or the first upright reading, whichever comes first.
     * After that, later landscape readings no longer change orientationState.
     */
    private boolean orientationPending = true;
    OrientationListener orientationListener;

    @Override
    protected void initData() {
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cbn_news_details_linked_new);
        // Stays portrait until the orientation listener asks for the sensor orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationState = Orientation.PORIN;
        // Created here but not enabled; it is enabled only when playback starts from the play
        // button.
        orientationListener = new OrientationListener(this);
        nid = getIntent().getIntExtra("nid", 0);
        newsModel = new NewsCommonByNidModleImpl();
        // Must follow setContentView, because the lookups search the layout set just above.
        findViews();
    }

    /**
     * Both pages are built from news, so this runs only from showNewsDetails, after the entity has
     * loaded.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(LinkedTextListFragment.newInstance(news));
        fragments.add(LinkedTextCommentFragment.newInstance(news));
        FragmentsViewPagerAdapter pagerAdapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        tabStrip.setViewPager(viewPager);
        // Page changes reach onPageSelected through this activity, which calls closeSofe on every
        // switch.
        tabStrip.setOnPageChangeListener(this);
        finishButton.setOnClickListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initViews() {
        try {
            // Index 8 tags this request, and onGetSuccess acts only on that index. A thrown
            // exception is only logged, so the screen keeps its empty layout.
            newsModel.loadNewsCommonByNid(nid, 8, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViews() {
        rootView = (ViewGroup) findViewById(R.id.cbn_liv_7_24_all_view);
        adBox = (RelativeLayout) findViewById(R.id.app_video_box_ad);
        tabStrip = (SmartTabLayout) findViewById(R.id.id_pagersliding_tabStrip);
        viewPager = (ViewPager) findViewById(R.id.id_live_text_viewpager);
        topBox = (RelativeLayout) findViewById(R.id.app_video_top_box1);
        finishButton = (ImageView) findViewById(R.id.app_video_finish1);
        titleView3 = (TextView) findViewById(R.id.app_video_title1);
        liveTimeView = (TextView) findViewById(R.id.cbn_news_details_linked_live_time);
        liveStatusView = (TextView) findViewById(R.id.cbn_news_details_linked_live_status);
        playButton = findViewById(R.id.play_btn);
        liveBackground = (ImageView) findViewById(R.id.cbn_live_tv_bg);
        player = new MainPlayer(this, getApplication());
        // Set up as a non-live player with ads enabled; the source is chosen later in
        // showNewsDetails.
        player.setLive(false);
        player.setAdEnabled(true);
        finishButton.setOnClickListener(this);
        // Both player listeners receive this activity, so their callbacks can reach its views and
        // player.
        setupPlayer();
    }

    private void setupPlayer() {
        player.setScreenChangeListener(new LinkedNewsScreenListener(this));
        playButton.setOnClickListener(this);
        player.setNoAdListener(new LinkedNewsNoAdListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the page statistics on every stop, before the player is stopped.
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
    protected void onLeftClick() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // There are three outcomes. With no network, only a toast is shown. On a non-Wi-Fi
                // connection with the stored "settings_3G_4G_guankan" flag false (its default), a
                // confirm dialog is shown. Otherwise playback starts at once.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getResources().getString(R.string.cbn_news_player_video_network_error));
                } else if (!NetworkUtil.isWifi(this) && !SharePrefUtil.getBoolean(context, "settings_3G_4G_guankan", false)) {
                    // The quit and OK buttons each receive this activity through their listener
                    // objects; playback is not started here.
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.cbn_news_player_video_title))
                            .setMessage(getResources().getString(R.string.cbn_news_player_video_title_message))
                            .setNegativeButton(getResources().getString(R.string.cbn_news_player_video_title_quit),
                                    new LinkedNewsDismissListener(this))
                            .setPositiveButton(getResources().getString(R.string.cbn_news_player_video_title_ok),
                                    new LinkedNewsResumeDialogListener(this)).create().show();
                } else {
                    try {
                        // Posts a PlaybackEvent carrying "pause" on the default EventBus before
                        // this player starts. A failure is only logged and does not block
                        // playback.
                        EventBus.getDefault().post(new PlaybackEvent("pause"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Rotation tracking begins with playback, so orientation changes before
                        // the first play have no effect.
                        orientationListener.enable();
                        // Hides the play button, background image and top bar so the player
                        // surface is uncovered.
                        playButton.setVisibility(View.GONE);
                        liveBackground.setVisibility(View.GONE);
                        topBox.setVisibility(View.GONE);
                        player.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.app_video_finish1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (player != null) {
                player.resume();
            }
        } catch (Exception e) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns raw sensor angles into requests for the activity's orientation. It writes the outer
     * fields orientationState and orientationPending, so it is tied to this activity instance.
     */
    class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            if (rotation == ORIENTATION_UNKNOWN) {
                return;
            }
            // Angles from 10 to 350 count as tilted: 81–99 and 261–279 mark LANDIN while pending,
            // and every other tilted angle, including 171–189, does nothing. Angles 0–9 and
            // 351–359 count as upright. For example, 90 sets LANDIN, then a reading of 5 requests
            // the sensor orientation and sets TURNPOR.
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
                // TURNPOR is terminal, so later upright readings make no further requests.
                if (orientationState == Orientation.LANDIN) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationState = Orientation.TURNPOR;
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            // Disabling stops sensor callbacks that would otherwise keep calling
            // setRequestedOrientation on a destroyed activity.
            orientationListener.disable();
        }
        try {
            // Has no null check; an exception here is caught and logged like the other player
            // calls.
            player.release();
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
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        try {
            player.onConfigurationChanged(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orientation states used by OrientationListener: PORIN is the initial portrait state, LANDIN
     * marks a landscape reading, and TURNPOR marks the return to upright after LANDIN.
     */
    public enum Orientation {
        LANDIN, PORIN, TURNPOR
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        try {
            closeSofe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The data is cast without a check to List<NewsEntity>. A wrong type throws
     * ClassCastException, which the surrounding catch only logs.
     */
    @Override
    public <T> void onGetSuccess(T data, int index) {
        try {
            LogUtil2.log(index + "");
            // Reduces to: data is non-null and the list is not empty.
            if (data != null && !(data != null && (((List<NewsEntity>) data).size() == 0))) {
                switch (index) {
                    case 8:
                        // Only the first entity of the list is used; any others are ignored.
                        news = ((List<NewsEntity>) data).get(0);
                        if (news != null) {
                            showNewsDetails();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Live state selects the player source. With 0 (not started), the play button is hidden. With
     * 1 (live), the live link is used. With 2 (ended), the addons address is used if non-empty,
     * otherwise the button is hidden. Any other state leaves the button as the layout set it.
     */
    private void showNewsDetails() {
        setupViewPager();
        titleView3.setText(news.getNewsTitle());
        liveTimeView.setText(DateUtil2.toDotDate(news.getLiveDate()));
        // Maps state 0 to "not started", 1 to "in progress" and any other value to "ended".
        liveStatusView
                .setText(news.getLiveState() == 0 ? "未开始" : (news.getLiveState() == 1 ? "进行中" : "已结束"));
        // Only state 1 gets the highlight color; all other states share the status color.
        liveStatusView.setTextColor(news.getLiveState() == 1 ? getResources().getColor(R.color.cbn_live_relate_title_text_color)
                : getResources().getColor(R.color.cbn_live_linked_status));
        // A thumbnail without an "http" prefix is treated as a path and expanded by
        // ImageUrlBuilder with size 2. One with the prefix, which includes https, loads as is.
        // Both skip Picasso's memory cache for reading and writing.
        if (!StringUtils2.isEmpty(news.getNewsThumbs())) {
            if (!news.getNewsThumbs().startsWith("http")) {
                Picasso.with(CBNNewsDetailsLinkedNewActivity.this)
                        .load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(liveBackground);
            } else {
                Picasso.with(CBNNewsDetailsLinkedNewActivity.this).load(news.getNewsThumbs())
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(liveBackground);
            }
        }
        if (news.getLiveState() == 0) {
            playButton.setVisibility(View.GONE);
        }
        if (news.getLiveState() == 1) {
            // Same call as the replay case except for the fourth argument, true here and false
            // there.
            player.setupVideo(news.getLiveLink(), "", true, true, "");
            playButton.setVisibility(View.VISIBLE);
        }
        if (news.getLiveState() == 2) {
            if (!StringUtils2.isEmpty(news.getNewsAddons())) {
                player.setupVideo(news.getNewsAddons(), "", true, false, "");
                playButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Errors are ignored, so a failed load leaves the header, pager and player unset.
     */
    @Override
    public void onGetError(int index) {

    }
}
