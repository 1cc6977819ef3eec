/*
 * Parses a page of the newest atom news, logging the raw body, and passes the parsed list to
 * onSuccess; transport failures reach onError with the exception message.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.NewsAtomAndNewsBean;
import com.telrazo.news.modle.GetNewsAtomAllModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class NewsAtomAllCallback extends Callback {

    final NewsAtomAllModleImpl modle;
    final GetNewsAtomAllModle.onGetNewsAtomAllListener listener;

    NewsAtomAllCallback(NewsAtomAllModleImpl modle, GetNewsAtomAllModle.onGetNewsAtomAllListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        notifySuccess((List<NewsAtomAndNewsBean>) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseNewsAtoms(response);
    }

    /**
     * The body is read once here and parsing is left to the model; its exceptions are not caught
     * in this class and leave through parseNetworkResponse.
     */
    public List<NewsAtomAndNewsBean> parseNewsAtoms(Response response) throws Exception {
        String json = response.body().string();
        LogUtil2.log(json);
        return modle.parseNewsAtoms(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onError(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<NewsAtomAndNewsBean> beans) {
        listener.onSuccess(beans);
    }
}
