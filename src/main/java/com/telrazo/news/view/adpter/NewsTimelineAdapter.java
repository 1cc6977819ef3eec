/*
 * Shows the news tracks as a timeline, each row with a dot, a formatted date and the track text.
 * Row views are inflated only when none is recycled, and their views are cached in a holder kept
 * as the view's tag. Each bind sets the dot, the date through DateUtil2.toChineseDate, and the
 * content.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsTracksBean;
import com.telrazo.news.utils.DateUtil2;

import java.util.List;

public class NewsTimelineAdapter extends BaseAdapter{
	private Context context;
	private List<NewsTracksBean> tracks;
	private LayoutInflater inflater;
	public NewsTimelineAdapter(Context context,List<NewsTracksBean> tracks){
		this.context=context;
		this.tracks=tracks;
	}
	@Override
	public int getCount() {
		// tracks must not be null, since its size is read directly.
		return tracks.size();
	}

	@Override
	public Object getItem(int position) {
		return tracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The bean is fetched before the recycle check, so an out-of-range position fails here
		// before any view work.
		NewsTracksBean bean=tracks.get(position);
		TimelineViewHolder holder;
		if(convertView==null){
			inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.cbn_news_details_news_time_line_adpter, null);
			holder=new TimelineViewHolder();
			holder.content=(TextView)convertView.findViewById(R.id.cbn_news_details_news_timeline_adpter_TrackContent);
			holder.dot= (ImageView) convertView.findViewById(R.id.cbn_news_details_news_timeline_adpter_image);
			holder.date=(TextView)convertView.findViewById(R.id.cbn_news_details_news_timeline_adpter_TrackDate);
			convertView.setTag(holder);
		} else{
			holder=(TimelineViewHolder)convertView.getTag();
		}
		// Both branches set the dot because rows are recycled. When the view that showed position
		// 0 is reused for position 5, it is reset from the big dot to the small one. Only the top
		// row gets the big dot.
		if (position == 0){
			holder.dot.setImageDrawable(context.getResources().getDrawable(R.drawable.cbn_news_details_timeline_bigdot));
		}else {
			holder.dot.setImageDrawable(context.getResources().getDrawable(R.drawable.cbn_news_details_timeline_smalldot));
		}
		holder.date.setText(DateUtil2.toChineseDate(bean.getTrackDate()));
		holder.content.setText(bean.getTrackContent());
		return convertView;
	}
	static class TimelineViewHolder{
		public TextView date;
		public TextView content;
		public ImageView dot;
	}

}
