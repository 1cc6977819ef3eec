/*
 * Shows one news article. It starts on a loading screen and asks the common-by-nid model for the
 * article entity with request type 8. If that entity has inner items, a second request with type 1
 * fetches a News media record. Either reply ends in setupContent, which rebuilds the layout, fills
 * the header and builds a tab pager whose fragments depend on the entity's counts. The fragments
 * list and tabTitles are filled in step, so one index names the same tab in both. Comment counts,
 * the author atom and the video player are handled alongside, and the lifecycle methods drive the
 * player and the analytics page.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.base.common.ui.CircleImageView;
import com.base.common.ui.HorizontalListView;
import com.base.common.ui.StickyNavLayout;
import com.talrezo.sdk.dplus.DplusScene;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.telrazo.ijkplayer.MainPlayer;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.News;
import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.bean.NewsRelateStock;
import com.telrazo.news.modle.GetNewsAtomModle;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsAtomModleImpl;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ErrorReporter;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsAsksFragment;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsFragment;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsLemmasFragment;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsRelatesFragment;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsStocksFragment;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsTracksFragment;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsVotesFragment;
import com.telrazo.news.view.adpter.FragmentsViewPagerAdapter;
import com.telrazo.news.view.adpter.NewsEditorAdapter;
import com.telrazo.news.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CBNNewsDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, StickyNavLayout.isStickListener, GetNewsAtomModle.onGetNewsAtomListener, GetNewsCommonByNidModle.OnGetNewsCommonByNidListener {

    /**
     * Header kinds passed from onGetSuccess through setupContent to bindViews: 1 when a News media
     * record was loaded, 2 when only the entity is known.
     */
    private static final int TYPE_WITH_MEDIA = 1;
    private static final int TYPE_WITHOUT_MEDIA = 2;

    @Bind(R.id.id_pagersliding_tabStrip)
    SmartTabLayout pagerSlidingTabStrip;

    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    @Bind(R.id.id_stick)
    StickyNavLayout stickyNavLayout;

    /**
     * Tab titles in the same order as fragments; buildTabs appends one of each in the same branch.
     */
    List<String> tabTitles;
    private View headerPictures;
    private View headerVideo;
    private View authorView;
    ImageView videoPic;
    private View editorsList;
    private HorizontalListView editorsListView;
    private NewsEditorAdapter editorsAdapter;
    private View titles;
    private View viewPagerContainer;
    private View indicator;
    private View stickyTopView;
    private List<NewsRelateStock> relateStocks;
    private int newsId;
    /**
     * The is_index_page extra, passed on to the body NewsFragment.
     */
    private int indexPage;
    /**
     * Last value reported to isStick, so each change of state is acted on once.
     */
    private boolean isSticky;
    NewsAtomBean newsAtom;
    private CircleImageView atomLogo;
    private TextView atomName;
    private TextView atomDesc;
    ImageView playButton;
    RelativeLayout adVideoBox;
    MainPlayer player;
    OrientationListener orientationListener;
    /**
     * True until the orientation listener first acts. Its upright and landscape branches share it,
     * so whichever reading comes first uses it up.
     */
    private boolean orientationPending = true;
    private OrientationMode orientationMode;
    View titleBar5;

    private NewsCommonByNidModleImpl newsCommonModle;
    private NewsAtomModleImpl newsAtomModle;
    NewsEntity newsEntity;
    News news;
    ArrayList<BaseFragment> fragments;
    long pageStartTime;
    long pageEndTime;
    int loadState;

    /**
     * Keeps the screen on while the article is open, locks it to portrait in PORIN mode and shows
     * the loading state that setupContent later stops.
     */
    @Override
    protected void initData() {
        // 防止锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cbn_news_details_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationMode = OrientationMode.PORIN;
        orientationListener = new OrientationListener(this);
        initTitleBar();
        showDetailLoading();
        initCyanSDK();
    }


    @Override
    protected void initViews() {
        newsCommonModle = new NewsCommonByNidModleImpl();
        newsAtomModle = new NewsAtomModleImpl();
        tabTitles = new ArrayList<>();
        try {
            // Each extra is read in its own try, so one failure leaves that field at its default
            // while the rest still load.
            indexPage = getIntent().getIntExtra("is_index_page", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 获取文章的ID
            newsId = getIntent().getIntExtra("nid", 1);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }
        try {
            // 用 savedState 的数据覆盖原来的数据
            if (savedState != null && savedState.getInt("nid", 1) != 1) {
                newsId = savedState.getInt("nid", 1);
                indexPage = getIntent().getIntExtra("is_index_page", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }


        // Request type 8 fetches the NewsEntity; the reply lands in onGetSuccess, which decides
        // whether a media request follows.
        newsCommonModle.loadNewsCommonByNid(newsId, 8, this);
    }

    /**
     * 显示新闻内容
     *
     * @param type 头部类型
     */
    private void setupContent(int type) {
        // Replaces the loading layout with a fresh copy. Every view lookup, ButterKnife binding
        // and listener below therefore refers to the new tree and has to come after this call.
        setContentView(R.layout.cbn_news_details_activity);

        // relateStocks starts empty here, so if parsing fails the stocks fragment still receives a
        // list.
        fragments = new ArrayList<>();
        relateStocks = new ArrayList<>();

        initTitleBar();
        stopDetailLoading();
        ButterKnife.bind(this);
        bindViews(type);
        stickyTopView = findViewById(R.id.id_stickynavlayout_topview);
        // Stocks are parsed before buildTabs because buildTabs hands relateStocks to the stocks
        // fragment.
        parseRelateStocks();
        buildTabs();
        FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(this);
        stickyNavLayout.setStickListener(this);
        // Opens on the body tab. With only votes and asks present, for example, tabTitles is
        // [votes, body, asks] and this selects index 1.
        viewPager.setCurrentItem(tabTitles.indexOf(getResources().getString(R.string.cbn_news_details_zhengwen)));
        loadCommentCount();
        try {
            // The analytics page start and pageStartTime are set 500 ms later; onPause ends the
            // same page id.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageStartTime = System.currentTimeMillis();
                    try {
                        DplusScene.onPageBegin(StatsPageTracker.currentPageId, StatsPageTracker.pageParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.reportThrowable(context, e);
                    }
                }
            }, 500L);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }
    }

    @Override
    protected void onViewClick(View view) {

    }

    // 加载评论数
    private void loadCommentCount() {
        try {
            // The Cyan topic key is the news id as text. On success the count goes to the
            // fragments through TopicCountListener, then to onGetCommentCount; failures are
            // ignored.
            getCommentCount("" + newsId, null, 0L, new com.sohu.cyan.android.sdk.http.CyanRequestListener<com.sohu.cyan.android.sdk.http.response.TopicCountResp>() {
                @Override
                public void onRequestSucceeded(com.sohu.cyan.android.sdk.http.response.TopicCountResp resp) {
                    new TopicCountListener(CBNNewsDetailsActivity.this).updateFragmentCount(resp);
                    onGetCommentCount(resp.count);
                }

                @Override
                public void onRequestFailed(com.sohu.cyan.android.sdk.exception.CyanException e) {
                }

                // news is set only by the type-1 reply, so for articles without media the count is
                // passed to the fragments but not stored here.
                public void onGetCommentCount(int count) {
                    if (count >= 0 && news != null) {
                        news.setCountCmts(count);
                        bindSignatures();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // position indexes fragments directly because the pager adapter was built from that
            // same list.
            fragments.get(position).refreshData();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void isStick(boolean isStick) {
        try {
            // Sticking hides the float button on the first NewsFragment only. Unsticking quietly
            // hides it on every NewsFragment and clears data in every fragment. Either way the
            // pager is redrawn afterwards.
            if (isSticky != isStick) {
                isSticky = isStick;
                if (isStick) {
                    int index = 0;
                    while (index < fragments.size()) {
                        BaseFragment fragment = fragments.get(index);
                        if (fragment != null && fragment instanceof NewsFragment) {
                            ((NewsFragment) fragment).hideFloatButton();
                            break;
                        }
                        index++;
                    }
                } else {
                    int index = 0;
                    while (index < fragments.size()) {
                        BaseFragment fragment = fragments.get(index);
                        if (fragment != null && fragment instanceof NewsFragment) {
                            ((NewsFragment) fragment).hideFloatButtonQuietly();
                        }
                        if (fragment != null) {
                            fragment.clearData();
                        }
                        index++;
                    }
                }
                viewPager.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }


    }

    @Override
    public void scrollPercent(float percent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the comment count on every resume, then resumes any player.
        loadCommentCount();
        try {
            if (player != null) {
                player.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Ends the analytics page that setupContent's delayed task began.
            DplusScene.onPageEnd(StatsPageTracker.currentPageId, StatsPageTracker.pageParams);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 保存nid
        try {
            // The same keys initViews reads back from savedState.
            outState.putInt("nid", newsId);
            outState.putInt("is_index_page", indexPage);

            super.onSaveInstanceState(outState, outPersistentState);
        } catch (Exception e) {
            e.printStackTrace();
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
        // Stops orientation callbacks before views and fields are released below.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Nulls the three @Bind fields through the binder's unbind.
        ButterKnife.unbind(this);
        try {

            // buildTabs always adds the body tab, so once setupContent has run indexOf finds it.
            // Before that, fragments is still null and this block is skipped.
            if (fragments != null && tabTitles != null && fragments.get(tabTitles.indexOf(getResources().getString(R.string.cbn_news_details_zhengwen))) != null) {
                ((NewsFragment) (NewsFragment) fragments.get(tabTitles.indexOf(getResources().getString(R.string.cbn_news_details_zhengwen)))).readAssetText(null);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            if (fragments != null) {
                fragments.clear();
                fragments = null;
            }
            atomLogo = null;
            videoPic = null;
            // Releases the player after onStop has already stopped it.
            if (player != null) {
                player.release();
            }
            if (newsEntity != null) {
                newsEntity = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLeftClick() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (player != null) {
                player.onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }

        try {
            // Passes the change to the player first, then posts StickyNavRunnable 500 ms later.
            new Handler().postDelayed(new StickyNavRunnable(this), 500L);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(context, e);
        }
    }

    @Override
    public void onBackPressed() {
        // While a player controller exists, back first tries to leave full screen; the activity
        // closes only when there was nothing to exit.
        if (player == null || player.playerController == null || !player.playerController.exitFullscreenIfNeeded())
            super.onBackPressed();
    }

    /**
     * Adds a tab for each nonzero count around the body tab, which is always present, in the fixed
     * order votes, tracks, related, body, asks, lemmas, stocks. Needs newsEntity set and
     * relateStocks parsed. Example: votes 2, relates 3, others 0 gives [votes, related, body].
     */
    private void buildTabs() {
        if (newsEntity.getCountVotes() != 0) {
            tabTitles.add(getResources().getString(R.string.cbn_news_details_toupiao));
            fragments.add(NewsVotesFragment.createInstance(newsId, getResources().getString(R.string.cbn_news_details_toupiao)));
        }
        if (newsEntity.getCountTracks() != 0) {
            tabTitles.add(getResources().getString(R.string.cbn_news_details_shijianzhou));
            fragments.add(NewsTracksFragment.createInstance(newsId, getResources().getString(R.string.cbn_news_details_shijianzhou)));
        }
        if (newsEntity.getCountRelates() != 0) {
            fragments.add(NewsRelatesFragment.createInstance(newsId, getResources().getString(R.string.cbn_news_details_xiangguan)));
            tabTitles.add(getResources().getString(R.string.cbn_news_details_xiangguan));
        }
        tabTitles.add(getResources().getString(R.string.cbn_news_details_zhengwen));
        fragments.add(NewsFragment.newInstance(newsEntity, newsId, getResources().getString(R.string.cbn_news_details_zhengwen), indexPage));
        if (newsEntity.getCountAsks() != 0) {
            tabTitles.add(getResources().getString(R.string.cbn_news_details_tiwen));
            fragments.add(NewsAsksFragment.newInstance(newsId, getResources().getString(R.string.cbn_news_details_tiwen)));
        }
        if (newsEntity.getCountLemmas() != 0) {
            fragments.add(NewsLemmasFragment.newInstance(newsId, getResources().getString(R.string.cbn_news_details_zhishi)));
            tabTitles.add(getResources().getString(R.string.cbn_news_details_zhishi));
        }
        if (newsEntity.getCountStocks() != 0) {
            fragments.add(NewsStocksFragment.createInstance(newsId, relateStocks, getResources().getString(R.string.cbn_news_details_xiangguanggupiao)));
            tabTitles.add(getResources().getString(R.string.cbn_news_details_xiangguanggupiao));
        }
    }

    /**
     * Turns the entity's stocks JSON text into NewsRelateStock objects. On an exception the list
     * from setupContent is kept and the error is reported.
     */
    private void parseRelateStocks() {
        try {
            relateStocks = JSON.parseArray(newsEntity.getStocks(), NewsRelateStock.class);
        } catch (Exception e) {
            ErrorReporter.reportThrowable(context, e);
        }

    }

    /**
     * Looks up the header views in the fresh layout and fills the title, notes, date and source.
     * It then starts the atom request, binds the editors and builds the video or picture header
     * chosen by type.
     */
    private void bindViews(int type) {
        headerPictures = findViewById(R.id.cbn_news_details_header_pictures);
        headerVideo = findViewById(R.id.cbn_news_details_header_video);
        videoPic = (ImageView) findViewById(R.id.cbn_news_details_header_video_pic);
        playButton = (ImageView) findViewById(R.id.cbn_news_details_header_video_play_btn);
        authorView = findViewById(R.id.cbn_news_details_author);
        editorsList = findViewById(R.id.cbn_news_details_editors_list);
        editorsListView = (HorizontalListView) findViewById(R.id.cbn_news_details_editors_horizontallist);
        titles = findViewById(R.id.cbn_news_details_titles);
        // Same id as the ButterKnife viewPager field, so both name one view.
        viewPagerContainer = findViewById(R.id.id_stickynavlayout_viewpager);
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        atomLogo = (CircleImageView) findViewById(R.id.cbn_news_details_news_AtomLogo);
        atomName = (TextView) findViewById(R.id.cbn_news_details_news_AtomName);
        atomDesc = (TextView) findViewById(R.id.cbn_news_details_news_AtomDesc);
        adVideoBox = (RelativeLayout) findViewById(R.id.app_video_box_ad);
        titleBar5 = findViewById(R.id.layout_title_bar);

        // Wrapped together, so a failure in one text stops the texts after it but not the rest of
        // the binding.
        try {
            ((TextView) findViewById(R.id.cbn_news_details_news_NewsTitle)).setText(newsEntity.getNewsTitle());
            ((TextView) findViewById(R.id.cbn_news_details_news_NewsNotes)).setText(newsEntity.getNewsNotes());
            ((TextView) findViewById(R.id.cbn_news_details_news_LastDate)).setText(DateUtil2.friendlyTime(newsEntity.getCreateDate()));
            ((TextView) findViewById(R.id.cbn_news_details_news_NewsSource)).setText(newsEntity.getNewsSource());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Title bar touches are also fed to the pager; returning false lets the title bar's own
        // handling go on.
        titleBar5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewPager.onTouchEvent(event);
                return false;
            }
        });

        // A nonzero atom id shows the author block and requests the atom; the reply arrives in
        // onGetNewsAtomSuccess.
        if (newsEntity.getAtomID() != 0) {
            authorView.setVisibility(View.VISIBLE);
            newsAtomModle.loadNewsAtom(newsEntity.getAtomID(), this);
        } else {
            authorView.setVisibility(View.GONE);
        }
        bindSignatures();

        // TYPE_WITH_MEDIA reads the News record. newsType 112 or 12 builds the video header and
        // 111 or 11 the picture header, and each header is hidden otherwise.
        switch (type) {
            case TYPE_WITH_MEDIA:
                // 视频类型显示视频头部
                if (news.getNewsType() == 112 || news.getNewsType() == 12) {

                    headerVideo.setVisibility(View.VISIBLE);
                    // The player gets the video URL and title, is marked live and has ads enabled
                    // for the given slot before any play.
                    player = new MainPlayer(this, CBNNewsDetailsActivity.this.getApplication());
                    player.setLive(true);
                    player.setAdEnabled(true);
                    player.setupVideo(news.getVideoUrl(), news.getNewsTitle(), false, false, "AD_SLOT_ID");
                    // Entering full screen hides the play button and the cover image; leaving
                    // shows them again.
                    player.setScreenChangeListener(new com.telrazo.ijkplayer.ScreenChangeListener() {
                        @Override
                        public void onScreenEnter() {
                            onScreenChangeListener(true);
                        }

                        @Override
                        public void onScreenExit() {
                            onScreenChangeListener(false);
                        }

                        public void onScreenChangeListener(boolean isLandscape) {
                            // The header holds the player, so it stays shown in full screen.
                            headerVideo.setVisibility(View.VISIBLE);
                            playButton.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
                            findViewById(R.id.cbn_news_details_header_video_iv).setVisibility(isLandscape ? View.GONE : View.VISIBLE);
                        }
                    });



                    player.setNoAdListener(new MainPlayer.NoAdListener() {
                        @Override
                        public void onNoAd() {
                            // 视屏没广告的情况. The still and play button start shown over the player in
                            // the header; play() calls this too, and showing them then would cover the video.
                            headerVideo.setVisibility(View.VISIBLE);
                            adVideoBox.setVisibility(View.GONE);
                        }
                    });
                    // 如果是http开头的表示是外链
                    if (!news.getNewsThumbs().startsWith("http")) {
                        // Relative thumbnail names go through ImageUrlBuilder and full http links
                        // load as they are. Neither load reads or stores a cached copy.
                        Picasso
                                .with(CBNNewsDetailsActivity.this)
                                .load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2))
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                .into(videoPic);
                    } else {
                        Picasso
                                .with(CBNNewsDetailsActivity.this)
                                .load(news.getNewsThumbs())
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                .into(videoPic);
                    }

                    // Hides the cover, button and still first, so they don't sit over the video
                    // once it plays.
                    playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.cbn_news_details_header_video_iv).setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            videoPic.setVisibility(View.GONE);
                            player.play();
                        }
                    });
                } else {
                    headerVideo.setVisibility(View.GONE);
                }

                // 图集类型显示图片头部
                if (news.getNewsType() == 111 || news.getNewsType() == 11) {
                    headerPictures.setVisibility(View.VISIBLE);

                    // The counter starts at the first image: a news length of 5 shows 1/5.
                    final ImageView imageView = (ImageView) findViewById(R.id.cbn_news_details_header_pic);
                    ((TextView) findViewById(R.id.cbn_news_details_header_picCount)).setText("1/" + news.getNewsLength());

                    if (!news.getNewsThumbs().startsWith("http")) {
                        Picasso
                                .with(CBNNewsDetailsActivity.this)
                                .load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2))
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .placeholder(R.drawable.cbn_default_xinwen_dingshang)
                                .error(R.drawable.cbn_default_xinwen_dingshang)
                                .into(imageView);
                    } else {
                        Picasso
                                .with(CBNNewsDetailsActivity.this)
                                .load(news.getNewsThumbs())
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .placeholder(R.drawable.cbn_default_xinwen_dingshang)
                                .error(R.drawable.cbn_default_xinwen_dingshang)
                                .into(imageView);
                    }

                    // Opens the image viewer on the news image list at position 0.
                    headerPictures.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CBNNewsDetailsActivity.this, com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity.class);
                            intent.putExtra(com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity.EXTRA_IMAGE_URLS, news.getNewsImages());
                            intent.putExtra(com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity.EXTRA_POSITION, 0);
                            startActivity(intent);
                        }
                    });
                } else {
                    headerPictures.setVisibility(View.GONE);
                }
                break;
            // Only the picture header is hidden here; the thumbnail check also ends in hiding it.
            case TYPE_WITHOUT_MEDIA:
                headerPictures.setVisibility(View.GONE);

                if (StringUtils2.isEmpty(newsEntity.getNewsThumbs())) {
                    headerPictures.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Called from bindViews and again after each stored comment count, so the adapter and click
     * listener are rebuilt each time. Everything runs in one try, so a missing view or entity
     * leaves the strip as it was.
     */
    private void bindSignatures() {
        try {

            if (newsEntity.getSignatures() != null && newsEntity.getSignatures().size() > 0) {
                // One or more signatures: the editors fill the horizontal list.
                editorsAdapter = new NewsEditorAdapter( newsEntity.getSignatures(), this);
                editorsListView.setListAdapter(editorsAdapter);
                editorsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Each row carries its Signatures under this tag key, and that value
                            // is sent as editor_info.
                            NewsEntity.Signatures tag = (NewsEntity.Signatures) view.getTag(R.id.cbn_news_element_news_signature_cbn_news_element_news_signature);

                            Intent intent = new Intent(CBNNewsDetailsActivity.this, com.telrazo.news.view.activity.CBNNewsEditorNewsListActivity.class);
                            intent.putExtra("editor_info", tag);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // No signatures: the strip is hidden, and a non-empty author name is shown with
                // its separator instead.
                editorsList.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(newsEntity.getNewsAuthor())) {
                    findViewById(R.id.cbn_news_details_fenggexian_2).setVisibility(View.VISIBLE);
                    findViewById(R.id.cbn_news_details_news_NewsAuthor).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.cbn_news_details_news_NewsAuthor)).setText(newsEntity.getNewsAuthor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only from onGetNewsAtomSuccess once newsAtom is set. A failed logo load shows the
     * default avatar.
     */
    private void bindNewsAtom() {
        Picasso
                .with(CBNNewsDetailsActivity.this)
                .load(ImageUrlBuilder.atomImageUrl(newsAtom.getAtomLogo(), 2))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .error(R.drawable.cbn_news_details_avatar_defaultpic)
                .into(atomLogo);
        atomName.setText(newsAtom.getAtomName());
        atomDesc.setText(newsAtom.getAtomDesc());


        atomLogo.setOnClickListener(new NewsAtomClickListener(this));

    }

    @Override
    public <T> void onGetSuccess(T data, int requestType) {
        try {
            LogUtil2.log("" + requestType);
            // Proceeds only for a non-null, non-empty list, and each case takes its first element.
            if (data != null && (data == null || ((List) data).size() != 0)) {
                switch (requestType) {

                    // The reply to the type-1 request below. newsEntity is already set by then,
                    // and buildTabs and bindViews both read it.
                    case 1:
                        // 有视频或图片
                        news = (News) ((List) data).get(0);
                        setupContent(TYPE_WITH_MEDIA);
                        break;
                    case 8:
                        newsEntity = (NewsEntity) ((List) data).get(0);
                        if (newsEntity != null) {
                            // A positive inner count asks for the media record with type 1, and
                            // setupContent then runs from case 1. Otherwise the page is built at
                            // once without media.
                            if (newsEntity.getCountInners() > 0) {
                                newsCommonModle.loadNewsCommonByNid(newsId, 1, this);
                            } else {
                                setupContent(TYPE_WITHOUT_MEDIA);
                            }

                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onGetError(int errCode) {

    }

    @Override
    public void onGetNewsAtomSuccess(NewsAtomBean atomBean) {
        // onDestroy clears atomLogo; a reply that comes after it binds nothing.
        if (atomBean != null && atomLogo != null) {
            newsAtom = atomBean;
            bindNewsAtom();
        }
    }

    @Override
    public void onGetNewsAtomError(String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The alimama SDK gets the result first, and super runs only if the SDK did not handle it.
        // The share API receives the result in every case.
        if (!MMUSDKFactory.getMMUSDK().accountServiceHandleResult(requestCode, resultCode, data)) {

            super.onActivityResult(requestCode, resultCode, data);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * PORIN is the start state, LANDIN records that a landscape reading was seen, and TURNPOR that
     * the device came back upright after it.
     */
    public enum OrientationMode {
        LANDIN, PORIN, TURNPOR
    }

    /**
     * Turns raw sensor angles into orientationMode changes and requested-orientation switches.
     */
    class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Angles run 0 to 359. Readings of 0 to 9 or 351 to 359 count as upright, and the else
            // branch handles them.
            if (orientation == ORIENTATION_UNKNOWN) return;
            if (orientation >= 10 && orientation <= 350) {
                // 81 to 99 and 261 to 279 are landscape. They set LANDIN only while
                // orientationPending is still true; 171 to 189 is ignored.
                if (orientation < 100 && orientation > 80) {
                    if (orientationPending) {
                        orientationMode = OrientationMode.LANDIN;
                        orientationPending = false;
                    }
                } else if ((orientation < 190 && orientation > 170)) {
                } else if ((orientation < 280 && orientation > 260)) {
                    if (orientationPending) {
                        orientationMode = OrientationMode.LANDIN;
                        orientationPending = false;
                    }
                }
            } else {
                // The first upright reading allows sensor rotation. Example: 90 arrives first, so
                // LANDIN is set and pending is used up; a later 0 then finds LANDIN, allows sensor
                // rotation and moves to TURNPOR. If 0 comes first instead, pending is used up and
                // later landscape readings never set LANDIN.
                if (orientationPending) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationPending = false;
                }
                /*리셋 회전처리*/
                if (orientationMode == OrientationMode.LANDIN) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationMode = OrientationMode.TURNPOR;
                }
            }
        }
    }

}
