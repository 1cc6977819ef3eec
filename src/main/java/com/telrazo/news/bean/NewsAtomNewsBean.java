/*
 * Holds one flat record that pairs an atom's identity fields with one news item's fields, as a
 * mutable Serializable bean. Each getter returns its field unchanged and each setter overwrites it
 * with no checks, so nulls and negative numbers pass through, and unset fields keep 0, false or
 * null. toString prints all twenty-four fields in declaration order. No equals or hashCode is
 * defined, so identical values in two instances do not make them equal.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * Title:新闻原子中的新闻
 */
public class NewsAtomNewsBean implements Serializable {

    /**
     * Keeping the serial version at 1 lets serialized forms stay readable after fields are added
     * or removed; changing it breaks reading streams written earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only four atom fields appear here: AtomType and AtomDesc, which NewsAtomAndNewsBean carries,
     * are absent, as is ChannelName on the news side.
     */
    private int AtomID;
    private String AtomName;
    private String EnglishName;
    private String AtomLogo;
    private int NewsID;
    private int NewsType;
    private String NewsTitle;
    private int ChannelID;
    private int EntityNews;
    private String EntityPath;
    private String CreaterName;
    /**
     * CreateDate and LastDate are plain strings with no parsing, so any format or ordering depends
     * entirely on the value a caller sets.
     */
    private String CreateDate;
    private String LastDate;
    /**
     * NewsLength is an int that is not computed from any other field; it holds whatever the caller
     * sets, 0 by default.
     */
    private int NewsLength;
    private String NewsNotes;
    private String NewsThumbs;
    private String NewsSource;
    private String NewsAuthor;
    private String OuterUrl;
    private String VideoUrl;
    private int UniqueTag;
    private String Tags;
    private String NewsAddons;
    /**
     * IsEntity is independent of EntityNews, and setting one never updates the other.
     */
    private boolean IsEntity;

    public int getAtomID() {
        return AtomID;
    }

    public void setAtomID(int AtomID) {
        this.AtomID = AtomID;
    }

    public String getAtomName() {
        return AtomName;
    }

    public void setAtomName(String AtomName) {
        this.AtomName = AtomName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String EnglishName) {
        this.EnglishName = EnglishName;
    }

    public String getAtomLogo() {
        return AtomLogo;
    }

    public void setAtomLogo(String AtomLogo) {
        this.AtomLogo = AtomLogo;
    }

    /**
     * As with the other capitalized fields, JavaBeans introspection names this property "NewsID"
     * because its first two letters are capitals, but getNewsType becomes "newsType"; keep this in
     * mind before renaming anything matched by name.
     */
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

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String NewsTitle) {
        this.NewsTitle = NewsTitle;
    }

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int ChannelID) {
        this.ChannelID = ChannelID;
    }

    public int getEntityNews() {
        return EntityNews;
    }

    public void setEntityNews(int EntityNews) {
        this.EntityNews = EntityNews;
    }

    public String getEntityPath() {
        return EntityPath;
    }

    public void setEntityPath(String EntityPath) {
        this.EntityPath = EntityPath;
    }

    public String getCreaterName() {
        return CreaterName;
    }

    public void setCreaterName(String CreaterName) {
        this.CreaterName = CreaterName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String LastDate) {
        this.LastDate = LastDate;
    }

    public int getNewsLength() {
        return NewsLength;
    }

    public void setNewsLength(int NewsLength) {
        this.NewsLength = NewsLength;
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

    public void setNewsThumbs(String NewsThumbs) {
        this.NewsThumbs = NewsThumbs;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String NewsSource) {
        this.NewsSource = NewsSource;
    }

    public String getNewsAuthor() {
        return NewsAuthor;
    }

    public void setNewsAuthor(String NewsAuthor) {
        this.NewsAuthor = NewsAuthor;
    }

    public String getOuterUrl() {
        return OuterUrl;
    }

    public void setOuterUrl(String OuterUrl) {
        this.OuterUrl = OuterUrl;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public int getUniqueTag() {
        return UniqueTag;
    }

    public void setUniqueTag(int UniqueTag) {
        this.UniqueTag = UniqueTag;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public String getNewsAddons() {
        return NewsAddons;
    }

    public void setNewsAddons(String NewsAddons) {
        this.NewsAddons = NewsAddons;
    }

    /**
     * Because the getter is getIsEntity and not isIsEntity, introspection exposes the property as
     * "isEntity".
     */
    public boolean getIsEntity() {
        return IsEntity;
    }

    public void setIsEntity(boolean IsEntity) {
        this.IsEntity = IsEntity;
    }

    /**
     * String fields are wrapped in single quotes, so a null field shows as 'null', the same as the
     * literal text null; numbers appear bare, e.g. NewsLength=0 when unset.
     */
    @Override
    public String toString() {
        return "NewsAtomNewsBean{" +
                "AtomID=" + AtomID +
                ", AtomName='" + AtomName + '\'' +
                ", EnglishName='" + EnglishName + '\'' +
                ", AtomLogo='" + AtomLogo + '\'' +
                ", NewsID=" + NewsID +
                ", NewsType=" + NewsType +
                ", NewsTitle='" + NewsTitle + '\'' +
                ", ChannelID=" + ChannelID +
                ", EntityNews=" + EntityNews +
                ", EntityPath='" + EntityPath + '\'' +
                ", CreaterName='" + CreaterName + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", LastDate='" + LastDate + '\'' +
                ", NewsLength=" + NewsLength +
                ", NewsNotes='" + NewsNotes + '\'' +
                ", NewsThumbs='" + NewsThumbs + '\'' +
                ", NewsSource='" + NewsSource + '\'' +
                ", NewsAuthor='" + NewsAuthor + '\'' +
                ", OuterUrl='" + OuterUrl + '\'' +
                ", VideoUrl='" + VideoUrl + '\'' +
                ", UniqueTag=" + UniqueTag +
                ", Tags='" + Tags + '\'' +
                ", NewsAddons='" + NewsAddons + '\'' +
                ", IsEntity=" + IsEntity +
                '}';
    }
}
