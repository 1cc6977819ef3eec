/*
 * Fills a list with active-news rows, each showing a CbnNews title and, when the item has a
 * thumbnail name, an image that SmartImageView loads from a fixed slide-image base URL plus that
 * name. getView recycles rows through their tags, and setList swaps in a new list and makes the
 * list redraw.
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
import com.telrazo.news.view.smart.SmartImageView;

import java.util.LinkedList;

import org.apache.commons.lang3.StringUtils;

public class ActiveNewsListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	public LinkedList<CbnNews> activeNewsList;

	public ActiveNewsListAdapter(Context c, LinkedList<CbnNews> favStockList) {
		this.activity = (Activity) c;
		mInflater = LayoutInflater.from(c);
		activeNewsList = favStockList;
	}

	@Override
	public int getCount() {
		return activeNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return activeNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared between calls; it refers only to the holder of the row being bound in the current
	 * getView call.
	 */
	ViewActiveNewsHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getCount() == 0) {
			return null;
		}

		// A recycled row is reused only when its tag is exactly a ViewActiveNewsHolder; any other
		// row is dropped and a fresh one inflated.
		if (convertView != null
				&& convertView.getTag().getClass() == ViewActiveNewsHolder.class) {
			holder = (ViewActiveNewsHolder) convertView.getTag();
			holder.img.setImageUrl("");// 清除复用视图中的旧图片
		} else {
			convertView = mInflater.inflate(R.layout.cbn_active_news_item, null);
			holder = new ViewActiveNewsHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.cbn_active_news_item_title);
			holder.img = (SmartImageView) convertView
					.findViewById(R.id.cbn_active_news_item_img);
			convertView.setTag(holder);
		}
		holder.title.setText(activeNewsList.get(position).getNewsTitle());
		// A null or blank thumbnail name sets no URL, so the row keeps the cleared image from
		// reuse or the fresh view's default.
		if (StringUtils.isNotBlank(activeNewsList.get(position).getNewsThumb())) {
			holder.img.setImageUrl("http://static.example/uppics/slides/"
					+ activeNewsList.get(position).getNewsThumb());
		}
		return convertView;
	}
	/**
	 * Replaces the list reference rather than copying items; notifyDataSetChanged makes the list
	 * ask again for count and rows.
	 */
	public void setList(LinkedList<CbnNews> list) {
		activeNewsList = list;
		notifyDataSetChanged();
	}
}
