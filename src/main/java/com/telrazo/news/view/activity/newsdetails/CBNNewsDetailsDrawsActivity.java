/*
 * Shows a picture-gallery news item as a swipeable pager of image pages, with share, collect and
 * comment buttons in a toolbar. initData sets the layout and looks up every view, and initViews
 * relies on collectButton from it, so initData must run first. initViews requests the news by id
 * with type 8, asks for the comment count, and marks the collect icon when the id is already
 * stored. When onGetSuccess receives type 8, parsePicList turns the news body JSON into picture
 * beans, and showPictures builds one page per bean, fills the first page and then binds date,
 * source and author. Later pages load their image and note only when PageChangeListener selects
 * them.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talrezo.sdk.dplus.DplusScene;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.telrazo.greendao.NewsCollects;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.bean.NewsPicBean;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsPingLunActivity;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 图库 -- 详情
 */
public class CBNNewsDetailsDrawsActivity extends BaseActivity implements
        GetNewsCommonByNidModle.OnGetNewsCommonByNidListener {

    private ImageView shareButton; // 分享图标
    private ImageView collectButton; // 收藏图标
    private ImageView commentButton; // 评论图标
    /**
     * Read from the collect store in initViews and flipped in onViewClick; it decides whether a
     * tap on the collect button deletes or adds the record.
     */
    private boolean isCollected = false; // 当前页面新闻是否被收藏

    TextView commentCountView; // 用于显示评论数量

    /** 图库相关 */
    private TextView titleView2; // 标题
    private TextView currentIndexView; // 当前图片
    private TextView totalCountView; // 全部图片
    private ViewPager viewPager; // 图片切换器
    /**
     * One inflated page per picture bean, in the same order as picBeans, so pager position i
     * always matches picBeans.get(i).
     */
    private List<View> pageViews; // 每一页的图片页
    private ImagePagerAdapter pagerAdapter; // 适配器
    private TextView dateView; // 更新时间
    private TextView sourceView; // 新闻来源
    private TextView authorView; // 作者
    private View divider; // '|'
    /**
     * Starts as an empty list in initViews and is replaced by the parsed list in parsePicList.
     */
    private List<NewsPicBean> picBeans; // 图库对象列表

    private int newsId;

    private NewsCommonByNidModleImpl newsModel;

    /**
     * Serves pre-built views. instantiateItem attaches the view at the position and returns that
     * same view as the page key, so isViewFromObject can compare by identity. destroyItem only
     * detaches the view from the container; it stays in the list and can be attached again later.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Fills a page only when it is selected, setting its image and styled note; the pager counter
     * is updated at the same time.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            viewPager.setCurrentItem(arg0);
            // Positions are zero-based but the counter is one-based, so position 2 shows "3".
            currentIndexView.setText((arg0 + 1) + "");

            ImageView imageView = (ImageView) pageViews.get(arg0).findViewById(
                    R.id.cbn_draws_imgs_img);
            TextView textView = (TextView) pageViews.get(arg0).findViewById(
                    R.id.cbn_draws_imgs_content);

            textView.setText(picBeans.get(arg0).getNote());
            try {
                // The image is neither read from nor kept in Picasso's memory cache, so each
                // selection fetches it again; RGB_565 uses 2 bytes per pixel instead of 4. A
                // failure is printed so that a bad entry does not stop the rest of the page from
                // being filled.
                Picasso.with(CBNNewsDetailsDrawsActivity.this)
                        .load(ImageUrlBuilder.newsImageUrl(picBeans.get(arg0).getPic(), 2))
                        .error(R.drawable.cbn_default_zhenwen_tuji)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .config(Bitmap.Config.RGB_565).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The span covers the whole note, from 0 to its length, in monospace at 13sp converted
            // to pixels; exclusive-exclusive means text added at either edge is not styled.
            SpannableString spannableString = new SpannableString(
                    picBeans.get(arg0).getNote());
            // 设置字体(默认)
            spannableString.setSpan(new TextAppearanceSpan("monospace", Typeface.NORMAL,
                    CommonUtils.spToPx(CBNNewsDetailsDrawsActivity.this, 13.0F), null, null), 0, picBeans
                    .get(arg0).getNote().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // Makes any link spans in the note clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    protected void initData() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.cbn_news_details_draws_activity);

        initTitleBar();
        findViewById(R.id.cbn_draws_top).setBackgroundColor(getResources().getColor(R.color.black));
        findViewById(R.id.cbn_news_details_tool_bar).setBackgroundColor(
                getResources().getColor(R.color.black));
        setLeftImageBtn(R.drawable.cbn_all_backicon_w);
        titleView2 = (TextView) findViewById(R.id.cbn_draws_title);
        viewPager = (ViewPager) findViewById(R.id.cbn_draws_detail_vp);
        currentIndexView = (TextView) findViewById(R.id.cbn_draws_current);
        totalCountView = (TextView) findViewById(R.id.cbn_draws_all_count);

        shareButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_share);
        collectButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_collect);
        commentButton = (ImageView) findViewById(R.id.cbn_news_details_imageview_comment);
        commentCountView = (TextView) findViewById(R.id.cbn_news_details_textview_comment_number);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setImageResource(R.drawable.cbn_news_details_fengxiang_w);
        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_w);
        commentButton.setImageResource(R.drawable.cbn_news_details_pinglun_w);

        dateView = (TextView) findViewById(R.id.cbn_news_details_news_LastDate);
        sourceView = (TextView) findViewById(R.id.cbn_news_details_news_NewsSource);
        authorView = (TextView) findViewById(R.id.cbn_news_details_news_NewsAuthor);
        divider = findViewById(R.id.cbn_news_details_fenggexian_2);

        findViewById(R.id.cbn_news_details_float_tool_line).setVisibility(View.GONE);

        // The loading indicator stays up until showPictures stops it once the news arrives.
        showDetailLoading();

        /* 初始化Cyan SDK */
        initCyanSDK();

    }

    @Override
    protected void initViews() {

        // Falls back to id 1 when the intent has no "nid" extra.
        newsId = getIntent().getIntExtra("nid", 1);

        picBeans = new ArrayList<NewsPicBean>();

        // 获取新闻内容
        newsModel = new NewsCommonByNidModleImpl();
        // The 8 passed here is the type that onGetSuccess switches on; the result comes back
        // through this activity's callbacks.
        newsModel.loadNewsCommonByNid(newsId, 8, this);

        // 获取评论数量
        getCommentCount(newsId + "", null, 0, new CommentCountListener(this));

        // 设置保存图标
        List<NewsCollects> lists = DaoProvider.getNewsCollectsStore().getAllCollects();
        // Linear scan of every stored collect, stopping at the first record whose id matches.
        for (int i = 0; i < lists.size(); i++) {
            NewsCollects lNewsCollects = lists.get(i);
            if (lNewsCollects.getNewsID() == newsId) {
                collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_done);
                isCollected = true;
                break;
            }
        }
    }

    /**
     * Reads the news field, so it runs only from showPictures after news has been set. Any
     * exception is printed and leaves the remaining views as they were. An empty author hides both
     * the author text and its divider.
     */
    private void bindNewsInfo() {
        try {
            // 绑定日期数据
            dateView.setText(DateUtil2.friendlyTime(news.getCreateDate()));
            sourceView.setText(news.getNewsSource());

            // 绑定作者
            if (!StringUtils2.isEmpty(news.getNewsAuthor())) {

                divider.setVisibility(View.VISIBLE);
                authorView.setVisibility(View.VISIBLE);
                authorView.setText(news.getNewsAuthor());
            } else {
                divider.setVisibility(View.GONE);
                authorView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NewsEntity news;

    private void parsePicList(NewsEntity news) {
        // The body is parsed as a JSON array of picture beans and replaces the earlier list as a
        // whole.
        picBeans = JSON.parseArray(news.getNewsBody(), NewsPicBean.class);
    }

    // 显示图片
    private void showPictures() {

        stopDetailLoading();

        LayoutInflater mInflater = getLayoutInflater();
        pageViews = new LinkedList<View>();
        for (int i = 0; i < picBeans.size(); i++) {

            // Inflated without a parent; the adapter attaches each page when the pager
            // instantiates it.
            View view = mInflater.inflate(R.layout.cbn_draws_viewpager_imgs, null);
            pageViews.add(view);
        }

        titleView2.setText(news.getNewsTitle());
        pagerAdapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Keeps one page on each side of the current one attached.
        viewPager.setOffscreenPageLimit(1);
        totalCountView.setText(pageViews.size() + "");
        currentIndexView.setText("1");
        viewPager.setCurrentItem(0);

        // Page 0 is filled here directly, in the same way PageChangeListener fills a selected
        // page.
        ImageView imageView = (ImageView) pageViews.get(0).findViewById(R.id.cbn_draws_imgs_img);
        Picasso.with(this).load(ImageUrlBuilder.newsImageUrl(picBeans.get(0).getPic(), 2))
                .error(R.drawable.cbn_default_zhenwen_tuji)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565).into(imageView);
        SpannableString spannableString = new SpannableString(picBeans.get(0).getNote());
        // 设置字体(默认)
        spannableString.setSpan(new TextAppearanceSpan("monospace", Typeface.NORMAL,
                CommonUtils.spToPx(CBNNewsDetailsDrawsActivity.this, 13.0F), null, null), 0, picBeans
                .get(0).getNote().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) (pageViews.get(0).findViewById(R.id.cbn_draws_imgs_content)))
                .setText(spannableString);
        ((TextView) (pageViews.get(0).findViewById(R.id.cbn_draws_imgs_content)))
                .setMovementMethod(LinkMovementMethod.getInstance());

        bindNewsInfo();

    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onViewClick(View v) {

        // Dispatches the three toolbar buttons registered in initData.
        switch (v.getId()) {
            case R.id.cbn_news_details_imageview_comment: // 评论
            {
                Intent intent = new Intent();
                intent.setClass(this, CBNNewsPingLunActivity.class);
                Bundle bundle = new Bundle();
                // The comment screen receives both the serialized entity and the id under "nid".
                bundle.putSerializable("NewsEntity", news);
                bundle.putInt("nid", newsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
                break;
            case R.id.cbn_news_details_imageview_collect: // 收藏
            {
                // Toggles the stored state. The icon and flag change only after the store call
                // succeeds; otherwise only a failure toast is shown.
                if (isCollected) {
                    try {
                        // The collect record is deleted by the news id widened to long.
                        DaoProvider.getNewsCollectsStore().deleteCollect((long) newsId);
                        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_w);
                        Toast.makeText(CBNNewsDetailsDrawsActivity.this, "\u53d6\u6d88\u6536\u85cf\u6210\u529f",
                                Toast.LENGTH_SHORT).show();
                        isCollected = false;
                    } catch (Exception e) {
                        Toast.makeText(CBNNewsDetailsDrawsActivity.this, "\u53d6\u6d88\u6536\u85cf\u5931\u8d25",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // The new record holds the id, title, type and the current time as an ISO
                        // string. If the news has not loaded yet, the getter call throws, and the
                        // catch shows the failure toast.
                        NewsCollects newsCollects = new NewsCollects(newsId,
                                news.getNewsTitle(), news.getNewsType(), DateUtil2.nowIsoString());

                        DaoProvider.getNewsCollectsStore().addCollect(newsCollects);
                        collectButton.setImageResource(R.drawable.cbn_news_details_shoucang_done);
                        isCollected = true;
                        Toast.makeText(CBNNewsDetailsDrawsActivity.this, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception e) {
                        Toast.makeText(CBNNewsDetailsDrawsActivity.this, "\u6536\u85cf\u5931\u8d25", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
                break;
            case R.id.cbn_news_details_imageview_share: // 分享

                // Sharing opens only after the news has loaded.
                if (news != null) {
                    sharePopup = new ShareDialog(this, v, news);
                }

                break;

            default:
                break;
        }
    }

    ShareDialog sharePopup;

    /**
     * Type 8 carries a list of entities, and only its first element is used.
     */
    @Override
    public <T> void onGetSuccess(T t, int typeId) {
        switch (typeId) {
            case 8:

                news = ((List<NewsEntity>) t).get(0);
                if (news != null) {
                    parsePicList(news);
                    showPictures();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetError(int typeId) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 更新评论条数
        getCommentCount(newsId + "", null, 0, new DrawsCommentCountListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Reports the end of the page to Dplus using the tracker's current page id and
            // parameters; errors are printed only.
            DplusScene.onPageEnd(StatsPageTracker.currentPageId, StatsPageTracker.pageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share flows started from ShareDialog get
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
