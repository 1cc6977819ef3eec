/*
 * Shows one Live item passed in the intent under "LIVE": its formatted date, its content as HTML
 * after full-width characters are narrowed, and the first of its images. initViews renders what
 * the item already holds, then asks LiveDetailModleImpl for the full detail by live ID. onSuccess
 * stores the returned LiveDetail and only then reveals the right button, whose click builds a
 * NewsEntity from that detail for ShareDialog. Page statistics start in initViews and end in
 * onStop.
 */
package com.telrazo.news.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.common.ui.ListViewForScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.application.AppManager;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.Live;
import com.telrazo.news.bean.LiveDetail;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.modle.GetLiveTextDetailModle;
import com.telrazo.news.modle.modleimpl.LiveDetailModleImpl;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ScreenUtil;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 7*24直播详情
 */
@Deprecated
public class CBNLiveTextDetailActivity extends BaseActivity implements GetLiveTextDetailModle.OnLiveTextDetailListener {

    private TextView dateView;
    private TextView contentView;
    private ListViewForScrollView imageListView;
    private ImageView imageView;
    private ScrollView scrollView;
    private Live live;
    private LiveDetailModleImpl detailModel;
    private List<String> imageUrls;
    /**
     * Stays null until onSuccess; the share click reads it.
     */
    private LiveDetail liveDetail;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_live7_24_detail);
        this.initTitleBar();
        dateView = (TextView) this.findViewById(R.id.textview_live_7_24_date);
        contentView = (TextView) this.findViewById(R.id.textview_live_7_24_content);
        imageView = (ImageView) this.findViewById(R.id.imageView_7_24_live_image);
        detailModel = new LiveDetailModleImpl();
        scrollView = (ScrollView) this.findViewById(R.id.scrollview_live_7_24);
    }

    @Override
    protected void initViews() {
        imageUrls = new ArrayList<String>();
        // 获取传过来的live对象
        live = (Live) getIntent().getSerializableExtra("LIVE");
        if (!StringUtils2.isEmpty((CharSequence) live.getCreateDate())) {
            dateView.setText(DateUtil2.formatDate(live.getCreateDate()));
        }
        if (!StringUtils2.isEmpty((CharSequence) live.getLiveContent())) {
            // 将文章中的全角字符和全角空格统一成半角
            String cont = toHalfWidth(live.getLiveContent());
            // The narrowed text is parsed as HTML so markup in the content renders instead of
            // showing as tags.
            contentView.setText(Html.fromHtml(cont));
        }
        if (!StringUtils2.isEmpty((CharSequence) live.getLiveImages())) {
            // Entries are split on ';'; "a.jpg;b.jpg" yields two URLs, each with the image path
            // prefixed, while an entry starting with "http" is kept as given.
            for (int i = 0; i < live.getLiveImages().split(";").length; i++) {
                if (!live.getLiveImages().split(";")[i].startsWith("http")) {
                    imageUrls.add("http://imgcdn.news.example/uppics/slides/" + live.getLiveImages().split(";")[i]);
                } else {
                    imageUrls.add(live.getLiveImages().split(";")[i]);
                }
            }
        }

        if (imageUrls.size() != 0) {
            try {
                imageView.setVisibility(View.VISIBLE);
                // The image takes the screen width minus 60 pixels, with height following the
                // content.
                int width = ScreenUtil.getScreenWidth((Context) this) - 60;
                ViewGroup.LayoutParams paramin = imageView.getLayoutParams();
                paramin.width = width;
                paramin.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(paramin);
                imageView.setMaxWidth(width);
                // Allowing a height of ten widths keeps tall images from being cut to a square.
                imageView.setMaxHeight(width * 10);
                Picasso picasso = Picasso.with(this);
                // Only the first URL is shown; the bitmap skips the memory cache and uses RGB_565,
                // half the bytes per pixel of ARGB_8888, with the same default picture while
                // loading and on failure.
                picasso.load(imageUrls.get(0)).placeholder(R.drawable.cbn_defaultpic)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565)
                        .error(R.drawable.cbn_defaultpic)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The reply arrives through onSuccess or onError of this activity.
        detailModel.loadLiveTextDetail(live.getLiveID(), this);
        HashMap<String, Object> params=new HashMap<String, Object>();
        // Empty content is reported as "unkonw".
        params.put(StatsPageTracker.newsIdKey, StringUtils2.isEmpty("" + live.getLiveID()) ? "unkonw"
                : "" + live.getLiveID());
        params.put(StatsPageTracker.newsTitleKey, StringUtils2.isEmpty(live.getLiveContent()) ? "unkonw"
                : live.getLiveContent());
        StatsPageTracker.startLiveDetailPage(params);
    }

    @Override
    public void onSuccess(LiveDetail detail) {
        this.liveDetail = detail;
        // The share button becomes visible and gets its listener only here, after the detail has
        // loaded.
        rightImageBtn.setVisibility(View.VISIBLE);
        rightImageBtn.setImageResource(R.drawable.cbn_news_details_fengxiang);
        rightImageBtn.setOnClickListener(this);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_right:
                NewsEntity  newsModel=new  NewsEntity ();
                newsModel.setNewsTitle("新闻7X24快讯");
                // liveDetail is non-null here because the button is wired only in onSuccess.
                newsModel.setNewsNotes(liveDetail.getLiveContent());
                newsModel.setShareUrl(liveDetail.getShareUrl());
                new ShareDialog(this, v, newsModel);
                break;
        }
    }

    @Override
    protected void onLeftClick() {
        // Back closes the current activity through the app's activity manager.
        AppManager.getInstance().finishCurrentActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends tracking for this item, identified by its ID as a string.
        StatsPageTracker.endNewsPage("" + live.getLiveID());
    }

    /**
     * 全角转换为半角的函数
     */
    public String toHalfWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ordinary space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Subtracting 65248 maps U+FF01 to U+FF5E onto U+0021 to U+007E; fullwidth 'Ａ'
                // U+FF21 becomes 'A' U+0041, while U+FF00 and U+FF5F fall outside the exclusive
                // bounds and are left as they are.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
