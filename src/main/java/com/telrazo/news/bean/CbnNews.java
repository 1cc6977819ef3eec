/*
 * Carries one news-list entry as a flat set of String properties, filled and read only through
 * getters and setters. No setter validates, trims or converts its value, so null and empty strings
 * pass straight through and readers must check them. Every field is a String, including the ones
 * holding times, lengths and weights, so any numeric meaning is left to callers. The class is
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape
 * and changing the fields breaks reading older data.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 功能描述：新闻类
 * 
 */

public class CbnNews implements Serializable {

    /**
     * The identifier is a String, so two IDs must be compared with equals, not ==.
     */
    private String newsID;
    private String newsType; // 新闻的类型
    private String newsTitle; // 新闻的大标题，长标题
    private String sourceNews; // 内外部
    /**
     * Kept as raw text, so sorting by it compares characters rather than times and only orders
     * correctly when every value shares one fixed-width format.
     */
    private String lastDate; // 时间
    /**
     * Stored as text; callers that need a number must parse it and handle null or non-numeric
     * values.
     */
    private String newsLength; // 新闻长度
    private String typeTag; // 新闻标签
    private String tag; // 标签
    private String newsNotes; // 短标题
    private String newsThumb; // 新闻的缩略图
    private String newsThumbs; // 缩略图
    private String newsCover; // 封面图
    /**
     * As a String, weights compare lexicographically: "10".compareTo("9") is negative, so 10 would
     * sort before 9; parse to a number before ranking.
     */
    private String newsWeight;// 权重值
    private String sourceName; // 来源
    private String sourceLink; // 来源链接
    private String authorName; // 作者名称
    private String authorExpert;// 明星专家
    private String channelID;
    private String channelName; // 频道名称
    private String outerURL; // 外部URL
    private String videoURL; // 视频链接
    /**
     * All related stocks sit in this one String; the class never splits it, so any list format
     * inside it is set by whoever writes it and must be parsed by whoever reads it.
     */
    private String relationStocks; // 相关股票
    // 扩展字段：
    private String myother1;
    /**
     * The three extension slots carry no fixed meaning in this class; each is read and written
     * only through its own getter and setter.
     */
    private String myother2;
    private String myother3;

    // 原频道ID
    private String SourceChannelID;
    private String SourceChannelName; // 原频道名称
    /**
     * A String rather than a boolean, so the stored flag is whatever text the source supplied;
     * callers must compare against that text and handle null.
     */
    private String shoucang; // 是否收藏
    private String currentView;

    public String getRelationStocks() {
        return relationStocks;
    }

    public void setRelationStocks(String relationStocks) {
        this.relationStocks = relationStocks;
    }

    public String getMyother2() {
        return myother2;
    }

    public void setMyother2(String myother2) {
        this.myother2 = myother2;
    }

    public String getMyother3() {
        return myother3;
    }

    public void setMyother3(String myother3) {
        this.myother3 = myother3;
    }

    public String getNewsWeight() {
        return newsWeight;
    }

    public void setNewsWeight(String newsWeight) {
        this.newsWeight = newsWeight;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getNewsID() {
        return newsID;
    }

    public void setNewsID(String newsID) {
        this.newsID = newsID;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getSourceNews() {
        return sourceNews;
    }

    public void setSourceNews(String sourceNews) {
        this.sourceNews = sourceNews;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getNewsLength() {
        return newsLength;
    }

    public void setNewsLength(String newsLength) {
        this.newsLength = newsLength;
    }

    public String getTypeTag() {
        return typeTag;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNewsNotes() {
        return newsNotes;
    }

    public void setNewsNotes(String newsNotes) {
        this.newsNotes = newsNotes;
    }

    public String getNewsThumb() {
        return newsThumb;
    }

    public void setNewsThumb(String newsThumb) {
        this.newsThumb = newsThumb;
    }

    public String getNewsThumbs() {
        return newsThumbs;
    }

    public void setNewsThumbs(String newsThumbs) {
        this.newsThumbs = newsThumbs;
    }

    public String getNewsCover() {
        return newsCover;
    }

    public void setNewsCover(String newsCover) {
        this.newsCover = newsCover;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorExpert() {
        return authorExpert;
    }

    public void setAuthorExpert(String authorExpert) {
        this.authorExpert = authorExpert;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getOuterURL() {
        return outerURL;
    }

    public void setOuterURL(String outerURL) {
        this.outerURL = outerURL;
    }

    public String getCurrentView() {
        return currentView;
    }

    public void setCurrentView(String currentView) {
        this.currentView = currentView;
    }

    public String getShoucang() {
        return shoucang;
    }

    public void setShoucang(String shoucang) {
        this.shoucang = shoucang;
    }

    public String getSourceChannelID() {
        return SourceChannelID;
    }

    /**
     * The field name starts with a capital and differs in case from the parameter, so the bare
     * assignment reaches the field without this.
     */
    public void setSourceChannelID(String sourceChannelID) {
        SourceChannelID = sourceChannelID;
    }

    public String getSourceChannelName() {
        return SourceChannelName;
    }

    public void setSourceChannelName(String sourceChannelName) {
        SourceChannelName = sourceChannelName;
    }

    public String getMyother1() {
        return myother1;
    }

    public void setMyother1(String myother1) {
        this.myother1 = myother1;
    }

}
