/*
 * Carries the full record of one news item as String properties: identity and classification,
 * dates, titles, images, source and author, links, stock references, the body text, and one
 * related slideshow and one related video. Each field has a plain getter and setter that store and
 * return the value unchanged, so nulls and empty strings pass through. The class is Serializable
 * and declares no serialVersionUID, so the runtime derives one from its fields; adding, removing
 * or retyping a field changes that value and makes data written with the earlier shape fail to
 * read.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

public class CbnNewsDetail implements Serializable {
    private String newsID; // 新闻唯一编码
    /**
     * The type is text, so callers branching on it compare strings and must allow for null when
     * the source omitted it.
     */
    private String newsType; // 新闻的类型
    private String newsTitle; // 新闻的大标题
    private String terminalID;
    private String channelID;
    private String sourceNews;
    private String storeID;
    /**
     * Version is kept as text, so comparing two versions directly is lexicographic and puts "10"
     * before "9"; parse before comparing.
     */
    private String storeVersion;
    private String adminName;
    private String newsDate; // 新闻的发稿时间
    /**
     * Both dates are raw text; comparing them as Strings only orders correctly when they share a
     * fixed-width format.
     */
    private String lastDate; // 记录更新时间
    private String typeTag; // 新闻标签
    private String tag; // 自媒体
    private String newsNotes; // 短标题
    private String newsThumb; // 缩略图
    private String newsThumbs; // 缩略图
    private String newsCover; // 封面图
    private String sourceName; // 来源
    private String sourceLink; // 来源链接
    private String authorName; // 作者名称
    private String authorExpert;// 作者专家
    private String eventName;
    /**
     * Links are stored as given, with no check that they parse as URLs.
     */
    private String outerURL; // 外部URL
    private String videoURL; // 视频
    /**
     * All keywords live in one String; nothing here splits them.
     */
    private String keywords;
    /**
     * A single stock code sits beside relationStocks; the two are independent fields and neither
     * setter updates the other.
     */
    private String stockCode;
    private String relationStocks; // 相关股票
    private String programName;
    /**
     * The whole body is one String, and since it is a serialized field its full length is written
     * every time the object is serialized.
     */
    private String newsBody; // 新闻正文
    /**
     * The three relatedSlide fields describe one related slideshow by thumbnail, ID and notes;
     * each is set on its own, so a reader can meet an ID with no thumbnail and must check every
     * field.
     */
    private String relatedSlideThumb;
    private String relatedSlideID;
    private String relatedSlideNotes;
    /**
     * The four relatedVideo fields do the same for one related video and add its URL; nothing
     * keeps them consistent with each other or with videoURL.
     */
    private String relatedVideoThumb;
    private String relatedVideoID;
    private String relatedVideoNotes;
    private String relatedVideoURL;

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

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getSourceNews() {
        return sourceNews;
    }

    public void setSourceNews(String sourceNews) {
        this.sourceNews = sourceNews;
    }

    public String getStoreID() {
        return storeID;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public String getStoreVersion() {
        return storeVersion;
    }

    public void setStoreVersion(String storeVersion) {
        this.storeVersion = storeVersion;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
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

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getOuterURL() {
        return outerURL;
    }

    public void setOuterURL(String outerURL) {
        this.outerURL = outerURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getRelationStocks() {
        return relationStocks;
    }

    public void setRelationStocks(String relationStocks) {
        this.relationStocks = relationStocks;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getNewsBody() {
        return newsBody;
    }

    public void setNewsBody(String newsBody) {
        this.newsBody = newsBody;
    }

    public String getRelatedSlideThumb() {
        return relatedSlideThumb;
    }

    public void setRelatedSlideThumb(String relatedSlideThumb) {
        this.relatedSlideThumb = relatedSlideThumb;
    }

    public String getRelatedSlideID() {
        return relatedSlideID;
    }

    public void setRelatedSlideID(String relatedSlideID) {
        this.relatedSlideID = relatedSlideID;
    }

    public String getRelatedSlideNotes() {
        return relatedSlideNotes;
    }

    public void setRelatedSlideNotes(String relatedSlideNotes) {
        this.relatedSlideNotes = relatedSlideNotes;
    }

    public String getRelatedVideoThumb() {
        return relatedVideoThumb;
    }

    public void setRelatedVideoThumb(String relatedVideoThumb) {
        this.relatedVideoThumb = relatedVideoThumb;
    }

    public String getRelatedVideoID() {
        return relatedVideoID;
    }

    public void setRelatedVideoID(String relatedVideoID) {
        this.relatedVideoID = relatedVideoID;
    }

    public String getRelatedVideoNotes() {
        return relatedVideoNotes;
    }

    public void setRelatedVideoNotes(String relatedVideoNotes) {
        this.relatedVideoNotes = relatedVideoNotes;
    }

    public String getRelatedVideoURL() {
        return relatedVideoURL;
    }

    public void setRelatedVideoURL(String relatedVideoURL) {
        this.relatedVideoURL = relatedVideoURL;
    }

}
