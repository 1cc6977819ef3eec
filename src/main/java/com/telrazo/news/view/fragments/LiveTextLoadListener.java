/*
 * Handles a topic-load reply for LiveTextCommentFragment by storing the topic id and appending the
 * returned comments to the fragment's list. Unlike the hot-load listener it does not clear the
 * list, so earlier entries stay ahead of the new ones. The new comments are sorted with
 * CommentTimeComparator, and load-more is enabled only for 30 or more. A failure shows a toast and
 * stops the refresh indicator.
 */
package com.telrazo.news.view.fragments;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.Collections;
import java.util.List;

class LiveTextLoadListener implements CyanRequestListener {

    final LiveTextCommentFragment fragment;

    LiveTextLoadListener(LiveTextCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        TopicLoadResp response = (TopicLoadResp) result;
        handleLiveTopicLoaded(response);
    }

    public void handleLiveTopicLoaded(TopicLoadResp response){
        try {

            fragment.topicId = response.topic_id;
            List<Comment> comments = response.comments;
            if (comments != null) {
                // The sort is in place on the response's list, so only the new comments are
                // ordered; existing entries keep their positions.
                Collections.sort(comments,fragment. new CommentTimeComparator());
                for (Comment c : comments) {
                    fragment.comments.add(c);

                }
            }

            // The 30-comment threshold decides load-more; for example, a reply with no comment
            // list counts as short and disables it.
            if (comments == null || comments.size() < 30) {
                fragment.listView.setLoadMoreEnabled(false);
            } else {
                fragment.listView.setLoadMoreEnabled(true);
            }

            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopRefresh();//刷新完成
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        try {
            // Failure shows a short "获取评论失败" toast and stops the refresh, leaving the list as it
            // was.
            Toast.makeText(fragment.getActivity(),"获取评论失败",Toast.LENGTH_SHORT).show();
            fragment.listView.stopRefresh();//刷新完成
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
