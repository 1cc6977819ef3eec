/*
 * Delivers a page of atom news items. The body is read and logged, turned into a list by
 * NewsAtomNewsModleImpl.parseNewsAtomNews, and handed to the listener together with the type given
 * at construction. Both the success path and the error path carry that type, so one listener can
 * serve several loads and tell their results apart.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.NewsAtomNewsBean;
import com.telrazo.news.modle.GetNewsAtomNewsModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class NewsAtomNewsCallback extends Callback {

    final NewsAtomNewsModleImpl modle;
    final GetNewsAtomNewsModle.onGetNewsAtomNewsModleListener listener;
    /**
     * This class does not interpret the type; it is never sent to the server, only echoed back to
     * the listener.
     */
    final int type;

    NewsAtomNewsCallback(NewsAtomNewsModleImpl modle, GetNewsAtomNewsModle.onGetNewsAtomNewsModleListener listener, int type) {
        this.modle = modle;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onResponse(Object obj) {
        // Unchecked cast to the element type returned by parseNewsAtomNews, the only source of
        // obj.
        notifySuccess((List<NewsAtomNewsBean>) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseNewsAtomNews(response);
    }

    public List<NewsAtomNewsBean> parseNewsAtomNews(Response response) throws Exception {
        String json = response.body().string();
        LogUtil2.log(json);
        return modle.parseNewsAtomNews(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        // Only the exception's message and the type are passed on.
        listener.onError(e.getMessage(), type);
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<NewsAtomNewsBean> beans) {
        listener.onSuccess(beans, type);
    }
}
