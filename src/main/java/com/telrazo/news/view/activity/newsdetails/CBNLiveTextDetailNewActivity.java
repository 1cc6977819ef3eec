/*
 * Shows one live-text entry whose id comes from the "live_id" intent extra, defaulting to 1.
 * initData finds the views and shows a loading state, and initViews asks LiveDetailModleImpl for
 * the entry. onSuccess then fills the head view (title, time, HTML content, optional video player,
 * collected state, related news, first image, votes), attaches that head view above the comment
 * list, and requests the comments and their count. onError only ends the loading state. Pull down
 * reloads the first comment page and pull up asks for the next one. Share, collect, comment and
 * play clicks need the loaded entry, and an EventBus subscription keeps reply counts current.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.ui.ListViewForScrollView;
import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.telrazo.greendao.NewsCollects;
import com.telrazo.ijkplayer.MainPlayer;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.LiveDetail;
import com.telrazo.news.bean.LiveTextImageBean;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.broadcastreceiver.CommentState;
import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.modle.GetLiveTextDetailModle;
import com.telrazo.news.modle.modleimpl.LiveDetailModleImpl;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.ScreenUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsPingLunNewActivity;
import com.telrazo.news.view.activity.CBNNewsPingLunReplyNewActivity;
import com.telrazo.news.view.adpter.VotesAdapter;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own list item listener, pull-to-refresh listener and detail-load callback, so every
 * result lands back on this activity's fields.
 */
public class CBNLiveTextDetailNewActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, GetLiveTextDetailModle.OnLiveTextDetailListener {

