/*
 * Bridges an OkHttp update check to the listener. The reply body is read as text, logged and
 * parsed by UpdateInfoModelImpl, and the resulting UpdateInfo goes to onSuccess; a request error
 * goes to onError with only the exception's message.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.UpdateInfo;
import com.telrazo.news.modle.GetUpdateInfoModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，检查更新callback
 */
class UpdateInfoCallback extends Callback {

    final UpdateInfoModelImpl modle;
    final GetUpdateInfoModle.OnGetUpdateInfoListener listener;

    UpdateInfoCallback(UpdateInfoModelImpl modle, GetUpdateInfoModle.OnGetUpdateInfoListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        notifySuccess((UpdateInfo) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseUpdateInfo(response);
    }

    public UpdateInfo parseUpdateInfo(Response response) throws Exception {
        // Reading the body as a string consumes it, so it can be read only once; a parse failure
        // from the model leaves this method as an exception.
        String json = response.body().string();
        LogUtil2.log(json);
        return modle.parseUpdateInfo(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        // The message can be null, because getMessage returns null for exceptions that were
        // created without one.
        listener.onError(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(UpdateInfo info) {
        listener.onSuccess(info);
    }
}
