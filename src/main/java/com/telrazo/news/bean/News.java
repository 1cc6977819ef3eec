/*
 * Flat article record read and written through plain getters and setters, with no logic of its
 * own. Every value is stored exactly as set: dates stay strings, joined lists stay joined, and
 * counts are never checked against the data they count. Any parsing, splitting or range checking
 * is the caller's work, so one instance can hold fields that disagree with each other.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 文章列表项（列表、相关文章、栏目文章、图片视频）
 */
public class News implements Serializable {

    /**
     * Pinned at 1L, so Java serialization still reads streams written before compatible changes
     * such as added fields; renaming, removing or retyping a field still breaks reading older
     * copies.
     */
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
    private String NewsTitle;
    /**
     * 摘要
     */
    private String NewsNotes;
    /**
     * 缩略图（文件名或完整URL）
     */
    private String NewsThumbs;
    /**
     * 作者
     */
    private String NewsAuthor;
    /**
     * 来源
     */
    private String NewsSource;
    /**
     * 栏目ID
     */
    private int ChannelID;
    /**
     * 栏目名称
     */
    private String ChannelName;
    /**
     * 发布时间
     */
    private String CreateDate;
    /**
     * 最后更新时间
     */
    private String LastDate;
    /**
     * 标签
     */
    private String Tags;
    /**
     * 视频地址
     */
    private String VideoUrl;
    /**
     * 外链地址
     */
    private String OuterUrl;
    /**
     * 附加内容（以";"分隔的图片，或视频地址）
     */
    private String NewsAddons;
    /**
     * 直播状态：0未开始，1进行中，2已结束
     */
    private int LiveState;
    /**
     * 直播流地址
     */
    private String LiveLink;
    /**
     * 直播时间
     */
    private String LiveDate;
    /**
     * 是否为实体文章的引用
     */
    private boolean IsEntity;
    /**
     * 实体文章ID
     */
    private int EntityNews;
    /**
     * 编辑
     */
    private String CreaterName;
    /**
     * 图片数量
     */
    private int NewsLength;
    /**
     * 图片（以";"分隔）
     */
    private String NewsImages;
    /**
     * 图片说明
     */
    private String NewsContent;
    /**
     * 评论数
     */
    private int CountCmts;

    public int getNewsID() {
        return NewsID;
    }

    /**
     * A plain int that is 0 until set; nothing here ensures it is unique or positive.
     */
    public void setNewsID(int NewsID) {
        this.NewsID = NewsID;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int NewsType) {
        this.NewsType = NewsType;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String NewsTitle) {
        this.NewsTitle = NewsTitle;
    }

    public String getNewsNotes() {
        return NewsNotes;
    }

    public void setNewsNotes(String NewsNotes) {
        this.NewsNotes = NewsNotes;
    }

    public String getNewsThumbs() {
        return NewsThumbs;
    }

    /**
     * Stored unchanged, so display code must itself tell a bare file name from a full URL.
     */
    public void setNewsThumbs(String NewsThumbs) {
        this.NewsThumbs = NewsThumbs;
    }

    public String getNewsAuthor() {
        return NewsAuthor;
    }

    public void setNewsAuthor(String NewsAuthor) {
        this.NewsAuthor = NewsAuthor;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String NewsSource) {
        this.NewsSource = NewsSource;
    }

    public int getChannelID() {
        return ChannelID;
    }

    /**
     * The column id and ChannelName are set separately, so changing one does not update the other.
     */
    public void setChannelID(int ChannelID) {
        this.ChannelID = ChannelID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    /**
     * Kept as the raw string; no parsing happens here, so ordering articles by date needs the
     * caller to parse it first.
     */
    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String LastDate) {
        this.LastDate = LastDate;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public String getOuterUrl() {
        return OuterUrl;
    }

    public void setOuterUrl(String OuterUrl) {
        this.OuterUrl = OuterUrl;
    }

    public String getNewsAddons() {
        return NewsAddons;
    }

    /**
     * The joined value is stored whole; this class never splits it, and telling images from a
     * video address is left to the reader.
     */
    public void setNewsAddons(String NewsAddons) {
        this.NewsAddons = NewsAddons;
    }

    public int getLiveState() {
        return LiveState;
    }

    /**
     * No range check: any int is kept, not only the three states listed on the field.
     */
    public void setLiveState(int LiveState) {
        this.LiveState = LiveState;
    }

    public String getLiveLink() {
        return LiveLink;
    }

    public void setLiveLink(String LiveLink) {
        this.LiveLink = LiveLink;
    }

    public String getLiveDate() {
        return LiveDate;
    }

    public void setLiveDate(String LiveDate) {
        this.LiveDate = LiveDate;
    }

    public boolean getIsEntity() {
        return IsEntity;
    }

    /**
     * Setting this flag leaves EntityNews untouched; the two agree only if both setters are
     * called.
     */
    public void setIsEntity(boolean IsEntity) {
        this.IsEntity = IsEntity;
    }

    public int getEntityNews() {
        return EntityNews;
    }

    public void setEntityNews(int EntityNews) {
        this.EntityNews = EntityNews;
    }

    public String getCreaterName() {
        return CreaterName;
    }

    public void setCreaterName(String CreaterName) {
        this.CreaterName = CreaterName;
    }

    public int getNewsLength() {
        return NewsLength;
    }

    /**
     * The image count is stored on its own and is never derived from or checked against the
     * entries in NewsImages.
     */
    public void setNewsLength(int NewsLength) {
        this.NewsLength = NewsLength;
    }

    public String getNewsImages() {
        return NewsImages;
    }

    public void setNewsImages(String NewsImages) {
        this.NewsImages = NewsImages;
    }

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String NewsContent) {
        this.NewsContent = NewsContent;
    }

    public int getCountCmts() {
        return CountCmts;
    }

    /**
     * A stored number only; nothing in this class updates it.
     */
    public void setCountCmts(int CountCmts) {
        this.CountCmts = CountCmts;
    }
}
