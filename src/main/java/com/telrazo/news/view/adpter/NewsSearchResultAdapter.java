/*
 * Shows each NewsSearchResultBean as a single title row, reusing rows through a holder kept in the
 * view tag. A null result list counts as empty in getCount. The list is held by reference, so
 * changes the caller makes appear only after the adapter is notified.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsSearchResultBean;

import java.util.List;

public class NewsSearchResultAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<NewsSearchResultBean> results;
	
	public NewsSearchResultAdapter(Context context, List<NewsSearchResultBean> results){
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results!=null ? results.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultViewHolder searchResultViewHolder;
		NewsSearchResultBean newsSearchResultBean = results.get(position);
		// On the first inflation the inflater is created and kept; later recycled views only fetch
		// their holder from the tag.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cbn_news_search_result_adapter, null);
			searchResultViewHolder = new SearchResultViewHolder();
			searchResultViewHolder.titleView = (TextView) convertView.findViewById(R.id.cbn_news_search_result_adapter_title);
			convertView.setTag(searchResultViewHolder);
		} else {
			searchResultViewHolder = (SearchResultViewHolder)convertView.getTag();
		}
			
		// Only the title is bound; the bean's other fields are not shown.
		searchResultViewHolder.titleView.setText(newsSearchResultBean.getTitle());
		
		return convertView;
	}
	
	/**
	 * Holds the single title view of a row.
	 */
	private class SearchResultViewHolder{
		
		public TextView titleView;
		
	}

}
