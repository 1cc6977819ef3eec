/*
 * Lists CbnNews items with a title and a friendly time taken from getLastDate, using the
 * cbn_search_news_result_item layout and ViewSearchNewsResultHolder tags. setList swaps in a new
 * list and redraws.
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

public class MyShouCangListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	public LinkedList<CbnNews> shoucangNewsList;

	public MyShouCangListAdapter(Context c, LinkedList<CbnNews> shoucangNewsList) {
		this.activity = (Activity) c;
		mInflater = LayoutInflater.from(c);
		this.shoucangNewsList = shoucangNewsList;
	}

	@Override
	public int getCount() {
		return shoucangNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return shoucangNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared between calls; it refers only to the row being bound in the current getView call.
	 */
	ViewSearchNewsResultHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getCount() == 0) {
			return null;
		}

		// Reuses a recycled row only when its tag is exactly a ViewSearchNewsResultHolder;
		// otherwise a fresh row is inflated.
		if (convertView != null
				&& convertView.getTag().getClass() == ViewSearchNewsResultHolder.class) {
			holder = (ViewSearchNewsResultHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.cbn_search_news_result_item, null);
			holder = new ViewSearchNewsResultHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.cbn_search_news_result_tv_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.cbn_search_news_result_tv_time);
			convertView.setTag(holder);
		}
		holder.title.setText(shoucangNewsList.get(position).getNewsTitle());
		// getLastDate must be non-null because replace is called on it; its 'T' separator becomes
		// a space before Util.friendly_time formats it.
		String date = Util.friendly_time((shoucangNewsList.get(position).getLastDate()).replace('T', ' '));
		holder.time.setText(date);
		return convertView;
	}
	public void setList(LinkedList<CbnNews> list) {
		shoucangNewsList = list;
		notifyDataSetChanged();
	}
}
