/*
 * Serializable holder for a live entry in full form. It has the same sixteen scalar fields as
 * Live, with identical names and types, and holds the related items and votes as typed lists
 * instead of strings. Related items are instances of the static nested Relates class, each a flat
 * record of one news article: ID, type, title, channel, entity fields, author and source, dates,
 * thumbnails, URLs and tags. All access goes through plain getters and setters with no checks.
 * Unlike Live there is no toString override, so printing an instance shows only the default class
 * name and hash.
 */
package com.telrazo.news.bean;

import java.io.Serializable;
import java.util.List;

public class LiveDetail implements Serializable {
    /**
     * Fixed so that stored LiveDetail objects stay readable after recompiling; altering it makes
     * deserializing earlier instances fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -619459338696102220L;

    /**
     * Scalar fields default to 0, false or null until set, because only the implicit no-argument
     * constructor exists.
     */
    private int LiveID;
    private String LiveTitle;
    private String LiveContent;
    private String LiveImages;
    private String CreateDate;
    private boolean IsImportant;
    private String ShareUrl;
    /**
     * Video fields sit flat on the entry instead of being grouped into a separate object.
     */
    private int VideoID;
    private String VideoTitle;
    private String VideoThumb;
    private String VideoUrl;
    private int RelateNews;
    private int RelateViedo;
    private int RelateSlide;
    private int CountVotes;
    private int LiveWeight;
    /**
     * Null until setRelates runs; Java serialization of this object needs both the list
     * implementation and its elements to be Serializable, and Relates elements are.
     */
    private List<Relates> Relates;
    /**
     * Serializing a LiveDetail whose list here is non-empty also needs each Votes element to be
     * Serializable.
     */
    private List<Votes> Votes;

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveID(int LiveID) {
        this.LiveID = LiveID;
    }

    public String getLiveTitle() {
        return LiveTitle;
    }

    public void setLiveTitle(String LiveTitle) {
        this.LiveTitle = LiveTitle;
    }

    public String getLiveContent() {
        return LiveContent;
    }

    public void setLiveContent(String LiveContent) {
        this.LiveContent = LiveContent;
    }

    public String getLiveImages() {
        return LiveImages;
    }

    public void setLiveImages(String LiveImages) {
        this.LiveImages = LiveImages;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public boolean getIsImportant() {
        return IsImportant;
    }

    public void setIsImportant(boolean IsImportant) {
        this.IsImportant = IsImportant;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int VideoID) {
        this.VideoID = VideoID;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String VideoTitle) {
        this.VideoTitle = VideoTitle;
    }

    public String getVideoThumb() {
        return VideoThumb;
    }

    public void setVideoThumb(String VideoThumb) {
        this.VideoThumb = VideoThumb;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public int getRelateNews() {
        return RelateNews;
    }

    public void setRelateNews(int RelateNews) {
        this.RelateNews = RelateNews;
    }

    public int getRelateViedo() {
        return RelateViedo;
    }

    public void setRelateViedo(int RelateViedo) {
        this.RelateViedo = RelateViedo;
    }

    public int getRelateSlide() {
        return RelateSlide;
    }

    public void setRelateSlide(int RelateSlide) {
        this.RelateSlide = RelateSlide;
    }

    public int getCountVotes() {
        return CountVotes;
    }

    public void setCountVotes(int CountVotes) {
        this.CountVotes = CountVotes;
    }

    public int getLiveWeight() {
        return LiveWeight;
    }

    public void setLiveWeight(int LiveWeight) {
        this.LiveWeight = LiveWeight;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this object's list.
     */
    public List<Relates> getRelates() {
        return Relates;
    }

    /**
     * Stores the passed reference as is, so later changes the caller makes to that list show
     * through getRelates.
     */
    public void setRelates(List<Relates> Relates) {
        this.Relates = Relates;
    }

    /**
     * Shares like getRelates: the caller receives the very list this object holds.
     */
    public List<Votes> getVotes() {
        return Votes;
    }

    public void setVotes(List<Votes> Votes) {
        this.Votes = Votes;
    }

    /**
     * Static nested, so it can be created without a LiveDetail instance and holds no hidden
     * reference to one. It implements Serializable on its own, so lists of it serialize with the
     * parent.
     */
    public static class Relates implements Serializable{
        /**
         * Its own fixed serial ID, independent of the outer class's.
         */
        private static final long serialVersionUID = -8829716444845775545L;

        /**
         * With no constructor and no validation, numeric IDs and counts default to 0 and text
         * fields to null when they are never set.
         */
        private int NewsID;
        private int NewsType;
        private String NewsTitle;
        private int ChannelID;
        private String ChannelName;
        /**
         * EntityNews is an int, while IsEntity further down is a boolean; they are separate fields
         * and nothing here keeps them consistent.
         */
        private int EntityNews;
        private String EntityPath;
        /**
         * Spelled CreaterName in the field, getter and setter alike.
         */
        private String CreaterName;
        /**
         * Dates here are plain strings, stored and returned unchanged.
         */
        private String CreateDate;
        private String LastDate;
        private int NewsLength;
        private String NewsNotes;
        /**
         * Thumbnails are held as one string, not a list, and this class does no splitting into
         * several images.
         */
        private String NewsThumbs;
        private String NewsSource;
        private String NewsAuthor;
        private String OuterUrl;
        private String VideoUrl;
        /**
         * UniqueTag is an int, unlike the string Tags field below it.
         */
        private int UniqueTag;
        /**
         * Tags is likewise one unparsed string.
         */
        private String Tags;
        private String NewsAddons;
        /**
         * Read through getIsEntity rather than isIsEntity, matching the field name.
         */
        private boolean IsEntity;
        private int EntityChannel;
        private String EntityName;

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

        public boolean getIsEntity() {
            return IsEntity;
        }

        public void setIsEntity(boolean IsEntity) {
            this.IsEntity = IsEntity;
        }

        public int getEntityChannel() {
            return EntityChannel;
        }

        public void setEntityChannel(int EntityChannel) {
            this.EntityChannel = EntityChannel;
        }

        public String getEntityName() {
            return EntityName;
        }

        public void setEntityName(String EntityName) {
            this.EntityName = EntityName;
        }
    }
}
