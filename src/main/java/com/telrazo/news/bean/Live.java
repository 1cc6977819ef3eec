/*
 * Serializable holder for one live-feed entry: title, text, images, creation date, importance
 * flag, share link, an attached video, several relation and vote counts, and a weight. The related
 * items and votes are kept as raw strings. All eighteen fields are set and read only through plain
 * setters and getters, with no validation or conversion. toString lists every field.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

public class Live implements Serializable {
    /**
     * Fixed so that serialized Live objects stay readable after recompiling; changing it makes
     * earlier stored instances fail to deserialize.
     */
    private static final long serialVersionUID = -3866580433925295179L;

    /**
     * Until a setter runs, int fields read 0, the boolean reads false and strings read null,
     * because only the implicit no-argument constructor exists.
     */
    private int LiveID;
    private String LiveTitle;
    private String LiveContent;
    private String LiveImages;
    /**
     * Kept as unparsed text, so ordering by this value compares strings, not dates.
     */
    private String CreateDate;
    private boolean IsImportant;
    private String ShareUrl;
    private int VideoID;
    private String VideoTitle;
    private String VideoThumb;
    private String VideoUrl;
    private int RelateNews;
    /**
     * Spelled RelateViedo in the field, getter and setter alike, so any lookup by name must use
     * this spelling.
     */
    private int RelateViedo;
    private int RelateSlide;
    private int CountVotes;
    private int LiveWeight;
    /**
     * Raw string form of the related items; LiveDetail declares a field of the same name as a list
     * of its nested Relates type.
     */
    private String Relates;
    /**
     * Also a plain string here, while LiveDetail declares Votes as a list.
     */
    private String Votes;

    public void setLiveID(int LiveID) {
        this.LiveID = LiveID;
    }

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveTitle(String LiveTitle) {
        this.LiveTitle = LiveTitle;
    }

    public String getLiveTitle() {
        return LiveTitle;
    }

    public void setLiveContent(String LiveContent) {
        this.LiveContent = LiveContent;
    }

    public String getLiveContent() {
        return LiveContent;
    }

    public void setLiveImages(String LiveImages) {
        this.LiveImages = LiveImages;
    }

    public String getLiveImages() {
        return LiveImages;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setIsImportant(boolean IsImportant) {
        this.IsImportant = IsImportant;
    }

    /**
     * This boolean getter uses the get prefix instead of is, matching the IsImportant field name.
     */
    public boolean getIsImportant() {
        return IsImportant;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setVideoID(int VideoID) {
        this.VideoID = VideoID;
    }

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoTitle(String VideoTitle) {
        this.VideoTitle = VideoTitle;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoThumb(String VideoThumb) {
        this.VideoThumb = VideoThumb;
    }

    public String getVideoThumb() {
        return VideoThumb;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setRelateNews(int RelateNews) {
        this.RelateNews = RelateNews;
    }

    public int getRelateNews() {
        return RelateNews;
    }

    public void setRelateViedo(int RelateViedo) {
        this.RelateViedo = RelateViedo;
    }

    public int getRelateViedo() {
        return RelateViedo;
    }

    public void setRelateSlide(int RelateSlide) {
        this.RelateSlide = RelateSlide;
    }

    public int getRelateSlide() {
        return RelateSlide;
    }

    public void setCountVotes(int CountVotes) {
        this.CountVotes = CountVotes;
    }

    public int getCountVotes() {
        return CountVotes;
    }

    public void setLiveWeight(int LiveWeight) {
        this.LiveWeight = LiveWeight;
    }

    public int getLiveWeight() {
        return LiveWeight;
    }

    public void setRelates(String Relates) {
        this.Relates = Relates;
    }

    public String getRelates() {
        return Relates;
    }

    public void setVotes(String Votes) {
        this.Votes = Votes;
    }

    public String getVotes() {
        return Votes;
    }

    /**
     * Wraps string fields in single quotes and leaves numbers and the boolean bare. A null string
     * prints as LiveTitle='null', so null and the literal text null look the same.
     */
    @Override
    public String toString() {
        return "Live{" +
                "LiveID=" + LiveID +
                ", LiveTitle='" + LiveTitle + '\'' +
                ", LiveContent='" + LiveContent + '\'' +
                ", LiveImages='" + LiveImages + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", IsImportant=" + IsImportant +
                ", ShareUrl='" + ShareUrl + '\'' +
                ", VideoID=" + VideoID +
                ", VideoTitle='" + VideoTitle + '\'' +
                ", VideoThumb='" + VideoThumb + '\'' +
                ", VideoUrl='" + VideoUrl + '\'' +
                ", RelateNews=" + RelateNews +
                ", RelateViedo=" + RelateViedo +
                ", RelateSlide=" + RelateSlide +
                ", CountVotes=" + CountVotes +
                ", LiveWeight=" + LiveWeight +
                ", Relates='" + Relates + '\'' +
                ", Votes='" + Votes + '\'' +
                '}';
    }
}
