/*
 * Fills list rows with a term's name and its HTML body, caching the two text views in a holder
 * kept as the row's tag so recycled rows skip the lookups and have both texts rewritten.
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
import com.telrazo.news.bean.NewsLemmas;

import java.util.List;

public class NewsLemmasAdapter extends BaseAdapter {

    private Context             context;
    private List<NewsLemmas>    beans;
	private LayoutInflater      inflater;

    static class NewsLemmasHolder {
        public TextView         lemmaNameView;
        public TextView         lemmaBodyView;
    }

    public NewsLemmasAdapter(Context context, List<NewsLemmas> beans) {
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
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final NewsLemmas bean = beans.get(i);
        NewsLemmasHolder holder;
        if(convertView==null) {
            // Inflation and lookups run only when no recycled view is offered.
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cbn_news_details_news_lemmas_adpter,null);
            holder = new NewsLemmasHolder();
            holder.lemmaNameView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_lemma_adpter_LemmaName);
            holder.lemmaBodyView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_lemma_adpter_LemmaBody);
            convertView.setTag(holder);
        }else {
            holder = (NewsLemmasHolder) convertView.getTag();
        }

        // The lemma name and the English name are joined with no separator, so "A" and "B" show as
        // "AB", and a null part appears as the text "null".
        holder.lemmaNameView.setText(bean.getLemmaName() + bean.getEnglishName());
        // Html.fromHtml turns the stored markup into styled text, so tags are rendered rather than
        // shown.
        holder.lemmaBodyView.setText(Html.fromHtml(bean.getLemmaBody()));
        return convertView;
    }
}
