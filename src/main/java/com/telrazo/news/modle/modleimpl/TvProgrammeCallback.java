/*
 * Receives the TV programme schedule. The body is read once and logged, and parsed by
 * TvProgrammeModelImpl.parseTvProgramme. onResponse then passes the list to the listener's
 * onSuccess. A failed request calls onError with no arguments, so the exception and its message
 * are not passed on.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.TVProgrammeBean;
import com.telrazo.news.modle.GetTVProgrammeModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，加载电视节目单callback
 */
class TvProgrammeCallback extends Callback {

    final TvProgrammeModelImpl modle;
    final GetTVProgrammeModle.GetTvProgrammeInfoListener listener;

    TvProgrammeCallback(TvProgrammeModelImpl modle, GetTVProgrammeModle.GetTvProgrammeInfoListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        // Unchecked cast; obj can only come from parseTvProgramme.
        notifySuccess((List<TVProgrammeBean>) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseTvProgramme(response);
    }

    public List<TVProgrammeBean> parseTvProgramme(Response response) throws Exception {
        // string() consumes the body, so the same text is used both for logging and for parsing.
        String json = response.body().string();
        LogUtil2.log(json);
        return modle.parseTvProgramme(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onError();
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<TVProgrammeBean> programmes) {
        listener.onSuccess(programmes);
    }
}
