/*
 * Shows the news title of each LiveDetail.Relates item in a one-TextView row, recycling rows
 * through a holder kept in the view tag.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.LiveDetail;

import java.util.List;

public class RelateNewsAdapter extends BaseAdapter {
	private Context context;
	private List<LiveDetail.Relates> items;
	/**
	 * Created on each fresh inflation in getView rather than in the constructor.
	 */
	private LayoutInflater inflater;
	public RelateNewsAdapter(Context context,  List<LiveDetail.Relates> items){
		super();
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return items != null ? items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// items is indexed directly, so it must hold this position whenever getView is called.
			final LiveDetail.Relates loc = items.get(position);
			RelateNewsViewHolder holder = null;
			if (convertView == null) {
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.cbn_live_7_24_detail_item_relate_news_item, null);
				holder = new RelateNewsViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.cbn_live_7_24_detail_relate_news_title);
				convertView.setTag(holder);
			} else {
				// Assumes every recycled view came from this adapter and carries a
				// RelateNewsViewHolder tag.
				holder = (RelateNewsViewHolder) convertView.getTag();
			}
			holder.title.setText(loc.getNewsTitle());
		return convertView;
	}
	
	/**
	 * RelateNewsViewHolder
	 */
	private class RelateNewsViewHolder{
		// 标题
		public TextView title;
	}
}
