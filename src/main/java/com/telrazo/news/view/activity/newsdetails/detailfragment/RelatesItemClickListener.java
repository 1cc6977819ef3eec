/*
 * Item-click handler for a NewsRelatesFragment list: the tapped position indexes the fragment's
 * newsList, and that News is opened through NewsNavigator in the fragment's activity.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.AdapterView;

import com.telrazo.news.bean.News;
import com.telrazo.news.utils.NewsNavigator;

class RelatesItemClickListener implements AdapterView.OnItemClickListener {
    final NewsRelatesFragment fragment;

    RelatesItemClickListener(NewsRelatesFragment newsrelatesfragment) {
        fragment = newsrelatesfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        NewsNavigator.openNewsDetail(fragment.getActivity(), (News) fragment.newsList.get(i));
    }
}
