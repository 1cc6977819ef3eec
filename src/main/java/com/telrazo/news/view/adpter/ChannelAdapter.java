/*
 * Supplies a list or grid with one text cell per ChannelItem in a list the caller owns, and
 * inflates a fresh cell on every getView call. A selection index and an editable flag change only
 * how cells render: the selected cell, and the last cell when not editable, show empty text.
 * Callers mark a position with setSelectedPosition and may then drop it with removeSelectedItem.
 * setItems and setEditable do not refresh the view, so the caller must trigger a refresh
 * afterwards.
 */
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
 * 频道管理频道adapter
 *
 */
public class ChannelAdapter extends BaseAdapter {
	/**
	 * Holds only the text view of the cell built most recently, because each getView call
	 * overwrites it.
	 */
	private TextView selectedTextView;

	/** 可选频道列表 */
	public List<ChannelItem> items;
	private Context context;
	boolean editable = true;
	/**
	 * A value of -1 means no cell is selected; removeSelectedItem needs this set to a valid index
	 * first.
	 */
	public int selectedPosition = -1;

	/**
	 * 初始化频道列表
	 * 
	 * @param context
	 * @param items
	 */
	public ChannelAdapter(Context context, List<ChannelItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannelItem(position);
	}

	public ChannelItem getChannelItem(int position) {
		// Returns null only for a null or empty list; an index out of range on a non-empty list
		// still throws from List.get.
		return (items == null || items.size() == 0) ? null : items.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.channel_subscribe_category_other_item, null);
		selectedTextView = (TextView) convertView.findViewById(R.id.text_item);
		ChannelItem channel = getChannelItem(position);
		selectedTextView.setText(channel.getName());
		// In non-editable mode the last item is rendered blank, so with five items position 4
		// shows no text.
		if (!editable && (position == items.size()-1)) {
			selectedTextView.setText("");
		}

		if (selectedPosition == position) {
			selectedTextView.setText("");
		}

		return convertView;
	}

	/**
	 * @return items
	 */
	public List<ChannelItem> getItems() {
		return items;
	}

	public void addItem(ChannelItem channel) {
		items.add(channel);
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		notifyDataSetChanged();
	}

	public void removeSelectedItem(){
		// Removes by index, so selectedPosition must lie in 0..size-1; resetting it to -1
		// afterwards stops a later cell at that index from being blanked.
		items.remove(selectedPosition);
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public void setItems(List<ChannelItem> items) {
		this.items = items;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}




}
