/*
 * Collects a URL and a string body for a POST; build passes them to a RequestCall without query
 * parameters.
 */
package com.telrazo.news.network.okhttp.builder;

import com.telrazo.news.network.okhttp.request.RequestCall;

import okhttp3.MediaType;

/**
 * POST请求：请求体为一段字符串
 */
public class PostStringBuilder {

    /**
     * Every body goes out as UTF-8 plain text; RequestCall sends a null content as an empty body.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private String content;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall("POST", url, null, content, MEDIA_TYPE_PLAIN);
    }
}
