/*
 * Fills list rows with a news title and a date for each bean, caching the two child views in a
 * holder kept as the row's tag so recycled rows skip the lookups. The layout and ids are the same
 * ones NewsCollectsAdapter uses.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsAtomNewsBean;
import com.telrazo.news.utils.DateUtil2;

import java.util.List;

public class NewsAtomNewsAdapter extends BaseAdapter {

    private Context             context;
    private List<NewsAtomNewsBean>   beans;
	private LayoutInflater      inflater;

    static class NewsAtomNewsHolder {
        public TextView         lastDateView;
        public TextView         newsTitleView;
    }

    public NewsAtomNewsAdapter(Context context, List<NewsAtomNewsBean> beans) {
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
        // Ids are the positions, so they shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final NewsAtomNewsBean bean = beans.get(i);
        NewsAtomNewsHolder holder;
        if(convertView==null) {
            // Only inflated when no recycled view is offered; both texts are rewritten on every
            // call.
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cbn_atom_news_adapter,null);
            holder = new NewsAtomNewsHolder();
            holder.lastDateView = (TextView)convertView.findViewById(R.id.cbn_atom_news_adapter_LastDate);
            holder.newsTitleView = (TextView)convertView.findViewById(R.id.cbn_atom_news_adapter_NewsTitle);
            convertView.setTag(holder);
        }else {
            holder = (NewsAtomNewsHolder) convertView.getTag();
        }

        holder.newsTitleView.setText(bean.getNewsTitle());
        // The view named for the last date shows the bean's creation date, formatted by
        // DateUtil2.friendlyTime.
        holder.lastDateView.setText(DateUtil2.friendlyTime(bean.getCreateDate()));
        return convertView;
    }
}
