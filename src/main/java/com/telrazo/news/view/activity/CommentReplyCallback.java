/*
 * Handles a result for a page of comment replies in CBNNewsPingLunReplyNewActivity. The returned
 * comments are appended to the activity's comments list and its adapter is refreshed. When a page
 * comes back empty or the request fails, pageIndex is reduced by one, but only while it is above
 * 1.
 */
package com.telrazo.news.view.activity;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;

class CommentReplyCallback implements CyanRequestListener {
    final CBNNewsPingLunReplyNewActivity activity;

    CommentReplyCallback(CBNNewsPingLunReplyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object object) {
        this.handleCommentReply((CommentReplyResp) object);
    }

    public void handleCommentReply(CommentReplyResp commentReplyResp) {
        try {
            // An empty page means the page counter went one step too far
            if ((commentReplyResp.comments == null || commentReplyResp.comments.size() == 0)
                    && this.activity.pageIndex > 1) {
                --this.activity.pageIndex;
            }

            if (commentReplyResp.comments != null) {
                this.activity.new CommentRecencyComparator();
                // Comments are appended after those already loaded, in the order the response
                // lists them.
                for (Comment comment : commentReplyResp.comments) {
                    this.activity.comments.add(comment);
                }
            }

            // The adapter is refreshed even when no comments arrived. Any exception, such as a
            // null response, is printed and swallowed.
            this.activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(CyanException e) {
        // A failed request undoes one page step, by the same rule as an empty page.
        if (this.activity.pageIndex > 1) {
            --this.activity.pageIndex;
        }
    }
}
