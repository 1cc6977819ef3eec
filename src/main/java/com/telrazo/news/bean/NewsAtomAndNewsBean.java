/*
 * Holds one flat row that combines a news item's fields with the fields of the atom it belongs to,
 * as a mutable Serializable bean. Each value is read and written through a plain getter/setter
 * pair that stores and returns the field with no checks or conversion, and toString renders all
 * twenty-six fields in declaration order. No method depends on another or on call order, and
 * fields that were never set keep Java defaults (0, false, null). There is no equals or hashCode,
 * so two instances with identical values still compare unequal and hash apart in collections.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * Title:订阅原子&&原子下的当前新闻
 */
public class NewsAtomAndNewsBean implements Serializable {

    /**
     * Fixing the serial version at 1 lets Java serialization read streams written before fields
     * were added or removed, filling missing ones with defaults; changing this number makes older
     * streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields keep capitalized names and the getters mirror them, so JavaBeans introspection
     * gives mixed property names: getNewsID yields "NewsID" because its first two letters are
     * capitals, while getNewsType yields "newsType". Rename with care if anything maps properties
     * by name.
     */
    private int NewsID;
    private int NewsType;
    private String NewsTitle;
    private int ChannelID;
    private String ChannelName;
    private int EntityNews;
    private String EntityPath;
    private String CreaterName;
    /**
     * Dates are kept as raw strings; nothing here parses, validates or orders them, so any
     * comparison or formatting must happen wherever they are read.
     */
    private String CreateDate;
    private String LastDate;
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
     * IsEntity and the int EntityNews are stored independently, and no code in this class keeps
     * them consistent with each other.
     */
    private boolean IsEntity;
    /**
     * From here on the fields describe the atom and mirror fields of NewsAtomBean, but AtomNotice
     * is absent, so copying from that bean drops it.
     */
    private int AtomID;
    private int AtomType;
    private String AtomName;
    private String EnglishName;
    private String AtomLogo;
    private String AtomDesc;

    public int getNewsID() {
        return NewsID;
    }

    /**
     * Setters accept any value, including null and negative numbers, with no validation; for
     * example setNewsID(-1) is stored and returned as -1.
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

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int ChannelID) {
        this.ChannelID = ChannelID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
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
     * Named getIsEntity rather than isIsEntity, so JavaBeans introspection reports the property as
     * "isEntity".
     */
    public boolean getIsEntity() {
        return IsEntity;
    }

    public void setIsEntity(boolean IsEntity) {
        this.IsEntity = IsEntity;
    }

    public int getAtomID() {
        return AtomID;
    }

    public void setAtomID(int AtomID) {
        this.AtomID = AtomID;
    }

    public int getAtomType() {
        return AtomType;
    }

    public void setAtomType(int AtomType) {
        this.AtomType = AtomType;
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

    public String getAtomDesc() {
        return AtomDesc;
    }

    public void setAtomDesc(String AtomDesc) {
        this.AtomDesc = AtomDesc;
    }

    /**
     * Built by string concatenation, so an unset string prints as 'null' inside the quotes, the
     * same as a stored literal "null"; numeric and boolean fields appear unquoted, e.g. NewsID=0
     * when unset.
     */
    @Override
    public String toString() {
        return "NewsAtomAndNewsBean{" +
                "NewsID=" + NewsID +
                ", NewsType=" + NewsType +
                ", NewsTitle='" + NewsTitle + '\'' +
                ", ChannelID=" + ChannelID +
                ", ChannelName='" + ChannelName + '\'' +
                ", EntityNews=" + EntityNews +
                ", EntityPath='" + EntityPath + '\'' +
                ", CreaterName='" + CreaterName + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", LastDate='" + LastDate + '\'' +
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
                ", AtomID=" + AtomID +
                ", AtomType=" + AtomType +
                ", AtomName='" + AtomName + '\'' +
                ", EnglishName='" + EnglishName + '\'' +
                ", AtomLogo='" + AtomLogo + '\'' +
                ", AtomDesc='" + AtomDesc + '\'' +
                '}';
    }
}
