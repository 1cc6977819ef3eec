/*
 * Item-click handler bound to a NewsLemmasFragment; it keeps the fragment reference, and its
 * onItemClick takes no action when a row is tapped.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.AdapterView;

class LemmasItemClickListener implements AdapterView.OnItemClickListener {
    final NewsLemmasFragment fragment;

    LemmasItemClickListener(NewsLemmasFragment newslemmasfragment) {
        fragment = newslemmasfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {

    }
}
