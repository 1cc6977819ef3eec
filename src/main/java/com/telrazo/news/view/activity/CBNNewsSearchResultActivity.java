/*
 * Shows the results for one search keyword, page by page, in a pull-to-refresh list. initViews
 * relies on the views that initData finds, reads the keyword extras and asks for page 1. loadPage
 * sends a GET whose SearchResultCallback carries its page number back to onPageLoaded or
 * onPageFailed. Page 1 replaces the shared results list and later pages append to it; each result
 * then updates the adapter and the count. pageNo holds the last page that arrived, and the
 * next-page request asks for pageNo + 1.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsSearchResultBean;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.network.okhttp.builder.GetBuilder;
import com.telrazo.news.utils.Md5Hasher;
import com.telrazo.news.utils.NewsNavigator;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.NewsSearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果: the news matching the keyword (extra "bundle_key_search_keyword", its URL-encoded form
 * in "bundle_key_search_keyword_utf8_code"), page by page; pull down reloads page 1, pull up adds
 * the next page; a tap opens the news.
 */
public class CBNNewsSearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.a<ListView> {

    static final String SEARCH_URL = "https://static.newsportal.example/handler/app/GetNewsListBySearch.ashx";
    static final int PAGE_SIZE = 20;

    private PullToRefreshListView refreshListView;
    private TextView tipView;
    private TextView countView;
    private NewsSearchResultAdapter adapter;
    /**
     * The adapter is built over this same list, so the list is only changed in place (cleared or
     * appended to) and each change is followed by notifyDataSetChanged.
     */
    final List<NewsSearchResultBean> results = new ArrayList<NewsSearchResultBean>();
    String keyword;
    private String keywordUtf8Code;
    /**
     * The last page that loaded. A failed request leaves it unchanged, so asking for the next page
     * again retries the same page.
     */
    int pageNo = 1;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_news_search_result_activity);
        findViewById(R.id.imgbtn_cbn_news_search_result_left).setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.tv_cbn_news_search_result_cont_tip);
        countView = (TextView) findViewById(R.id.tv_cbn_news_search_result_cont_count);
        refreshListView = (PullToRefreshListView) findViewById(R.id.cbn_news_search_result_Refresh);
        refreshListView.b(true);
        refreshListView.c(false);
        refreshListView.a(this);
        adapter = new NewsSearchResultAdapter(this, results);
        refreshListView.f().setAdapter(adapter);
        refreshListView.f().setOnItemClickListener(this);
    }

    @Override
    protected void initViews() {
        keyword = getIntent().getStringExtra("bundle_key_search_keyword");
        keywordUtf8Code = getIntent().getStringExtra("bundle_key_search_keyword_utf8_code");
        // A missing keyword becomes empty, so neither the tip text nor the check hash ever sees
        // null.
        if (keyword == null) {
            keyword = "";
        }
        tipView.setText(keyword);
        showLoadingView();
        loadPage(1);
    }

    /**
     * Asks for one page of results; the reply goes to onPageLoaded or onPageFailed.
     */
    void loadPage(int page) {
        GetBuilder request;
        if (!StringUtils2.isEmpty(keywordUtf8Code)) {
            // The keyword goes into the URL already encoded.
            request = OkHttpUtils.get().url(SEARCH_URL + "?keyword=" + keywordUtf8Code);
        } else {
            request = OkHttpUtils.get().url(SEARCH_URL).addParams("keyword", keyword);
        }
        // The check value hashes the raw keyword, the page size and the page, even when the
        // encoded form went into the URL: keyword "abc" and page 2 hash "abc202".
        request.addParams("pagesize", "" + PAGE_SIZE).addParams("page", "" + page)
                .addParams("check", Md5Hasher.md5(keyword + PAGE_SIZE + page))
                .build()
                .execute(new SearchResultCallback(this, page));
    }

    final void onPageLoaded(int page, List<NewsSearchResultBean> pageResults) {
        stopRefreshing();
        // Page 1 is a fresh load, so earlier results are dropped before the new ones are added.
        if (page == 1) {
            results.clear();
        }
        if (pageResults != null) {
            results.addAll(pageResults);
        }
        // Recording the page here, and not in loadPage, means a failed load never moves pageNo
        // forward.
        pageNo = page;
        adapter.notifyDataSetChanged();
        // A short page is the last one.
        refreshListView.b(pageResults != null && pageResults.size() >= PAGE_SIZE);
        showCount();
    }

    final void onPageFailed(int page) {
        stopRefreshing();
        // After a failed page 1 the old results stay in the list. The count then shows them, or
        // the no-results text if none were ever loaded.
        if (page == 1) {
            showCount();
        }
        showToast(getResources().getString(R.string.pull_to_refresh_network_error));
    }

    private void showCount() {
        // The number shown is the count of results loaded so far, not a total reported by the
        // server.
        if (results.isEmpty()) {
            countView.setText(getResources().getString(R.string.cbn_search_no_results));
        } else {
            countView.setText(String.valueOf(results.size()));
        }
    }

    private void stopRefreshing() {
        dismissLoadingView();
        refreshListView.d();
        refreshListView.e();
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Reloads from page 1; onPageLoaded then clears the list before adding the new results.
        loadPage(1);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // Asks for the page after the last one that arrived.
        loadPage(pageNo + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list may carry header views; the adapter position is what counts.
        int index = position - refreshListView.f().getHeaderViewsCount();
        // Taps on headers or footers fall outside the results and are ignored.
        if (index < 0 || index >= results.size()) {
            return;
        }
        NewsSearchResultBean result = results.get(index);
        NewsNavigator.openNewsDetailByType(this, result.getNewsType(), result.getNewsID());
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.imgbtn_cbn_news_search_result_left) {
            finish();
        }
    }

    @Override
    protected void onLeftClick() {
    }
}
