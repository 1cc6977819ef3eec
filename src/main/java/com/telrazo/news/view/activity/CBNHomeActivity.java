/*
 * Acts as the main screen: a CustomViewPager holds a NewsPage at index 0 and a SettingsPage at
 * index 1, driven by bottom tabs, while the middle tab opens a ChannelPopup instead of switching
 * pages. When the current version name has no stored flag, it adds a full-screen guide overlay
 * through WindowManager with two swinging hand animations. initViews also migrates and loads the
 * selected channels, tries a token-refresh login, and opens a news detail when the launching
 * intent carries both NewsID and NewsType. Listener callbacks record the login refresh outcome in
 * preferences, offer an update dialog when the server version is higher, and store a text-style
 * script. Results for request 1000 rebuild the news channels.
 */
package com.telrazo.news.view.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.base.common.ui.CustomViewPager;
import com.umeng.message.PushAgent;
import com.telrazo.greendao.ChannelItem;
import com.telrazo.news.R;
import com.telrazo.news.application.AppManager;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.base.BasePage;
import com.telrazo.news.bean.UpdateInfo;
import com.telrazo.news.collect.ChannelManager;
import com.telrazo.news.modle.GetTextStyleModel;
import com.telrazo.news.modle.GetUpdateInfoModle;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.modle.modleimpl.LoginModleImpl;
import com.telrazo.news.modle.modleimpl.TextStyleModelImpl;
import com.telrazo.news.modle.modleimpl.UpdateInfoModelImpl;
import com.telrazo.news.utils.ChannelUtil;
import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NewsNavigator;
import com.telrazo.news.utils.ScreenUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.view.adpter.HomePagerAdapter;
import com.telrazo.news.view.page.ChannelNewsPage;
import com.telrazo.news.view.page.NewsPage;
import com.telrazo.news.view.page.SettingsPage;
import com.telrazo.news.view.popup.ChannelPopup;

import java.io.File;
import java.util.ArrayList;

public class CBNHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener, GetTextStyleModel.OnGetTextStyleModleListener, GetUpdateInfoModle.OnGetUpdateInfoListener, LoginModle.OnRefreshTokenListener {
    /**
     * Index of the page and tab shown at start; 0 is the NewsPage added first in initViews.
     */
    private final int defaultTab = 0;
    int currentTab = 1;
    private HomePagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    /**
     * Order matters: index 0 is the NewsPage and 1 the SettingsPage, matching the tab indexes in
     * onViewClick and the position check in onPageSelected.
     */
    private ArrayList<BasePage> pages = new ArrayList<BasePage>();
    private ArrayList<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    private ChannelPopup popup;
    private LinearLayout tabNews, tabLive, tabMine;
    private ImageButton tabNewsIcon, tabLiveIcon, tabMineIcon;
    private TextView tabMineText, tabNewsText, tabLiveText;

    Handler handler;

    private NewsPage newsPage;

    private static final int REQUEST_CODE_LOGIN = 10002;
    private LoginModleImpl loginModel;

    /***************************************************首次启动显示引导层***************************************************/
    private ImageView guideSeeImage;//关闭引导
    LinearLayout guideLayout;//引导层
    private com.a.a.m animLeftRight;//左右动画
    private com.a.a.m animUpDown;//上下动画
    private int localVersion;
    CBNSettingsActivity.UpdateQuery dialogConfig;
    /**
     * styleModel holds an UpdateInfoModelImpl and updateModel a TextStyleModelImpl; both are
     * created at the end of initViews.
     */
    UpdateInfoModelImpl styleModel;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    private TextStyleModelImpl updateModel;

    WindowManager windowManager;

    @Override
    protected void initData() {
        setContentView(R.layout.content_frame);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        tabNews = (LinearLayout) findViewById(R.id.id_tab_zixun);
        tabLive = (LinearLayout) findViewById(R.id.id_tab_zhibo);
        tabMine = (LinearLayout) findViewById(R.id.id_tab_wode);
        tabNewsIcon = (ImageButton) findViewById(R.id.id_tab_zixun_img);
        tabLiveIcon = (ImageButton) findViewById(R.id.id_tab_zhibo_img);
        tabMineIcon = (ImageButton) findViewById(R.id.id_tab_wode_img);
        tabMineText = (TextView) findViewById(R.id.id_tab_wode_text);
        tabNewsText = (TextView) findViewById(R.id.id_tab_zixun_text);
        tabLiveText = (TextView) findViewById(R.id.id_tab_zhibo_text);

        tabNews.setOnClickListener(this);
        tabLive.setOnClickListener(this);
        tabLive.setOnTouchListener(this);
        tabMine.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);

