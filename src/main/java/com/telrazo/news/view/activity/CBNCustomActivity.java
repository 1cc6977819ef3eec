/*
 * Shows a paged news list for one channel chosen by an intent extra, first filling it from a
 * cached response and then fetching pages of 25 items through NewsListByChannelModleImpl. Requests
 * differ only by page number and a trailing mode value, and the callbacks compare the mode they
 * receive against MODE_REFRESH (1) and MODE_LOAD_MORE (0) to decide whether to replace or append
 * to newsList. pageNo is the shared cursor: a refresh resets it to 1, a load-more advances it, and
 * a failed load-more rolls it back. Channel 514 also reports page start and end to DplusScene
 * across the activity's lifecycle.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.talrezo.sdk.dplus.DplusScene;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.News;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.modle.GetNewsListByChannelModle;
import com.telrazo.news.modle.modleimpl.NewsListByChannelModleImpl;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NewsNavigator;
import com.telrazo.news.view.adpter.NewsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CBNCustomActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.a<ListView>,
        GetNewsListByChannelModle.OnNewsListByChannelListener {
    private PullToRefreshListView refreshListView;
    private NewsListByChannelModleImpl newsListModel;
    /**
     * Single list backing the adapter; it is created in initViews, so callbacks that touch it
     * assume initViews has run.
     */
    private List<News> newsList;
    private int channelId = 0;
    private NewsListAdapter adapter;
    /**
     * Page cursor for the next request, set to 1 in initData.
     */
    private int pageNo;
    /**
     * These match the last int passed to loadNewsListByChannel: 0 appends a page, 1 replaces the
     * list.
     */
    private static final int MODE_LOAD_MORE = 0;
    private static final int MODE_REFRESH = 1;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_me_exercise_or_recommend_activity);
        initTitleBar();

        refreshListView = (PullToRefreshListView) findViewById(R.id.listview_cbn_recommend_list);
        refreshListView.b(true);
        refreshListView.c(false);

        ((ListView) refreshListView.f()).setOnItemClickListener(this);

        refreshListView.a(this);

        setRefreshLabel();

        // Created here because initViews uses the model for the cache parse and the first request,
        // so initData has to run before initViews.
        newsListModel = new NewsListByChannelModleImpl();
        pageNo = 1;
    }

    @Override
    protected void initViews() {
        newsList = new ArrayList<>();
        //获取传递过来的频道ID
        channelId = getIntent().getIntExtra(AppConstants.EXTRA_ME_DATA, 72);
        showChannelTitle(channelId);

        // Fills newsList from cache before the adapter is attached, so cached items show without
        // waiting for the network; relies on pageNo already being 1.
        loadNewsList();
        adapter = new NewsListAdapter(context, newsList);
        ((ListView) refreshListView.f()).setAdapter(adapter);
        ((ListView) refreshListView.f()).setOnItemClickListener(this);

        // Requests page 1 in mode 1; onSuccess then clears the cached items and shows the fresh
        // ones.
        newsListModel.loadNewsListByChannel(channelId, 25, pageNo, 1, this);
        stopRefreshing();
    }

    /**
     * Sets the title-bar right text for the four known channels; any other ID leaves it unset.
     * Only 514 also starts DplusScene page tracking, which onRestart repeats and onStop closes.
     */
    private void showChannelTitle(int channelId) {
        switch (channelId) {
            case 72:
                showRightText(getResources().getString(R.string.cbn_channel_name_tuijian));
                break;
            case 71:
                showRightText(getResources().getString(R.string.cbn_channel_name_huodong));
                break;
            case 516:
                showRightText(getResources().getString(R.string.cbn_channel_name_xianchang));
                break;
            case 514:
                showRightText(getResources().getString(R.string.cbn_channel_name_dazuo));
                try {
                    DplusScene.onPageStart(getResources().getString(R.string.cbn_channel_name_dazuo));
                    DplusScene.setPageType("app");
                    DplusScene.setPageCategory("," + getResources().getString(R.string.cbn_channel_name_dazuo) + ",");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the DplusScene page that onStop ended, so tracking for channel 514 resumes each
        // time the activity comes back.
        if (channelId == 514) {
            try {
                DplusScene.onPageStart(getResources().getString(R.string.cbn_channel_name_dazuo));
                DplusScene.setPageType("app");
                DplusScene.setPageCategory("," + getResources().getString(R.string.cbn_channel_name_dazuo) + ",");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the DplusScene page opened in showChannelTitle or onRestart; a failure is only
        // logged, so stopping goes on.
        if (channelId == 514){
            try {
                HashMap<String, Object> pPV = new HashMap<>();
                pPV.put("AppID", "100");
                DplusScene.onPageEnd(getResources().getString(R.string.cbn_channel_name_dazuo), pPV);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setRefreshLabel() {
        String label = DateUtil.getCurrentTime();
        refreshListView.a(label);
    }

    private void stopRefreshing() {
        dismissLoadingView();
        refreshListView.d();
        refreshListView.e();
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onLeftClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsNavigator.openNewsDetail(context, newsList.get(position));
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        pageNo = 1;
        refreshListView.c(false);
        newsListModel.loadNewsListByChannel(channelId, 25, pageNo, 1, this);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        //上拉加载更多
        pageNo++;
        newsListModel.loadNewsListByChannel(channelId, 25, pageNo, 0, this);
        LogUtil2.log("onPullUpToRefresh");
    }

    /**
     * The cache key is the endpoint string followed by channelId, "25", pageNo and "1" with no
     * separators; for channel 72 on page 1 the suffix is "722511". Any failure, such as a missing
     * entry or a parse error, is logged and leaves newsList unchanged.
     */
    private synchronized void loadNewsList() {
        try {
            String json = CacheManager.getInstance().getCache("https://appcdn.news.example/handler/app/GetNewsListByChannelId.ashx" + channelId + "25" + pageNo + "1");
            List<News> cacheList = newsListModel.parseNewsList(json);
            for (int i = 0; i < cacheList.size(); ++i) {
                newsList.add(cacheList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(List<News> list, int mode) {
        stopRefreshing();
        // Mode 1 replaces the contents of the same list object, so the adapter keeps its
        // reference; mode 0 appends after the existing items. Any other mode changes no data but
        // still updates the label below.
        if (mode == MODE_REFRESH) {
            newsList.clear();
            for (int i = 0; i < list.size(); ++i) {
                newsList.add(list.get(i));
            }

            // The adapter can still be null if a response arrives before initViews attaches it.
            if (adapter == null) {
                adapter = new NewsListAdapter(context, newsList);
                ((ListView) refreshListView.f()).setAdapter(adapter);
            } else {
                adapter.setData(newsList);
                adapter.notifyDataSetChanged();
            }
        } else if (mode == MODE_LOAD_MORE) {
            for (int i = 0; i < list.size(); ++i) {
                newsList.add(list.get(i));
            }

            if (adapter == null) {
                adapter = new NewsListAdapter(context, newsList);
                ((ListView) refreshListView.f()).setAdapter(adapter);
            } else {
                adapter.setData(newsList);
                adapter.notifyDataSetChanged();
            }
        }
        setRefreshLabel();
        refreshListView.b(true);
    }

    @Override
    public void onError(int mode) {
        try {
            stopRefreshing();
            // Undoes the increment from the load-more handler so the next pull asks for the same
            // page: a failure on page 3 leaves pageNo at 2, and the next pull requests 3 again.
            // The guard keeps the cursor at 1 or above.
            if (mode == MODE_LOAD_MORE && pageNo > 1) {
                pageNo--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
