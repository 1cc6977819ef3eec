/*
 * Holds one request as built by GetBuilder or PostStringBuilder and turns it into an OkHttp
 * Request on demand. It also keeps the live Call so the request can be cancelled. Each instance
 * draws an id from a process-wide atomic counter, and OkHttpUtils passes that id to onAfter.
 */
package com.telrazo.news.network.okhttp.request;

import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.network.okhttp.callback.Callback;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 由builder生成的一次请求：GET带查询参数，或POST一段字符串
 */
public class RequestCall {

    /**
     * Starts at 1 and increments once per instance, even when instances are created on several
     * threads at once.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String method;
    private final String url;
    private final java.util.Map<String, String> params;
    private final String content;
    private final MediaType mediaType;
    private final int id;
    /**
     * Null until OkHttpUtils.execute stores the enqueued call.
     */
    private Call call;

    public RequestCall(String method, String url, java.util.Map<String, String> params, String content, MediaType mediaType) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.content = content;
        this.mediaType = mediaType;
        this.id = NEXT_ID.getAndIncrement();
    }

    public int getId() {
        return id;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    /**
     * Any query already in the URL is kept, and each parameter is appended after it, encoded by
     * HttpUrl, in the map's order.
     */
    public Request generateRequest() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        // Any method other than "POST" becomes a GET.
        if ("POST".equals(method)) {
            builder.post(RequestBody.create(mediaType, content == null ? "" : content));
        } else {
            builder.get();
        }
        return builder.build();
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /**
     * Before execute, call is null and this does nothing. Once a call is cancelled in flight, it
     * ends in onError, through onFailure or the isCanceled check.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
