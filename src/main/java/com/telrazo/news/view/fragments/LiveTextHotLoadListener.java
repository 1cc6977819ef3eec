/*
 * Handles a topic-load reply for LiveTextCommentFragment by replacing its comment list with the
 * returned comments. The comments are sorted by the fragment's CommentTimeComparator, and the
 * reply's topic id is written to fragment.topicId. onRequestSucceeded casts the result and
 * delegates to handleLiveTopicLoadedWithHots. Load-more is enabled only when 30 or more comments
 * arrive, and both success and failure stop the refresh indicator.
 */
package com.telrazo.news.view.fragments;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LiveTextHotLoadListener implements CyanRequestListener {

    final LiveTextCommentFragment fragment;

    LiveTextHotLoadListener(LiveTextCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        TopicLoadResp response = (TopicLoadResp) result;
        handleLiveTopicLoadedWithHots(response);
    }

    public void handleLiveTopicLoadedWithHots(TopicLoadResp response){
        try {

            fragment.topicId = response.topic_id;

            // Clearing first makes this a full reload rather than an append.
            fragment.comments.clear();

            ArrayList<Comment> hots = response.hots;

            //加载跟贴列表
            List<Comment> comments = response.comments;

            if (comments != null) {
                Collections.sort(comments, fragment.new CommentTimeComparator());
                for (Comment c : comments) {
                    fragment.comments.add(c);

                }
            }

            // None or fewer than 30 comments disables load-more; for example, 29 turns it off and
            // 30 turns it on.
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

            // Failure is silent apart from ending the refresh state; the shown comments are kept.
            fragment.listView.stopRefresh();//刷新完成
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
