/*
 * Opens the in-app linked-page screen when a link in rich text is tapped, passing the URL as an
 * extra and ignoring empty URLs. It returns true in every case, reporting the click as handled
 * even when nothing opened or starting the screen threw.
 */
package com.telrazo.news.view.adpter;

import android.content.Intent;

import com.telrazo.news.richtext.callback.OnUrlClickListener;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsLinkedOpenActivity;

class UrlClickListener implements OnUrlClickListener {
    UrlClickListener(NewsLinkedLiveTimelineNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onUrlClick(String url) {
        try {
            if (!StringUtils2.isEmpty(url)) {
                Intent i = new Intent(adapter.context, CBNNewsDetailsLinkedOpenActivity.class);
                i.putExtra("linked_open_url", url);
                adapter.context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    final NewsLinkedLiveTimelineNewAdapter adapter;
}
