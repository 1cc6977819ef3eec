/*
 * Holds the full detail of one article: its text, media links, live-stream data, related-stock
 * JSON, the list of signing editors and counts of attached items. All fields are set and read
 * through plain accessors with no logic; string payloads such as the body and the stock list stay
 * undecoded, and the counts are stored numbers rather than sizes taken from any list. The nested
 * Signatures type describes one editor and exposes three of its fields under a second getter name
 * each.
 */
package com.telrazo.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章详情
 */
public class NewsEntity implements Serializable {

    /**
     * Fixed at 1L so serialized copies survive compatible changes; serializing an instance also
     * serializes the Signatures list, so the list and its elements must be serializable.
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
     * 正文（HTML；图集为NewsPicBean的JSON数组）
     */
    private String NewsBody;
    /**
     * 来源
     */
    private String NewsSource;
    /**
     * 作者
     */
    private String NewsAuthor;
    /**
     * 附加内容（视频地址等）
     */
    private String NewsAddons;
    /**
     * 栏目名称
     */
    private String ChannelName;
    /**
     * 发布时间
     */
    private String CreateDate;
    /**
     * 编辑
     */
    private String CreaterName;
    /**
     * 关键词（用于相关搜索）
     */
    private String Keywords;
    /**
     * 分享地址
     */
    private String ShareUrl;
    /**
     * 直播状态：0未开始，1进行中，2已结束
     */
    private int LiveState;
    /**
     * 直播时间
     */
    private String LiveDate;
    /**
     * 直播流地址
     */
    private String LiveLink;
    /**
     * 视频地址
     */
    private String VideoUrl;
    /**
     * 所属原子（专栏）ID，0为无
     */
    private int AtomID;
    /**
     * 是否为私密文章
     */
    private boolean IsPrivate;
    /**
     * 相关股票（NewsRelateStock的JSON数组）
     */
    private String Stocks;
    /**
     * 署名编辑
     */
    private List<Signatures> Signatures;
    /**
     * 问答数
     */
    private int CountAsks;
    /**
     * 图片视频数
     */
    private int CountInners;
    /**
     * 词条数
     */
    private int CountLemmas;
    /**
     * 相关文章数
     */
    private int CountRelates;
    /**
     * 相关股票数
     */
    private int CountStocks;
    /**
     * 追踪数
     */
    private int CountTracks;
    /**
     * 投票数
     */
    private int CountVotes;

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

    public String getNewsBody() {
        return NewsBody;
    }

