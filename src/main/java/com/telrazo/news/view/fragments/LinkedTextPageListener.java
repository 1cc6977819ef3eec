/*
 * Handles the reply to a load-more page request for the linked-text fragment. Returned comments
 * are sorted with TimeDistanceComparator and appended, skipping any for which
 * fragment.containsComment is true. It also keeps fragment.pageIndex: a short page or a failed
 * request steps it back by one, but only while it is above 1. Both paths end with stopLoadMore
 * rather than stopRefresh.
 */
package com.telrazo.news.view.fragments;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.Collections;

class LinkedTextPageListener implements CyanRequestListener {

    final LinkedTextCommentFragment fragment;

    LinkedTextPageListener(LinkedTextCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        TopicCommentsResp response = (TopicCommentsResp) result;
        handleLinkedCommentsPage(response);
    }
    public void handleLinkedCommentsPage(TopicCommentsResp response){
        try {
            // A page counts as short when it has fewer than 30 comments or none. For example,
            // pageIndex 3 with 12 comments returned becomes 2, while pageIndex 1 stays 1.
            if (response.comments == null || response.comments.size()==0 || response.comments.size() < 30){
                if (fragment.pageIndex>1)
                    fragment.pageIndex--;
            }

            LinkedTextCommentFragment.TimeDistanceComparator comparator = fragment.new TimeDistanceComparator();
            if (response.comments != null)
                Collections.sort(response.comments,comparator);

            // Comments already present are skipped, so a page that overlaps what is loaded adds no
            // duplicates; new ones go after the existing entries.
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
            // Failure steps the page back the same way a short page does, with the same lower
            // limit of 1.
            if (fragment.pageIndex>1)
                fragment.pageIndex--;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
