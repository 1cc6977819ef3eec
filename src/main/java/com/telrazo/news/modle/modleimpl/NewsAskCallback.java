/*
 * Handles the server's reply to a question submission. parseNetworkResponse reads the whole body
 * as text, logs it and reduces it to a flag, and onResponse forwards that flag to the listener's
 * onError(Integer). When the request fails, the exception's message goes to the listener's
 * onSuccess. Apart from the model and listener fields, the callback keeps no state.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.NewsAskModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StringUtils2;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，提交提问callback：服务器返回"1"为成功（onError(1)），其他为失败（onError(2)），请求失败回调onSuccess
 */
class NewsAskCallback extends Callback {

    final NewsAskModleImpl modle;
    final NewsAskModle.OnNewsAskListener listener;

    NewsAskCallback(NewsAskModleImpl modle, NewsAskModle.OnNewsAskListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        notifyAsk((Integer) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseAsk(response);
    }

    /**
     * Compares the body with "1" through StringUtils2.isEqual; a match yields 1 and every other
     * body yields 2.
     */
    public Integer parseAsk(Response response) throws Exception {
        int flag;
        // string() consumes the body, so it is read once here and the same text is both logged and
        // compared.
        String str = response.body().string();
        LogUtil2.log(str);
        if (StringUtils2.isEqual("1", str)) {
            flag = 1;
        } else {
            flag = 2;
        }
        return flag;
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onSuccess(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    /**
     * The flag comes only from parseAsk, so the listener receives either 1 or 2.
     */
    public void notifyAsk(Integer flag) {
        listener.onError(flag);
    }
}
