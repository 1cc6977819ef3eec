/*
 * Handles the reply to a paged live-text request: it parses the body into Live objects, caches the
 * raw JSON when the HTTP status is successful, and reports the list or a failure to the listener
 * together with the id it was built with.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.Live;
import com.telrazo.news.modle.GetLiveTextModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.CacheManager;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，加载电报数据callback
 */
class LiveTextCallback extends Callback {

    final LiveTextModleImpl liveText;
    final GetLiveTextModle.OnLiveListener listener;
    /**
     * This id is echoed back unchanged in every listener call; LiveTextModleImpl passes its
     * refresh or load-more type here.
     */
    final int requestId;

    LiveTextCallback(LiveTextModleImpl liveText, GetLiveTextModle.OnLiveListener listener, int requestId) {
        this.liveText = liveText;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object obj) {
        notifySuccess((List<Live>) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseLives(response);
    }

    public List<Live> parseLives(Response response) throws Exception {
        String json = response.body().string();
        if (response.isSuccessful()) {
            // requestUrl is read from the shared model when the reply arrives, so it is the key of
            // the latest loadLiveText call; the old entry is removed before the new JSON is
            // stored.
            CacheManager.getInstance().remove(liveText.requestUrl);
            CacheManager.getInstance().put(liveText.requestUrl, json, 31536000);
        }
        // Parsing runs whatever the status code; only the caching depends on it.
        return liveText.parseLives(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onError4(requestId);
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<Live> lives) {
        listener.onSuccess3(lives, requestId);
    }
}
