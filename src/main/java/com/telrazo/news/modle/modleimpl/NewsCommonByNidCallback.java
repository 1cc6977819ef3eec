/*
 * Carries one request for an article section of a given type. The body is logged and parsed by
 * NewsCommonByNidModleImpl.parseByType using this callback's type. The resulting list goes to
 * onGetSuccess as a plain Object together with that type.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，按类型加载文章各部分内容callback
 */
class NewsCommonByNidCallback extends Callback {

    final NewsCommonByNidModleImpl modle;
    final GetNewsCommonByNidModle.OnGetNewsCommonByNidListener listener;
    final int type;

    NewsCommonByNidCallback(NewsCommonByNidModleImpl modle, GetNewsCommonByNidModle.OnGetNewsCommonByNidListener listener, int type) {
        this.modle = modle;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onResponse(Object obj) {
        // The listener must cast obj according to type, because parseByType picks a different bean
        // class for each type.
        listener.onGetSuccess(obj, type);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        String json = response.body().string();
        LogUtil2.log(json);
        // Any exception thrown by parseByType, such as one for an unknown type, leaves this method
        // instead of a result.
        return modle.parseByType(json, type);
    }

    @Override
    public void onError(Request request, Exception e) {
        // Only the type is reported; the exception and its message are dropped.
        listener.onGetError(type);
    }

    @Override
    public void onAfter(int id) {
    }
}
