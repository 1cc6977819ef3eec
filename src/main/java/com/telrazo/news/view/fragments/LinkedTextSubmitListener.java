/*
 * Runs after a comment is posted from the linked-text fragment, which it reaches through
 * holder.fragment. On success it builds a local Comment from the posted text and the returned id
 * and puts it at the top of the fragment's list. Both callbacks return early when the fragment is
 * no longer added to an activity, so a late reply never touches a detached fragment. Success shows
 * "发表成功" and failure "发表评论失败".
 */
package com.telrazo.news.view.fragments;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.telrazo.news.R;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;

class LinkedTextSubmitListener implements CyanRequestListener {
    /**
     * Text as submitted, copied into the local Comment on success.
     */
    final String content;
    final CommentSubmitListener holder;

    LinkedTextSubmitListener(CommentSubmitListener commentSubmitListener,String content) {
        this.holder = commentSubmitListener;
        this.content = content;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        if (!holder.fragment.isAdded()) {
            return;
        }
        SubmitResp submitResp = (SubmitResp) result;
        handleLinkedSubmitted(submitResp);
        
    }

    /**
     * Does not check isAdded itself; onRequestSucceeded makes that check before calling it.
     */
    public void handleLinkedSubmitted(SubmitResp submitResp){
        Comment c = new Comment();

        c.content = content;
        c.passport = new Passport();
        
        c.comment_id = submitResp.id;
        // In debug mode the avatar and name come from stored login preferences under the keys
        // "avater" and "user_name", each defaulting to "". Otherwise the image is empty and the
        // name is the anonymous string resource. Both set create_time from the device clock.
        if (AppConstants.DEBUG_MODE){

            c.passport.img_url = SharePrefLoginUtil.getString(holder.fragment.getActivity(),"avater","");
            c.passport.nickname = SharePrefLoginUtil.getString(holder.fragment.getActivity(),"user_name","");
            c.create_time = System.currentTimeMillis();
        }else {
            c.passport.img_url = "";
            c.passport.nickname = holder.fragment.getResources().getString(R.string.telrazo_anonymous);
            c.create_time = System.currentTimeMillis();
        }
        // Index 0 puts the new comment first without re-sorting; setComments then hands the whole
        // list to the adapter.
        holder.fragment.comments.add(0, c);
        holder.fragment.adapter.setComments(holder.fragment.comments);
        Toast.makeText(holder.fragment.getActivity(),"发表成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        if (!holder.fragment.isAdded()) {
            return;
        }
        Toast.makeText(holder.fragment.getActivity(),"发表评论失败",Toast.LENGTH_SHORT).show();
    }
}
