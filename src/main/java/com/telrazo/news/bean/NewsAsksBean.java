/*
 * Holds one question about an article and its answer as plain string and int fields with getters
 * and setters. The question side and the answer side are separate fields, so an unanswered
 * question simply leaves Answers, AnswerDate, ExpertName and ExpertAvatar null until they are set.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 文章问答
 */
public class NewsAsksBean implements Serializable {

    /**
     * Fixed at 1L so compatible field changes do not invalidate serialized copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 提问ID
     */
    private int AskID;
    /**
     * 提问内容
     */
    private String Asks;
    /**
     * 提问人
     */
    private String AskUserName;
    /**
     * 提问人头像URL
     */
    private String AskUserAvatar;
    /**
     * 提问时间
     */
    private String AskDate;
    /**
     * 回答内容
     */
    private String Answers;
    /**
     * 回答时间
     */
    private String AnswerDate;
    /**
     * 回答专家
     */
    private String ExpertName;
    /**
     * 专家头像
     */
    private String ExpertAvatar;

    public int getAskID() {
        return AskID;
    }

    public void setAskID(int AskID) {
        this.AskID = AskID;
    }

    public String getAsks() {
        return Asks;
    }

    public void setAsks(String Asks) {
        this.Asks = Asks;
    }

    public String getAskUserName() {
        return AskUserName;
    }

    public void setAskUserName(String AskUserName) {
        this.AskUserName = AskUserName;
    }

    public String getAskUserAvatar() {
        return AskUserAvatar;
    }

    /**
     * Avatar values are stored as given; nothing checks that they are well-formed URLs.
     */
    public void setAskUserAvatar(String AskUserAvatar) {
        this.AskUserAvatar = AskUserAvatar;
    }

    public String getAskDate() {
        return AskDate;
    }

    /**
     * Both dates are stored as raw strings; nothing here parses them or checks that the answer
     * comes after the question.
     */
    public void setAskDate(String AskDate) {
        this.AskDate = AskDate;
    }

    public String getAnswers() {
        return Answers;
    }

    public void setAnswers(String Answers) {
        this.Answers = Answers;
    }

    public String getAnswerDate() {
        return AnswerDate;
    }

    public void setAnswerDate(String AnswerDate) {
        this.AnswerDate = AnswerDate;
    }

    public String getExpertName() {
        return ExpertName;
    }

    public void setExpertName(String ExpertName) {
        this.ExpertName = ExpertName;
    }

    public String getExpertAvatar() {
        return ExpertAvatar;
    }

    public void setExpertAvatar(String ExpertAvatar) {
        this.ExpertAvatar = ExpertAvatar;
    }
}
