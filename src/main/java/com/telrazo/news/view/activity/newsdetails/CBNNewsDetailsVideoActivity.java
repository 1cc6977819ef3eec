/*
 * Shows one live-video news item by id and lets the reader comment on it, collect it and share it.
 * initData binds the views and builds the player and the news model, and initViews then uses them,
 * so it needs initData to have run first. initViews reads "nid" from the intent, asks the model
 * for the news with tag 8 and checks the local collect store. The model calls back onGetSuccess,
 * which fills the title, background, player and keywords and then attaches two feed ads. The
 * lifecycle methods forward resume, pause, stop, configuration and release calls to the player,
 * each wrapped so that a player exception is only printed.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.BannerController;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.base.common.ui.CBNScollView;
import com.talrezo.sdk.dplus.DplusScene;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.telrazo.greendao.NewsCollects;
import com.telrazo.ijkplayer.MainPlayer;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsPingLunActivity;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the news-by-id result through onGetSuccess and onGetError, with the tag given to
 * loadNewsCommonByNid telling the requests apart.
 */
@Deprecated
public class CBNNewsDetailsVideoActivity extends BaseActivity implements GetNewsCommonByNidModle.OnGetNewsCommonByNidListener {
    /**
     * Stays 0 until initViews replaces it with the "nid" intent extra, or 1 when that extra is
     * missing.
     */
    private int nid = 0;
    private ImageView commentButton;
    private ImageView shareButton;
    private ImageView collectButton;
    /**
     * Tracks whether nid is in the collect store; initViews sets it from the store and onViewClick
     * flips it only after a store call succeeds.
     */
    private boolean collected = false;
    private NewsEntity newsEntity;
    private NewsCommonByNidModleImpl newsDataModel;
    RelativeLayout adBox;
    ImageView adImage;
    TextView adTextView;
    /**
     * Shared by both attach methods, each of which replaces it, so after onGetSuccess it holds the
     * primary ad's properties.
     */
    private MmuProperties feedProperties;
    private MMUSDK mmuSdk = MMUSDKFactory.getMMUSDK();
    LinearLayout adLayout;
    private BannerController<?> bannerController;
    private ShareDialog shareDialog;
    /**
     * Holds the four keyword TextViews in layout order, so split keyword i is shown in entry i.
     */
    private List<TextView> keywordViews;
    /**
     * Set from the "is_index_page" extra, 0 when absent; only 48 and -2 change the ad tag prefix.
     */
    private int fromIndexPage;
    private Handler handler;
    // 手机设备方向状态
    public enum OrientationState {
        /**
         * PORIN is the starting state, LANDIN is set on a landscape tilt while auto orientation is
         * still enabled, and TURNPOR is set when the device comes back upright from LANDIN.
         */
        LANDIN, PORIN, TURNPOR  // 横屏 , 竖屏, 转向竖屏
    }
    // 方向感应器
    OrientationListener orientationListener;
    // 方向状态
    private OrientationState orientationState;
    // 是否自动方向开启
    private boolean autoOrientEnabled = true;

    /**自定义播发器*/
    MainPlayer player;

    View floatToolBar;

    View titleBar6;

    CBNScollView scrollView;

    TextView titleView4;

    ImageView playButton;

    ImageView videoBgView;

    private View keywordsContainer;
    private TextView keywordView1;
    private TextView keywordView2;
    private TextView keywordView3;
    private TextView keywordView4;

    TextView commentCountView;

    @Override
    protected void initData() {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before initViews4 calls findViewById, or every lookup returns
        // null.
        setContentView(R.layout.cbn_news_details_video_activity);
        // Starts locked to portrait to match the initial PORIN state; the orientation listener can
        // later switch this to SENSOR.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        orientationState = OrientationState.PORIN;
        // Created here and disabled in onDestroy.
        orientationListener = new OrientationListener(this);

        initTitleBar();
        initViews4();
        // The loading indicator is hidden again by stopDetailLoading at the end of showNews.
        showDetailLoading();
        initCyanSDK();
    }

