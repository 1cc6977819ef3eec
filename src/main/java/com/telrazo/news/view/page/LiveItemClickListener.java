/*
 * Opens the live text news screen on any item click; a failure to start it is only logged.
 */
package com.telrazo.news.view.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrazo.news.view.activity.CBNLiveTextNewActivity;

class LiveItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelNewsPage owner;

    LiveItemClickListener(ChannelNewsPage ChannelNewsPage) {
        super();
        owner = ChannelNewsPage;
    }

    /**
     * The clicked position and id are ignored.
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long id) {
        try {
            owner.context.startActivity(new Intent(owner.context, CBNLiveTextNewActivity.class));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
