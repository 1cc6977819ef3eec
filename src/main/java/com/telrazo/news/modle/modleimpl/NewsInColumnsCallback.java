/*
 * Receives the news of a special-topic column. Parsing is the same as for article sections,
 * through parseByType with the stored type, but results and failures are reported by column id. A
 * listener that loads several columns can therefore place each list.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，加载专题栏目文章callback，结果按栏目ID回调
 */
class NewsInColumnsCallback extends Callback {

    final NewsCommonByNidModleImpl modle;
    final GetNewsCommonByNidModle.OnGetNewsInColumnsListener listener;
    /**
     * Used only to choose the parser; the listener never sees it.
     */
    final int type;
    final int columnId;

    NewsInColumnsCallback(NewsCommonByNidModleImpl modle, GetNewsCommonByNidModle.OnGetNewsInColumnsListener listener,
                          int type, int columnId) {
        this.modle = modle;
        this.listener = listener;
        this.type = type;
        this.columnId = columnId;
    }

    @Override
    public void onResponse(Object obj) {
        listener.onSuccess(obj, columnId);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        String json = response.body().string();
        LogUtil2.log(json);
        return modle.parseByType(json, type);
    }

    @Override
    public void onError(Request request, Exception e) {
        // The exception is dropped; only the column id identifies the failure.
        listener.onError(columnId);
    }

    @Override
    public void onAfter(int id) {
    }
}
