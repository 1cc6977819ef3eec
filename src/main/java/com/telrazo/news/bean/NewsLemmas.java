/*
 * Holds one glossary entry tied to an article, as an id, a name, an English name and an HTML
 * explanation, each behind a plain getter and setter.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 文章词条（知识）
 */
public class NewsLemmas implements Serializable {

    /**
     * Fixed at 1L for stable serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 词条ID
     */
    private int LemmaID;
    /**
     * 词条名称
     */
    private String LemmaName;
    /**
     * 英文名称
     */
    private String EnglishName;
    /**
     * 词条解释（HTML）
     */
    private String LemmaBody;

    public int getLemmaID() {
        return LemmaID;
    }

    public void setLemmaID(int LemmaID) {
        this.LemmaID = LemmaID;
    }

    public String getLemmaName() {
        return LemmaName;
    }

    public void setLemmaName(String LemmaName) {
        this.LemmaName = LemmaName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String EnglishName) {
        this.EnglishName = EnglishName;
    }

    public String getLemmaBody() {
        return LemmaBody;
    }

    /**
     * The HTML is stored and returned unchanged, so anything rendering it receives the markup
     * exactly as set.
     */
    public void setLemmaBody(String LemmaBody) {
        this.LemmaBody = LemmaBody;
    }
}
