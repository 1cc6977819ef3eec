/*
 * Shows one video news item: a player with a background image on top, a list header with the
 * title, up to four keyword tags and ad views, and a pull-to-refresh list of comments below, plus
 * share, collect and comment buttons. initData builds the views and creates the model and player
 * through setupViews, and initViews then depends on them. initViews requests the news by nid with
 * request id 8 and asks for the comment count. onGetSuccess binds the first returned entity, which
 * sets up the player, tags and first comment page, and then attaches two feed ads tagged with
 * channel and keyword. OrientationListener moves the requested orientation from fixed portrait to
 * sensor-driven after its first usable reading.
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
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.BannerController;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.talrezo.sdk.dplus.DplusScene;
import com.sohu.cyan.android.sdk.entity.Comment;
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
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils;
import com.telrazo.news.view.activity.CBNNewsPingLunActivity;
import com.telrazo.news.view.activity.CBNNewsPingLunReplyActivity;
import com.telrazo.news.view.adpter.CommentAdapter;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * 新闻详情页面-视频
 */
public class CBNNewsDetailsVideoNewActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, GetNewsCommonByNidModle.OnGetNewsCommonByNidListener {
    /* ================================= 视图定义 ================================= */
    // 父布局
    PullToRefreshListView refreshListView;
    // 评论个数
    TextView commentCountView;
    /**
     * Header inflated in setupViews and added to the list, so list positions are offset by one:
     * position 0 is this header and comment i sits at position i + 1.
     */
    private View topView;

    View titleBar;
    TextView newsTitleView;
    ImageView videoBgView;
    ImageView playButton;
    private View keywordsContainer;
    private TextView keyword1View;
    private TextView keyword2View;
    private TextView keyword3View;
    private TextView keyword4View;
    ImageView adImageView;
    RelativeLayout adBox;
    LinearLayout adLayout;
    TextView adTextView;
    private ImageView shareButton;
    private ImageView collectButton;
    private ImageView commentButton;
    View floatToolBar;

    /* ================================= Model ================================= */
    private NewsCommonByNidModleImpl newsModel;

    /**
     * Null until onGetSuccess binds a result; comment loading, collecting, sharing and ad tagging
     * all read it.
     */
    private NewsEntity newsEntity;

    /**
     * The four keyword TextViews in on-screen order; bindKeywords indexes this list by keyword
     * position.
     */
    private List<TextView> keywordViews;

    private ShareDialog shareDialog;

    /* ================================= 控制 ================================= */
    private Handler handler;

    /* ================================= MMU 广告 ================================= */
    private MmuProperties adProperties;
    private BannerController<?> bannerController;
    /**
     * One SDK instance used by both feed ad attachments.
     */
    private MMUSDK mmuSdk = MMUSDKFactory.getMMUSDK();

    /* ================================= 横竖屏控制 ================================= */
    // 屏幕方向
    private ScreenOrientation orientation;
    OrientationListener orientationListener;
    /**
     * LANDIN is recorded on the first tilt near 90 or 270 degrees, and TURNPOR after the device
     * then comes back near upright.
     */
    public enum ScreenOrientation {
        LANDIN,                               //横向竖屏
        PORIN,                             //竖向竖屏
        TURNPOR                            //横竖屏之间切换状态
    }

    /* ================================= 交互 ================================= */
    // 默认的id
    private int nid = 0;
    // 是否读取了新闻详情
    private boolean hasLoadedDetail = false;
    // 播放器
    MainPlayer player;
    // 是否已收藏
    private boolean collected = false;

    /** 评论缓存 */
    long topicId;
    /**
     * Backing list of commentAdapter; onItemClick reads from it by list position minus one.
     */
    List<Comment> comments = new ArrayList<Comment>();

    /** 是否尚未处理过方向变化 */
    private boolean orientationPending = true;

    /**
     * Read from the "is_index_page" extra, default 0; of its values only 48 and -2 change the ad
     * channel tag.
     */
    private int indexPageFlag;
    @Override
    protected void initData() {
        // Keeps the screen from dimming while the video page is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.cbn_news_details_video_new_activity);
        // Starts locked to portrait; OrientationListener may later switch to sensor orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        orientation = ScreenOrientation.PORIN;

        orientationListener = new OrientationListener(this);

        initTitleBar();
        // Must run before initViews, which uses newsModel and collectButton created here.
        setupViews();

        // The loading indicator stays up until bindNewsDetail or onStop calls stopDetailLoading.
        showDetailLoading();
        initCyanSDK();
        setRefreshLabel();
    }

