/*
 * Mutable holder that pairs a comment object with its id, a type, a status code and a last-updated
 * value; no setter checks its input, so any int or long is accepted.
 */
package com.telrazo.news.broadcastreceiver;

import com.sohu.cyan.android.sdk.entity.Comment;

public class CommentState {
    private int type;
    private long commentId;
    private int status;

    private Comment comment;
    private long lastUpdated;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    /**
     * Candidate values for type; setType does not limit type to these two, and a fresh instance
     * has type 0.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
