/*
 * Opens the votes screen for the clicked vote of a live detail. The vote at the clicked position
 * goes into a bundle as a Serializable under "vote_values", together with the live id under
 * "live_id", and the intent is built with the application context. Failures are caught and
 * printed, for example a position outside the list or a vote whose cast to Serializable fails.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telrazo.news.bean.LiveDetail;
import com.telrazo.news.view.activity.CBNNewsVotesActivity;

import java.io.Serializable;

class LiveVoteItemClickListener implements AdapterView.OnItemClickListener {

    final CBNLiveTextDetailNewActivity activity;
    final LiveDetail detail;

    LiveVoteItemClickListener(CBNLiveTextDetailNewActivity activity, LiveDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
try {
    Intent intent = new Intent(activity.getApplicationContext(), CBNNewsVotesActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("vote_values", (Serializable) detail.getVotes().get(position));
    bundle.putInt("live_id", detail.getLiveID());
    intent.putExtras(bundle);
    activity.startActivity(intent);
} catch (Exception e) {
    e.printStackTrace();
}
    }
}
