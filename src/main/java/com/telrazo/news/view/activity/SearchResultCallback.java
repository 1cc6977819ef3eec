/*
 * Parses one page of search results and reports it to the result screen, along with the page
 * number fixed at construction. That number lets the screen tell a fresh page 1 from a page that
 * is appended.
 */
package com.telrazo.news.view.activity;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.NewsSearchResultBean;
import com.telrazo.news.network.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One page of search results: a JSON array of results, handed to the result screen.
 */
class SearchResultCallback extends Callback<List<NewsSearchResultBean>> {
    final CBNNewsSearchResultActivity activity;
    final int page;

    SearchResultCallback(CBNNewsSearchResultActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public List<NewsSearchResultBean> parseNetworkResponse(Response response) throws Exception {
        // A non-success status throws instead of parsing the error body as a JSON array.
        if (!response.isSuccessful()) {
            throw new IllegalStateException("search failed: HTTP " + response.code());
        }
        return JSON.parseArray(response.body().string(), NewsSearchResultBean.class);
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.onPageFailed(page);
    }

    @Override
    public void onResponse(List<NewsSearchResultBean> results) {
        activity.onPageLoaded(page, results);
    }
}
