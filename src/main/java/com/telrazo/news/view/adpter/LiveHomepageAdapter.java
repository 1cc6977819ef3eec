/*
 * Renders Live entries as rows showing clock time, ordinal day and content, and reuses rows
 * through a LiveItemViewHolder kept in the view tag. Entries flagged important are drawn in red.
 * An important entry at position 0 additionally gets a repeating background and top and bottom
 * divider views. Each styling property is set in both branches because a recycled row keeps
 * whatever the previous entry left on it. The list is held by reference and must be non-null,
 * since getCount calls size on it directly.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.Live;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

public class LiveHomepageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Created on the first row inflation and then reused for every later row.
	 */
	private LayoutInflater inflater;
	private List<Live> lives;
	
	public LiveHomepageAdapter( Context context, List<Live> lives) {
		this.context = context;
		this.lives = lives;
	}

	@Override
	public int getCount() {
		return lives.size();
	}

	@Override
	public Object getItem(int position) {
		return lives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Live live = lives.get(position);
		LiveItemViewHolder liveItemViewHolder;
		
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cbn_live_7_24_homepage_item, null);
			liveItemViewHolder = new LiveItemViewHolder();
			liveItemViewHolder.contentView = (TextView)convertView.findViewById(R.id.text_live_content);
			liveItemViewHolder.minuteTimeView = (TextView)convertView.findViewById(R.id.text_live_minute_time);
			liveItemViewHolder.dateTimeView = (TextView)convertView.findViewById(R.id.text_live_date_time);
			liveItemViewHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.cbn_text_live_item);
			liveItemViewHolder.topDirView = convertView.findViewById(R.id.text_live_new_top_dir);
			liveItemViewHolder.bottomDirView = convertView.findViewById(R.id.text_live_new_bottom_dir);
			liveItemViewHolder.bottomBlueView = convertView.findViewById(R.id.text_live_bottom_blue);
			convertView.setTag(liveItemViewHolder);
		} else {
			liveItemViewHolder = (LiveItemViewHolder) convertView.getTag();
		}
		
		// Important entries use red for the content, both time labels and the bottom bar. Other
		// entries use black text, with the homepage time color for the date label and the bar.
		if (live.getIsImportant()) {
			liveItemViewHolder.contentView.setTextColor(context.getResources().getColor(R.color.red));
			liveItemViewHolder.dateTimeView.setTextColor(context.getResources().getColor(R.color.red));
			liveItemViewHolder.minuteTimeView.setTextColor(context.getResources().getColor(R.color.red));
			liveItemViewHolder.bottomBlueView.setBackgroundColor(context.getResources().getColor(R.color.red));
		} else {
			liveItemViewHolder.contentView.setTextColor(context.getResources().getColor(R.color.black));
			liveItemViewHolder.dateTimeView.setTextColor(context.getResources().getColor(R.color.cbn_live_homepage_time_color));
			liveItemViewHolder.minuteTimeView.setTextColor(context.getResources().getColor(R.color.black));
			liveItemViewHolder.bottomBlueView.setBackgroundColor(context.getResources().getColor(R.color.cbn_live_homepage_time_color));
		} 
		
		try {
			// Only an important entry at position 0 gets the highlighted frame; an important entry
			// at position 3 is red but has no background or dividers. Setting the background to
			// null clears a frame left on a recycled row.
			if (live.getIsImportant() && position == 0) {
				liveItemViewHolder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.repeat_bg));
				liveItemViewHolder.topDirView.setVisibility(View.VISIBLE);
				liveItemViewHolder.bottomDirView.setVisibility(View.VISIBLE);
			} else {
				liveItemViewHolder.itemLayout.setBackgroundDrawable(null);
				liveItemViewHolder.topDirView.setVisibility(View.GONE);
				liveItemViewHolder.bottomDirView.setVisibility(View.GONE);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		// Both time labels are derived from the same createDate: one as a clock time, one as an
		// ordinal day.
		liveItemViewHolder.minuteTimeView.setText(DateUtil2.extractClock(live.getCreateDate()));
		
		liveItemViewHolder.dateTimeView.setText(DateUtil2.toOrdinalDay(live.getCreateDate()));
		
		try {
			// An empty title leaves only the content; otherwise the title in 【】 brackets comes
			// first, so title "A" and content "b" give "【A】b". The result is parsed as HTML, so
			// markup in either part is rendered.
			liveItemViewHolder.contentView.setText(Html.fromHtml(StringUtils2.isEmpty(live.getLiveTitle()) ?  live.getLiveContent() : "【" + live.getLiveTitle() + "】" + live.getLiveContent()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that recycled rows are rebound without lookups.
	 */
	static class LiveItemViewHolder{
		public LinearLayout itemLayout;
		public TextView minuteTimeView;
		public TextView dateTimeView;
		public TextView contentView;
		public View topDirView;
		public View bottomDirView;
		public View bottomBlueView;
	}

}
