/*
 * Shows news grouped by column as one flat list. The constructor builds items with each column
 * header followed by its news, dropping columns that have no news. getView picks a header or a
 * news row layout by the item's type. News rows open the news detail through
 * TopicNewsClickListener.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.News;
import com.telrazo.news.bean.NewsColumnBean;
import com.telrazo.news.utils.LogUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsTopicAdapter extends BaseAdapter {


    /**
     * Package-private so TopicNewsClickListener can read it.
     */
    Context context;
    private List<NewsColumnBean> columns;
    /**
     * Holds NewsColumnBean headers and News items mixed together in display order.
     */
    private List<Object> items;

    public NewsTopicAdapter(Context context, List<NewsColumnBean> columns, Map<Integer, List<News>> itemsMap) {
        this.context = context;
        this.columns = columns;

        this.items = new ArrayList<Object>();

        //对列表进行处理
        //去掉空数据的columns
        for(int i=0;i<columns.size();i++){
            // itemsMap must hold an entry for every column id, since a missing one throws a
            // NullPointerException here. For columns A (1), B (2) and C (3) with news [n1, n2], []
            // and [n3], items becomes [A, n1, n2, C, n3] and getCount returns 5.
            LogUtil2.debug(itemsMap.get(columns.get(i).getColumnID()).toString());
            if(itemsMap.get(columns.get(i).getColumnID()).size()!=0){
                //添加NewsColumnBean
                items.add(columns.get(i));
                for(int j=0;j<itemsMap.get(columns.get(i).getColumnID()).size();j++){
                    //添加该column内的News
                    items.add(itemsMap.get(columns.get(i).getColumnID()).get(j));
                }
            }
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Object item = items.get(i);

        if (item instanceof NewsColumnBean) {
            // convertView is ignored and a fresh view inflated, so a header view is never reused
            // for a news row or the reverse.
            convertView = LayoutInflater.from(context).inflate(R.layout.cbn_news_details_topic_title_item, null);
            TextView titleTv = (TextView) convertView.findViewById(R.id.cbn_news_details_topic_list_title);
            titleTv.setText(((NewsColumnBean) item).getColumnName());
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.cbn_news_details_topic_news_item, null);
            TextView newsTitleTv = (TextView) convertView.findViewById(R.id.cbn_news_details_topic_news_item_title);
            newsTitleTv.setText(((News) item).getNewsTitle());

            //点击事件
            convertView.setOnClickListener(new TopicNewsClickListener(this, item));
        }

        return convertView;
    }

}
