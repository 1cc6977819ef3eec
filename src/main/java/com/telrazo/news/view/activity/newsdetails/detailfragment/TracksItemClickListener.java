/*
 * Item-click handler bound to a NewsTracksFragment; it holds the fragment reference, but its
 * onItemClick takes no action on a tapped row.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.AdapterView;

class TracksItemClickListener implements AdapterView.OnItemClickListener {
    final NewsTracksFragment fragment;

    TracksItemClickListener(NewsTracksFragment newstracksfragment) {
        fragment = newstracksfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
