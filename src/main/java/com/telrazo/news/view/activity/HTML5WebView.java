/*
 * A JavaScript-enabled WebView that carries its own screen: init inflates custom_screen, adds this
 * view into its main_content frame, and wraps that layout in a FrameLayout that hosts attach
 * through getWrapper. VideoChromeClient moves full-screen custom views into fullscreenContainer,
 * keeping customView and customViewCallback as state that onKeyDown and hideCustomView also read.
 * UrlWebViewClient keeps navigation inside this view except for cbnyicai links, and shows or hides
 * progressBar around each load while the chrome client feeds it the progress value. The context
 * passed to any constructor must be an Activity.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telrazo.news.R;

public class HTML5WebView extends WebView {

    // 定义全局的最外层的Layout
    private LinearLayout rootLayout;
    static final String TAG = "HTML5WebView";
    static final FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    private FrameLayout mainContent;
    private FrameLayout fullscreenContainer;
    private FrameLayout wrapper;

    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null exactly while a full-screen custom view is shown; set together with
     * customViewCallback in onShowCustomView and cleared in onHideCustomView.
     */
    private View customView;

    private VideoChromeClient chromeClient;

    Context context;

    ImageView linkedRefButton;

    private ImageView shareButton;
    ProgressBar progressBar;

    public Handler handler;


    public HTML5WebView(Context context) {
        super(context);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        this.context = context;
        // Throws ClassCastException when the view is created with a non-Activity context, such as
        // the application context.
        Activity activity = (Activity) this.context;

        wrapper = new FrameLayout(context);

        rootLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.custom_screen, null);
        mainContent = (FrameLayout) rootLayout.findViewById(R.id.main_content);
        fullscreenContainer = (FrameLayout) rootLayout.findViewById(R.id.fullscreen_custom_content);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.webview_progressBar);
        // Matches WebChromeClient progress, which runs from 0 to 100.
        progressBar.setMax(100);
        linkedRefButton = (ImageView) rootLayout.findViewById(R.id.news_linked_ref);
        wrapper.addView(rootLayout, matchParams);

        // 需要提供自定义的chrome
        chromeClient = new VideoChromeClient();
        setWebChromeClient(chromeClient);

        setWebViewClient(new UrlWebViewClient());

        // Configure settings
        WebSettings settings = getSettings();
        // A wide viewport with overview mode lets pages that declare a wide layout open zoomed out
        // to fit the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        // Every load skips the HTTP cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setAppCacheEnabled(true);
        // From API 19, images load with the page; on older devices they are held back so text
        // renders first, and onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setDomStorageEnabled(true);

        ImageView backButton = (ImageView) rootLayout.findViewById(R.id.cbn_draws_btn_back);
        shareButton = (ImageView) rootLayout.findViewById(R.id.news_linked_share);
        backButton.setOnClickListener(new WebViewBackClickListener(this));
        shareButton.setOnClickListener(new WebViewShareClickListener(this));
        linkedRefButton.setOnClickListener(new WebViewReloadClickListener(this));

        // From here this view has a parent, so hosts must add getWrapper() to their layout; adding
        // this view directly would throw IllegalStateException.
        mainContent.addView(this);

    }

    public FrameLayout getWrapper() {
        return (wrapper);
    }

    public boolean isCustomViewShowing() {
        return (customView != null);
    }

    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes a full-screen custom view, then steps back through page history;
            // the default key handling runs only when neither applies.
            if (isCustomViewShowing()) {
                hideCustomView();
                return true;
            }
            if (customView == null && canGoBack()) {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class VideoChromeClient extends WebChromeClient {

        private View loadingView;
        private Bitmap defaultPoster;

        @Override
        public void onShowCustomView(View view,
                                     CustomViewCallback callback) {

            HTML5WebView.this.setVisibility(View.GONE);

            // A second custom view that arrives while one is shown is refused by reporting it
            // hidden at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            fullscreenContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            fullscreenContainer.setVisibility(View.VISIBLE);

        }

        @Override
        public void onHideCustomView() {

            // The null guard makes repeated hide calls, including hideCustomView when nothing is
            // shown, do nothing.
            if (customView == null)
                return;

            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            // Cleared before the callback, so isCustomViewShowing already reports false when the
            // WebView reacts to onCustomViewHidden.
            customView = null;
            fullscreenContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            HTML5WebView.this.setVisibility(View.VISIBLE);

        }

        @Override
        public Bitmap getDefaultVideoPoster() {

            // Decoded once on first request and reused afterwards.
            if (defaultPoster == null) {
                defaultPoster = BitmapFactory.decodeResource(getResources(), R.drawable.default_video_poster);
            }

            return (defaultPoster);

        }

        @Override
        public View getVideoLoadingProgressView() {

            // Inflated once with no parent and reused for every video load.
            if (loadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                loadingView = inflater.inflate(R.layout.video_loading_progress, null);
            }

            return (loadingView);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            ((Activity) context).setTitle(title);
        }

        /**
         * The window progress feature uses a 0 to 10000 scale, so newProgress 50 becomes 5000,
         * while the bar gets the raw 0 to 100 value.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            ((Activity) context).getWindow().setFeatureInt(
                    Window.FEATURE_PROGRESS, newProgress * 100);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Copied into finals so the anonymous button listeners can capture them.
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback requestCallback = callback;
            // Not cancelable, so the dialog closes through one of the two buttons, and each of
            // them answers the callback.
            new AlertDialog.Builder(context)
                    .setMessage(requestOrigin + " 请求使用你的位置")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The arguments are origin, allow and retain; retain is false, so the
                            // answer is not remembered and the prompt appears again next time.
                            requestCallback.invoke(requestOrigin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Links whose text starts with cbnyicai go to the system as ACTION_VIEW; if that
                // throws, for example with ActivityNotFoundException when nothing handles it, the
                // link falls through and loads here.
                if (url.startsWith("cbnyicai")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "shouldOverrideUrlLoading: " + url);
            // Loading the URL here and returning true keeps every other link in this view; the bar
            // then shows until onPageFinished or an error hides it.
            view.loadUrl(url);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            return (true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on for pre-19 devices where init disabled it; on other
            // devices the check finds it already on.
            if (view != null && !view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload also reports sub-resource failures, so one failing image hides the bar
            // as well.
            super.onReceivedError(view, request, error);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    public void startRotation(View view) {
        try {
            // rotateAnimator is replaced on every call; exceptions while building or starting it
            // are only printed.
            rotateAnimator = com.a.a.m.a(view, "rotation", 0.0F, 360.0F).a_(1000L);
            rotateAnimator.a(1);
            rotateAnimator.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private com.a.a.m rotateAnimator;
}