    /**
     * 初始化视图
     */
    private void initViews4() {
        // The list is created before the four keyword views are added, in the same order as their
        // ids.
        keywordViews = new ArrayList<>();

        titleBar6 = findViewById(R.id.layout_title_bar);

        scrollView = (CBNScollView) findViewById(R.id.video_scrollview);
        keywordsContainer = findViewById(R.id.cbn_news_details_news_tags);
        titleView4 = (TextView) findViewById(R.id.cbn_news_details_news_NewsTitle);
        keywordView1 = (TextView) findViewById(R.id.cbn_news_details_Keywords_01);
        keywordView2 = (TextView) findViewById(R.id.cbn_news_details_Keywords_02);
        keywordView3 = (TextView) findViewById(R.id.cbn_news_details_Keywords_03);
        keywordView4 = (TextView) findViewById(R.id.cbn_news_details_Keywords_04);
        keywordViews.add(keywordView1);
        keywordViews.add(keywordView2);
        keywordViews.add(keywordView3);
        keywordViews.add(keywordView4);

        adImage = (ImageView) findViewById(R.id.cbn_news_details_ad_01);
        adTextView = (TextView) findViewById(R.id.cbn_news_details_ad_02);
        adLayout = (LinearLayout) findViewById(R.id.linearlayout_cbn_news_details_ad_02);

        // 视频相关UI初始化
        videoBgView = (ImageView) findViewById(R.id.cbn_news_details_video_bg);
        playButton = (ImageView) findViewById(R.id.play_btn);

        floatToolBar = findViewById(R.id.cbn_news_details_float_tool_bar);
        // initViews calls this model, so it has to exist before initViews runs.
        newsDataModel = new NewsCommonByNidModleImpl();
        shareButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_share);

        collectButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_collect);
        commentButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_comment);
        commentCountView = (TextView) findViewById(R.id.cbn_news_details_textview_comment_number);


        // These three button ids are the cases switched on in onViewClick.
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        // Built here so that showNews and the lifecycle methods find a player in place.
        player = new MainPlayer(this, getApplication());

        // touchListener is a field initializer, so it is already set when the constructor has
        // finished and is never null here.
        scrollView.setOnTouchListener(touchListener);
        adBox = (RelativeLayout) findViewById(R.id.app_video_box_ad);
    }

    /**
     * 初始化视频播放器的侦听器
     */
    private void initPlayerListeners() {
        // 设置视频横竖屏切换侦听器
        player.setScreenChangeListener(new VideoScreenChangeListener(this));
        player.setNoAdListener(new VideoNoAdListener(this));
    }

    /**
     * 视频直播新闻
     */
    private void showNews() {
        // 标题
        titleView4.setText(newsEntity.getNewsTitle());

        // 视频背景图片
        if (!StringUtils2.isEmpty(this.newsEntity.getNewsThumbs())) {
            // A thumbnail not starting with "http" is treated as a relative path and expanded by
            // ImageUrlBuilder with size 2; an absolute URL is loaded as it is.
            if (!this.newsEntity.getNewsThumbs().startsWith("http")) {
                // NO_CACHE and NO_STORE skip both reading and writing Picasso's memory cache, and
                // RGB_565 uses 2 bytes per pixel instead of 4, so the image costs half the memory.
                Picasso.with(this).load(ImageUrlBuilder.newsImageUrl(this.newsEntity.getNewsThumbs(), 2))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(R.drawable.cbn_default_xinwen_dingshang)
                        .error(R.drawable.cbn_default_xinwen_dingshang)
                        .config(Bitmap.Config.RGB_565)
                        .into(videoBgView);
            } else {
                Picasso.with(this).load(this.newsEntity.getNewsThumbs())
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(R.drawable.cbn_default_xinwen_dingshang)
                        .error(R.drawable.cbn_default_xinwen_dingshang)
                        .config(Bitmap.Config.RGB_565)
                        .into(videoBgView);
            }
        } else {
            // With no thumbnail the background view is removed from the layout.
            videoBgView.setVisibility(View.GONE);
        }

        // 是视频直播
        player.setLive(true);

        // 是否加载广告
        player.setAdEnabled(true);
        // 设置视频播放地址、标题,是否存在视频广告标志，是否显示广告条以及广告SlotID
        player.setupVideo(newsEntity.getVideoUrl(), newsEntity.getNewsTitle(), false, false, "<VIDEO_AD_SLOT_ID>");

        // 初始化播放器的侦听器
        initPlayerListeners();

        // The click listener is set only after setupVideo, so a tap always finds the URL and title
        // configured.
        playButton.setOnClickListener(new VideoPlayClickListener(this));

        // 显示关键字
        showKeywords();
        // 隐藏详情加载进度圈
        stopDetailLoading();
    }

    /**
     * 显示关键字
     */
    private void showKeywords() {
        // show keywords
        if (!StringUtils2.isEmpty(newsEntity.getKeywords())) {
            // Splitting on a single space leaves empty entries where spaces repeat, and the empty
            // check below skips them; for "a  b" the parts are "a", "" and "b", so view 0 shows
            // "a", view 1 is left as it is and view 2 shows "b".
            String[] keywords = newsEntity.getKeywords().split(" ");

            // Capped at four because only four views exist; six keywords fill views 0 to 3 and the
            // rest are dropped.
            for (int i = 0; i < ((keywords.length >= 4) ? 4 : keywords.length); i++) {
                if (StringUtils2.isEmpty(keywords[i])) {
                    continue;
                }
                String keyword = keywords[i];
                keywordViews.get(i).setText(keywords[i]);
                keywordViews.get(i).setVisibility(View.VISIBLE);
                // Each listener captures its own keyword, so a tap searches that view's word.
                keywordViews.get(i).setOnClickListener(new VideoAskSearchClickListener(this, keyword));
            }
        } else {
            // With no keywords the whole tag container is hidden rather than the four views one by
            // one.
            keywordsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // Falls back to 1 when the intent carries no "nid" extra.
        nid = this.getIntent().getIntExtra("nid", 1);
        try {
            fromIndexPage = this.getIntent().getIntExtra("is_index_page", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        handler = new Handler();

        // 根据nid获取新闻详情
        newsDataModel.loadNewsCommonByNid(nid, 8, this);
        // Asks for the comment count once here; onResume asks again with a badge listener, so the
        // first launch issues two requests.
        getCommentCount(nid + "", null, 0L, new VideoCommentCountListener(this));

        //判断是否收藏
        List<NewsCollects> list = DaoProvider.getNewsCollectsStore().getAllCollects();
        // A linear scan over every stored collect that stops at the first record whose news id
        // equals nid.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNewsID() == nid) {
                collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_done);
                collected = true;
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取最新评论数
        getCommentCount(nid + "", null, 0L, new VideoCommentBadgeListener(this));

        // A failure here is printed and does not stop onResume.
        try {
            player.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cbn_news_details_imageview_comment:
                Intent intent = new Intent();
                intent.setClass(CBNNewsDetailsVideoActivity.this, CBNNewsPingLunActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole entity and the id so the comment screen can show the article
                // context.
                bundle.putSerializable("NewsEntity", newsEntity);
                bundle.putInt("nid", nid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.cbn_news_details_imageview_collect:
                // The icon and the flag change only after the store call returns, so a failure
                // leaves both as they were and shows the failure toast.
                if (collected) {
                    try {
                        // The collect record is deleted by nid widened to a Long.
                        DaoProvider.getNewsCollectsStore().deleteCollect(Long.valueOf(nid));
                        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang);
                        Toast.makeText(CBNNewsDetailsVideoActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        collected = false;
                    } catch (Exception e) {
                        Toast.makeText(CBNNewsDetailsVideoActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // The record holds nid, title, type and the current time from DateUtil2;
                        // if newsEntity is still null, the NullPointerException is caught and the
                        // failure toast is shown.
                        NewsCollects collects = new NewsCollects(nid, newsEntity.getNewsTitle(), newsEntity.getNewsType(), DateUtil2.nowIsoString());
                        DaoProvider.getNewsCollectsStore().addCollect(collects);
                        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_done);
                        collected = true;
                        Toast.makeText(CBNNewsDetailsVideoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(CBNNewsDetailsVideoActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.cbn_news_details_imageview_share:
                // Sharing does nothing until the news has loaded, because the dialog needs the
                // entity.
                if (newsEntity != null) {
                    shareDialog = new ShareDialog(this, view, newsEntity);
                }
                break;
        }
    }

    @Override
    protected void onLeftClick() {

    }

    @Override
    public <T> void onGetSuccess(T entitys, int tag) {
        LogUtil2.log(tag + "");
        List<NewsEntity> newsEntities = null;
        switch (tag) {
            // Tag 8 matches the tag passed to loadNewsCommonByNid in initViews.
            case 8:

                newsEntities = (List<NewsEntity>) entitys;
                // Only the first entity of the result list is used.
                newsEntity = newsEntities.get(0);
                if (newsEntity != null) {
                    showNews();
                } else {
                    // A null entity returns before the ads are attached, so no ad loads for a
                    // missing article.
                    return;
                }

                break;
            default:
                break;
        }

        // Ads
        try {
            // The secondary ad is attached before the primary, and each call replaces
            // feedProperties.
            attachFeedAdSecondary("<FEED_AD_SLOT_ID_1>");
            attachFeedAdPrimary("<FEED_AD_SLOT_ID_2>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetError(int tag) {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The player gets the new configuration so that it can change its own layout, for
            // example when it leaves full screen.
            player.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 播放器停止
        try {
            // Checked for null because onStop could come before the player is built.
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 页面停止统计
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Ends page statistics with the static page id and parameters held by
            // StatsPageTracker.
            DplusScene.onPageEnd(StatsPageTracker.currentPageId, StatsPageTracker.pageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 释放播放器资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disables the sensor callbacks so the listener stops working once the activity is gone.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        try {
            // Releases the player and drops the entity reference.
            player.release();
            if (newsEntity != null) {
                newsEntity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听手机方向传感器
     */
    class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN is reported when the device lies flat and gives no usable angle.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                return; //手机平放时，检测不到有效的角度
            //接近竖直方向（0度附近）
            if (orientation < 10 || orientation > 350) {
                // The upright band is 0–9 or 351–359 degrees; the first upright reading switches
                // to SENSOR once and clears the auto flag, so later landscape readings can no
                // longer set LANDIN.
                if (autoOrientEnabled) { //判断自动启用标志
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    autoOrientEnabled = false; //自动标记设置为false
                }
                // Reachable only when a landscape reading came before any upright one; the state
                // then becomes TURNPOR.
                if (orientationState == OrientationState.LANDIN) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationState = OrientationState.TURNPOR;  //变竖
                }
                return;
            }
            //处理横屏
            if ((orientation < 100 && orientation > 80)) { //屏幕顶部向左转
                //固定横向标志
                if (autoOrientEnabled) {
                    // The band 81–99 degrees is a landscape tilt; readings outside every band,
                    // such as 45, change nothing.
                    orientationState = OrientationState.LANDIN;  //变横
                    autoOrientEnabled = false;
                }
                return;
            }
            // Upside-down readings from 171 to 189 degrees are ignored.
            if (orientation < 190 && orientation > 170) { //屏幕顶部向下
                return;
            }
            if (orientation < 280 && orientation > 260) { //屏幕顶部向右转
                if (autoOrientEnabled) {
                    // The band 261–279 degrees is the other landscape side and is handled the same
                    // way as 81–99.
                    orientationState = OrientationState.LANDIN;  //变横
                    autoOrientEnabled = false;
                }
                return;
            }
        }
    }

    /**
     * 监听点击时间
     */
    View.OnTouchListener touchListener = new VideoTouchListener(this);

    /**
     * 信息流广告
     */
    private void attachFeedAdPrimary(String slotId) {

        // Builds the targeting tag for the primary feed ad from the news keywords and the page it
        // was opened from.
        feedProperties = new MMUFeedProperties(this, slotId);
        try {
            String ccc = "";
            // Uses the last keyword: "a b c" gives "c", and with no keywords the tag keeps only
            // the page or channel part.
            String[] tag = StringUtils2.isEmpty(newsEntity.getKeywords()) ? new String[0] : newsEntity.getKeywords().split(" ");
            if (tag != null && tag.length >= 1) {
                ccc = tag[tag.length - 1];
            }

            // Tags have the form "x:x" or "x:x;k:k"; with fromIndexPage 48 and keyword "c" this is
            // the index_page string, a colon, the same string, then ";c:c".
            if (StringUtils2.isEmpty(ccc)) {
                if (fromIndexPage == 48) {//首页标签
                    feedProperties.setTag(getResources().getString(R.string.index_page) + ":" + getResources().getString(R.string.index_page));
                } else if (fromIndexPage == -2) {//其他页面标签
                    feedProperties.setTag(getResources().getString(R.string.hot_page) + ":" + getResources().getString(R.string.hot_page));
                } else if (fromIndexPage == -2) {
                    feedProperties.setTag(getResources().getString(R.string.new_page) + ":" + getResources().getString(R.string.new_page));
                } else {
                    // Any other fromIndexPage value uses the news channel name as the page part.
                    feedProperties.setTag(newsEntity.getChannelName() + ":" + newsEntity.getChannelName());
                }
            } else {
                if (fromIndexPage == 48) {//首页标签
                    feedProperties.setTag(getResources().getString(R.string.index_page) + ":" + getResources().getString(R.string.index_page) + ";" + ccc + ":" + ccc);
                } else if (fromIndexPage == -2) {//其他页面标签
                    feedProperties.setTag(getResources().getString(R.string.hot_page) + ":" + getResources().getString(R.string.hot_page) + ";" + ccc + ":" + ccc);
                } else if (fromIndexPage == -2) {
                    feedProperties.setTag(getResources().getString(R.string.new_page) + ":" + getResources().getString(R.string.new_page) + ";" + ccc + ":" + ccc);
                } else {
                    feedProperties.setTag(newsEntity.getChannelName() + ":" + newsEntity.getChannelName() + ";" + ccc + ":" + ccc);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The account mode and feed listener must be set before attach hands the properties to the
        // SDK.
        feedProperties.setAcct(MmuProperties.ACCT.DATA);
        ((MMUFeedProperties) feedProperties).setMMUFeedListener(new VideoFeedAdListener(this));

        mmuSdk.attach(feedProperties);
    }

    /**
     * 信息流广告
     */
    private void attachFeedAdSecondary(String slotId) {

        // Uses the same tag rules as attachFeedAdPrimary; only the slot and the listener,
        // VideoBannerAdListener, differ.
        feedProperties = new MMUFeedProperties(this, slotId);
        try {
            String ccc = "";
            String[] tag = StringUtils2.isEmpty(newsEntity.getKeywords()) ? new String[0] : newsEntity.getKeywords().split(" ");
            if (tag != null && tag.length >= 1) {
                ccc = tag[tag.length - 1];
            }

            if (StringUtils2.isEmpty(ccc)) {
                if (fromIndexPage == 48) {//首页标签
                    feedProperties.setTag(getResources().getString(R.string.index_page) + ":" + getResources().getString(R.string.index_page));
                } else if (fromIndexPage == -2) {//其他页面标签
                    feedProperties.setTag(getResources().getString(R.string.hot_page) + ":" + getResources().getString(R.string.hot_page));
                } else if (fromIndexPage == -2) {
                    feedProperties.setTag(getResources().getString(R.string.new_page) + ":" + getResources().getString(R.string.new_page));
                } else {
                    feedProperties.setTag(newsEntity.getChannelName() + ":" + newsEntity.getChannelName());
                }
            } else {
                if (fromIndexPage == 48) {//首页标签
                    feedProperties.setTag(getResources().getString(R.string.index_page) + ":" + getResources().getString(R.string.index_page) + ";" + ccc + ":" + ccc);
                } else if (fromIndexPage == -2) {//其他页面标签
                    feedProperties.setTag(getResources().getString(R.string.hot_page) + ":" + getResources().getString(R.string.hot_page) + ";" + ccc + ":" + ccc);
                } else if (fromIndexPage == -2) {
                    feedProperties.setTag(getResources().getString(R.string.new_page) + ":" + getResources().getString(R.string.new_page) + ";" + ccc + ":" + ccc);
                } else {
                    feedProperties.setTag(newsEntity.getChannelName() + ":" + newsEntity.getChannelName() + ";" + ccc + ":" + ccc);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        feedProperties.setAcct(MmuProperties.ACCT.DATA);
        ((MMUFeedProperties) feedProperties).setMMUFeedListener(new VideoBannerAdListener(this));

        mmuSdk.attach(feedProperties);
    }


    @Override
    public void onBackPressed() {
        // The banner controller sees back first, whatever the player does with it.
        if (bannerController != null) {
            bannerController.onBackPressed();
        }
        // While the player is full screen, back leaves full screen and the screen stays open. The
        // banner controller above still receives it first.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ad SDK may handle the result; when it does not, the base class gets it, and the
        // share API always gets it.
        if (!MMUSDKFactory.getMMUSDK().accountServiceHandleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
