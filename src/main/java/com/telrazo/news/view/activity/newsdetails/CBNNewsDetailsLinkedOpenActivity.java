/*
 * Opens the address given in the "linked_open_url" extra in a WebView, under a title bar with a
 * back button. initData inflates the layout and finds the views; initViews configures the WebView
 * and loads the address. Start and stop resume and pause the WebView, and destroy releases it.
 * Back steps through the page history before closing the screen.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;

public class CBNNewsDetailsLinkedOpenActivity extends BaseActivity {
    private String url;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Built at field initialization with this activity, before any view exists; it is attached to
     * the WebView in initViews.
     */
    private WebViewClient webViewClient = new OpenPageWebViewClient(this);

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_news_details_linked_open);
        initTitleBar();
        setLeftImageBtn(R.drawable.cbn_live_text_back);
        webView = (WebView) findViewById(R.id.cbn_news_details_linked_open_web);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressBar);
        // Matches the 0–100 range in which WebView reports page progress.
        progressBar.setMax(100);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's own state into the same bundle as the activity state.
        webView.saveState(outState);
    }

    @Override
    protected void initViews() {
        url = getIntent().getStringExtra("linked_open_url");
        WebSettings settings = webView.getSettings();
        try {
            // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it; any
            // failure is logged.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        // Images fetched over the network are not loaded while this flag is set.
        settings.setBlockNetworkImage(true);
        settings.setUseWideViewPort(true);
        // Pages cannot read local files through file URLs.
        settings.setAllowFileAccess(false);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new OpenPageChromeClient(this));
        settings.setDefaultFontSize(18);
        // A missing extra leaves url null, which is passed straight to loadUrl.
        webView.loadUrl(url);
        leftImageBtn.setOnClickListener(new OpenPageBackClickListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                // WebView.onPause and onResume need API 11, hence the version checks.
                webView.onPause();
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                webView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and consumes the key. Once there is no history
        // left, the screen finishes and the key still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the WebView after the activity's own teardown; a failure is only logged.
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
