/*
 * Shows a paged, pull-to-refresh timeline of Live items and opens a detail screen for the tapped
 * item. initData first fills lives and dateFlags from a cached response, then hands both lists to
 * LiveTimelineAdapter. initViews and each refresh trigger ask LiveTextModleImpl for 25 items of a
 * page, and the model answers through onSuccess3 or onError4 with typeA for a reload or typeB for
 * an appended page. Once the adapter exists, every update changes lives and dateFlags in place and
 * recomputes the flags before notifying it. redFlag, mirrored from the toggle and a shared
 * preference, is passed with every request.
 */
package com.telrazo.news.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.common.ui.ToggleButton;
import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.melmetor.cbnanalysis.CBNAnalysis;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.Live;
import com.telrazo.news.modle.GetLiveTextModle;
import com.telrazo.news.modle.modleimpl.LiveTextModleImpl;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.NewsAnalytics;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.LiveTimelineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 7*24的列表
 */
@SuppressLint("UseValueOf")
@Deprecated
public class CBNLiveTextActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ToggleButton.OnToggleChangedListener, PullToRefreshBase.OnRefreshListener<ListView>,
        GetLiveTextModle.OnLiveListener {

    private ToggleButton toggleLive;
    private PullToRefreshListView pullListView;
    private LiveTextModleImpl liveModel;
    private LiveTimelineAdapter liveAdapter;
    /**
     * Shared by reference with the adapter, so after initData it must be cleared and refilled,
     * never replaced.
     */
    private List<Live> lives = new ArrayList<Live>();
    /**
     * 1-based page number sent with each request; it is raised before a load-more and lowered
     * again if that load fails.
     */
    private int page = 1;
    /**
     * Runs parallel to lives: entry i is true when item i's createDate starts with different first
     * ten characters than the last distinct prefix seen.
     */
    private List<Boolean> dateFlags = new ArrayList<Boolean>();
    private com.a.a.m rotateAnimator;
    /**
     * 1 when the toggle is on, 0 when off; sent as the first argument of every loadLiveText call.
     */
    private int redFlag = 0;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_live7_24);
        initTitleBar();
        // initHeader must run before the cache read because it creates liveModel and sets redFlag
        // and page, all used to build the cache key and parse the entry.
        initHeader();
        // 读取已缓存的列表
        loadLivesFromNetwork();
        // 初始化ListView
        pullListView = (PullToRefreshListView) findViewById(R.id.listview_live);
        // 上拉，下拉
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(true);
        pullListView.setDividerDrawable(null);
        // 加载adapter
        liveAdapter = new LiveTimelineAdapter(this, lives, dateFlags);
        // The adapter receives whatever lists the cache step left in lives and dateFlags, so
        // cached items show before the first network reply.
        pullListView.getRefreshableView().setAdapter(liveAdapter);
        pullListView.setOnRefreshListener(this);
        pullListView.getRefreshableView().setOnItemClickListener(this);

        // Page tracking starts here and in onRestart, and ends in onStop.
        StatsPageTracker.startLiveListPage();
    }

    @Override
    protected void initViews() {
        // First request: page 1, 25 items, typeA, so its reply replaces the list and scrolls to
        // the top.
        liveModel.loadLiveText(redFlag, 25, page, LiveTextModleImpl.typeA, this);
        updateLastUpdateTime();
        try{
            // Analytics failures are caught and printed so they cannot interrupt screen setup.
            CBNAnalysis.onEvent(NewsAnalytics.PurType.PUR_TYPE_BRIEF.getAction(),
                    NewsAnalytics.PurType.PUR_TYPE_BRIEF.getCategory());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        liveModel = new LiveTextModleImpl();
        toggleLive = (ToggleButton) findViewById(R.id.toggle_live);
        toggleLive.setOnToggleChangedListener(this);
        rightImageBtn.setVisibility(View.VISIBLE);
        rightImageBtn.setImageResource(R.drawable.cbn_7_24_ref);
        rightImageBtn.setOnClickListener(this);
        this.syncRedSwitch();
        page = 1;
    }


    private void syncRedSwitch() {
        // Defaults to true when nothing was saved, so on first launch the toggle is on and redFlag
        // is 1.
        if (SharePrefUtil.getBoolean(this, "7_24_red", true)) {
            this.toggleLive.setToggleOn();
            this.redFlag = 1;
        } else {
            this.toggleLive.setToggleOff();
            this.redFlag = 0;
        }
    }

    /**
     * 读取网络请求已缓存的直播列表
     */
    @SuppressLint("UseValueOf")
    private void loadLivesFromNetwork() {
        try {
            // The key concatenates the address with redFlag, 25, page and typeA with no
            // separators; with redFlag 1 and page 1 the suffix is "1" + "25" + "1" + typeA, so
            // only an entry stored under exactly that string is found.
            String url = "https://appcdn.news.example/handler/app/GetLivesByPaging.ashx" + redFlag + "25" + page
                    + LiveTextModleImpl.typeA;
            String catcheJson = CacheManager.getInstance().getCache(url);
            List<Live> cacheLives = liveModel.parseLives(catcheJson);
            // An empty parse leaves lives as the empty list; any exception while reading or
            // parsing is printed and the screen starts empty.
            if (cacheLives.size() > 0) {
                // Replacing the list here is done before the adapter is built, so the adapter ends
                // up holding the cached list.
                lives = cacheLives;
                this.computeDateFlags(cacheLives);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算日期标记
     */
    private void computeDateFlags(List<Live> are) {
        // For three items whose first ten characters read X, X, Y the flags come out true, false,
        // true.
        String lastDateString = "";
        this.dateFlags.clear();
        for (int i = 0; i < are.size(); i++) {
            Live live = are.get(i);
            try {
                if (!StringUtils2.isEquals(lastDateString, live.getCreateDate().subSequence(0, 10).toString())) {
                    lastDateString = live.getCreateDate().subSequence(0, 10).toString();
                    dateFlags.add(new Boolean(true));
                } else {
                    dateFlags.add(new Boolean(false));
                }
            } catch (Exception e) {
                // A date that cannot be cut to ten characters counts as a group start and leaves
                // lastDateString unchanged for the next item.
                dateFlags.add(new Boolean(true));
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the loading view and both pull indicators, whichever gesture started the load.
     */
    private void stopRefreshing() {
        dismissLoadingView();
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads from page 1 with typeA.
        page = 1;
        liveModel.loadLiveText(redFlag, 25, page, LiveTextModleImpl.typeA, this);
        updateLastUpdateTime();
    }

    /**
     * 上拉之后加载下一页数据
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request; onError4 steps it back for typeB failures.
        page += 1;
        liveModel.loadLiveText(redFlag, 25, page, LiveTextModleImpl.typeB, this);
        updateLastUpdateTime();
        // The pull-up indicator is closed immediately rather than waiting for the reply.
        pullListView.onPullUpRefreshComplete();
    }

    /**
     * 更新完成，更新视图
     */
    @Override
    public void onSuccess3(List<Live> entityList, int type) {
        // A null or empty result leaves the list as it is; loading indicators close and a load-more
        // steps page back, as on an error.
        if (entityList == null || entityList.size() == 0) {
            this.onError4(type);
            return;
        }
        if (type == LiveTextModleImpl.typeA) { // 重新加载
            // Cleared and refilled instead of reassigned because the adapter holds this same list.
            lives.clear();
            for (int i = 0; i < entityList.size(); i++) {
                lives.add(entityList.get(i));
            }
            dismissLoadingView();
            try {
                pullListView.onPullDownRefreshComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A reload always leaves paging at 1, whatever page was reached before.
            page = 1;
            this.resetAdapter();
        }
        if (type == LiveTextModleImpl.typeB) { // 翻下一页
            for (int i = 0; i < entityList.size(); i++) {
                lives.add(entityList.get(i));
            }
            try {
                pullListView.onPullUpRefreshComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Appended items keep the scroll position, unlike a reload, which goes through
            // resetAdapter.
            notifyAppended();
        }
        try {
            dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加完新的数据，通知Adapter更新。
     */
    private void notifyAppended() {
        this.computeDateFlags(lives);
        // Rebuilds the adapter only if it was never made; otherwise the existing one is notified.
        if (liveAdapter == null) {
            liveAdapter = new LiveTimelineAdapter(this, lives, dateFlags);
            pullListView.getRefreshableView().setAdapter(liveAdapter);
        }
        liveAdapter.notifyDataSetChanged();

    }

    /**
     * 重新加载，覆盖Adapter，并将ListView的位置重置到第0的位置
     *
     */
    private void resetAdapter() {
        this.computeDateFlags(lives);
        if (liveAdapter == null) {
            liveAdapter = new LiveTimelineAdapter(this, lives, dateFlags);
            pullListView.getRefreshableView().setAdapter(liveAdapter);
        }
        liveAdapter.notifyDataSetChanged();
        if (pullListView != null && pullListView.getRefreshableView() != null) {
            // Returns the list to its first row so a reload starts from the newest item.
            pullListView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * 下载错误处理
     */
    @Override
    public void onError4(int type) {
        this.stopRefreshing();
        try {
            dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a failed load-more moves the page back, and never below 1; a failed reload leaves
        // page as it is.
        if (type == LiveTextModleImpl.typeB) {
            if (page > 1) {
                page -= 1;
            }
        }
    }

    /**
     * 更新列表的最后刷新时间
     */
    private void updateLastUpdateTime() {
        String label = DateUtil.getCurrentTime();
        pullListView.setLastUpdatedLabel(label);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_right:
                // The refresh button reloads page 1 with typeA; the dialog shown below is closed
                // by onSuccess3 or onError4.
                page = 1;
                liveModel.loadLiveText(redFlag, 25, page, LiveTextModleImpl.typeA, this);
                try {
                    showLoadingDialog("更新中...");
                    rotateAnimRun(rightImageBtn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 刷新时，按钮的旋转动画
     */
    public void rotateAnimRun(View view) {
        // Any exception is printed so a failed animation cannot break the refresh click.
        try {
            rotateAnimator = com.a.a.m.a(view, "rotation", 0f, 360f).a_(1000L);
            rotateAnimator.a(1);
            rotateAnimator.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRotateAnim() {
        try {
            if (rotateAnimator != null) {
                rotateAnimator.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLeftClick() {}

    /**
     * ListView点击监听，点击条目后跳转到7*24直播详细页面
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent detailIntent = new Intent();
        detailIntent.setClass(this, CBNLiveTextDetailActivity.class);
        Bundle bundleObject = new Bundle();
        // The clicked position indexes lives directly; the item travels as a Serializable under
        // "LIVE", the key the detail screen reads.
        bundleObject.putSerializable("LIVE", lives.get(arg2));
        detailIntent.putExtras(bundleObject);
        this.startActivity(detailIntent);
    }

    @Override
    public void onToggleChanged(boolean on) {
        // Saved under the same key syncRedSwitch reads, so the choice survives restarts.
        SharePrefUtil.saveBoolean(this, "7_24_red", on);
        if (on) {
            this.redFlag = 1;
        } else {
            this.redFlag = 0;
        }
        // Switching the filter discards the current pages and reloads from page 1.
        page = 1;
        liveModel.loadLiveText(redFlag, 25, page, LiveTextModleImpl.typeA, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tracking resumes after onStop ended it when the screen went to the background.
        StatsPageTracker.startLiveListPage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with startLiveListPage in initData and onRestart.
        StatsPageTracker.endLiveListPage();
    }
}
