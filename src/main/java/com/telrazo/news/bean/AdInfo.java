/*
 * Holds one advertisement's string ID, int codes for type, position and channel, and an arbitrary
 * tag. All five are given to the only constructor and can be changed later through setters. There
 * is no no-argument constructor.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

public class AdInfo implements Serializable {
    /**
     * Fixed so that serialized AdInfo objects stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = 8881123203525255342L;
    private String ad_ID;
    private int ad_Type;//广告的类型类型
    private int ad_Position;//广告的位置
    private int ad_Channel;//频道
    /**
     * Typed Object, so any value fits, but serializing an AdInfo works only if this is null or
     * Serializable.
     */
    private Object ad_Tag;//tag

    public AdInfo(String ad_ID, int ad_Type, int ad_Position, int ad_Channel, Object ad_Tag) {
        this.ad_ID = ad_ID;
        this.ad_Type = ad_Type;
        this.ad_Position = ad_Position;
        this.ad_Channel = ad_Channel;
        this.ad_Tag = ad_Tag;
    }

    public Object getAd_Tag() {
        return ad_Tag;
    }

    public void setAd_Tag(Object ad_Tag) {
        this.ad_Tag = ad_Tag;
    }

    public int getAd_Channel() {
        return ad_Channel;
    }

    public void setAd_Channel(int ad_Channel) {
        this.ad_Channel = ad_Channel;
    }

    public int getAd_Position() {
        return ad_Position;
    }

    public void setAd_Position(int ad_Position) {
        this.ad_Position = ad_Position;
    }

    public int getAd_Type() {
        return ad_Type;
    }

    public void setAd_Type(int ad_Type) {
        this.ad_Type = ad_Type;
    }

    public String getAd_ID() {
        return ad_ID;
    }

    public void setAd_ID(String ad_ID) {
        this.ad_ID = ad_ID;
    }
}
