/*
 * Base of the callbacks that OkHttpUtils.execute drives: parse first, then onResponse or onError,
 * then onAfter.
 */
package com.telrazo.news.network.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp请求回调：parseNetworkResponse在工作线程解析响应，onResponse/onError/onAfter在主线程回调
 */
public abstract class Callback<T> {

    /**
     * 在工作线程中把响应解析为结果，抛出异常时回调onError
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * request is null when the request could not be built.
     */
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    /**
     * 请求结束后（成功或失败）调用，id为该请求的编号
     */
    public void onAfter(int id) {
    }
}
