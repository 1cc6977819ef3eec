/*
 * Runs requests built by GetBuilder and PostStringBuilder on one shared OkHttp client and hands
 * the outcome to a Callback on the main thread. RequestCall.execute passes itself to execute,
 * which builds the OkHttp request, stores the live Call back in the RequestCall and enqueues it.
 * On OkHttp's worker thread the response is either parsed by the callback or turned into an
 * exception. Each outcome is posted through the main-looper Handler as onResponse or onError,
 * followed by onAfter with the call's id.
 */
package com.telrazo.news.network.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.telrazo.news.network.okhttp.builder.GetBuilder;
import com.telrazo.news.network.okhttp.builder.PostStringBuilder;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.network.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp封装：OkHttpUtils.get().url(..).addParams(..).build().execute(callback)，
 * 回调在主线程执行，响应解析在OkHttp的工作线程执行
 */
public class OkHttpUtils {

    /**
     * volatile keeps the double-checked locking in getInstance from handing another thread a
     * partly built instance.
     */
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Handler delivery;

    private OkHttpUtils() {
        // One client serves every request, so they all share its connection pool and dispatcher
        // threads.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Runnables posted here run on the UI thread; FileCallBack posts its progress through the
        // same Handler.
        delivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /**
     * A URL that is null or cannot be parsed makes generateRequest throw. That failure is reported
     * through onError with a null request, and nothing is enqueued.
     */
    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getId();
        final Request request;
        try {
            request = requestCall.generateRequest();
        } catch (Exception e) {
            sendFailResultCallback(null, e, callback, id);
            return;
        }
        Call call = okHttpClient.newCall(request);
        // Stored before enqueue so RequestCall.cancel can reach the call while it is in flight.
        requestCall.setCall(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call.request(), e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is reported as a failure and
                    // never parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call.request(), new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call.request(), new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs on the worker thread; only the parsed result crosses to the
                    // main thread.
                    Object o = callback.parseNetworkResponse(response);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call.request(), e, callback, id);
                } finally {
                    // The body is closed once parsing returns, so parseNetworkResponse must finish
                    // reading it before it returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * With a null callback the request still runs, but nothing is reported.
     */
    private void sendFailResultCallback(final Request request, final Exception e, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        // onError and onAfter run in one posted Runnable, so onAfter always follows onError
        // directly.
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter(id);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter(id);
            }
        });
    }
}
