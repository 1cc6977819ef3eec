/*
 * Carries one market-feel article: an int id plus source, picture caption, content, creation time
 * and share link as strings, with plain accessors and a toString for logging. No serialVersionUID
 * is declared, so Java serialization computes one from the class shape. Any change to its members
 * makes previously serialized instances unreadable.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 今日盘感文章
 */
public class NewsScenes implements Serializable {

    /**
     * 每条盘感唯一标示
     */
    private int Id;
    /**
     * 来源
     */
    private String SceneFrom;
    /**
     * 盘感图片说明
     */
    private String ScenePic;
    /**
     * 盘感内容
     */
    private String SceneContent;
    /**
     * 盘感时间
     */
    private String CreateDate;

    /**
     * 分享的文章URL
     */
    private String ShareUrl;

    /**
     * Returns 0 when no id has been set, since int fields default to zero, so an unset id cannot
     * be told from a real id of 0.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSceneFrom() {
        return SceneFrom;
    }

    public void setSceneFrom(String sceneFrom) {
        SceneFrom = sceneFrom;
    }

    public String getScenePic() {
        return ScenePic;
    }

    public void setScenePic(String scenePic) {
        ScenePic = scenePic;
    }

    public String getSceneContent() {
        return SceneContent;
    }

    public void setSceneContent(String sceneContent) {
        SceneContent = sceneContent;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    /**
     * Wraps each string field in single quotes, so a null field prints as 'null' and an empty one
     * as '', which keeps the two apart in logs.
     */
    @Override
    public String toString() {
        return "NewsScenes{" +
                "Id=" + Id +
                ", SceneFrom='" + SceneFrom + '\'' +
                ", ScenePic='" + ScenePic + '\'' +
                ", SceneContent='" + SceneContent + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", ShareUrl='" + ShareUrl + '\'' +
                '}';
    }
}