        // Highlights the news tab to match the page shown first.
        selectTab(defaultTab);
        LogUtil2.log("device_token:   " + PushAgent.getInstance(this).getRegistrationId());

        showGuide();
    }

    //显示引导页
    private void showGuide() {
        // The flag is keyed by the version name and defaults to true, so the guide appears
        // whenever no value is stored for the installed version name.
        boolean isFirstOpen = SharePrefUtil.getBoolean(this, CommonUtils.getVersionName(this), true);
        if (isFirstOpen) {
            try {
                guideLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.cbn_guide_open, null);
                windowManager = getWindowManager();
                // The overlay is its own application window sized to the full screen, so it covers
                // the pager and tab bar; if anything here throws, the guide is simply not shown.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.width = ScreenUtil.getScreenWidth((Context) this);
                layoutParams.height = ScreenUtil.getScreenHeight((Context) this);
                windowManager.addView(guideLayout, layoutParams);

                guideSeeImage = (ImageView) guideLayout.findViewById(R.id.cbn_guide_i_see);
                guideSeeImage.setOnClickListener(new HomeCloseAdClickListener(this));
                guideLayout.findViewById(R.id.cbn_guide_down).setOnClickListener(new HomeAdCloseListener(this));

                playWithLR(guideLayout.findViewById(R.id.cbn_guide_hand_up));
                playWithAfterUD(guideLayout.findViewById(R.id.cbn_guide_hand_down));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 左右动画
     *
     * @param view View
     */
    public void playWithLR(View view) {
        try {
            float xcor = view.getTranslationX();
            // Only the resting keyframes use the current offset; the extremes are absolute, so a
            // view already shifted by 10px rests at 10px but swings between -40dp and +40dp.
            animLeftRight = com.a.a.m.a(view, "translationX", new float[]{xcor, -DateUtil.dipToPx(this, 40.0F), xcor, DateUtil.dipToPx(this, 40.0F), xcor});
            animLeftRight.a(5);//循环次数
            animLeftRight.a_(5000L);
            animLeftRight.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上下动画
     *
     * @param view View
     */
    public void playWithAfterUD(View view) {
        try {
            float ycor = view.getTranslationY();
            // Same five-keyframe pattern as playWithLR on the vertical axis, with absolute ±40dp
            // extremes around the ycor rests.
            animUpDown = com.a.a.m.a(view, "translationY", new float[]{ycor, -DateUtil.dipToPx(this, 40.0F), ycor, DateUtil.dipToPx(this, 40.0F), ycor});
            animUpDown.a(5);//循环次数
            animUpDown.a_(5000L);
            animUpDown.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both animators must already exist, which means playWithLR and playWithAfterUD both
     * completed; otherwise this throws a NullPointerException.
     */
    public void stopAnimations() {
        animLeftRight.b();
        animUpDown.b();
    }

    @Override
    protected void initViews() {
        initHandler();
        // Channels are migrated before they are read, so the selected list reflects the migration.
        ChannelManager.getInstance().migrateChannels(this);
        channelItems = (ArrayList) ChannelManager.getInstance().getSelectedChannels();
        newsPage = new NewsPage(context, channelItems);
        // 添加新闻页面
        pages.add(newsPage);
        // 添加我的页面
        pages.add(new SettingsPage(context, handler));

        pagerAdapter = new HomePagerAdapter(context, pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(false);
        viewPager.setOffscreenPageLimit(0);

        // Only the news page is built eagerly; other pages are built in onPageSelected when their
        // loaded flag is still false.
        pages.get(0).initViews();
        viewPager.setCurrentItem(defaultTab);

        initLogin();

        try {
            //根据NewsID和NewsType跳转新闻详情
            Intent intent = getIntent();
            // Both extras must be present for the detail screen to open; if either is missing, it
            // is skipped without notice.
            String newsID = intent.getStringExtra("NewsID");
            String newsType = intent.getStringExtra("NewsType");
            if (newsType != null && newsID != null) {
                NewsNavigator.openNewsDetailById(this, newsID, newsType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        styleModel = new UpdateInfoModelImpl();
        updateModel = new TextStyleModelImpl();

        new Thread(new DelayedAdMessageRunnable(this)).start();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new HomeActivityHandler(this);
    }

    /**
     * Returns a query whose url carries the channel mark from ChannelUtil, or null if building it
     * throws.
     */
    public CBNSettingsActivity.UpdateQuery buildUpdateConfig(int res) {
        CBNSettingsActivity.UpdateQuery serviceUpdateQuery;
        try {
            serviceUpdateQuery = new CBNSettingsActivity.UpdateQuery();
            serviceUpdateQuery.url = "http://open2.news.example/appInfo_last.do?mark=" + ChannelUtil.getChannel(this);
        } catch (Exception e) {
            serviceUpdateQuery = null;
        }
        return serviceUpdateQuery;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Walks pages in order, refreshing each NewsPage and stopping at the first SettingsPage;
        // with the order set in initViews, both pages get initData. A page that throws is logged
        // and the loop moves on.
        for (int i = 0; i < pages.size(); ++i) {
            try {
                if (pages.get(i) instanceof SettingsPage) {
                    ((SettingsPage) pages.get(i)).initData();
                    break;
                } else if (pages.get(i) instanceof NewsPage) {
                    ((NewsPage) pages.get(i)).initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the channel news page hidden while the activity is stopped; onPageSelected sets it
        // again for position 0.
        ChannelNewsPage.isPageVisible = false;
        // Same walk as onResume, calling initListeners on pages up to and including the first
        // SettingsPage.
        for (int i = 0; i < pages.size(); ++i) {
            try {
                if (pages.get(i) instanceof SettingsPage) {
                    ((SettingsPage) pages.get(i)).initListeners();
                    break;
                } else if (pages.get(i) instanceof NewsPage) {
                    ((NewsPage) pages.get(i)).initListeners();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*************************************************自动登录**********************************************************/
    private void initLogin() {
        try {
            loginModel = new LoginModleImpl(this);
            // A refresh is only tried when an earlier login stored success; the outcome lands in
            // onRefreshSuccess or onRefreshError.
            boolean getLoginStatus = SharePrefLoginUtil.getBoolean(this, "user_login_is_success", false);
            if (getLoginStatus) {
                String getRefreshToken = SharePrefLoginUtil.getString(this, "refresh_token", "");
                loginModel.refreshToken(getRefreshToken, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The MMU SDK sees every result first; only results it does not handle reach the base
        // class.
        if (!MMUSDKFactory.getMMUSDK().accountServiceHandleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // For request 1000 the selected index is ClickNum when BackType is 1 and 1000 otherwise:
        // BackType 1 with ClickNum 3 passes 3, and BackType 0 passes 1000.
        if (requestCode == 1000)
            refreshNewsPage(data.getIntExtra("BackType", 1000) == 1 ? data.getIntExtra("ClickNum", 1000) : 1000);

    }

    private void refreshNewsPage(int selected) {
        newsPage.updateChannels((ArrayList) ChannelManager.getInstance().getSelectedChannels(), selected);
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.id_tab_zixun:
                viewPager.setCurrentItem(0, false);
                selectTab(0);
                break;
            case R.id.id_tab_zhibo:
                // Opens the channel popup anchored to the pager without changing the page or tab
                // highlight; this tab's pressed look comes from onTouch.
                showPopup(viewPager);
                break;
            case R.id.id_tab_wode:
                viewPager.setCurrentItem(1, false);
                selectTab(1);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Clears both highlights, then lights only index 0 (news) or 1 (mine); any other index leaves
     * both unlit.
     */
    private void selectTab(int index) {
        resetTabs();
        switch (index) {
            case 0:
                tabNewsIcon.setImageResource(R.drawable.cbn_home_page_zixun_light);
                tabNewsText.setTextColor(getResources().getColor(R.color.red));
                break;
            case 1:
                tabMineIcon.setImageResource(R.drawable.cbn_home_page_my_light);
                tabMineText.setTextColor(getResources().getColor(R.color.red));
                break;
        }
    }

    private void resetTabs() {
        tabNewsIcon.setImageResource(R.drawable.cbn_home_page_zixun);
        tabMineIcon.setImageResource(R.drawable.cbn_home_page_my);
        tabNewsText.setTextColor(getResources().getColor(R.color.cbn_home_bottom_text_col));
        tabMineText.setTextColor(getResources().getColor(R.color.cbn_home_bottom_text_col));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    private void showPopup(View view) {
        // The popup is built and sized once, then reused on later taps.
        if (popup == null) {
            popup = new ChannelPopup(this);
            popup.updateSize();
        }
        popup.show(view, 100);
    }

    @Override
    public void onPageSelected(int position) {
        BasePage page = pages.get(position);
        // A page not yet built gets initViews on first selection, which pairs with the eager build
        // of page 0 in initViews.
        if (page.loaded == false) {
            page.initViews();
        }

        // isPageVisible is a static flag shared with ChannelNewsPage; it is true only while index
        // 0, the news page, is selected.
        if (position == 0) {
            ChannelNewsPage.isPageVisible = true;
        } else {
            ChannelNewsPage.isPageVisible = false;
        }

        if (pages != null) {
            // The settings page reloads its data on every page change, not only when it becomes
            // visible.
            for (int i = 0; i < pages.size(); ++i) {
                if (pages.get(i) instanceof SettingsPage) {
                    ((SettingsPage) pages.get(i)).initData();
                    break;
                }
            }
        }
        System.gc();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the whole app is told to exit, not just this activity.
        AppManager.getInstance().appExit((Context) this);
    }

    @Override
    public void onRefreshSuccess() {
        // user_login_is_need stores the inverse of the refresh outcome: false after success, true
        // after failure.
        SharePrefLoginUtil.putBoolean2(this, "user_login_is_need", false);
    }


    @Override
    public void onRefreshError() {
        SharePrefLoginUtil.putBoolean2(this, "user_login_is_need", true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tabLiveText.setTextColor(getResources().getColor(R.color.red));
                tabLiveIcon.setImageResource(R.drawable.cbn_home_page_live_light);
                break;
            case MotionEvent.ACTION_UP:
                tabLiveText.setTextColor(getResources().getColor(R.color.cbn_home_bottom_text_col));
                tabLiveIcon.setImageResource(R.drawable.cbn_home_page_live);
                break;
        }
        return false;
    }

    @Override
    public void onSuccess(UpdateInfo updateInfo) {
        try {
            localVersion = CommonUtils.getVersionCode(this);
            UpdateInfo.list serviceInfo;
            // Starts as true, so a verno that is not a number suppresses the dialog. A local code
            // of 40 and a verno of "42" makes it false and shows the dialog. An empty list throws
            // at get(0), which the outer handler catches, so no dialog appears.
            boolean correct = true;
            try {
                serviceInfo = (UpdateInfo.list) updateInfo.getResult().getList().get(0);
                correct = localVersion >= (Integer.parseInt(serviceInfo.getVerno()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!correct) {
                CBNSettingsActivity.showConfirmDialog(this, ((UpdateInfo.list) updateInfo.getResult().getList().get(0)).getReleasenote(), "发现更新", "立即更新"
                        , new UpdateDownloadClickListener2(this, updateInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onError(String status) {
        try {
            // A failed update check only dismisses the loading dialog; nothing else is shown.
            dismissLoadingDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestStart() {

    }

    public void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Expects the package at android_apk.apk in the external storage root; NEW_TASK lets
            // the installer start in its own task, and any failure is only logged.
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "android_apk.apk")), "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*********************************************更新字体大小************************************************/
    @Override
    public void onSuccess(String textStyleJs) {
        try {
            // Wraps the script in an immediately invoked function with a javascript: prefix under
            // the text_style key: "f()" is stored as "javascript: (function() {f()})()".
            SharePrefUtil.putString(this, "text_style", "javascript: (function() {" + textStyleJs + "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
