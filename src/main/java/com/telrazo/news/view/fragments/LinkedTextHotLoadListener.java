/*
 * Handles the reply to a topic load for the linked-text comment fragment. It replaces the
 * fragment's comment list with the returned comments, sorted by the fragment's
 * TimeDistanceComparator. onRequestSucceeded casts the result and passes it to
 * handleLinkedTopicLoadedWithHots, which writes straight into the fragment's newsId, comments,
 * listView and adapter. Load-more is switched on only when 30 or more comments arrive, and both
 * success and failure end the list's pull-to-refresh state.
 */
package com.telrazo.news.view.fragments;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LinkedTextHotLoadListener implements CyanRequestListener {

    /**
     * Fragment whose fields this listener reads and changes directly.
     */
    final LinkedTextCommentFragment fragment;

    LinkedTextHotLoadListener(LinkedTextCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        TopicLoadResp response = (TopicLoadResp) result;
        handleLinkedTopicLoadedWithHots(response);
    }

    public void handleLinkedTopicLoadedWithHots(TopicLoadResp response){
        try {
            fragment.newsId = response.topic_id;

            // Clearing first makes this a full reload: the returned comments replace what was
            // shown instead of being added after it.
            fragment.comments.clear();

            ArrayList<Comment> hots = response.hots;

            //加载跟贴列表
            List<Comment> comments = response.comments;
            if (comments != null) {
                Collections.sort(comments, fragment.new TimeDistanceComparator());
                for (Comment c : comments) {
                    fragment.comments.add(c);

                }
            }


            // None or fewer than 30 comments turns load-more off. For example, 12 comments
            // disables it and exactly 30 enables it.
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

            // On failure only the refresh indicator is stopped; the comments already shown stay
            // and no message appears.
            fragment.listView.stopRefresh();//刷新完成
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
