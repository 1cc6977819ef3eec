/*
 * Receives the live-scene entries of an article. The body is read and logged once and parsed by
 * NewsScenesModelImpl.parseNewsScenes. The list then goes to the listener's onSuccess with the
 * type given at construction. Errors report only that type and drop the exception.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.NewsScenes;
import com.telrazo.news.modle.GetNewsScenesModel;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class NewsScenesCallback extends Callback {

    final NewsScenesModelImpl modle;
    final GetNewsScenesModel.GetNewsScenesInfoListener listener;
    /**
     * A tag chosen by the caller of loadNewsScenes; it is not sent with the request.
     */
    final int type;

    NewsScenesCallback(NewsScenesModelImpl modle, GetNewsScenesModel.GetNewsScenesInfoListener listener, int type) {
        this.modle = modle;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onResponse(Object obj) {
        // Unchecked cast; obj can only come from parseNewsScenes.
        notifySuccess((List<NewsScenes>) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseNewsScenes(response);
    }

    public List<NewsScenes> parseNewsScenes(Response response) throws Exception {
        String json = response.body().string();
        LogUtil2.log(json);
        return modle.parseNewsScenes(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onError(type);
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<NewsScenes> scenes) {
        listener.onSuccess(scenes, type);
    }
}