    /**
     * The body is stored as one string and never decoded here, so callers must know whether they
     * hold HTML or a picture-set JSON array before reading it.
     */
    public void setNewsBody(String NewsBody) {
        this.NewsBody = NewsBody;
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

    public String getNewsAddons() {
        return NewsAddons;
    }

    public void setNewsAddons(String NewsAddons) {
        this.NewsAddons = NewsAddons;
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

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreaterName() {
        return CreaterName;
    }

    public void setCreaterName(String CreaterName) {
        this.CreaterName = CreaterName;
    }

    public String getKeywords() {
        return Keywords;
    }

    /**
     * The keyword string is stored whole; nothing here splits it into separate search terms.
     */
    public void setKeywords(String Keywords) {
        this.Keywords = Keywords;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    /**
     * Stored unchanged; no URL check happens here.
     */
    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public int getLiveState() {
        return LiveState;
    }

    public void setLiveState(int LiveState) {
        this.LiveState = LiveState;
    }

    public String getLiveDate() {
        return LiveDate;
    }

    public void setLiveDate(String LiveDate) {
        this.LiveDate = LiveDate;
    }

    public String getLiveLink() {
        return LiveLink;
    }

    /**
     * The live-stream fields have independent setters; LiveState, LiveDate and LiveLink are not
     * kept consistent with each other here.
     */
    public void setLiveLink(String LiveLink) {
        this.LiveLink = LiveLink;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public int getAtomID() {
        return AtomID;
    }

    /**
     * Zero is both the default and the no-column value, so an unset field and an article without a
     * column look the same.
     */
    public void setAtomID(int AtomID) {
        this.AtomID = AtomID;
    }

    public boolean getIsPrivate() {
        return IsPrivate;
    }

    /**
     * Defaults to false, so an unset flag reads the same as a non-private article.
     */
    public void setIsPrivate(boolean IsPrivate) {
        this.IsPrivate = IsPrivate;
    }

    public String getStocks() {
        return Stocks;
    }

    /**
     * The JSON text is stored as received; it is not parsed here, and CountStocks is not updated
     * from it.
     */
    public void setStocks(String Stocks) {
        this.Stocks = Stocks;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object;
     * it is null until set.
     */
    public List<Signatures> getSignatures() {
        return Signatures;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setSignatures(List<Signatures> Signatures) {
        this.Signatures = Signatures;
    }

    /**
     * Like the other Count fields, this is a stored number, not derived from any list here; all of
     * them default to 0.
     */
    public int getCountAsks() {
        return CountAsks;
    }

    public void setCountAsks(int CountAsks) {
        this.CountAsks = CountAsks;
    }

    public int getCountInners() {
        return CountInners;
    }

    public void setCountInners(int CountInners) {
        this.CountInners = CountInners;
    }

    public int getCountLemmas() {
        return CountLemmas;
    }

    public void setCountLemmas(int CountLemmas) {
        this.CountLemmas = CountLemmas;
    }

    public int getCountRelates() {
        return CountRelates;
    }

    public void setCountRelates(int CountRelates) {
        this.CountRelates = CountRelates;
    }

    public int getCountStocks() {
        return CountStocks;
    }

    public void setCountStocks(int CountStocks) {
        this.CountStocks = CountStocks;
    }

    public int getCountTracks() {
        return CountTracks;
    }

    public void setCountTracks(int CountTracks) {
        this.CountTracks = CountTracks;
    }

    public int getCountVotes() {
        return CountVotes;
    }

    public void setCountVotes(int CountVotes) {
        this.CountVotes = CountVotes;
    }

    /**
     * 署名编辑
     */
    public static class Signatures implements Serializable {

        /**
         * Fixed at 1L; instances are serialized as part of the enclosing article's Signatures
         * list.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 署名ID
         */
        private int SignatureID;
        /**
         * 编辑名称
         */
        private String SignatureName;
        /**
         * 编辑头像
         */
        private String SignatureAvatar;
        /**
         * 编辑简介
         */
        private String SignatureMemo;

        public int getSignatureID() {
            return SignatureID;
        }

        /**
         * The id is stored unchecked and is 0 until set.
         */
        public void setSignatureID(int SignatureID) {
            this.SignatureID = SignatureID;
        }

        public String getSignatureName() {
            return SignatureName;
        }

        public void setSignatureName(String SignatureName) {
            this.SignatureName = SignatureName;
        }

        public String getSignatureAvatar() {
            return SignatureAvatar;
        }

        public void setSignatureAvatar(String SignatureAvatar) {
            this.SignatureAvatar = SignatureAvatar;
        }

        public String getSignatureMemo() {
            return SignatureMemo;
        }

        public void setSignatureMemo(String SignatureMemo) {
            this.SignatureMemo = SignatureMemo;
        }

        /**
         * 编辑名称（同SignatureName）
         */
        public String getAuthorName() {
            // Reads the same field as getSignatureName, so setSignatureName changes both and there
            // is no separate setter.
            return SignatureName;
        }

        /**
         * 编辑简介（同SignatureMemo）
         */
        public String getAuthorIntro() {
            // An alias of getSignatureMemo over the same field; the two always return the same
            // value.
            return SignatureMemo;
        }

        /**
         * 编辑头像（同SignatureAvatar）
         */
        public String getAuthorPhoto() {
            // An alias of getSignatureAvatar; setSignatureAvatar changes what both return.
            return SignatureAvatar;
        }
    }
}
