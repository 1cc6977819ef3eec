/*
 * Starts CBNLiveTextNewActivity with the owning page's context when the entry view wired in
 * ChannelNewsPage.createView is clicked; a failure to start it is printed and ignored.
 */
package com.telrazo.news.view.page;

import android.content.Intent;
import android.view.View;

import com.telrazo.news.view.activity.CBNLiveTextNewActivity;

class HomeEntryClickListener implements View.OnClickListener {
    final ChannelNewsPage page;

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(page.context, CBNLiveTextNewActivity.class);
            page.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    HomeEntryClickListener(ChannelNewsPage page) {
        super();
        this.page = page;
    }
}
