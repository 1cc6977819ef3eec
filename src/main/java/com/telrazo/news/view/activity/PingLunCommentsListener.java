/*
 * Handles the reply to a comment-page request for CBNNewsPingLunActivity. It sorts the returned
 * comments with the activity's CommentTimeComparator and appends those the activity does not
 * already hold. It then refreshes the adapter, shows the topic total in red and ends the refresh.
 * The activity's page counter is stepped back when a page comes back short or the request fails,
 * so the next request asks for the same page again.
 */
package com.telrazo.news.view.activity;

import android.text.Html;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.Collections;

/**
 * 加载评论的监听器，新评论去重后加入列表并显示评论总数
 */
class PingLunCommentsListener implements CyanRequestListener<TopicCommentsResp> {

    /**
     * Activity whose page, comments, adapter and header text this listener reads and changes.
     */
    final CBNNewsPingLunActivity activity;

    PingLunCommentsListener(CBNNewsPingLunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(TopicCommentsResp data) {
        handleComments(data);
    }

    public void handleComments(TopicCommentsResp data) {
        // If fewer than 30 comments were returned, go back to the previous page
        if ((data.comments == null || data.comments.size() == 0 || data.comments.size() < 30) && activity.page > 1) {
            activity.page--;
        }

        CBNNewsPingLunActivity.CommentTimeComparator comparator = activity.new CommentTimeComparator();

        if (data != null && data.comments != null) {
            Collections.sort(data.comments, comparator);
            for (Comment c : data.comments) {
                // The containsComment check keeps a repeated page request from adding the same
                // comment twice.
                if (!activity.containsComment(c)) {
                    activity.comments.add(c);
                }
            }
        }

        activity.adapter.notifyDataSetChanged();

        // The number shown is cmt_sum from the response, the topic total, not the size of this
        // page.
        StringBuilder comCount = new StringBuilder("<font color='#df0d0d'>");
        comCount.append(data.cmt_sum);
        comCount.append("</font>");
        comCount.append("条评论");
        activity.showRightText(Html.fromHtml(new String(comCount)));

        activity.finishRefresh();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        activity.finishRefresh();
        if (activity.page > 1) {
            activity.page--;
        }
    }
}
