/*
 * Collects a URL and query parameters for a GET; build hands both to a RequestCall, which appends
 * the parameters to the URL.
 */
package com.telrazo.news.network.okhttp.builder;

import com.telrazo.news.network.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET请求：url加上按添加顺序拼接的查询参数
 */
public class GetBuilder {

    private String url;
    /**
     * Adding the same key twice keeps the key's first position but takes the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall("GET", url, params, null, null);
    }
}
