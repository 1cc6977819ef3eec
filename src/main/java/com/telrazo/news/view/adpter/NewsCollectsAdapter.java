/*
 * Fills list rows with the title and last date of each NewsCollects record, in the same row layout
 * and ids as NewsAtomNewsAdapter. Child views are cached in a holder stored as the row's tag, so a
 * recycled row reuses them and only the two texts are set again.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.greendao.NewsCollects;
import com.telrazo.news.R;
import com.telrazo.news.utils.DateUtil2;

import java.util.List;

public class NewsCollectsAdapter extends BaseAdapter {

    private Context             context;
    /**
     * Kept by reference; getCount and getView read it on each call, so it must not be null.
     */
    private List<NewsCollects>  beans;
	private LayoutInflater      inflater;

    static class NewsCollectsHolder {
        public TextView         lastDateView;
        public TextView         newsTitleView;
    }

    public NewsCollectsAdapter(Context context, List<NewsCollects> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not record keys.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final NewsCollects bean = beans.get(i);
        NewsCollectsHolder holder;
        if(convertView==null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cbn_atom_news_adapter,null);
            holder = new NewsCollectsHolder();
            holder.lastDateView = (TextView)convertView.findViewById(R.id.cbn_atom_news_adapter_LastDate);
            holder.newsTitleView = (TextView)convertView.findViewById(R.id.cbn_atom_news_adapter_NewsTitle);
            convertView.setTag(holder);
        }else {
            holder = (NewsCollectsHolder) convertView.getTag();
        }

        holder.newsTitleView.setText(bean.getNewsTitle());
        // The date is passed through DateUtil2.friendlyTime instead of being shown as stored.
        holder.lastDateView.setText(DateUtil2.friendlyTime(bean.getLastDate()));
        return convertView;
    }
}
