/*
 * Runs the home screen: eleven inflated news-list pages in a ViewPager, a tab strip built from the
 * saved channels, and a sliding side menu. Selecting a page calls getData, which binds that page's
 * adapter and list, fills it from the in-memory cache or the database, then starts
 * GetNewsFromServer. Fetched pages are cached in newsListMap by column index, get ads from the
 * JSON that GetADAsyncTask stores in preferences, and reach the adapter through dealJsonData and
 * mHandler. Social log-in tasks end by redrawing the header through mBackHandler. Fields such as
 * currentView, newsList, mAdapter and page, plus static MyConstant fields, carry the shared state.
 */
package com.telrazo.news.myactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.appstore.updatelib.UpdateManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.activity.LoginActivity;
import com.telrazo.news.activity.SettingActivity;
import com.telrazo.news.base.CustomListAdapter;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.bean.CbnUserInfo;
import com.telrazo.news.bean.ChannelItem;
import com.telrazo.news.bean.ChannelManage;
import com.telrazo.news.bean.YcmAd;
import com.telrazo.news.database.DBNewsListManage;
import com.telrazo.news.net.service.FavStockService;
import com.telrazo.news.net.service.GetNewsListService;
import com.telrazo.news.net.service.GetUnionLoginService;
import com.telrazo.news.net.task.SendADImpressionkService;
import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.update.UpdateDialog;
import com.telrazo.news.util.CBNUtil;
import com.telrazo.news.util.ChannelUtil;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.news.view.ColumnHorizontalScrollView;
import com.telrazo.news.view.CustomListView;
import com.telrazo.news.view.SlidingMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the title buttons, side-menu rows, hot-search rows, guide
 * overlay and banner all go through the single onClick switch on view id.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {


    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    LinearLayout mRadioGroup_content;
    LinearLayout ll_more_columns;
    RelativeLayout rl_column;
    public ViewPager lPager;
    public ImageView shade_left;
    public ImageView shade_right;
    /**
     * Tab-strip width in pixels, set once in onCreate; initTabColumn hands it to the scroll view
     * and selectTab centres the chosen tab against half of it.
     */
    private int mScreenWidth = 0;
    /**
     * Width given to each tab in initTabColumn, worked out from mScreenWidth in onCreate.
     */
    private int mItemWidth = 0;
    /**
     * Tab marked selected when initTabColumn builds the strip; selectTab updates it on each page
     * change.
     */
    private int columnSelectIndex = 0;
    /**
     * Items of the column on screen, replaced on each refresh or database read; the background
     * fetch also reads it to pick a head item for column 0 and to decide whether a load-more may
     * skip page 1.
     */
    private LinkedList<CbnNews> newsList;
    /**
     * Adapter of the page on screen; getData swaps it, together with mListView, each time the
     * column changes, and it stays null until the first getData has run.
     */
    private CustomListAdapter mAdapter;
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    /**
     * Index of the page on screen, set in onPageSelected. It keys page, newsListMap (as a string),
     * the stored ad JSON (ad_ plus the index) and the database rows.
     */
    private int currentView = 0;
    /**
     * Per-page adapter and list view, keyed by the page's inflated view. They are filled the first
     * time getData binds a page, so later visits reuse the same adapter instead of building
     * another.
     */
    private Map<View, CustomListAdapter> maps = new HashMap<View, CustomListAdapter>();
    private Map<View, CustomListView> mapList = new HashMap<View, CustomListView>();
    public List<View> showViews;
    public List<View> unShowViews;
    /**
     * Cleared by the banner's close button; showMiBanner then keeps the banner hidden until the
     * activity is created again.
     */
    private boolean isShowMiBanner=true;

    /**
     * Next page number per column, sent as the page parameter of each fetch. It is reset to 1 on
     * page change and pull-to-refresh and raised after a fetched list is taken up, so after a
     * first load is shown the next load-more asks for page 2. Indexes 0 to 11 exist.
     */
    private int[] page = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};// 数组下标决定当前中间栏目类型

    /**
     * Page size sent as a string on list requests; for column 0 only the second of its two
     * requests uses it, the first asks for 1 item.
     */
    private String pagesize = "20";
    // 对应栏目参数(规则化)
    private String[] name = {"大作", "视频", "股票", "商业", "财富", "科技", "国策", "时局",
            "神评", "8小时"};
    // 对应栏目参数
    private String[] menuOne = {"", "144", "252", "249", "247", "248", "358",
            "245", "246", "250", "251"};

    // 对应栏目参数
    private String[] menuHome = {"7", "8"};

    // 搜索换一换参数
    private String search[] = {"谈股论金", "今日股市", "首席评论", "直通董事会", "一带一路", "互联网+"};

    /**
     * Filled from the push payload by getPushData and passed on to the screen it opens.
     */
    String newsID;
    String newsTitle;
    String newsType;
    String outerUrl;
    private SlidingMenuView smv;
    /**
     * Last list fetched by GetNewsFromServer; written on the background thread and returned from
     * there to onPostExecute.
     */
    private LinkedList<CbnNews> tempNews;
    /**
     * Called directly through handleMessage by getData rather than posted, so the database read
     * runs at once on the calling thread. It replaces newsList with the rows cached for
     * currentView, adds ads, hands the list to mAdapter and sets loadSqlOver, which getData waits
     * for.
     */
    private Handler getSqlDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // 从数据库读取当前栏目缓存的新闻
            newsList = new LinkedList<CbnNews>();
            newsList = (LinkedList<CbnNews>) dbManage.getNewsList(HomeActivity.this, currentView + "");
            newsList = addYCMInfomationAd(newsList);
            // mAdapter must already be assigned; getData does so before calling this handler.
            mAdapter.setNewsList(newsList);
            loadSqlOver = true;
        }
    };
    /**
     * Created on the main thread with the default looper, so messages posted from the background
     * fetch are handled there and the database insert runs on the main thread. The Bundle keys
     * newsList, currentView and type must match the ones GetNewsFromServer puts.
     */
    private Handler insertSqlDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // 将获取到的新闻写入数据库
            LinkedList<CbnNews> sqlNewsList = (LinkedList<CbnNews>) msg.getData().getSerializable("newsList");
            int sqlCurrentView = msg.getData().getInt("currentView");
            int type = msg.getData().getInt("type");
            // The column index is stored as a string key, matching what getSqlDataHandler reads
            // back; type is the fetch kind (0 first load, 1 refresh, 2 load more).
            dbManage.addNewsList(sqlNewsList, HomeActivity.this, sqlCurrentView + "", type);
        }
    };
    private DBNewsListManage dbManage;
    boolean overFirstLoad = false;
    /**
     * Starts false and is only ever set to true, by getSqlDataHandler; getData waits on it before
     * fetching, so once the first database read has run, later getData calls pass straight
     * through.
     */
    boolean loadSqlOver = false;
    private Intent intentPush;
    private AnimationDrawable loadingAnimaition;
    /**
     * In-memory copy of each column's last shown list, keyed by the index as a string, "0" to
     * "10". getData prefers it to the database, and delYCMInfomationAd and onActivityResult edit
     * it in place.
     */
    private Map<String, LinkedList<CbnNews>> newsListMap;//保存文章category
    /**
     * Preferences file userconfig; keys used here are isclose_check_wifi, nodraw, isfirst_run, ad_
     * plus a column index, and the signed-in user's id, which holds the cached favourite-stock
     * string.
     */
    SharedPreferencesHelper userconfig;
    private CustomListView mListView;
    private Button up_body;
    private Button rightButton;
    private Button LeftButton;
    /**
     * Social service under the descriptor com.umeng.login; used for OAuth and profile requests and
     * handed to every CustomListAdapter.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    private static final int PIC = 12;
    /**
     * Finishes list updates on the main thread. what 9 ends both pull indicators (sent on page
     * change), 10 appends a load-more page and 11 replaces the list after a refresh; obj carries
     * the fetched list. Each case ends the matching indicator on mListView even when the list is
     * not used.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    mListView.onRefreshComplete();
                    mListView.onLoadMoreComplete();
                    break;
                case 10:// 上拉加载更多
                    // A load-more page is appended only while the network is up, while page
                    // advances either way, so the next load-more asks for the following page.
                    if (mAdapter!= null&&Util.isNetworkAvailable(HomeActivity.this)) {
                        List<CbnNews> newNewsList = (List<CbnNews>) msg.obj;
                        if (newNewsList != null && newNewsList.size() > 0) {
                            mAdapter.setLoadNewsList(newNewsList);
                        }
                    }

                    mListView.onLoadMoreComplete();
                    page[currentView]++;
                    break;
                case 11:// 刷新新闻
                    // A refresh replaces the list only when it brought items and the network is
                    // up; only then does page advance.
                    if (mAdapter != null&&Util.isNetworkAvailable(HomeActivity.this)) {
                        List<CbnNews> newNewsList = (List<CbnNews>) msg.obj;
                        if (newNewsList != null && newNewsList.size() > 0) {
                            newsList.clear();
                            newsList = new LinkedList<CbnNews>();
                            newsList.addAll(newNewsList);
                            mAdapter.setNewsList(newsList);
                            page[currentView]++;
                        }

                    }
                    mListView.onRefreshComplete();
                    break;
            }
        }
    };
    /**
     * Posted once from onCreate so the first load of page 0 runs after onCreate returns, when the
     * pages and tabs exist; it passes that page's view from MyConstant.view.
     */
    private Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getData(0, MyConstant.view[0], currentView);
        }
    };
    /**
     * Redraws the side-menu header from MyConstant.USERINFO. The avatar is downloaded in the
     * background and stored back with setPhoto, so later redraws skip the download. A signed-in
     * user with no photo keeps the current image until then, and with a blank URL for good.
     */
    public Handler mBackHandler = new Handler() {
        public void handleMessage(Message msg) {
            showTitle(currentView, showViews.get(currentView));
            TextView tvName = (TextView) findViewById(R.id.home_login_name);
            ImageView tvImg = (ImageView) findViewById(R.id.home_login_img);
            if (MyConstant.USERINFO != null) {
                // A signed-in user with a blank nickname is shown as 匿名; when no one is signed in
                // the default photo and the 登录/注册 prompt are shown.
                if (StringUtils.isNotBlank(MyConstant.USERINFO.getNackName())) {
                    tvName.setText(MyConstant.USERINFO.getNackName());
                } else {
                    tvName.setText("匿名");
                }
                if (MyConstant.USERINFO.getPhoto() != null) {
                    tvImg.setBackgroundDrawable(new BitmapDrawable(MyConstant.USERINFO.getPhoto()));
                } else {
                    if (StringUtils.isNotBlank(MyConstant.USERINFO.getUrl())) {
                        new GetPhotoBitmapServer(MyConstant.USERINFO, tvImg).execute();
                    }
                }
            } else {
                tvImg.setBackgroundResource(R.drawable.cbn_login_photo);
                tvName.setText("登录/注册");
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if the content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home);
        userconfig = new SharedPreferencesHelper(this, "userconfig");
        boolean isclose_check_wifi = userconfig.getBoolean(
                "isclose_check_wifi", false);

        // The mobile-data dialog appears only when online, the user has not ticked the checkbox to
        // stop it, no-image mode is off, Util.getNetworkType does not return 1, and this is the
        // first creation since the app started.
        if (Util.isNetworkAvailable(this) && !isclose_check_wifi
                && !MyConstant.IsNoDraw && MyConstant.IS_APP_START
                && Util.getNetworkType(this) != 1 ) {
            // Cleared at once so re-creating this activity in the same process does not ask again.
            MyConstant.IS_APP_START = false;
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .create();
            // The custom layout is set on the window after show(), replacing the content the
            // dialog installs when first shown; the buttons are then looked up in that window.
            alertDialog.show();
            Window window = alertDialog.getWindow();

            window.setContentView(R.layout.cbn_home_wifi_dialog);
            Button positiveButton = (Button) window
                    .findViewById(R.id.positiveButton);
            Button negativeButton = (Button) window
                    .findViewById(R.id.negativeButton);
            CheckBox cb = (CheckBox) window.findViewById(R.id.cbn_home_wifi_cb);
            // The button named positive declines and only closes the dialog; the one named
            // negative switches to no-image mode.
            positiveButton.setText("不，谢谢");
            negativeButton.setText("无图模式");
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            // The checkbox is saved on every toggle, whichever button then closes the dialog, and
            // is read at the next onCreate.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    userconfig.putBoolean("isclose_check_wifi", isChecked);
                    System.out.println(isChecked);
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No-image mode is saved for later runs and set in MyConstant;
                    // LISTEN_DRAW_NODRAW_ISCHANGE makes getData redraw the next cached column it
                    // shows. Promoted items are stripped from all cached columns and the current
                    // one is shown again; if no fetch has cached it yet, the adapter keeps its
                    // list.
                    userconfig.putBoolean("nodraw", true);

                    MyConstant.IsNoDraw = true;
                    MyConstant.LISTEN_DRAW_NODRAW_ISCHANGE = true;
                    delYCMInfomationAd();
                    if (newsListMap.get(currentView + "") != null)
                        mAdapter.setNewsList(newsListMap.get(currentView + ""));
                    alertDialog.dismiss();
                }
            });
            // Not cancelable, so back or an outside tap cannot dismiss it; one of the two buttons
            // must be pressed.
            alertDialog.setCancelable(false);
        }


        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Tab-strip width is the display width less 100dp. If Util.dip2px gives 300 for 100dp on a
        // 1080-pixel display, mScreenWidth is 780 and mItemWidth is 780 * 2 / 9 = 173 by integer
        // division, so about four and a half tabs are visible.
        mScreenWidth = metric.widthPixels - Util.dip2px(HomeActivity.this, 100);
        mItemWidth = mScreenWidth * 2 / 9;
        newsListMap = new HashMap<String, LinkedList<CbnNews>>();
        smv = (SlidingMenuView) findViewById(R.id.mySlidingMenuView);
        up_body = (Button) findViewById(R.id.up_body);
        // The guide overlay shows until it is tapped; onClick then stores isfirst_run as false
        // through setGuide so later launches hide it.
        boolean isfirst_run = userconfig
                .getBoolean("isfirst_run", true);
        if (isfirst_run) {
            findViewById(R.id.cbn_home_teach).setOnClickListener(this);
            findViewById(R.id.cbn_home_teach).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cbn_home_teach).setVisibility(View.GONE);
        }

        //获取推送
        if (MyConstant.pushCustomJson != null) {
            // A pending push opens its article at once, and the update check is skipped on this
            // creation.
            getPushData(MyConstant.pushCustomJson);
        } else {
            // Builds on CHANNEL_360 use UpdateManager's check; all others use UpdateDialog, and
            // only while online. A NameNotFoundException from checkToUpdate is printed and
            // ignored.
            if (ChannelUtil.ChannelsConstant.CHANNEL_360.equals(ChannelUtil.getUmengChannel(HomeActivity.this))) {
                UpdateManager.checkUpdate(this);
            } else {
                if (Util.isNetworkAvailable(this)) {
                    UpdateDialog updateDialog = new UpdateDialog(this);
                    try {
                        updateDialog.checkToUpdate();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // initSlidView must build the pages before the two posted messages run: the data load
        // reads MyConstant.view and the header redraw reads showViews. Both run after onCreate
        // returns, data first.
        initSlidView();
        mDataHandler.sendEmptyMessage(0);
        mBackHandler.sendEmptyMessage(0);
    }

    // 获取推送数据
    private void getPushData(JSONObject json) {
        Intent intent;
        try {
            // getString throws when a key is missing; the catch below then skips clearing
            // pushCustomJson, so the same payload is tried again on the next onCreate.
            newsID = json.getString("NewsID");
            newsTitle = json.getString("NewsTitle");
            newsType = json.getString("NewsType");
            outerUrl = json.getString("Url");
            intent = new Intent();
            // Each kind accepts a plain code and the same code plus 100, and the target always
            // gets the plain one as ntype: 110 opens NewsContentActivity with ntype 10. Codes 13
            // and 15 both open LinkedActivity, but only 13 passes outerUrl; any other code opens
            // nothing.
            if ("10".equals(newsType) || "110".equals(newsType)) {
                intent.setClass(HomeActivity.this, NewsContentActivity.class);
                intent.putExtra("nid", newsID);
                intent.putExtra("ntype", "10");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("11".equals(newsType) || "111".equals(newsType)) {
                intent.setClass(HomeActivity.this, DrawsDetailActivity.class);
                intent.putExtra("nid", newsID);
                intent.putExtra("ntype", "11");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);

            } else if ("12".equals(newsType) || "112".equals(newsType)) {
                intent.setClass(HomeActivity.this, VideoDetailActivity.class);
                intent.putExtra("nid", newsID);
                intent.putExtra("ntype", "12");
                intent.putExtra("push", "true");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("13".equals(newsType) || "113".equals(newsType)) {
                intent.setClass(HomeActivity.this, LinkedActivity.class);
                intent.putExtra("nid", newsID);
                intent.putExtra("ntype", "13");
                intent.putExtra("outerUrl", outerUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);

            } else if ("14".equals(newsType) || "114".equals(newsType)) {
                intent.setClass(HomeActivity.this, SecondListActivity.class);
                intent.putExtra("nid", newsID);
                intent.putExtra("ntype", "14");
                // the topic's head reads its title and notes; a push carries no notes
                intent.putExtra("newsTitle", newsTitle);
                intent.putExtra("newsNotes", "");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);

            } else if ("15".equals(newsType) || "115".equals(newsType)) {
                intent.setClass(HomeActivity.this, LinkedActivity.class);
                intent.putExtra("nid", newsID);
                intent.putExtra("ntype", "15");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
            // Cleared after any parsed payload, including one whose code matched no branch, so
            // onCreate does not open it again.
            MyConstant.pushCustomJson = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMiBanner()
    {
        // The banner is shown only in CHANNEL_Oppo builds, on column 0, until it is closed; its
        // click listeners are attached each time it is shown.
        String channel = ChannelUtil
                .getUmengChannel(HomeActivity.this);
        if(ChannelUtil.ChannelsConstant.CHANNEL_Oppo.equals(channel))
        {
            if(isShowMiBanner&&currentView==0)
            {
                findViewById(R.id.cbn_home_ll_banner).setVisibility(View.VISIBLE);
                findViewById(R.id.cbn_home_banner).setOnClickListener(this);
                findViewById(R.id.cbn_home_banner_close).setOnClickListener(this);
            }
            else
            {
                findViewById(R.id.cbn_home_ll_banner).setVisibility(View.GONE);
            }
        }
        else
        {
            findViewById(R.id.cbn_home_ll_banner).setVisibility(View.GONE);
        }
    }
    private void initSlidView() {
        showMiBanner();
        // dbManage is set here, before the posted first load reads rows through it.
        dbManage = DBNewsListManage.getInstance();
        rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setOnClickListener(HomeActivity.this);
        LeftButton = (Button) findViewById(R.id.leftButton);
        LeftButton.setOnClickListener(HomeActivity.this);
        showViews = new LinkedList<View>();
        unShowViews = new LinkedList<View>();
        newsList = new LinkedList<CbnNews>();
        initViews();
        // The adapter keeps the showViews list itself, so initViews must fill it first; getCount
        // follows its size.
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(showViews);
        lPager = (ViewPager) findViewById(R.id.vPager);
        // The page listener is attached after setCurrentItem(0), so showing page 0 here starts no
        // load; the first load comes from mDataHandler.
        lPager.setAdapter(mPagerAdapter);
        // 设置第一个view显示
        lPager.setCurrentItem(0);
        // 设置监听器
        lPager.setOnPageChangeListener(new MyOnPagerChangerListener());
    }


    private void initViews() {
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
        shade_left = (ImageView) findViewById(R.id.shade_left);
        shade_right = (ImageView) findViewById(R.id.shade_right);
        findViewById(R.id.cbn_person_ll_photo).setOnClickListener(this);
        findViewById(R.id.cbn_person_ll_shezhi).setOnClickListener(this);
        findViewById(R.id.cbn_person_ll_gupiao).setOnClickListener(this);
        findViewById(R.id.cbn_person_ll_shoucang).setOnClickListener(this);
        findViewById(R.id.cbn_person_ll_sousuo).setOnClickListener(this);
        findViewById(R.id.cbn_person_ll_huodong).setOnClickListener(this);
        findViewById(R.id.cbn_person_ll_tuijian).setOnClickListener(this);
        findViewById(R.id.cbn_person_tv_search1).setOnClickListener(this);
        findViewById(R.id.cbn_person_tv_search2).setOnClickListener(this);
        findViewById(R.id.cbn_person_tv_search3).setOnClickListener(this);
        findViewById(R.id.cbn_person_tv_search4).setOnClickListener(this);
        findViewById(R.id.cbn_person_tv_search5).setOnClickListener(this);
        findViewById(R.id.cbn_person_tv_search6).setOnClickListener(this);
        setChangelView();

        // 添加view视图
        LayoutInflater li = getLayoutInflater();
        // pageArray starts all zero, one slot per page; getData reads 0 as a page not yet bound
        // and sets it to 1 once its adapter is attached. Being static, it is reset here whenever
        // the activity is created.
        MyConstant.pageArray = new int[11];
        MyConstant.view = new View[MyConstant.pageArray.length];
        for (int i = 0; i < MyConstant.pageArray.length; i++) {
            MyConstant.view[i] = new View(this);
            MyConstant.view[i] = li.inflate(R.layout.home_toutiao, null);
            // The page count comes from pageArray (eleven), not from the number of saved channels;
            // the same view objects sit in MyConstant.view and showViews.
            showViews.add(MyConstant.view[i]);
        }
        // Hides the title row of page 0; mBackHandler and onPageSelected do the same for the page
        // on screen later.
        showTitle(0, showViews.get(0));
    }

    /**
     * 　　* 初始化栏目数据
     */
    private void setChangelView() {
        // Channels must be read before the strip is built from them.
        initColumnData();
        initTabColumn();

    }

    /** 　　* 初始化Column栏目数据 */

    private void initColumnData() {
        //获得数据库已经存储的所有栏目
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(MyApp.getMyApp().getSQLHelper()).getUserChannel();
    }

    /** 　　* 初始化频道列 */

    private void initTabColumn() {

        // Old tabs are removed first so a rebuild does not duplicate them.
        mRadioGroup_content.removeAllViews();
        int count = userChannelList.size();
        // The scroll view receives the strip width and the shade and more-column views it manages.
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            TextView columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            columnTextView.setBackgroundResource(R.drawable.cbn_column_selector);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setHeight(Util.dip2px(this, 50));
            columnTextView.setTextSize(14);
            // The tab's id is its channel index, which the click handler uses to look up the name
            // for the toast.
            columnTextView.setId(i);
            columnTextView.setText(userChannelList.get(i).getName());
            columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the tapped tab and moves the pager to its position; the pager
                    // listener then loads that column and recentres the strip.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.setSelected(false);
                        } else {
                            localView.setSelected(true);
                            lPager.setCurrentItem(i);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(getApplicationContext(), userChannelList.get(v.getId()).getName(), Toast.LENGTH_SHORT).show();
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }
    }

    // 隐藏栏目标题
    private void showTitle(int position, View view) {
        // position is not used; the title row of the given page is always hidden.
        TextView tvTitle = (TextView) view.findViewById(R.id.cbn_home_toutiao_have_draw_tv_title);
        tvTitle.setVisibility(View.GONE);
    }

    // 标题栏选中效果
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            // Scrolls so the chosen tab's centre sits at the strip's centre: a tab with left 519
            // and width 173 in a 780-pixel strip gives 519 + 86 - 390 = 215.
            int i2 = l + k / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
        }
        //判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            // Exactly the chosen tab ends up selected.
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }

    }

    // 刷新解析后的数据
    private void initRefreshView(View view, LinkedList<CbnNews> mList) {
        // Replaces the shown list only when the fetched one differs from it at the top, as judged
        // by checkUpdate; offline, a differing list is not shown but page still advances.
        if (mList != null && mList.size() > 0 && checkUpdate(mList)) {
            if (Util.isNetworkAvailable(this)) {
                // 原数据清空并重置
                if (newsList != null) {
                    newsList.clear();
                }

                newsList = new LinkedList<CbnNews>();
                newsList.addAll(mList);
                mAdapter.setNewsList(newsList);
            }

            page[currentView]++;
        }

    }

    // 检测更新
    private boolean checkUpdate(LinkedList<CbnNews> mList) {
        // Returns true when either list is null or empty, or when any of the first min(size, 10)
        // positions holds a different news id. Old [a, b, c] against new [a, b] compares two
        // positions, finds them equal and returns false, so the shown list stays.
        boolean isUpDate;
        if (newsList != null && mList != null && newsList.size() > 0 && mList.size() > 0) {
            int size;
            if (newsList.size() < mList.size()) {
                size = newsList.size();
            } else {
                size = mList.size();
            }
            if (10 < size) {
                size = 10;
            }
            for (int i = 0; i < size; i++) {
                if (!newsList.get(i).getNewsID().equals(mList.get(i).getNewsID())) {
                    isUpDate = true;
                    return isUpDate;
                }
            }

        } else {
            isUpDate = true;
            return isUpDate;
        }
        return isUpDate = false;
    }

    /**
     * type 0 is a normal load, 1 a pull-to-refresh and 2 a load-more. The method binds the
     * column's adapter and list view, shows cached items (memory first, else the database),
     * installs the pull listeners and then starts the network fetch; it is synchronized on the
     * activity.
     */
    public synchronized void getData(final int type, final View view, final int current) {

        // Ads are requested for the column on every call, so the JSON stored for it is refreshed
        // for the next addYCMInfomationAd.
        new GetADAsyncTask(current).execute();
        // A column already cached in memory becomes newsList; otherwise newsList is left as it is
        // until the database read below replaces it.
        if (newsListMap != null && newsListMap.get(current + "") != null) {
            newsList = newsListMap.get(current + "");
        }
        // 1 marks a page already bound: its adapter and list view come from maps and mapList,
        // rebuilt only if missing. 0 means the first visit, which creates the adapter, attaches it
        // to the page's list view and records both.
        if (MyConstant.pageArray[current] == 1) {
            mAdapter = maps.get(showViews.get(current));
            mListView = mapList.get(showViews.get(current));
            if (mListView == null) {
                mListView = (CustomListView) view.findViewById(R.id.mListView);
            }
            if (mAdapter == null) {

                mAdapter = new CustomListAdapter(HomeActivity.this, newsList, current, shareUtil, mController);
            }
        } else {
            MyConstant.pageArray[current] = 1;
            mAdapter = new CustomListAdapter(HomeActivity.this, newsList, current, shareUtil, mController);
            mListView = (CustomListView) view.findViewById(R.id.mListView);
            mListView.setAdapter(mAdapter);
            CustomListAdapter adapter = maps.get(view);
            CustomListView listView = mapList.get(view);
            if (adapter == null) {
                maps.put(view, mAdapter);
            }
            if (listView == null) {
                mapList.put(view, mListView);
            }
        }

        // A cached column skips the database; if no-image mode changed since, it is redrawn once
        // and the flag cleared. An uncached column is read from the database at once, on this
        // thread.
        if (newsListMap != null && newsListMap.get(current + "") != null) {
            if (MyConstant.LISTEN_DRAW_NODRAW_ISCHANGE) {
                MyConstant.LISTEN_DRAW_NODRAW_ISCHANGE = false;
                mAdapter.notifyDataSetChanged();
            }
        } else {
            getSqlDataHandler.handleMessage(new Message());
        }
        // Both listeners are set again on each call; they capture view and current, so pulling a
        // page reloads that page's column. Refresh resets its page to 1 first.
        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                page[current] = 1;
                getData(1, view, current);
            }
        });
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            public void onLoadMore() {
                getData(2, view, current);

            }
        });


        // 等待数据库数据加载完成
        while (loadSqlOver == false) {
        }
        // The fetch reads the field currentView, not the parameter current.
        refreshData(view, type);
    }

    // 显示加载图动画
    private void showLoading(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.cbn_loading);
        imageView.setBackgroundResource(R.anim.cbn_anim_loading);
        loadingAnimaition = (AnimationDrawable) imageView.getBackground();
        loadingAnimaition.setOneShot(false);
        if (!loadingAnimaition.isRunning()) {
            loadingAnimaition.start();
        }
    }

    // 停止加载图动画
    private void stopLoading() {

        // loadingAnimaition is set only by showLoading, so until that has run this does nothing.
        if (loadingAnimaition != null && loadingAnimaition.isRunning()) {
            loadingAnimaition.stop();
        }
    }


    /**
     * Changes the given list in place and returns the same object. In no-image mode it removes
     * items tagged 广告; otherwise it splices in ads built from the JSON stored under ad_ plus
     * currentView, starting SendADImpressionkService for each impression entry first. Column 9
     * gets no ads, and any exception leaves the list as it stands at that point.
     */
    private LinkedList<CbnNews> addYCMInfomationAd(LinkedList<CbnNews> newsList) {
        if(MyConstant.IsNoDraw)
        {
            for(int i=0;i<newsList.size();i++)
            {
                if("广告".equals(newsList.get(i).getTag()))
                {
                    newsList.remove(i);
                    // Stepping back keeps the element that moved into index i from being skipped:
                    // in [n, ad, ad, n] both ads go.
                    i--;
                }
            }
            return  newsList;
        }
        try{
            String adJson = userconfig.getString("ad_"+currentView);
            if(StringUtils.isNotBlank(adJson)) {
                List<YcmAd> adList = CBNUtil.getYcmAdList(adJson,currentView);
                for(int i=0;i<adList.size();i++)
                {
                    if(adList.get(i)!=null&&StringUtils.isNotBlank(adList.get(i).getImpression()))
                    {
                        // An ad's impression field may hold several entries separated by ",,";
                        // each gets its own request, every time this runs.
                        String[] arrayImpreesion = adList.get(i).getImpression().split(",,");
                        for(int j=0;j<arrayImpreesion.length;j++)
                        {
                            new SendADImpressionkService(arrayImpreesion[j]).execute();
                        }
                    }
                }
                List<CbnNews> adNewsList = CBNUtil.adListToCbnNewsList(adList);
                if(currentView==0)
                {
                    for (int i = 0; i < adNewsList.size(); i++) {
                        // Column 0 puts ad i at index 6 + 5i while the list is long enough. With
                        // 20 items and 3 ads they land at 6, 11 and 16, leaving six items before
                        // the first ad and four between the others.
                        if (newsList.size() >= 6 + i * 5) {
                            if (adNewsList.get(i) != null) {
                                newsList.add((6 + i * 5), adNewsList.get(i));
                            }

                        } else {
                            break;
                        }

                    }
                    return newsList;
                }
                else if(currentView!=9)
                {
                    for (int i = 0; i < adNewsList.size(); i++) {
                        // Other columns put ad i at index 3 + 4i once the list has at least 3 + 3i
                        // items. With 20 items and 2 ads they land at 3 and 7, with three items
                        // between.
                        if (newsList.size() >= 3 + i * 3) {
                            if (adNewsList.get(i) != null) {
                                newsList.add((3 + i * 4), adNewsList.get(i));
                            }

                        } else {
                            break;
                        }

                    }
                    return  newsList;
                }
                return  newsList;
            }

        }catch (Exception e)
        {

        }
        return newsList;
    }

    /**
     * Removes items whose channel name is "推广" from every cached column except index 9.
     */
    private void delYCMInfomationAd() {
        // Any exception stops the pass and is ignored.
        try {
            if (newsListMap != null && newsListMap.size() > 0) {
                for (String i : newsListMap.keySet()) {
                    if (!"9".equals(i))
                        for (int j = 0; j < newsListMap.get(i).size(); j++) {
                            if ("推广".equals(newsListMap.get(i).get(j).getChannelName())) {
                                // Stepping back re-checks the index after a removal. The marker
                                // here is getChannelName() equal to 推广, while addYCMInfomationAd's
                                // no-image branch matches getTag() against 广告.
                                newsListMap.get(i).remove(j);
                                j--;
                            }
                        }
                }
            }
        } catch (Exception e) {

        }
    }


    // 获取对应栏目数据
    private void refreshData(View view, int type) {
        // Each call builds a new task that remembers the column it was started for, so
        // onPostExecute can drop a result once the user has moved to another column.
        GetNewsFromServer asyncTask = new GetNewsFromServer(view, type,
                currentView);
        asyncTask.execute("");
    }

    // 根据type处理数据
    private void dealJsonData(final LinkedList<CbnNews> list, int type, View view) {

        // A first load goes straight to initRefreshView; refreshes and load-mores are posted to
        // mHandler as what 11 and 10 with the list as obj, so they are handled after onPostExecute
        // returns.
        switch (type) {
            case 0:
                if (list != null && list.size() > 0) {
                    initRefreshView(view, list);
                }
                break;
            case 1:
                Message refresh = mHandler.obtainMessage(11, list);
                mHandler.sendMessage(refresh);
                break;

            case 2:
                Message load = mHandler.obtainMessage(10, list);
                mHandler.sendMessage(load);
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void isExitDialog(Context context) {
        // Signing out clears the session before another account can log in; the negative button
        // just closes the dialog.
        new AlertDialog.Builder(context).setTitle("更换账号?")
                .setMessage("更换账号需先退出当前账号。\n是否退出?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Login type 2, the same code QQLoginYCFirstServer passes to
                        // getUnionAutoLogin, also revokes the QQ authorisation and clears that
                        // handler's cache once the SDK reports completion; the local sign-out
                        // below does not wait for that.
                        if (MyConstant.USERINFO != null && "2".equals(MyConstant.USERINFO.getLoginType())) {
                            mController.deleteOauth(HomeActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.SocializeClientListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(int status, SocializeEntity entity) {
                                    UMQQSsoHandler qqHandler = (UMQQSsoHandler) mController.getConfig().getSsoHandler(5658);
                                    qqHandler.cleanQQCache();
                                }
                            });
                        }
                        // Clears the static session, stops automatic login on the next start and
                        // redraws the header as signed out.
                        MyConstant.USERINFO = null;
                        MyConstant.CYFlag = false;
                        SharedPreferencesHelper userconfig = new SharedPreferencesHelper(
                                HomeActivity.this, "userconfig");
                        userconfig.putBoolean("userAutoLogin", false);
                        mBackHandler.sendEmptyMessage(0);
                    }
                }).setNegativeButton("取消", null).setCancelable(false).create()
                .show();
    }

    // 登录
    private void login(SHARE_MEDIA platform) {
        // When nobody is signed in this starts the platform's OAuth and, on a non-empty uid,
        // fetches the profile; when someone is, it offers to sign them out instead.
        if (MyConstant.USERINFO == null) {
            mController.doOauthVerify(HomeActivity.this, platform, new SocializeListeners.UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                    System.out.println("---");
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {

                    System.out.println("---");
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {

                    String uid = value.getString("uid");
                    if (!TextUtils.isEmpty(uid)) {
                        getUserInfo(platform);
                    } else {
                        Toast.makeText(HomeActivity.this, "授权失败...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {

                    System.out.println();
                }
            });
        } else {
            isExitDialog(HomeActivity.this);
        }

    }

    // 获取用户信息
    private void getUserInfo(final SHARE_MEDIA platform) {
        // The profile goes to the QQ login task when the platform's enum name is QQ and to the
        // Sina task otherwise; a null profile ends the flow silently.
        mController.getPlatformInfo(HomeActivity.this, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {

                if (info != null) {
                    if ("QQ".equals(platform.name())) {
                        new QQLoginYCServer(info).execute("");
                    } else {
                        new SinaLoginYCServer(info).execute("");
                    }
                }
            }
        });
    }

    // 第一次登录启动QQ服务
    private class QQLoginYCFirstServer extends AsyncTask<String, Integer, Map<String, String>> {
        private Map<String, Object> info;

        public QQLoginYCFirstServer(Map<String, Object> info) {
            this.info = info;
        }

        @Override
        protected void onPreExecute() {
            loadingShow();
            super.onPreExecute();
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            Map<String, String> user = new HashMap<String, String>();
            GetUnionLoginService newsListService = new GetUnionLoginService();
            // Registers the account through getUnionAutoLogin with type 2; the QQ login task
            // starts this one when its own call answers ErrNo 10000012.
            user = newsListService.getUnionAutoLogin(info, "2");
            return user;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            loadingHide();
            if (result != null) {

                // ErrNo 10000012 here ends in a failure toast. Otherwise success is judged by
                // MyConstant.USERINFO being non-null after the call, not by the returned map; then
                // the header is redrawn, loginCY is called and favourite stocks are fetched when
                // none are cached under the user id.
                if ("10000012".equals(result.get("ErrNo"))) {
                    Toast.makeText(HomeActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                } else if (MyConstant.USERINFO != null) {
                    mBackHandler.sendEmptyMessage(0);
                    loginCY(MyConstant.USERINFO.getUSERID(), MyConstant.USERINFO.getUrl(), MyConstant.USERINFO.getNackName());
                    String favStockCache = userconfig.getString(MyConstant.USERINFO.getUSERID());
                    if (StringUtils.isBlank(favStockCache)) {
                        new GetFavStockDetialFromServer().execute("");
                    }

                    Toast.makeText(HomeActivity.this, "QQ授权登录成功", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    // 异步获取头像
    private class GetPhotoBitmapServer extends AsyncTask<String, Integer, Bitmap> {
        /**
         * The user object is kept so the result is checked against, and stored on, the account
         * that asked for it.
         */
        private CbnUserInfo user;
        private ImageView tvImg;

        public GetPhotoBitmapServer(CbnUserInfo user, ImageView tvImg) {
            this.user = user;
            this.tvImg = tvImg;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            HttpClientUtil util = new HttpClientUtil();
            // Runs on the background thread; a null result falls back to the default photo.
            return util.getBitmap(HomeActivity.this, user.getUrl());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // the header is left alone when another user has signed in or out meanwhile
            if (user != MyConstant.USERINFO) {
                return;
            }
            if (bitmap != null) {
                user.setPhoto(bitmap);
                tvImg.setBackgroundDrawable(new BitmapDrawable(user.getPhoto()));
            } else {
                tvImg.setBackgroundResource(R.drawable.cbn_login_photo);
            }
        }
    }

    // QQ登录
    private class QQLoginYCServer extends AsyncTask<String, Integer, Map<String, String>> {
        private Map<String, Object> info;

        public QQLoginYCServer(Map<String, Object> info) {
            this.info = info;
        }

        @Override
        protected void onPreExecute() {
            loadingShow();
            super.onPreExecute();
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            Map<String, String> user = new HashMap<String, String>();
            GetUnionLoginService newsListService = new GetUnionLoginService();
            user = newsListService.getQQServiceLogin(info);
            return user;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            loadingHide();
            if (result != null) {

                // ErrNo 10000012 hands the same profile to QQLoginYCFirstServer, which treats that
                // code as final failure, so there is at most one retry. Any other code counts as
                // success only when MyConstant.USERINFO is set.
                if ("10000012".equals(result.get("ErrNo"))) {
                    new QQLoginYCFirstServer(info).execute("");
                } else if (MyConstant.USERINFO != null) {
                    mBackHandler.sendEmptyMessage(0);
                    loginCY(MyConstant.USERINFO.getUSERID(), MyConstant.USERINFO.getUrl(), MyConstant.USERINFO.getNackName());
                    String favStockCache = userconfig.getString(MyConstant.USERINFO.getUSERID());
                    if (StringUtils.isBlank(favStockCache)) {
                        new GetFavStockDetialFromServer().execute("");
                    }

                    Toast.makeText(HomeActivity.this, "QQ授权登录成功", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    // 启动新浪第一次服务
    private class SinaLoginYCFirstServer extends AsyncTask<String, Integer, Map<String, String>> {
        private Map<String, Object> info;

        public SinaLoginYCFirstServer(Map<String, Object> info) {
            this.info = info;
        }

        @Override
        protected void onPreExecute() {
            loadingShow();
            super.onPreExecute();
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            Map<String, String> user = new HashMap<String, String>();
            GetUnionLoginService newsListService = new GetUnionLoginService();
            // Sina registration passes type 3 where the QQ one passes 2.
            user = newsListService.getUnionAutoLogin(info, "3");
            return user;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            loadingHide();
            if (result != null) {

                // The failure code here is 10000010, unlike the 10000011 that SinaLoginYCServer
                // uses to send the profile on to this task.
                if ("10000010".equals(result.get("ErrNo"))) {
                    Toast.makeText(HomeActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                } else if (MyConstant.USERINFO != null) {
                    mBackHandler.sendEmptyMessage(0);
                    loginCY(MyConstant.USERINFO.getUSERID(), MyConstant.USERINFO.getUrl(), MyConstant.USERINFO.getNackName());
                    String favStockCache = userconfig.getString(MyConstant.USERINFO.getUSERID());
                    if (StringUtils.isBlank(favStockCache)) {
                        new GetFavStockDetialFromServer().execute("");
                    }
                    Toast.makeText(HomeActivity.this, "新浪微博授权登录成功", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    // 新浪登录
    private class SinaLoginYCServer extends AsyncTask<String, Integer, Map<String, String>> {
        private Map<String, Object> info;

        public SinaLoginYCServer(Map<String, Object> info) {
            this.info = info;
        }

        @Override
        protected void onPreExecute() {
            loadingShow();
            super.onPreExecute();
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            Map<String, String> user = new HashMap<String, String>();
            GetUnionLoginService newsListService = new GetUnionLoginService();
            user = newsListService.getSinaServiceLogin(info);
            return user;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            loadingHide();
            if (result != null) {

                // ErrNo 10000011 retries through SinaLoginYCFirstServer with the same profile;
                // success follows the same steps as the QQ login.
                if ("10000011".equals(result.get("ErrNo"))) {

                    new SinaLoginYCFirstServer(info).execute("");
                } else if (MyConstant.USERINFO != null) {
                    mBackHandler.sendEmptyMessage(0);
                    loginCY(MyConstant.USERINFO.getUSERID(), MyConstant.USERINFO.getUrl(), MyConstant.USERINFO.getNackName());
                    String favStockCache = userconfig.getString(MyConstant.USERINFO.getUSERID());
                    if (StringUtils.isBlank(favStockCache)) {
                        new GetFavStockDetialFromServer().execute("");
                    }
                    Toast.makeText(HomeActivity.this, "新浪微博授权登录成功", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // While smv.isOpened() is false every key closes the left menu, rebinds up_body and
        // returns false without reaching super. Otherwise back goes to the double-press exit and
        // other keys go to super.
        if (!smv.isOpened()) {
            smv.closeLeftMenu();
            smv.setButton(up_body);
        } else {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                isExit();


            } else {
                result = super.onKeyDown(keyCode, event);
            }
        }
        return result;
    }

    /**
     * True for two seconds after the first back press; mHandlerExit clears it.
     */
    boolean isExit;
    Handler mHandlerExit = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

        ;
    };

    public void isExit() {
        // A second back press within 2000 ms of the first ends the app; after that the flag is
        // cleared and the next press only warns again. Presses at 0 and 1500 ms exit; presses at 0
        // and 2500 ms warn twice.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(),
                    "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            mHandlerExit.sendEmptyMessageDelayed(0, 2000);

        } else {
            exit();
        }
    }

    public void exit() {
        // The home launcher is started before System.exit(0) ends the whole process, not only this
        // activity.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
            }
        });
        System.exit(0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the shown rows on return to the foreground; mAdapter is null until the first
        // getData has run.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    // 存储引导页面显示信息(只会显示一次)
    private void setGuide() {
        // Read as isfirst_run in onCreate, so the guide overlay appears on the first launch only.
        userconfig.putBoolean("isfirst_run", false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used for the side-menu screens and also the result code
        // checked here; on it the header is redrawn.
        if (resultCode == 10001) {
            mBackHandler.sendEmptyMessage(0);
            // after a log-in, the favourite stocks are fetched as the QQ and Sina log-ins do
            if (MyConstant.USERINFO != null && StringUtils.isBlank(userconfig.getString(MyConstant.USERINFO.getUSERID()))) {
                new GetFavStockDetialFromServer().execute("");
            }
        }
        // This and the lines below run for every result, so each return from a child screen
        // re-inserts the current column's ads and sends their impression requests again.
        delYCMInfomationAd();
        if(!MyConstant.IsNoDraw) {
            // The return value is not needed: the ads go into the cached list itself.
            addYCMInfomationAd(newsListMap.get(currentView + ""));
        }
        // a column shown from the database alone keeps that list
        if (newsListMap.get(currentView + "") != null)
            mAdapter.setNewsList(newsListMap.get(currentView + ""));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title button opens LiveActivity; each screen opened here uses the same
            // slide-in animation pair.
            case R.id.leftButton:
                //页面跳转
                Intent intent = new Intent(HomeActivity.this, LiveActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.rightButton:
                // The right title button opens the side menu and hands it up_body.
                smv.openLeftMenu();
                smv.setButton(up_body);
                break;
            //登录/注册
            case R.id.cbn_person_ll_photo:

                // A signed-in user with a non-blank id goes to settings, anyone else to login.
                // Both use request code 10001 so onActivityResult refreshes the header on return.
                Intent intentDL = new Intent();
                if (MyConstant.USERINFO != null && StringUtils.isNotBlank(MyConstant.USERINFO.getUSERID())) {

                    intentDL.setClass(HomeActivity.this, SettingActivity.class);
                } else {
                    intentDL.setClass(HomeActivity.this, LoginActivity.class);
                }
                startActivityForResult(intentDL, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            //应用设置
            case R.id.cbn_person_ll_shezhi:
                Intent intentSZ = new Intent(HomeActivity.this, SettingActivity.class);
                startActivityForResult(intentSZ, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            //自选股
            case R.id.cbn_person_ll_gupiao:
                // Favourite stocks need a signed-in user; otherwise only a 请先登录 toast is shown.
                if (MyConstant.USERINFO != null) {
                    Intent intentGP = new Intent(HomeActivity.this, MyFavStockActivity.class);
                    startActivity(intentGP);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                } else {
                    Toast.makeText(HomeActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //收藏
            case R.id.cbn_person_ll_shoucang:

                Intent intentSC = new Intent(HomeActivity.this, MyShouCangActivity.class);
                startActivity(intentSC);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            //搜索
            case R.id.cbn_person_ll_sousuo:
                Intent intentSS = new Intent(HomeActivity.this, SearchNewsActivity.class);
                startActivityForResult(intentSS, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            //活动
            case R.id.cbn_person_ll_huodong:
                Intent intentHD = new Intent(HomeActivity.this, ActiveNewsActivity.class);
                startActivityForResult(intentHD, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            //推荐
            case R.id.cbn_person_ll_tuijian:
                Intent intentTJ = new Intent(HomeActivity.this, RecommendNewsActivity.class);
                startActivityForResult(intentTJ, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.cbn_person_tv_search1:
                // The six hot-search rows open the result screen with the keyword from search at
                // the row's position, rows 1 to 6 mapping to indexes 0 to 5.
                Intent intentS1 = new Intent(HomeActivity.this, SearchNewsResultActivity.class);
                intentS1.putExtra("key", search[0]);
                startActivityForResult(intentS1, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.cbn_person_tv_search2:
                Intent intentS2 = new Intent(HomeActivity.this, SearchNewsResultActivity.class);
                intentS2.putExtra("key", search[1]);
                startActivityForResult(intentS2, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.cbn_person_tv_search3:
                Intent intentS3 = new Intent(HomeActivity.this, SearchNewsResultActivity.class);
                intentS3.putExtra("key", search[2]);
                startActivityForResult(intentS3, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.cbn_person_tv_search4:
                Intent intentS4 = new Intent(HomeActivity.this, SearchNewsResultActivity.class);
                intentS4.putExtra("key", search[3]);
                startActivityForResult(intentS4, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.cbn_person_tv_search5:
                Intent intentS5 = new Intent(HomeActivity.this, SearchNewsResultActivity.class);
                intentS5.putExtra("key", search[4]);
                startActivityForResult(intentS5, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.cbn_person_tv_search6:
                Intent intentS6 = new Intent(HomeActivity.this, SearchNewsResultActivity.class);
                intentS6.putExtra("key", search[5]);
                startActivityForResult(intentS6, 10001);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.cbn_home_teach:
                // The guide is dismissed for good: the flag is stored before the overlay is
                // hidden.
                setGuide();
                findViewById(R.id.cbn_home_teach).setVisibility(View.GONE);
                break;
            case R.id.cbn_home_banner:
                // The banner opens its fixed page in LinkedActivity with ntype 13, the kind that
                // reads outerUrl.
                Intent intentBanner = new Intent(this, LinkedActivity.class);
                intentBanner.putExtra("ntype", "13");
                intentBanner.putExtra("outerUrl", "http://www.news.example/html/fqtest/");
                startActivity(intentBanner);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.cbn_home_banner_close:
                // Closing is not stored, so the banner returns when the activity is created again.
                isShowMiBanner = false;
                findViewById(R.id.cbn_home_ll_banner).setVisibility(View.GONE);
                break;
        }

    }

    // 获取用户收藏股票(登录后)
    private class GetFavStockDetialFromServer extends
            AsyncTask<String, Integer, List<Map<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<Map<String, String>> doInBackground(String... params) {
            // Signed out, the request is skipped and an empty list comes back.
            List<Map<String, String>> listFavStock = new ArrayList<Map<String, String>>();
            FavStockService getFavStockService = new FavStockService();
            if (MyConstant.USERINFO != null) {
                listFavStock = getFavStockService.getFavStockListService("stocklist", MyConstant.USERINFO.getUSERID());
            }

            return listFavStock;
        }

        @Override
        protected void onPostExecute(List<Map<String, String>> result) {
            super.onPostExecute(result);

            if (result != null) {
                //将获取到的数据放到持续逐渐缓存数据
                String str = "";
                // Serialises the list as code=type pairs joined by |: entries (X, 1) and (Y, 2)
                // give X=1|Y=2. An empty list stores the empty string, which counts as blank, so
                // the next login fetches again.
                for (int i = 0; i < result.size(); i++) {

                    if (i == result.size() - 1) {
                        str += result.get(i).get("stockCode") + "=";
                        str += result.get(i).get("stockType");
                    } else {
                        str += result.get(i).get("stockCode") + "=";
                        str += result.get(i).get("stockType") + "|";
                    }
                }
                // Stored under the user's id, the key the login tasks and onActivityResult test
                // before fetching; the current list is redrawn afterwards.
                userconfig.putString(MyConstant.USERINFO.getUSERID(), str);//获取自己的USID
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the ad JSON for one column and stores it in preferences; addYCMInfomationAd reads it
     * on a later list build.
     */
    private class GetADAsyncTask extends AsyncTask<String, String, String> {

        int current;

        public GetADAsyncTask(int current) {
            this.current = current;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String s;
            try {
                // s starts empty, so an index with no case (9 here) returns an empty string and
                // nothing is stored; each other column has its own fixed id group.
                s="";
                switch (current) {
                    case 0:

                        s = HttpClientUtil.sendADPost("109593,109595,109597,109599", "", 0);
                        break;
                    case 1:
                        s = HttpClientUtil.sendADPost("109569,109571,109573,109575", "", 0);
                        break;
                    case 2:
                        // 股票

                        s = HttpClientUtil.sendADPost("109585,109587,109589,109591", "", 0);
                        break;
                    case 3:
                        //商业
                        s = HttpClientUtil.sendADPost("109643,109645,109647,109649", "", 0);
                        break;
                    case 4:
                        //财富
                        s = HttpClientUtil.sendADPost("109635,109637,109639,109641", "", 0);
                        break;
                    case 5:
                        // 科技
                        s = HttpClientUtil.sendADPost("109627,109629,109631,109633", "", 0);
                        break;
                    case 6:
                        // 国策

                        s = HttpClientUtil.sendADPost("109617,109619,109621,109623", "", 0);
                        break;
                    case 7:
                        // 时局

                        s = HttpClientUtil.sendADPost("109577,109579,109581,109583", "", 0);
                        break;
                    case 8:
                        //神评
                        s = HttpClientUtil.sendADPost("109609,109611,109613,109615", "", 0);
                        break;

                    case 10:
                        s = HttpClientUtil.sendADPost("109601,109603,109605,109607", "", 0);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed request returns null, which also leaves the previously stored JSON in
                // place.
                s = null;

            }
            return s;
        }

        @Override
        protected void onPostExecute(String str) {
            // Only a non-blank response overwrites ad_ plus the column index.
            if (StringUtils.isNotBlank(str)) {
                userconfig.putString("ad_"+current,str);
            }
        }
    }

    // 滑动监听
    private class MyOnPagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            // Sets the static IS_REMOVE_CACHE flag and posts what 9 so the pull indicators are
            // ended.
            MyConstant.IS_REMOVE_CACHE = true;
            overFirstLoad = false;
            Message load = mHandler.obtainMessage(9);
            mHandler.sendMessage(load);
            // currentView must change before getData, whose database read, ad splicing and fetch
            // read the field. The column then restarts at page 1, the strip recentres, the title
            // row is hidden and the banner is re-evaluated for the new column.
            currentView = arg0;

            page[currentView] = 1;
            selectTab(arg0);
            showTitle(arg0, showViews.get(arg0));
            getData(0, showViews.get(arg0), currentView);
            showMiBanner();
        }

    }

    // pager适配器
    public class MyPagerAdapter extends PagerAdapter {
        // 界面列表
        private List<View> views;

        /**
         * Holds the same list object as showViews, so getCount follows it.
         */
        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));

        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Pages are never re-inflated: the stored view is added back as is, so its list view and
         * the adapter kept in maps stay attached.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1));
            return views.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view.
            return arg0 == arg1;
        }

    }


    private class GetNewsFromServer extends
            AsyncTask<String, Integer, LinkedList<CbnNews>> {

        private View view;
        private int type;
        /**
         * Column the request was made for, captured at creation; page, menuOne and the database
         * write use it, and onPostExecute compares it with currentView.
         */
        private int requesCurrentView;


        public GetNewsFromServer(View view, int type, int currentView) {
            this.view = view;
            this.type = type;
            this.requesCurrentView = currentView;
        }

        @Override
        protected void onPreExecute() {

            view.findViewById(R.id.cbn_loading).setVisibility(View.VISIBLE);
            super.onPreExecute();

        }

        @SuppressWarnings("unchecked")
        @Override
        protected LinkedList<CbnNews> doInBackground(String... params) {
            try {
                // Each fetch waits half a second before its requests; an interrupt only cuts the
                // wait short.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 网上获取数据
            GetNewsListService newsListService = new GetNewsListService();
            if (requesCurrentView == 0) {

                // Column 0 is built from two channellist requests: one item from menuHome[0] as
                // the head, then pagesize items from menuHome[1] appended. When the head request
                // brings an empty list and items are already shown, the current first item is kept
                // as the head.
                if (type != 2) {
                    tempNews = (LinkedList<CbnNews>) newsListService.getServiceNews("channellist", "1", page[requesCurrentView] + "", type, menuHome[0], requesCurrentView);
                    if ((tempNews == null || tempNews.size() <= 0) && newsList != null && newsList.size() > 0) {
                        tempNews.add(newsList.get(0));
                    }
                    tempNews.addAll(newsListService.getServiceNews("channellist", pagesize, page[requesCurrentView] + "", type, menuHome[1], requesCurrentView));
                } else {

                    // A load-more while page is still 1 asks for page 2, since page 1 is what is
                    // shown: if the first fetch matched the list and initRefreshView did not
                    // advance page, the load-more would otherwise fetch page 1 again.
                    if (page[requesCurrentView] == 1 && newsList != null) {
                        page[requesCurrentView] = 2;
                    }
                    tempNews = (LinkedList<CbnNews>) newsListService.getServiceNews("channellist", pagesize, page[requesCurrentView] + "", type, menuHome[1], requesCurrentView);


                }
            } else {
                if (type == 2 && page[requesCurrentView] == 1 && newsList != null) {
                    page[requesCurrentView] = 2;
                }
                // Other columns use one rootlist request with the id from menuOne at the column
                // index; menuOne has eleven entries, one per page, and its empty entry 0 is not
                // used here because column 0 takes the branch above.
                tempNews = (LinkedList<CbnNews>) newsListService.getServiceNews("rootlist", pagesize, page[requesCurrentView] + "", type, menuOne[requesCurrentView], requesCurrentView);
            }
            // The page is written to the database only when dbManage.myLock is true, it has items
            // and the network is up; the write is posted to insertSqlDataHandler, so it runs on
            // the main thread.
            if (dbManage.myLock && tempNews != null && tempNews.size() > 0 && Util.isNetworkAvailable(HomeActivity.this)) {
                Message message = new Message();
                Bundle data = new Bundle();
                data.putSerializable("newsList", tempNews);
                data.putInt("currentView", requesCurrentView);
                data.putInt("type", type);
                message.setData(data);
                insertSqlDataHandler.sendMessage(message);
            }
            return tempNews;
        }

        @Override
        protected void onPostExecute(LinkedList<CbnNews> result) {
            super.onPostExecute(result);

            // A result for a column the user has left is dropped, not cached.
            if (result != null && result.size() > 0) {
                stopLoading();
                if (requesCurrentView == currentView) {
                    if (type != 2) {
                        // Ads go into first loads and refreshes only; a load-more page is added
                        // plain.
                        result = addYCMInfomationAd(result);
                    }
                    // The cached list for this column becomes the new result, ads included, and
                    // a load-more page is added after the list cached before it. getData and
                    // onActivityResult read it back by the column index as a string.
                    LinkedList<CbnNews> shown = result;
                    if (type == 2 && newsListMap.get(requesCurrentView + "") != null) {
                        shown = new LinkedList<CbnNews>(newsListMap.get(requesCurrentView + ""));
                        shown.addAll(result);
                    }
                    newsListMap.put(requesCurrentView + "", shown);
                    // dealJsonData gets only the fetched page; for a load-more mHandler hands it
                    // to setLoadNewsList rather than replacing the list.
                    dealJsonData(result, type, view);
                }

            } else if (requesCurrentView == currentView && type == 1) {
                // A refresh or load-more that brought nothing still ends its pull indicator, and
                // the page counter stays.
                mListView.onRefreshComplete();
            } else if (requesCurrentView == currentView && type == 2) {
                mListView.onLoadMoreComplete();
            }

        }
    }
}
