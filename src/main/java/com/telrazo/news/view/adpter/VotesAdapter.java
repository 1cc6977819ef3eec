/*
 * Lists Votes items by showing each vote title in a one-TextView row, with rows recycled through a
 * holder kept in the view tag.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.Votes;

import java.util.List;

/**
 * VotesAdapter
 *
 */
public class VotesAdapter extends BaseAdapter {
	private Context context;
 	private List<Votes> items;
	/**
	 * Obtained from the context on each fresh inflation in getView, not in the constructor.
	 */
	private LayoutInflater inflater;
	
	public VotesAdapter( Context context,  List<Votes> items){
		super();
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows.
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
			// items is indexed directly, so it must contain this position whenever getView runs.
			final Votes loc = items.get(position);
			VotesViewHolder holder = null;
			if (convertView == null) {
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.cbn_live_7_24_detail_item_votes, null);
				holder = new VotesViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.cbn_live_7_24_detail_vote_title);
				convertView.setTag(holder);
			} else {
				// Assumes every recycled view came from this adapter and carries a VotesViewHolder
				// tag.
				holder = (VotesViewHolder) convertView.getTag();
			}
			holder.title.setText(loc.getVoteTitle());
		return convertView;
	}
	
	/**
	 *VotesViewHolder
	 */
	private class VotesViewHolder {
		public TextView title;
	}
}
