/*
 * Holds a search hit as an article id, an article type and a title, through plain getters and
 * setters.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 搜索结果
 */
public class NewsSearchResultBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 文章ID
     */
    private int NewsID;
    /**
     * 文章类型
     */
    private int NewsType;
    /**
     * 标题
     */
    private String Title;

    public int getNewsID() {
        return NewsID;
    }

    public void setNewsID(int NewsID) {
        this.NewsID = NewsID;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int NewsType) {
        this.NewsType = NewsType;
    }

    /**
     * The title property is named Title here, unlike NewsTitle in News and NewsEntity, so code
     * copying between them must map it.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
