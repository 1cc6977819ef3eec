/*
 * Reports the size of a list of arbitrary objects but builds no views of its own: getView returns
 * whatever recycled view it receives, which is null when the list asks for a fresh row. The view
 * type methods defer to BaseAdapter, which reports one view type. The nested holder classes define
 * field sets for profile, text, image, title and divider rows.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ObjectListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor argument, which may be null; getCount treats null as zero items.
	 */
	private List<Object> items = new ArrayList<Object>();
	@SuppressWarnings("unused")
	private static final int VIEW_TYPE_DEFAULT = 1;
	
	public ObjectListAdapter(Context context, List<Object> items){
		
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns convertView unchanged, so the row content depends entirely on what the list
		// recycles.
		return convertView;	
	}
	
	static class ProfileViewHolder{
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public TextView timeView;
        public TextView replyCountView;
    }
	
	static class TextHolder {
        TextView textView;
    }
	
	static class ImageHolder2{
        ImageView imageView;
    }
	
	static class TitleHolder{
        TextView textView;
    }
	
	static class DividerHolder{
        View view;
    }

}
