/*
 * Receives a page of news for a signature id. The body is read once and logged, parsed into News
 * items by NewsListBySignatureModelImpl.parseNewsList, and passed with the stored type to the
 * listener's onSuccess. A failed request reports only the type through onError, so one listener
 * can track several loads.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.News;
import com.telrazo.news.modle.GetNewsListBySignatureModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class NewsListBySignatureCallback extends Callback {

    final NewsListBySignatureModelImpl modle;
    final GetNewsListBySignatureModle.onGetNewsListBySignatureListener listener;
    /**
     * A tag chosen by the caller; it is never sent to the server, only echoed back in both
     * callbacks.
     */
    final int type;

    NewsListBySignatureCallback(NewsListBySignatureModelImpl modle,
                                GetNewsListBySignatureModle.onGetNewsListBySignatureListener listener, int type) {
        this.modle = modle;
        this.listener = listener;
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
        // A null parse result is turned into an exception, so parseNewsList never returns null.
        if (newsList == null) {
            throw new IllegalStateException("News list is null.");
        }
        return newsList;
    }

    @Override
    public void onError(Request request, Exception e) {
        // The exception and its message are not passed on; the type alone identifies which load
        // failed.
        listener.onError(type);
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<News> newsList) {
        listener.onSuccess(newsList, type);
    }
}