    /* ================================= 初始化 ================================= */

    private void setupViews() {
        keywordViews = new ArrayList<>();

        titleBar = findViewById(R.id.layout_title_bar);
        refreshListView = (PullToRefreshListView) findViewById(R.id.cbn_video_RefreshListView);
        // Inflated without a parent so it can be added to the ListView as a header.
        topView = LayoutInflater.from(CBNNewsDetailsVideoNewActivity.this).inflate(R.layout.cbn_video_top_view, null);
        keywordsContainer = topView.findViewById(R.id.cbn_news_details_news_tags);

        newsTitleView = (TextView) topView.findViewById(R.id.cbn_news_details_news_NewsTitle);
        keyword1View = (TextView) topView.findViewById(R.id.cbn_news_details_Keywords_01);
        keyword2View = (TextView) topView.findViewById(R.id.cbn_news_details_Keywords_02);
        keyword3View = (TextView) topView.findViewById(R.id.cbn_news_details_Keywords_03);
        keyword4View = (TextView) topView.findViewById(R.id.cbn_news_details_Keywords_04);

        // The add order must match keyword order, because bindKeywords puts keyword i into view i.
        keywordViews.add(keyword1View);
        keywordViews.add(keyword2View);
        keywordViews.add(keyword3View);
        keywordViews.add(keyword4View);

        adImageView = (ImageView) topView.findViewById(R.id.cbn_news_details_ad_01);
        adTextView = (TextView) topView.findViewById(R.id.cbn_news_details_ad_02);
        adLayout = (LinearLayout) topView.findViewById(R.id.linearlayout_cbn_news_details_ad_02);

        // 视频图片
        videoBgView = (ImageView) findViewById(R.id.cbn_news_details_video_bg);
        // 播放按钮
        playButton = (ImageView) findViewById(R.id.play_btn);
        // 工具栏
        floatToolBar = findViewById(R.id.cbn_news_details_float_tool_bar);
        // model
        newsModel = new NewsCommonByNidModleImpl();
        // 分享、收藏
        shareButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_share);
        collectButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_collect);
        // 评论
        commentButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_comment);
        // 评论个数
        commentCountView = (TextView) findViewById(R.id.cbn_news_details_textview_comment_number);
        // The activity itself is the listener for all three buttons; onViewClick tells them apart
        // by view id.
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        adBox = (RelativeLayout) this.findViewById(R.id.app_video_box_ad);
        // The player is created empty here and only gets a video in bindNewsDetail, once the news
        // data has arrived.
        player = new MainPlayer(this, getApplication());

        // 设置评论列表
        setupListView();
    }
    /**
     * 绑定播放器事件
     */
    private void bindPlayerListeners() {
        // Bound only after setupVideo in bindNewsDetail, so the listeners attach to a player that
        // already has its video.
        player.setScreenChangeListener(new VideoNewScreenChangeListener(this));
        player.setNoAdListener(new PlayerNoAdHandler(this));
    }

    /**
     * 30 comments per page for the first load, refresh and load-more alike.
     */
    private static final int COMMENTS_PAGE_SIZE = 30;
    private static final String STYLE = "indent";
    private static final String EMPTY = "";
    private static final int SUPPORT_REPLY_COUNT = Integer.MAX_VALUE;
    /**
     * Used for topic loads; load-more passes 10000 as its own value instead.
     */
    private static final int TIMEOUT = 2;

    /**
     * 加载第一页评论
     */
    private void loadFirstCommentPage() {
        // Resets paging so a later pull-up asks for page 2.
        commentPage = 1;
        // The topic key is the news id as a string; TopicLoadCallback handles the reply.
        CYsdk.loadTopic("" + newsEntity.getNewsID(), " ", "", null, COMMENTS_PAGE_SIZE, commentPage, STYLE, EMPTY,
                SUPPORT_REPLY_COUNT, TIMEOUT, new TopicLoadCallback(this));
    }

    /**
     * 评论列表加载结束
     */
    final void onCommentLoadFinished() {
        // Both pull directions are completed, and any exception from the list or loading view is
        // only printed.
        try {
            dismissLoadingView();
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRefreshLabel() {
        try {
            // The label shows when the list was last refreshed, set at start and on each
            // pull-down.
            String label = DateUtil.getCurrentTime();
            refreshListView.setLastUpdatedLabel(label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定新闻详情
     */
    private void bindNewsDetail() {
        newsTitleView.setText(newsEntity.getNewsTitle());

        // Empty thumbs hide the background. A relative value goes through ImageUrlBuilder with
        // size argument 2, and a value starting with "http" is loaded as is.
        if (!StringUtils.isEmpty(newsEntity.getNewsThumbs())) {
            if (!newsEntity.getNewsThumbs().startsWith("http")) {
                String url = ImageUrlBuilder.newsImageUrl(newsEntity.getNewsThumbs(), 2);
                // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory for the
                // background.
                Picasso.with(this).load(url).placeholder(R.drawable.cbn_details_video_background)
                        .error(R.drawable.cbn_details_video_background).config(Bitmap.Config.RGB_565)
                        .into(videoBgView);
            } else {
                Picasso.with(this).load(newsEntity.getNewsThumbs()).placeholder(R.drawable.cbn_details_video_background)
                        .error(R.drawable.cbn_details_video_background).config(Bitmap.Config.RGB_565)
                        .into(videoBgView);
            }
        } else {
            videoBgView.setVisibility(View.GONE);
        }

        player.setLive(true);
        player.setAdEnabled(true);
        // Gives the player the stream URL and title along with the PLAYER_SLOT ad slot.
        player.setupVideo(newsEntity.getVideoUrl(), newsEntity.getNewsTitle(), false, false, PLAYER_SLOT);

        bindPlayerListeners();

        playButton.setOnClickListener(new PlayButtonClickListener(this));

        bindKeywords();

        // 加载评论
        loadFirstCommentPage();

        // Loading stops only after the player, tags and the first comment request are set up.
        stopDetailLoading();
    }

    private static final String PLAYER_SLOT = "YOUR_PLAYER_AD_SLOT_ID";

    /**
     * 设置评论列表
     */
    private void setupListView() {

        // Pull-down refresh is on; pull-up loading is off here and switched off again on each
        // pull-down.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);

        ((ListView) refreshListView.getRefreshableView()).setOnItemClickListener(this);

        refreshListView.setOnRefreshListener(this);

        // The adapter wraps the same list instance, so changes to comments show once the adapter
        // is notified.
        commentAdapter = new CommentAdapter(CBNNewsDetailsVideoNewActivity.this, comments);

        ((ListView) refreshListView.getRefreshableView()).addHeaderView(topView);
        ((ListView) refreshListView.getRefreshableView()).setAdapter(commentAdapter);
    }

    CommentAdapter commentAdapter;
    int commentPage = 1;

    /**
     * 下拉刷新评论
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        setRefreshLabel();
        // Load-more is disabled and the page reset, so pull-up cannot overlap a fresh first-page
        // load.
        refreshListView.setPullLoadEnabled(false);
        commentPage = 1;

        // Same request as the first load but with CommentsLoadCallback as the handler.
        CYsdk.loadTopic("" + newsEntity.getNewsID(), " ", "", null, COMMENTS_PAGE_SIZE, commentPage, STYLE, EMPTY, SUPPORT_REPLY_COUNT, TIMEOUT, new CommentsLoadCallback(this));
    }

    /**
     * 上拉加载更多评论
     */
    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        // The page number advances before the request. The request uses the current topicId, which
        // is 0 until a topic load has set it.
        commentPage++;
        CYsdk.getTopicComments(topicId, COMMENTS_PAGE_SIZE, commentPage, STYLE, EMPTY, SUPPORT_REPLY_COUNT, 10000, new MoreCommentsCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(CBNNewsDetailsVideoNewActivity.this, CBNNewsPingLunReplyActivity.class);
            Bundle bundle = new Bundle();
            // Subtracts one for the header row. Tapping the header gives index -1, and the
            // resulting exception is caught below.
            bundle.putSerializable("comment_info", comments.get(position - 1));
            // The topic id is passed under the "nid" key.
            intent.putExtra("nid", topicId);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否包含评论
     */
    boolean containsComment(Comment comment) {
        // A null or empty list returns false; otherwise a linear scan matches on comment_id only.
        if (this.comments == null || this.comments.size() <= 0) {
            return false;
        }
        for (Comment c : comments) {
            if (c.comment_id == comment.comment_id) {
                return true;
            }
        }
        return false;
    }


    /**
     * 绑定关键字，需要处理关键字为空的情况
     */
    private void bindKeywords() {
        // Empty keywords hide the whole tag row.
        if (StringUtils.isEmpty(newsEntity.getKeywords())) {
            keywordsContainer.setVisibility(View.GONE);
        } else {
            // Splits on single spaces, and empty pieces are skipped without shifting. For example,
            // "a  b" gives ["a","","b"]: view 1 shows a, view 2 is left untouched, and view 3
            // shows b.
            String[] keywords = newsEntity.getKeywords().split(" ");
            // At most four keywords are shown, one per view in keywordViews.
            for (int i = 0; i < (keywords.length >= 4 ? 4 : keywords.length); i++) {

                if (StringUtils.isEmpty(keywords[i])) {
                    continue;
                }
                final String keyword = keywords[i];
                keywordViews.get(i).setText(keywords[i]);
                keywordViews.get(i).setVisibility(View.VISIBLE);
                // Each tag gets its own click listener carrying that tag's keyword.
                keywordViews.get(i).setOnClickListener(new SearchClickListener(CBNNewsDetailsVideoNewActivity.this, keyword));
            }
        }
    }

    @Override
    protected void initViews() {

        // 缺省1
        nid = getIntent().getIntExtra("nid", 1);
        try {
            indexPageFlag = getIntent().getIntExtra("is_index_page", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler = new Handler();

        // Request id 8 is the case handled in onGetSuccess.
        newsModel.loadNewsCommonByNid(nid, 8, this);

        // The comment count is queried by the news id as a string.
        getCommentCount("" + nid, null, 0L, new TopicCountCallback(this));

        // 判断是否已收藏
        List<NewsCollects> collectsList = DaoProvider.getNewsCollectsStore().getAllCollects();
        // Scans all saved collects; a match on nid sets the filled icon and the collected flag.
        for (int i = 0; i < collectsList.size(); i++) {
            if (collectsList.get(i).getNewsID() == nid) {
                collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_done);
                collected = true;
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume, so a count that changed while another screen was on top
        // shows on return.
        getCommentCount("" + nid, null, 0L, new TopicCountBadgeCallback(this));
        try {
            player.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            NewsEntity entity = newsEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.cbn_news_details_imageview_comment:

                // The comment list screen gets both the entity and the nid.
                Intent intent = new Intent();
                intent.setClass(CBNNewsDetailsVideoNewActivity.this, CBNNewsPingLunActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("NewsEntity", newsEntity);
                args.putInt("nid", nid);
                intent.putExtras(args);

                startActivity(intent);
                break;

            case R.id.cbn_news_details_imageview_collect:
                // Toggles the saved state. The flag and icon change only after the store call
                // returns without an exception; otherwise a failure toast is shown.
                if (collected) {
                    try {
                        DaoProvider.getNewsCollectsStore().deleteCollect(Long.valueOf(nid));
                        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang);
                        Toast.makeText(CBNNewsDetailsVideoNewActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        collected = false;
                    } catch (Exception e) {
                        Toast.makeText(CBNNewsDetailsVideoNewActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Stores nid, title, type and the current time as an ISO string.
                        NewsCollects aNewsCollect = new NewsCollects(
                                nid,
                                newsEntity.getNewsTitle(),
                                newsEntity.getNewsType(),
                                DateUtil2.nowIsoString());
                        DaoProvider.getNewsCollectsStore().addCollect(aNewsCollect);
                        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_done);
                        collected = true;
                        Toast.makeText(CBNNewsDetailsVideoNewActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(CBNNewsDetailsVideoNewActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.cbn_news_details_imageview_share:
                // Sharing does nothing until the news entity has loaded.
                if (newsEntity != null) {
                    shareDialog = new ShareDialog(CBNNewsDetailsVideoNewActivity.this, v, newsEntity);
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
    public void onGetError(int requestid) {

    }

    @Override
    public <T> void onGetSuccess(T model, int requestid) {
        LogUtil2.log("" + requestid);
        switch (requestid) {
            case 8:
                // For request 8 the model is a list of entities, and only its first element is
                // used.
                List<NewsEntity> newsEntities = (List<NewsEntity>) model;
                newsEntity = newsEntities.get(0);
                if (newsEntity != null) {
                    bindNewsDetail();
                } else {
                    // A null first element returns early, so no feed ads are attached.
                    return;
                }
                break;
            default:
                break;
        }

        // Ads are attached after binding, second slot first, for any request id that reaches here.
        try {
            attachFeedAdSecond("YOUR_FEED_AD_SLOT_ID_1");
            attachFeedAdFirst("YOUR_FEED_AD_SLOT_ID_2");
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

    @Override
    public void onBackPressed() {
        if (bannerController != null) {
            bannerController.onBackPressed();
        }

        // 播放器未处理返回键时才退出页面
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            stopDetailLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            DplusScene.onPageEnd(StatsPageTracker.currentPageId, StatsPageTracker.pageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            player.onPause();
        } catch (Exception e1) {
            e1.printStackTrace();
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
            if (newsEntity != null) {
                newsEntity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * feed 广告
     */
    private void attachFeedAdFirst(String adCode) {

        // Builds a tag of the form ad_tag_channel:<page or channel>, with ;ad_tag_key:<last
        // keyword> appended when there is a keyword. For example, keywords "a b c" and flag 0 give
        // ad_tag_channel:<channel name>;ad_tag_key:c.
        adProperties = new MMUFeedProperties(this, adCode);

        try {
            String keyword = "";
            // With empty keywords the array is empty and keyword stays "", so only the channel
            // part is set.
            String[] keywords = StringUtils.isEmpty(newsEntity.getKeywords()) ? new String[0] : newsEntity.getKeywords().split(" ");
            if (keywords != null && keywords.length >= 1) {
                keyword = keywords[keywords.length - 1];
            }

            if (StringUtils.isEmpty(keyword)) {
                // Flag 48 uses the index_page string, -2 uses hot_page, and any other value uses
                // the news channel name.
                if (indexPageFlag == 48) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.index_page));
                } else if (indexPageFlag == -2) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.hot_page));
                } else if (indexPageFlag == -2) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.new_page));
                } else {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + newsEntity.getChannelName());
                }
            } else {
                if (indexPageFlag == 48) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.index_page) + ";"
                            + getResources().getString(R.string.ad_tag_key) + ":" + keyword);
                } else if (indexPageFlag == -2) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.hot_page) + ";"
                            + getResources().getString(R.string.ad_tag_key) + ":" + keyword);
                } else if (indexPageFlag == -2) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.new_page) + ";"
                            + getResources().getString(R.string.ad_tag_key) + ":" + keyword);
                } else {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + newsEntity.getChannelName() + ";"
                            + getResources().getString(R.string.ad_tag_key) + ":" + keyword);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        adProperties.setAcct(MmuProperties.ACCT.DATA);

        ((MMUFeedProperties) adProperties).setMMUFeedListener(new VideoNewFeedAdListener(this));

        // The properties are attached only after the tag and listener are set.
        mmuSdk.attach(adProperties);
    }
    /**
     * feed 广告
     */
    private void attachFeedAdSecond(String adCode) {

        // Builds the same tag as attachFeedAdFirst; only the feed listener differs.
        adProperties = new MMUFeedProperties(this, adCode);

        try {
            String keyword = "";
            String[] keywords = StringUtils.isEmpty(newsEntity.getKeywords()) ? new String[0] : newsEntity.getKeywords().split(" ");
            if (keywords != null && keywords.length >= 1) {
                keyword = keywords[keywords.length - 1];
            }

            if (StringUtils.isEmpty(keyword)) {
                if (indexPageFlag == 48) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.index_page));
                } else if (indexPageFlag == -2) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.hot_page));
                } else if (indexPageFlag == -2) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.new_page));
                } else {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + newsEntity.getChannelName());
                }
            } else {
                if (indexPageFlag == 48) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.index_page) + ";"
                            + getResources().getString(R.string.ad_tag_key) + ":" + keyword);
                } else if (indexPageFlag == -2) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.hot_page) + ";"
                            + getResources().getString(R.string.ad_tag_key) + ":" + keyword);
                } else if (indexPageFlag == -2) {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + getResources().getString(R.string.new_page) + ";"
                            + getResources().getString(R.string.ad_tag_key) + ":" + keyword);
                } else {
                    adProperties.setTag(getResources().getString(R.string.ad_tag_channel) + ":" + newsEntity.getChannelName() + ";"
                            + getResources().getString(R.string.ad_tag_key) + ":" + keyword);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        adProperties.setAcct(MmuProperties.ACCT.DATA);

        ((MMUFeedProperties) adProperties).setMMUFeedListener(new NewsDetailsAdListener(this));

        mmuSdk.attach(adProperties);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ad SDK sees the result first, and super runs only if it did not handle it; the share
        // API is always told.
        if (!MMUSDKFactory.getMMUSDK().accountServiceHandleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Turns raw sensor angles into the activity's orientation state and requested orientation,
     * using orientationPending so each first event acts once.
     */
    class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // -1 means no valid angle, for example when the phone lies flat.
            if (orientation == -1) {
                // 手机平放时，检测不到有效的角度
                return;
            }
            // Angles 10–350 count as tilted. Only 81–99 and 261–279 are treated as landscape, and
            // only the first such reading while pending is recorded.
            if (orientation >= 10 && orientation <= 350) {
                if (orientation < 100 && orientation > 80) {
                    if (CBNNewsDetailsVideoNewActivity.this.orientationPending) {
                        CBNNewsDetailsVideoNewActivity.this.orientationPending = false;
                        CBNNewsDetailsVideoNewActivity.this.orientation = ScreenOrientation.LANDIN;
                    }
                } else if (orientation < 280 && orientation > 260) {
                    if (CBNNewsDetailsVideoNewActivity.this.orientationPending) {
                        CBNNewsDetailsVideoNewActivity.this.orientationPending = false;
                        CBNNewsDetailsVideoNewActivity.this.orientation = ScreenOrientation.LANDIN;
                    }
                }
            } else {
                // 接近竖直方向时交给传感器决定屏幕方向
                if (CBNNewsDetailsVideoNewActivity.this.orientationPending) {
                    // The first near-upright reading (0–9 or 351–359) hands orientation to the
                    // sensor. For example, reading 90 sets LANDIN, and a later reading of 5 then
                    // switches to sensor and sets TURNPOR.
                    CBNNewsDetailsVideoNewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    CBNNewsDetailsVideoNewActivity.this.orientationPending = false;
                }
                if (CBNNewsDetailsVideoNewActivity.this.orientation == ScreenOrientation.LANDIN) {
                    CBNNewsDetailsVideoNewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    // Moving to TURNPOR keeps this switch from repeating on later upright
                    // readings.
                    CBNNewsDetailsVideoNewActivity.this.orientation = ScreenOrientation.TURNPOR;
                }
            }
        }
    }


    /**
     * Orders comments by how far create_time lies from now, in either direction, nearest first.
     * For example, with now at 1000, times 900 and 1200 give distances 100 and 200, so 900 sorts
     * first.
     */
    public class CommentTimeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            Comment entity_lhs = (Comment) lhs;
            Comment entity_rhs = (Comment) rhs;

            long now_time = Calendar.getInstance().getTimeInMillis();
            long delt_lhs = now_time > entity_lhs.create_time ? now_time - entity_lhs.create_time
                    : entity_lhs.create_time - now_time;
            long delt_rhs = now_time > entity_rhs.create_time ? now_time - entity_rhs.create_time
                    : entity_rhs.create_time - now_time;

            if (delt_lhs > delt_rhs) {
                return 1;
            }

            return delt_lhs < delt_rhs ? -1 : 0;
        }
    }
}
