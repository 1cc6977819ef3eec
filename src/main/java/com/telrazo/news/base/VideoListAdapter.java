/*
 * Binds a list of NewsItem objects to row views for an AdapterView, reusing recycled rows through
 * a ViewHolder stored in each view's tag. Each row shows the item's title, its NewsParas text and
 * a thumbnail from the shared ImageLoader. setList swaps the backing list and asks the view to
 * redraw.
 */
package com.telrazo.news.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.util.ImageLoader;
import com.telrazo.protocol.NewsItem;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	List<NewsItem> listItem;

	private int resource;
	private LayoutInflater myInflater = null;
	private Context context = null;
	/**
	 * One ImageLoader instance is shared, and the constructor initialises it with the default
	 * drawable before any getView call asks it for images.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	public VideoListAdapter(Context context, List<NewsItem> listItem,
			int resource) {
		this.listItem = listItem;
		this.context = context;
		this.resource = resource;
		myInflater = LayoutInflater.from(this.context);

		imageLoader.init(context, R.drawable.cbn_default);
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an item's ID changes when the list changes.
		return position;
	}

	public void setList(List<NewsItem> list) {
		listItem = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsItem item = listItem.get(position);
		ViewHolder myViewHolder;
		// A null convertView means no recycled row exists, so a new one is inflated and its
		// children looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = myInflater.inflate(resource, null);
			myViewHolder = new ViewHolder();
			myViewHolder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
			myViewHolder.playButton = (Button) convertView.findViewById(R.id.playButton);
			myViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			myViewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tvDuration);

			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (ViewHolder) convertView.getTag();
		}

		myViewHolder.tvTitle.setText(item.NewsTitle);
		myViewHolder.tvDuration.setText(item.NewsParas);

		if (item.NewsThumb!=null && item.NewsThumb.length() > 0) {
			String url = item.NewsThumb;
			// relative thumbnail names are resolved against the thumbnail server
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://cmssrv.news.example/uppics/thumbs/" + item.NewsThumb;
			}

			imageLoader.displayImage(url, myViewHolder.thumb, 96, 72);
		} else {
			// Resetting to the default image matters for recycled rows, which would otherwise keep
			// the previous item's thumbnail.
			myViewHolder.thumb.setImageResource(R.drawable.cbn_default);
		}

		myViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public ImageView thumb;
		public Button playButton;
		public TextView tvTitle;
		public TextView tvDuration;
	}
}
