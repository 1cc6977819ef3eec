/*
 * Appends a further page of replies to CBNNewsPingLunReplyActivity after sorting them with
 * CommentDistanceComparator, then refreshes the adapter. An empty or missing page, or a failed
 * request, steps pageIndex back by one when it is above 1, so the same page can be asked for
 * again. Exceptions are printed and swallowed.
 */
package com.telrazo.news.view.activity;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;

import java.util.Collections;

/**
 * 加载下一页回复的监听器
 * 新加载的回复添加到列表末尾，无子回复时页码回退
 */
class PingLunReplyPagingListener implements CyanRequestListener<CommentReplyResp> {

    final CBNNewsPingLunReplyActivity activity;

    PingLunReplyPagingListener(CBNNewsPingLunReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(CommentReplyResp data) {
        appendReplies(data);
    }

    public void appendReplies(CommentReplyResp data) {
        try {
            // Unlike the comment pagers, only an empty page counts as the end; e.g. 5 replies on
            // page 3 leave pageIndex at 3.
            if ((data.comments == null || data.comments.size() == 0) && activity.pageIndex > 1) {
                activity.pageIndex--;
            }
            if (data.comments != null) {
                CBNNewsPingLunReplyActivity.CommentDistanceComparator comparator = activity.new CommentDistanceComparator();
                Collections.sort(data.comments, comparator);
                for (Comment c : data.comments) {
                    activity.comments.add(c);
                }
            }
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
    }
}
