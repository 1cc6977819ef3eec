/*
 * Receives one page of a channel's news list. parseNetworkResponse reads and logs the body and
 * parses it through NewsListByChannelModleImpl.parseNewsList. If that succeeds, it stores the raw
 * JSON under the cache key built by the model, and onResponse then hands the list and type to the
 * listener. Failures report only the type.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.News;
import com.telrazo.news.modle.GetNewsListByChannelModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，加载栏目文章列表callback；成功的数据按cacheKey缓存，页面启动时先显示缓存
 */
class NewsListByChannelCallback extends Callback {

    final NewsListByChannelModleImpl modle;
    final GetNewsListByChannelModle.OnNewsListByChannelListener listener;
    /**
     * Built by NewsListByChannelModleImpl.loadNewsListByChannel; code that reads the cache must
     * build the same string to find the stored page.
     */
    final String cacheKey;
    final int type;

    NewsListByChannelCallback(NewsListByChannelModleImpl modle, GetNewsListByChannelModle.OnNewsListByChannelListener listener,
                              String cacheKey, int type) {
        this.modle = modle;
        this.listener = listener;
        this.cacheKey = cacheKey;
        this.type = type;
    }

    @Override
    public void onResponse(Object obj) {
        notifySuccess((List<News>) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseNewsList(response);
    }

    public List<News> parseNewsList(Response response) throws Exception {
        String json = response.body().string();
        LogUtil2.log(json);
        List<News> newsList = modle.parseNewsList(json);
        // The throw comes before any cache write, so a reply that parses to null leaves the
        // previously cached page in place.
        if (newsList == null) {
            throw new IllegalStateException("News list is null.");
        }
        // The old entry is removed first, and the raw JSON text is stored rather than the parsed
        // list, so readers parse it again. An empty array is cached like any other page.
        CacheManager.getInstance().remove(cacheKey);
        CacheManager.getInstance().put(cacheKey, json, 31536000);
        return newsList;
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onError(type);
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<News> newsList) {
        listener.onSuccess(newsList, type);
    }
}
