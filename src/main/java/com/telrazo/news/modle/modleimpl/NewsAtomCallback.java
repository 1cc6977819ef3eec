/*
 * Receives the reply to a news-atom request. parseNetworkResponse reads the body once, logs it and
 * passes the text to NewsAtomModleImpl.parseNewsAtom. onResponse casts the parsed object back to
 * NewsAtomBean and gives it to the listener's success method. A failed request reaches
 * onGetNewsAtomError with only the exception's message.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.modle.GetNewsAtomModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import okhttp3.Request;
import okhttp3.Response;

class NewsAtomCallback extends Callback {

    final NewsAtomModleImpl modle;
    final GetNewsAtomModle.onGetNewsAtomListener listener;

    NewsAtomCallback(NewsAtomModleImpl modle, GetNewsAtomModle.onGetNewsAtomListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        // The cast holds because parseNetworkResponse only returns what parseNewsAtom produces.
        notifySuccess((NewsAtomBean) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseNewsAtom(response);
    }

    public NewsAtomBean parseNewsAtom(Response response) throws Exception {
        // string() consumes the body, so the text is read once and used for both logging and
        // parsing.
        String json = response.body().string();
        LogUtil2.log(json);
        return modle.parseNewsAtom(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onGetNewsAtomError(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(NewsAtomBean bean) {
        listener.onGetNewsAtomSuccess(bean);
    }
}
