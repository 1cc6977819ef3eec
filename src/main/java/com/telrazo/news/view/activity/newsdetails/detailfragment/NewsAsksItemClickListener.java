/*
 * Item-click listener for NewsAsksFragment's list: it keeps a reference to the fragment, and its
 * handler takes no action when an item is tapped.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.AdapterView;

class NewsAsksItemClickListener implements AdapterView.OnItemClickListener
{
    final NewsAsksFragment asksFragment;

    NewsAsksItemClickListener(NewsAsksFragment asksFragment) {
        this.asksFragment = asksFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }
}
