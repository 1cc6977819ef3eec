/*
 * Handles a further page of comments for CBNNewsPingLunNewActivity, in the same way as
 * PingLunCommentsListener but using pageIndex, isCommentExists and CommentDistanceComparator.
 * Sorted results are appended only when not already present, the red total is refreshed from
 * cmt_sum, and loading is ended. When a page holds fewer than 30 comments, or the request fails,
 * pageIndex is decremented, but never below 1.
 */
package com.telrazo.news.view.activity;

import android.text.Html;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.Collections;

/**
 * 加载下一页评论的监听器
 * 新加载的评论添加到现有列表末尾，不重复添加
 */
class PingLunNewPagingListener implements CyanRequestListener<TopicCommentsResp> {

    final CBNNewsPingLunNewActivity activity;

    PingLunNewPagingListener(CBNNewsPingLunNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(TopicCommentsResp data) {
        handlePagedComments(data);
    }

    public void handlePagedComments(TopicCommentsResp data) {
        // E.g. pageIndex 4 returning 29 comments moves pageIndex back to 3; returning exactly 30
        // leaves it at 4.
        if (data.comments == null || data.comments.size() == 0 || data.comments.size() < 30) {
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
        }
        CBNNewsPingLunNewActivity.CommentDistanceComparator comparator =
                activity.new CommentDistanceComparator();
        if (data != null && data.comments != null) {
            Collections.sort(data.comments, comparator);
            for (Comment c : data.comments) {
                // Skipping known comments means refetching a short page adds only what is new.
                if (!activity.isCommentExists(c)) {
                    activity.comments.add(c);
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        StringBuilder comCount = new StringBuilder("<font color='#df0d0d'>");
        comCount.append(data.cmt_sum);
        comCount.append("</font>");
        comCount.append("条评论");
        activity.showRightText(Html.fromHtml(new String(comCount)));
        activity.onLoadComplete();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        activity.onLoadComplete();
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
    }
}
