/*
 * Shows a fixed web page in a WebView set up for cache-first loading, JavaScript, zoom and a
 * screen kept on. initData must run before initViews, because initWebView looks the WebView up in
 * the layout set there. onResume reloads the page, and the back key walks the WebView history
 * before closing.
 */
package com.telrazo.news.view.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;

@Deprecated
public class CBNLiveActivity extends BaseActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        webView = (WebView) this.findViewById(R.id.web_live);

        // Serves cached content when present, however old, and uses the network only when nothing
        // is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://123.sogou.com/");
        webView.setWebViewClient(new LiveWebViewClient(this));

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // 设置滚动条的样式
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        // 支持缩放
        settings.setBuiltInZoomControls(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用数据库
        settings.setDatabaseEnabled(true);

        // 开启AppCache缓存
        settings.setAppCacheEnabled(true);

        settings.setLayoutAlgorithm(settings.getLayoutAlgorithm().NORMAL);
        settings.setLoadWithOverviewMode(true);
        // Overrides the setUseWideViewPort(true) above, so the wide viewport ends up disabled.
        settings.setUseWideViewPort(false);
        webView.setSoundEffectsEnabled(true);
        webView.setHorizontalFadingEdgeEnabled(false);
        // 保持手机屏幕常亮
        webView.setKeepScreenOn(true);
        // Overrides the earlier setScrollbarFadingEnabled(false), so the scrollbars do fade.
        webView.setScrollbarFadingEnabled(true);
        // 垂直不显示
        webView.setVerticalFadingEdgeEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through page history; only with no history left does it finish the
        // activity and return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page each time the activity resumes, so it is fetched again per the cache
        // mode rather than left as it was.
        webView.reload();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_pop_live);
        initTitleBar();
    }

    @Override
    protected void initViews() {
        initWebView();
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onLeftClick() {

    }
}
