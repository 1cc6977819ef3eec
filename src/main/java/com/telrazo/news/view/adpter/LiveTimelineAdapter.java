/*
 * Renders Live entries as a timeline in which a parallel list of booleans decides, for each
 * position, whether a date header appears above the entry. Both lists are read with the same
 * index, so dateVisibilities needs an entry for every index below lives.size(). Rows are reused
 * through a TimelineViewHolder in the view tag. Important entries are colored red and others
 * black, and the content is parsed as HTML.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.Live;
import com.telrazo.news.utils.DateUtil2;

import java.util.List;

public class LiveTimelineAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Live> lives;
	/**
	 * Read by the same position as lives, and never resized by this adapter.
	 */
	private List<Boolean> dateVisibilities;
	
	public LiveTimelineAdapter(Context context, List<Live> lives, List<Boolean> dateVisibilities) {
		this.context = context;
		this.lives = lives;
		this.dateVisibilities = dateVisibilities;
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
		TimelineViewHolder timelineViewHolder;
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cbn_timeline_listview_item, null);
			timelineViewHolder = new TimelineViewHolder();
			timelineViewHolder.contentView = (TextView)convertView.findViewById(R.id.text_live_content);
			timelineViewHolder.dateView = (TextView)convertView.findViewById(R.id.text_year_month_day);
			timelineViewHolder.timeView = (TextView)convertView.findViewById(R.id.text_live_time);
			convertView.setTag(timelineViewHolder);
		} else {
			timelineViewHolder = (TimelineViewHolder) convertView.getTag();
		}
		
		// With dateVisibilities [true, false, true], only rows 0 and 2 show a date. Hiding the
		// date is explicit because a recycled row may have shown it.
		if (!dateVisibilities.get(position)) {
			timelineViewHolder.dateView.setVisibility(View.GONE);
		} else {
			timelineViewHolder.dateView.setVisibility(View.VISIBLE);
			timelineViewHolder.dateView.setText(DateUtil2.toChineseDate(live.getCreateDate()));
		}
		
		// Both color branches are set because recycled rows keep the previous text color.
		if (live.getIsImportant()) {
			timelineViewHolder.contentView.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			timelineViewHolder.contentView.setTextColor(context.getResources().getColor(R.color.black));
		}
		timelineViewHolder.contentView.setText(Html.fromHtml(live.getLiveContent()));
		// The clock time comes from the same createDate that the optional date header uses.
		timelineViewHolder.timeView.setText(DateUtil2.extractClock(live.getCreateDate()));
		
		return convertView;
	}
	
	static class TimelineViewHolder {
		public TextView dateView;
		public TextView contentView;
		public TextView timeView;
	}

}
