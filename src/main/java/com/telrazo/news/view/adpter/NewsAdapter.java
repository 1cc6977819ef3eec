/*
 * Renders News items as rows of title, relative date and optional thumbnail, using one of three
 * row layouts chosen by the newsType fixed at construction. newsType never changes, so all rows
 * from one adapter share a layout, and a recycled view's holder matches. Thumbnails that do not
 * start with "http" are expanded through ImageUrlBuilder, and items without a thumbnail hide the
 * image view. setNewsList replaces the list without notifying the view, so the caller must refresh
 * it.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.bean.News;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * This initial empty list is replaced by the constructor argument.
	 */
	private List<News> newsList = new ArrayList<News>();
	private int newsType;
	
	public NewsAdapter(Context context, List<News> newsList, int newsType) {
		this.context = context;
		this.newsList = newsList;
		this.newsType = newsType;
	}

	public void setNewsList(List<News> newsList){
		this.newsList = newsList;
	}
	
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		NewsViewHolder newsViewHolder;
		if (view == null) {
			newsViewHolder = new NewsViewHolder();
			// newsType 71 and 516 each select their own layout; any other value uses the default
			// layout. All three must contain the three views looked up below.
			if (newsType==71) {
				view = LayoutInflater.from(context).inflate(R.layout.cbn_me_exercise_or_recommend_adapter_exercise, null);
			} else if (newsType==516){
				view = LayoutInflater.from(context).inflate(R.layout.cbn_me_exercise_or_recommend_adapter_xianchang, null);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.cbn_me_exercise_or_recommend_adapter, null);
			}
			
			newsViewHolder.thumbView = (ImageView)view.findViewById(R.id.imageView_exercise_or_recommend);
			newsViewHolder.titleView = (TextView)view.findViewById(R.id.text_exercise_or_recommend);
			newsViewHolder.dateView = (TextView)view.findViewById(R.id.textView_date);
			view.setTag(newsViewHolder);
		} else {
			newsViewHolder = (NewsViewHolder) view.getTag();
		}
		
		newsViewHolder.titleView.setText(newsList.get(position).getNewsTitle());
		newsViewHolder.dateView.setText(DateUtil2.friendlyTime(newsList.get(position).getCreateDate()));
		// Reset to visible first because a recycled row may have been hidden for an earlier item
		// without a thumbnail.
		newsViewHolder.thumbView.setVisibility(View.VISIBLE);
		
		if (!StringUtils2.isEmpty((CharSequence) newsList.get(position).getNewsThumbs())) {
			
			// Relative values go through ImageUrlBuilder.newsImageUrl with argument 2, while
			// values starting with "http" (which includes "https") load as given. Both paths share
			// the placeholder, the error image and the RGB_565 config, and skip Picasso's memory
			// cache.
			if (!newsList.get(position).getNewsThumbs().startsWith("http")) {
				
				 Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(newsList.get(position).getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_dazuo_huodong_tuijian).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(R.drawable.cbn_default_dazuo_huodong_tuijian).into(newsViewHolder.thumbView);
				
			} else {
				
				Picasso.with(context).load(newsList.get(position).getNewsThumbs()).placeholder(R.drawable.cbn_default_dazuo_huodong_tuijian).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(R.drawable.cbn_default_dazuo_huodong_tuijian).into(newsViewHolder.thumbView);
			}
			
		} else {
			// Items whose thumbnail StringUtils2 reports as empty hide the image instead of
			// loading one.
			newsViewHolder.thumbView.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	static class NewsViewHolder{
		ImageView thumbView;
		TextView titleView;
		TextView dateView;
	}

}
