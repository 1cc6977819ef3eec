/*
 * Extends News with two untyped slots, an ad object and its properties, filled by the constructor
 * or the setters.
 */
package com.telrazo.news.bean;

/**
 * <p>
 * 新闻频道广告类
 * </p>
 */
public class NewsAdInfo extends News {
    private Object properties;
    private Object AdInfo;

    /**
     * Both parameters are Object, so swapping adInfo and properties still compiles; the ad goes
     * first.
     */
    public NewsAdInfo(Object adInfo, Object properties) {
        this.AdInfo = adInfo;
        this.properties = properties;
    }

    public NewsAdInfo() {
    }

    public Object getProperties() {
        return properties;
    }

    public void setProperties(Object properties) {
        this.properties = properties;
    }

    public Object getAdInfo() {
        return AdInfo;
    }

    public void setAdInfo(Object adInfo) {
        this.AdInfo = adInfo;
    }
}
