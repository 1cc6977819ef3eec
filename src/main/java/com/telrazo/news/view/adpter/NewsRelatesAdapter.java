/*
 * Fills list rows with each related news item's title and notes, caching both text views in a
 * holder stored as the row's tag. Every call rewrites the two texts from the bean at that
 * position.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.News;

import java.util.List;

public class NewsRelatesAdapter extends BaseAdapter {

    private Context             context;
    /**
     * Kept by reference and read on each call.
     */
    private List<News>          beans;
	private LayoutInflater      inflater;

    static class NewsRelatesHolder {
        public TextView         newsTitleView;
        public TextView         newsNotesView;
    }

    public NewsRelatesAdapter(Context context, List<News> beans) {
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
        // Ids are positions, so they are not tied to a particular news item.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final News bean = beans.get(i);
        NewsRelatesHolder holder;
        // Inflation and lookups run only when no recycled view is offered.
        if(convertView==null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cbn_news_details_news_relates_adpter,null);
            holder = new NewsRelatesHolder();
            holder.newsTitleView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_relates_adpter_news_NewsTitle);
            holder.newsNotesView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_relates_adpter_news_NewsNotes);
            convertView.setTag(holder);
        }else {
            holder = (NewsRelatesHolder) convertView.getTag();
        }
        holder.newsTitleView.setText(bean.getNewsTitle());
        // The title is shown as plain text, while the notes go through Html.fromHtml, so markup in
        // them is rendered as styles.
        holder.newsNotesView.setText(Html.fromHtml(bean.getNewsNotes()));
        return convertView;
    }
}
