package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.greendao.ChannelItem;
import com.telrazo.news.R;

import java.util.List;

/**
 * 频道管理“我的频道”adapter. In edit mode every channel after the first three (which cannot be
 * removed) shows the delete mark.
 */
public class MyChannelAdapter extends BaseAdapter {

	/** Channels 0 to 2 stay in “my channels”. */
	private static final int FIXED_COUNT = 3;

	private Context context;
	/** 我的频道列表 */
	public List<ChannelItem> items;
	private boolean editMode;
	/**
	 * False while a channel added at the end is still flying to its place: its label stays blank
	 * until the move ends.
	 */
	private boolean showLastItem = true;

	public MyChannelAdapter(Context context, List<ChannelItem> items, boolean editMode) {
		this.context = context;
		this.items = items;
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	public ChannelItem getChannel(int position) {
		return (items == null || items.size() == 0) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.channel_subscribe_category_item, null);
		TextView nameView = (TextView) view.findViewById(R.id.text_item);
		View deleteView = view.findViewById(R.id.image_delete);
		nameView.setText(getChannel(position).getName());
		if (deleteView != null) {
			deleteView.setVisibility(editMode && position >= FIXED_COUNT ? View.VISIBLE : View.GONE);
		}
		if (!showLastItem && position == items.size() - 1) {
			nameView.setText("");
			if (deleteView != null) {
				deleteView.setVisibility(View.GONE);
			}
		}
		return view;
	}

	public List<ChannelItem> getItems() {
		return items;
	}

	public void addItem(ChannelItem channel) {
		items.add(channel);
		notifyDataSetChanged();
	}

	/**
	 * Takes the channel out of the list at once; the grid shows the change on the next layout.
	 */
	public void removeItem(int position) {
		if (items != null && position >= 0 && position < items.size()) {
			items.remove(position);
		}
		notifyDataSetChanged();
	}

	/**
	 * Ends a move: removeItem has already taken the channel out, so only the grid is refreshed.
	 */
	public void commitRemove() {
		notifyDataSetChanged();
	}

	/** While false the label of the last channel (the one being added) stays blank. */
	public void setEditable(boolean showLastItem) {
		this.showLastItem = showLastItem;
	}

	public void setShowLastItem(boolean showLastItem) {
		this.showLastItem = showLastItem;
		notifyDataSetChanged();
	}
}
