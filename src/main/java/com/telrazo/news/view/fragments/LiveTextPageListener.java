/*
 * Handles the reply to a load-more page request for the live-text fragment. Returned comments are
 * sorted with CommentTimeComparator and appended, skipping any for which fragment.containsComment
 * is true. It also keeps fragment.page: a short page or a failed request steps it back by one, but
 * only while it is above 1. Both paths end with stopLoadMore rather than stopRefresh.
 */
package com.telrazo.news.view.fragments;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.Collections;

class LiveTextPageListener implements CyanRequestListener {

    final LiveTextCommentFragment fragment;

    LiveTextPageListener(LiveTextCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        TopicCommentsResp response = (TopicCommentsResp) result;
        handleLiveCommentsPage(response);
    }
    public void handleLiveCommentsPage(TopicCommentsResp response){

        try {
            // A page counts as short when it has fewer than 30 comments or none. For example, page
            // 4 with 7 comments becomes 3, while page 1 stays 1.
            if (response.comments == null || response.comments.size()==0 || response.comments.size() < 30){
                if (fragment.page >1)
                    fragment.page--;
            }

            LiveTextCommentFragment.CommentTimeComparator comparator = fragment.new CommentTimeComparator();
            if (response.comments != null)
                Collections.sort(response.comments,comparator);

            // Duplicates of comments already loaded are skipped, so an overlapping page adds only
            // new entries at the end.
            if (response !=null && response.comments!=null) {
                for (Comment c : response.comments)
                    if (!fragment.containsComment(c))                        fragment.comments.add(c);
            }


            // The same 30-comment threshold decides load-more, so a short page both steps the page
            // back and disables further loading.
            if (response.comments == null || response.comments.size() < 30) {
                fragment.listView.setLoadMoreEnabled(false);
            } else {
                fragment.listView.setLoadMoreEnabled(true);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopLoadMore();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        try {
            fragment.listView.stopLoadMore();
            // Failure rolls the page counter back like a short page does, with the same lower
            // limit of 1.
            if (fragment.page >1)
                fragment.page--;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
