/*
 * Opens the detail screen for one news row of NewsTopicAdapter, using that adapter's context.
 */
package com.telrazo.news.view.adpter;

import android.view.View;

import com.telrazo.news.bean.News;
import com.telrazo.news.utils.NewsNavigator;

class TopicNewsClickListener implements View.OnClickListener{
    final NewsTopicAdapter adapter;
    final Object item;

    TopicNewsClickListener(NewsTopicAdapter adapter,Object item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because NewsTopicAdapter attaches this listener only to News rows.
        NewsNavigator.openNewsDetail(adapter.context, (News)item);
    }
}
