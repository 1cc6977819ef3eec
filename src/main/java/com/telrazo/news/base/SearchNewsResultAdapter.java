/*
 * Lists news search results as rows with a title and a relative publication time. A recycled view
 * is reused only when it is tagged with this adapter's holder; otherwise a fresh row is inflated
 * and its two text views are cached. setList swaps in a new result list and redraws.
 */
package com.telrazo.news.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.util.Util;

import java.util.LinkedList;

public class SearchNewsResultAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	public LinkedList<CbnNews> searchResultNewsList ;
	private Activity activity;
	ViewSearchNewsResultHolder holder;

	/**
	 * The incoming list is stored by reference, so changes the caller later makes to it appear
	 * after the next redraw.
	 */
	public SearchNewsResultAdapter(Context pContext, LinkedList<CbnNews> favStockList) {
		this.activity = (Activity)pContext;
        this.mInflater = LayoutInflater.from(pContext);
        this.searchResultNewsList = favStockList;
	}

	@Override
	public int getCount() {
		return this.searchResultNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchResultNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(this.getCount() == 0){
			
			convertView=null;
		}else{
			if(convertView == null || convertView.getTag().getClass() != ViewSearchNewsResultHolder.class) {
				
				convertView = mInflater.inflate(R.layout.cbn_search_news_result_item, null);
				holder = new ViewSearchNewsResultHolder();
			    holder.title = (TextView) convertView.findViewById(R.id.cbn_search_news_result_tv_title);
			    holder.time = (TextView) convertView.findViewById(R.id.cbn_search_news_result_tv_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewSearchNewsResultHolder) convertView.getTag();
			}

		    holder.title.setText(searchResultNewsList.get(position).getNewsTitle());
		    // The 'T' between date and time is replaced by a space before formatting, so
		    // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss".
		    String date = Util.friendly_time(searchResultNewsList.get(position).getLastDate().replace('T', ' '));
		    holder.time.setText(date);

	}
		
    return convertView;
	}

	  public void setList(LinkedList<CbnNews> list) {
		    this.searchResultNewsList = list;
		    this.notifyDataSetChanged();
	  }
}
