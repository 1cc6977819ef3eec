/*
 * Handles the reply to a topic load for the linked-text comment fragment by adding the returned
 * comments to the fragment's list. Unlike the hot-load listener it does not clear the list first,
 * so entries already in fragment.comments stay ahead of the new ones. The returned comments are
 * sorted with TimeDistanceComparator, and load-more is enabled only for 30 or more. A failure
 * shows a short toast and stops the refresh indicator.
 */
package com.telrazo.news.view.fragments;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.Collections;
import java.util.List;

class LinkedTextLoadListener implements CyanRequestListener {

    final LinkedTextCommentFragment fragment;

    LinkedTextLoadListener(LinkedTextCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        TopicLoadResp  response = (TopicLoadResp) result;
        handleLinkedTopicLoaded(response);
    }

    public void handleLinkedTopicLoaded(TopicLoadResp response){
        try {
            fragment.newsId = response.topic_id;
            List<Comment> comments = response.comments;
            if (comments != null) {
                // The sort runs in place on the response's list before copying, so the new
                // comments are ordered among themselves only; existing entries are not re-sorted
                // with them.
                Collections.sort(comments, fragment.new TimeDistanceComparator());
                for (Comment c : comments) {
                    fragment.comments.add(c);

                }
            }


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
            // Failure shows a short "获取评论失败" toast and stops the refresh, leaving the list
            // untouched.
            Toast.makeText(fragment.getActivity(),"获取评论失败",Toast.LENGTH_SHORT).show();
            fragment.listView.stopRefresh();//刷新完成
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
