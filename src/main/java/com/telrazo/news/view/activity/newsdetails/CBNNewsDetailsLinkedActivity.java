/*
 * Shows a news item by loading a URL into an HTML5WebView instead of native views. onCreate
 * requests the news by id with type 8 and records whether the type prefers the share link.
 * onGetSuccess picks the share URL or the news body as the address, falling back to the other when
 * it is empty, and loadContent enables cookies, loads it and swaps the content view to the web
 * view's wrapper. The lifecycle methods pause, resume and destroy the web view and report
 * analytics, each call inside its own try, so one failure does not skip the rest.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.Dplus;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.HTML5WebView;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.List;

public class CBNNewsDetailsLinkedActivity extends Activity implements
        GetNewsCommonByNidModle.OnGetNewsCommonByNidListener {

    HTML5WebView webView;
    NewsEntity news;
    ShareDialog sharePopup;

    private NewsCommonByNidModleImpl newsModel;

    private Intent intent;
    private int newsId;
    private int newsType;
    /**
     * True only for types 15 and 115; it makes onGetSuccess try the share URL before the body.
     */
    private boolean isShareLink = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_screen);

        newsModel = new NewsCommonByNidModleImpl();

        intent = getIntent();

        // 新闻正文属性
        newsId = intent.getIntExtra("nid", 0);
        newsType = intent.getIntExtra("ntype", 0);

        webView = new HTML5WebView(this);

        // Restores the web view history saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }

        // 推送服务
        PushAgent.getInstance(this).onAppStart();

        // The request is the same for every type; only the flag differs. For example, type 115
        // sets it to true and type 3 sets it to false.
        if (newsType == 15 || newsType == 115) {
            newsModel.loadNewsCommonByNid(newsId, 8, this);
            isShareLink = true;
        } else {
            newsModel.loadNewsCommonByNid(newsId, 8, this);
            isShareLink = false;
        }

        // The back button belongs to the initial layout, which stays on screen until loadContent
        // replaces the content view.
        findViewById(R.id.cbn_draws_btn_back).setOnClickListener(
                new DetailsLinkedCloseListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    private void loadContent(String url) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                // setAcceptThirdPartyCookies exists from API 21, so older devices skip it.
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl(url);
        // The handler is attached after loadUrl has been called.
        webView.handler = new ShareMapHandler(this);
        // Replaces the initial layout, together with its back button, with the web view wrapper.
        setContentView(webView.getWrapper());
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // WebView.onPause is called only from API 11, and onResume checks the same level.
            if (Build.VERSION.SDK_INT >= 11) {
                webView.onPause();
            }
            webView.getSettings().setBuiltInZoomControls(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a custom view shown by the web view, such as a full-screen video,
        // before leaving the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.isCustomViewShowing()) {
            webView.hideCustomView();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this != null) {
            // 第三方统计
            try {
                MobclickAgent.onResume(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Dplus.onResume(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // CBN统计
            try {
                CBNAnalysis.onResume(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AdsOpenHelper.maybeShowAdsOpen(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (Build.VERSION.SDK_INT >= 11)
                webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this != null) {
            // 第三方统计
            try {
                MobclickAgent.onPause(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Dplus.onPause(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // CBN统计
            try {
                CBNAnalysis.onPause(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AdsOpenHelper.recordAdsOpenTime(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            super.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The web view is destroyed after super.onDestroy, and any error is printed.
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onGetSuccess(T t, int typeId) {
        switch (typeId) {
            case 8:
                // Type 8 carries a list of entities, and only the first is used.
                news = ((List<NewsEntity>) t).get(0);
                if (news != null) {
                    // 新闻分享时使用
                    if (isShareLink) {
                        // With an empty share URL this falls back to the body, and the non-share
                        // branch does the reverse.
                        if (!StringUtils2.isEmpty(news.getShareUrl())) {
                            loadContent(news.getShareUrl());
                        } else {
                            loadContent(news.getNewsBody());
                        }
                    } else {
                        if (!StringUtils2.isEmpty(news.getNewsBody())) {
                            loadContent(news.getNewsBody());
                        } else {
                            loadContent(news.getShareUrl());
                        }
                    }
                    // Fills an empty share URL with the body. For example, with the share URL
                    // empty and the body "X", "X" is loaded and also becomes the share URL.
                    if (StringUtils2.isEmpty(news.getShareUrl())) {
                        news.setShareUrl(news.getNewsBody());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetError(int typeId) {

    }
}