    // 播发器
    MainPlayer player;
    // 播放按钮
    View playButton;
    // 播放前替代视频的图片
    ImageView videoBackground;
    // 标题栏
    View titleBar4;
    View topLayout;
    TextView hourSecondText;
    TextView yearMonthDayText;
    TextView contentText;
    View topLine;
    RelativeLayout adLayout;
    PullToRefreshListView listView;
    TextView commentCountText;
    private FrameLayout playerContainer;
    /**
     * Stays null until onSuccess, and onViewClick ignores every click while it is null because
     * toNewsEntity reads it without a check.
     */
    private LiveDetail liveDetail;
    private View headView;
    private TextView titleText;
    private ListViewForScrollView relatedNewsList;
    private ListViewForScrollView relatedVotesList;
    private ImageView liveImage;
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    private com.telrazo.news.view.adpter.RelateNewsAdapter relatedNewsAdapter;
    private com.telrazo.news.view.adpter.VotesAdapter votesAdapter;
    private ImageView shareButton;
    private ImageView collectButton;
    private ImageView commentButton;
    com.telrazo.news.view.adpter.NewCommentAdapter commentAdapter;
    /**
     * The same list object is handed to commentAdapter, so any change here shows up once the
     * adapter is notified.
     */
    List<Comment> commentList;
    /**
     * Sent as the "nid" extra to the reply screen, used by the more-comments request, and compared
     * with incoming CommentState events.
     */
    long newsId;
    private com.telrazo.news.modle.modleimpl.LiveDetailModleImpl liveTextModel;
    private int liveId;
    private Comment placeholderComment;
    /**
     * Starts true and is cleared by the first landscape or upright angle that OrientationListener
     * reads, so each branch guarded by it runs at most once.
     */
    private boolean orientationPending = true;
    private ScreenOrientation orientation;
    OrientationListener orientationListener;
    /**
     * Mirrors whether the live id is in the collect store, and decides whether a collect click
     * adds or removes it.
     */
    private boolean collected = false;
    List<LiveTextImageBean> liveImages;
    /**
     * Set back to 1 by each full reload and raised by one before each more-comments request.
     */
    int page = 1;
    @Override
    protected void initData() {
        // Keeps the display awake for as long as this window is shown, for example while video or
        // live text is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cbn_live7_24_new_detail);
        initCyanSDK();
        // Starts locked to portrait. OrientationListener can later hand the orientation to the
        // sensor, so the enum starts at the matching PORIN state.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientation = ScreenOrientation.PORIN;
        orientationListener = new OrientationListener(this);
        initTitleBar();
        // The title image is given a fixed 29 by 17 dp box, converted to pixels for this screen's
        // density.
        ViewGroup.LayoutParams imag = titleView.getLayoutParams();
        imag.height = com.telrazo.news.utils.DensityUtil.dip2px(this, 17.0F);
        imag.width = com.telrazo.news.utils.DensityUtil.dip2px(this, 29.0F);
        titleView.setLayoutParams(imag);
        titleView.setBackgroundResource(R.drawable.cbn_live_text_title);
        setLeftImageBtn(R.drawable.cbn_live_text_back);
        hourSecondText = (TextView) findViewById(R.id.cbn_live_7_24_detail_top_hour_second_time);
        yearMonthDayText = (TextView) findViewById(R.id.cbn_live_7_24_detail_top_year_month_day_tv);
        liveTextModel = new LiveDetailModleImpl();
        playerContainer = (FrameLayout) findViewById(R.id.fl_live_text_player);
        // Stays hidden unless the loaded entry has a video URL, which bindLiveDetail checks.
        playerContainer.setVisibility(View.GONE);
        adLayout = (RelativeLayout) findViewById(R.id.app_video_box_ad);
        titleBar4 = findViewById(R.id.title_bar);
        playButton = findViewById(R.id.play_btn);
        videoBackground = (ImageView) findViewById(R.id.cbn_live_tv_bg);
        topLayout = findViewById(R.id.cbn_live_7_24_detail_top_layout);
        topLine = findViewById(R.id.cbn_live_7_24_top_line);
        listView = (PullToRefreshListView) findViewById(R.id.cbn_live_7_24_detail_rf_listview);

        // Inflated without a parent; setupListView adds it to the list as a header.
        headView = getLayoutInflater().inflate(R.layout.cbn_live_7_24_detail_top_head, null);
        contentText = (TextView) headView.findViewById(R.id.cbn_live_7_24_detail_text_top_content);
        contentText.setOnLongClickListener(new LiveTextLongClickListener(this));
        titleText = (TextView) headView.findViewById(R.id.cbn_live_7_24_detail_text_top_title);
        relatedNewsList = (ListViewForScrollView) headView.findViewById(R.id.cbn_live_7_24_detail_text_top_relate_news);
        relatedVotesList = (ListViewForScrollView) headView.findViewById(R.id.cbn_live_7_24_detail_text_top_relate_votes);
        firstDivider = headView.findViewById(R.id.cbn_live_7_24_detail_text_top_divider_first);
        secondDivider = headView.findViewById(R.id.cbn_live_7_24_detail_text_top_divider_second);
        thirdDivider = headView.findViewById(R.id.cbn_live_7_24_detail_text_top_divider_third);

        liveImage = (ImageView) headView.findViewById(R.id.imageView_7_24_live_image);

        shareButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_share);
        collectButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_collect);
        commentButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_comment);
        commentCountText = (TextView) findViewById(R.id.cbn_news_details_textview_comment_number);
        // Each of these clicks is handled by the id switch in onViewClick.
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        commentList = new ArrayList<Comment>();
        // Backed by commentList itself, not by a copy.
        commentAdapter = new com.telrazo.news.view.adpter.NewCommentAdapter(this, commentList);

        // placeholder entry shown while the list has no comments
        placeholderComment = new Comment();
        placeholderComment.comment_id = 979568676L;

        // Stopped in onSuccess after the comment requests are sent, or in onError.
        showDetailLoading();
    }

    @Override
    protected void initViews() {
        // Created before the request goes out, because parseLiveImages clears and refills this
        // list when the result arrives.
        liveImages = new ArrayList<LiveTextImageBean>();
        liveId = getIntent().getIntExtra("live_id", 1);
        liveTextModel.loadLiveTextDetail(liveId, this);
        try {
            // Subscribes to CommentState events and is undone in onDestroy. If registering throws,
            // the error is only logged and the activity goes on without reply-count updates.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the live id and its content, used as the page title, to the stats tracker, with
     * "unkonw" when the content is empty. An int concatenated with "" is never empty, so the id is
     * always sent as its number.
     */
    private void reportLiveStats() {
        try {
            if (liveDetail != null) {
                HashMap<String, Object> properties = new HashMap<String, Object>();
                properties.put(StatsPageTracker.newsIdKey, !StringUtils2.isEmpty(liveDetail.getLiveID() + "") ? liveDetail.getLiveID() + "" : "unkonw");
                properties.put(StatsPageTracker.newsTitleKey, !StringUtils2.isEmpty(liveDetail.getLiveContent()) ? liveDetail.getLiveContent() : "unkonw");
                StatsPageTracker.startLiveDetailPage(properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only called right after a MainPlayer has been built in bindLiveDetail, so player is never
     * null here.
     */
    private void setPlayerListeners() {
        player.setScreenChangeListener(new LiveScreenChangeListener(this));
        playButton.setOnClickListener(this);
        player.setNoAdListener(new LiveNoAdListener(this));
    }

    @Override
    public void onSuccess(LiveDetail liveText) {
        // A null result is ignored and the loading indicator keeps showing.
        if (liveText != null) {
            liveDetail = liveText;
            bindLiveDetail(liveText);
            if (liveText.getRelates() != null && liveText.getRelates().size() > 0) {
                relatedNewsAdapter = new com.telrazo.news.view.adpter.RelateNewsAdapter(this, liveText.getRelates());
                relatedNewsList.setAdapter(relatedNewsAdapter);
                relatedNewsList.setOnItemClickListener(new LiveRelatesItemClickListener(this, liveText));
            } else {
                // Each head section whose data is empty hides its divider as well, so no stray
                // lines are left between sections.
                firstDivider.setVisibility(View.GONE);
            }
            // Must run before the size check below, because the image list is filled only here.
            parseLiveImages();
            if (liveImages != null && liveImages.size() > 0) {
                try {
                    liveImage.setVisibility(View.VISIBLE);
                    int width = ScreenUtil.getScreenWidth(this);
                    ViewGroup.LayoutParams parem = liveImage.getLayoutParams();
                    parem.width = com.telrazo.news.utils.ScreenUtil.getScreenWidth(this);
                    // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT. The image spans the
                    // screen width and its height follows the bitmap, up to ten times the width.
                    parem.height = 0 - 2;
                    liveImage.setLayoutParams(parem);
                    liveImage.setMaxWidth(width);
                    liveImage.setMaxHeight(width * 10);
                    // Only the first image is loaded. It skips Picasso's memory cache and is
                    // decoded as RGB_565, which takes 2 bytes per pixel instead of the 4 of
                    // ARGB_8888.
                    Picasso.with(this).load(liveImages.get(0).getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).into(liveImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The click handler is only attached when there is an image to show.
                liveImage.setOnClickListener(new LiveImageClickListener(this));
            } else {
                liveImage.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
            }


            if (liveText.getVotes() != null && liveText.getVotes().size() > 0) {
                votesAdapter = new VotesAdapter(this, liveText.getVotes());
                relatedVotesList.setAdapter(votesAdapter);
                relatedVotesList.setOnItemClickListener(new LiveVoteItemClickListener(this, liveText));
            } else {
                thirdDivider.setVisibility(View.GONE);
            }
            // Runs after the head view is filled, so the header added to the list already carries
            // the content.
            setupListView();
            // Comment loading is wrapped in its own try, so the count request and the end of the
            // loading state still run if it throws.
            try {
                loadComments();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadCommentCount();
            stopDetailLoading();
        }

    }

    /**
     * Title, time and content of the entry; the player only when the entry carries a video.
     */
    private void bindLiveDetail(LiveDetail liveText) {
        titleText.setText(liveText.getLiveTitle());
        // An empty title hides the title view entirely rather than leaving a blank line.
        titleText.setVisibility(StringUtils2.isEmpty(liveText.getLiveTitle()) ? View.GONE : View.VISIBLE);
        // A null content is turned into "" before it reaches Html.fromHtml.
        contentText.setText(Html.fromHtml(liveText.getLiveContent() == null ? "" : liveText.getLiveContent()));
        // Both date texts keep their layout defaults when the entry has no creation date.
        if (!StringUtils2.isEmpty(liveText.getCreateDate())) {
            hourSecondText.setText(DateUtil2.extractClock(liveText.getCreateDate()));
            yearMonthDayText.setText(DateUtil2.toDotDate(liveText.getCreateDate()));
        }
        // The player container, the thumbnail and the MainPlayer are only set up when the entry
        // has a video URL. Otherwise player stays null, and the play click does nothing.
        if (!StringUtils2.isEmpty(liveText.getVideoUrl())) {
            playerContainer.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(liveText.getVideoThumb())) {
                Picasso.with(this).load(liveText.getVideoThumb()).into(videoBackground);
            }
            player = new MainPlayer(this, getApplication());
            player.setupVideo(liveText.getVideoUrl(), liveText.getVideoTitle(), false, false, "");
            setPlayerListeners();
        }
        collected = false;
        // Scans every stored collect and marks the entry as collected when one has the same id as
        // the live entry.
        for (NewsCollects collect : DaoProvider.getNewsCollectsStore().getAllCollects()) {
            if (collect.getNewsID() == liveText.getLiveID()) {
                collected = true;
                break;
            }
        }
        collectButton.setImageResource(collected ? R.drawable.cbn_news_details_shoucang_done : R.drawable.cbn_news_details_shoucang);
        reportLiveStats();
    }

    /**
     * The entry's images, ";"-separated names or URLs, as full URLs.
     */
    private void parseLiveImages() {
        // Cleared first, so calling this again replaces the images rather than adding to them.
        liveImages.clear();
        if (liveDetail == null || StringUtils2.isEmpty(liveDetail.getLiveImages())) {
            return;
        }
        for (String image : liveDetail.getLiveImages().split(";")) {
            if (StringUtils2.isEmpty(image)) {
                continue;
            }
            liveImages.add(new LiveTextImageBean(image.startsWith("http") ? image : "http://imgcdn.news.example/uppics/slides/" + image));
        }
    }

    /**
     * The head view above the comments; pull down reloads the comments, pull up adds a page.
     */
    private void setupListView() {
        ListView list = listView.f();
        // onSuccess may run more than once, so the header is added only when the list has none
        // yet.
        if (list.getHeaderViewsCount() == 0) {
            list.addHeaderView(headView);
        }
        // The adapter is set after the header is added, because older Android versions reject
        // addHeaderView once an adapter is set.
        list.setAdapter(commentAdapter);
        list.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.b(true);
    }

    private void loadComments() {
        // Always fetches from the first page. Results go to LiveTopicLoadCallback, while a
        // pull-down reload uses LiveCommentsLoadCallback.
        page = 1;
        CYsdk.loadTopic("" + liveId, " ", "", null, COMMENTS_PAGE_SIZE, page, STYLE, "", Integer.MAX_VALUE, 2, new LiveTopicLoadCallback(this));
    }

    private void loadCommentCount() {
        getCommentCount("" + liveId, null, 0L, new LiveTopicCountCallback(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Same request as loadComments, except for the callback that receives the result.
        page = 1;
        CYsdk.loadTopic("" + liveId, " ", "", null, COMMENTS_PAGE_SIZE, page, STYLE, "", Integer.MAX_VALUE, 2, new LiveCommentsLoadCallback(this));
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase refreshView) {
        // The page counter goes up before the request, so the first pull-up asks for page 2.
        page++;
        CYsdk.getTopicComments(newsId, COMMENTS_PAGE_SIZE, page, STYLE, "", Integer.MAX_VALUE, 10000, new LiveMoreCommentsCallback(this));
    }

    /** While the list holds no comment a placeholder row stands in for them. */
    final void addPlaceholderComment() {
        // The contains check stops repeated calls from stacking a second placeholder row.
        if (!commentList.contains(placeholderComment)) {
            commentList.add(placeholderComment);
        }
    }

    final void removePlaceholderComment() {
        commentList.remove(placeholderComment);
    }

    /** Comments are the same when their ids are. */
    final boolean hasComment(Comment comment) {
        // A linear scan that matches on comment_id rather than on object identity, so a comment
        // fetched twice is still found.
        for (Comment c : commentList) {
            if (c.comment_id == comment.comment_id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header rows. With one header, position 1 is comment index 0, and a
        // tap on the header gives -1 and is ignored.
        int index = position - listView.f().getHeaderViewsCount();
        // Taps on the placeholder row, or outside the list, open nothing.
        if (index < 0 || index >= commentList.size() || commentList.get(index) == placeholderComment) {
            return;
        }
        Intent intent = new Intent(this, CBNNewsPingLunReplyNewActivity.class);
        Bundle bundle = new Bundle();
        // The tapped comment goes in as a Serializable under "comment_info", and newsId as "nid".
        bundle.putSerializable("comment_info", commentList.get(index));
        intent.putExtra("nid", newsId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onError(String message) {
        stopDetailLoading();
        showToast(getResources().getString(R.string.pull_to_refresh_network_error));
    }

    /**
     * The live entry as the share, collect and comment screens take it (type 9999 is a live
     * entry, as NewsNavigator reads it).
     */
    private NewsEntity toNewsEntity() {
        // Title falls back to the content when the live title is empty. The thumbnail is the first
        // parsed image, or "" when there is none. liveDetail must be non-null, which onViewClick
        // checks.
        NewsEntity entity = new NewsEntity();
        entity.setNewsID(liveDetail.getLiveID());
        // The same 9999 type is stored with the collect record below.
        entity.setNewsType(9999);
        entity.setNewsTitle(StringUtils2.isEmpty(liveDetail.getLiveTitle()) ? liveDetail.getLiveContent() : liveDetail.getLiveTitle());
        entity.setNewsNotes(liveDetail.getLiveContent());
        entity.setShareUrl(liveDetail.getShareUrl());
        entity.setNewsThumbs(liveImages.isEmpty() ? "" : liveImages.get(0).getImageUrl());
        return entity;
    }

    @Override
    protected void onViewClick(View v) {
        // Clicks that arrive before the entry has loaded, including the play button, are dropped.
        if (liveDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.cbn_news_details_imageview_share:
                new ShareDialog(this, v, toNewsEntity());
                break;
            case R.id.cbn_news_details_imageview_collect:
                try {
                    // Removes or adds the collect record, then flips the icon and the flag to
                    // match. If the store throws, the error is logged and the icon and flag keep
                    // their old values.
                    if (collected) {
                        DaoProvider.getNewsCollectsStore().removeCollect(Long.valueOf(liveDetail.getLiveID()));
                        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang);
                        collected = false;
                        showToast("取消收藏成功");
                    } else {
                        DaoProvider.getNewsCollectsStore().addCollect(new NewsCollects(liveDetail.getLiveID(),
                                toNewsEntity().getNewsTitle(), 9999, DateUtil2.nowIsoString()));
                        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_done);
                        collected = true;
                        showToast("收藏成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cbn_news_details_imageview_comment:
                Intent intent = new Intent(this, CBNNewsPingLunNewActivity.class);
                intent.putExtra("NewsEntity", toNewsEntity());
                startActivity(intent);
                break;
            case R.id.play_btn:
                // Entries without a video never build a player, so play does nothing for them.
                if (player == null) {
                    break;
                }
                // With no network a toast is shown. On mobile data, without the
                // "settings_3G_4G_guankan" preference set, the user must confirm in a dialog
                // first. Otherwise the confirm listener runs at once, with a null dialog.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getResources().getString(R.string.cbn_news_player_video_network_error));
                } else if (!NetworkUtil.isWifi(this) && !SharePrefUtil.getBoolean(context, "settings_3G_4G_guankan", false)) {
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.cbn_news_player_video_title))
                            .setMessage(getResources().getString(R.string.cbn_news_player_video_title_message))
                            .setNegativeButton(getResources().getString(R.string.cbn_news_player_video_title_quit), new LiveTextDismissListener(this))
                            .setPositiveButton(getResources().getString(R.string.cbn_news_player_video_title_ok), new LiveMobileDataConfirmListener(this))
                            .create().show();
                } else {
                    new LiveMobileDataConfirmListener(this).onClick(null, 0);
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
    protected void onDestroy() {
        // Orientation listening, the EventBus subscription and the player are all released in one
        // try, and the player is stopped before it is released.
        super.onDestroy();
        try {
            orientationListener.disable();
            EventBus.getDefault().unregister(this);
            if (player != null) {
                player.stop();
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A comment was answered on the reply screen: its reply count goes up by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentState commentState) {
        // Reacts only to type-1 events whose getLastUpdated value equals newsId, so events for
        // other comment threads are ignored.
        if (commentState == null || commentState.getLastUpdated() != newsId || commentState.getType() != 1) {
            return;
        }
        for (Comment c : commentList) {
            if (c.comment_id == commentState.getCommentId()) {
                // Only the first comment with the matching id gets its count raised, and the
                // adapter is notified so the row redraws.
                c.reply_count++;
                commentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The page size for all three comment requests: first load, pull-down reload and pull-up load.
     */
    private static final int COMMENTS_PAGE_SIZE = 30;
    private static final String STYLE = "indent";

    /**
     * LANDIN is set when a landscape angle is read first; TURNPOR when the device comes back
     * upright after it, so the hand-off to the sensor runs once.
     */
    public enum ScreenOrientation {
        LANDIN,
        PORIN,
        TURNPOR
    }

    /**
     * Watches the device angle once playback runs: upright hands the screen orientation to the
     * sensor, a landscape angle is recorded once.
     */
    class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int angle) {
            // The angle is ORIENTATION_UNKNOWN when the device lies too flat for a reading.
            if (angle == ORIENTATION_UNKNOWN) {
                return;
            }
            // For example, 90 while pending records LANDIN and clears the flag. A later 5 counts
            // as upright, so the screen is handed to the sensor and the state becomes TURNPOR, and
            // later upright readings change nothing. Angles such as 45 are neither landscape nor
            // upright and are ignored.
            if (angle >= 10 && angle <= 350) {
                if ((angle < 100 && angle > 80) || (angle < 280 && angle > 260)) {
                    if (orientationPending) {
                        orientationPending = false;
                        orientation = ScreenOrientation.LANDIN;
                    }
                }
            } else {
                // An upright first reading hands the orientation to the sensor straight away. This
                // path never records LANDIN, so the second branch cannot fire afterwards.
                if (orientationPending) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationPending = false;
                }
                if (orientation == ScreenOrientation.LANDIN) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientation = ScreenOrientation.TURNPOR;
                }
            }
        }
    }

    /**
     * Comments nearest to now first.
     */
    public class TimeComparator implements Comparator<Comment> {
        @Override
        public int compare(Comment lhs, Comment rhs) {
            // Orders by distance from the current time, in either direction. With now at 1000,
            // create times 900 and 1200 are 100 and 200 away, so 900 sorts first.
            long now = Calendar.getInstance().getTimeInMillis();
            return Long.compare(Math.abs(now - lhs.create_time), Math.abs(now - rhs.create_time));
        }
    }
}
