/*
 * Handles the reply for one live item. The raw body is logged and handed to LiveDetailModleImpl
 * for JSON parsing, and the parsed object reaches the listener through onResponse. Errors reach
 * the listener only as the exception's message.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.LiveDetail;
import com.telrazo.news.modle.GetLiveTextDetailModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，加载单条电报详情callback
 */
class LiveDetailCallback extends Callback {

    final LiveDetailModleImpl modle;
    final GetLiveTextDetailModle.OnLiveTextDetailListener listener;

    LiveDetailCallback(LiveDetailModleImpl modle, GetLiveTextDetailModle.OnLiveTextDetailListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        // The cast matches what parseNetworkResponse returns.
        notifySuccess((LiveDetail) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseLiveDetail(response);
    }

    public LiveDetail parseLiveDetail(Response response) throws Exception {
        // The body is read once here as a string; an OkHttp response body cannot be read a second
        // time.
        String json = response.body().string();
        LogUtil2.log(json);
        return modle.parseLiveDetail(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        // Only the message is passed on, and Throwable.getMessage can be null.
        listener.onError(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(LiveDetail detail) {
        listener.onSuccess(detail);
    }
}
