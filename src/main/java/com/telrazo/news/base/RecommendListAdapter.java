/*
 * Shows recommended news as rows of a title and a thumbnail, reading from a LinkedList of CbnNews
 * that callers can replace through setList. Rows are reused only when their tag is this adapter's
 * holder type; otherwise a new row is inflated and its title and image views are cached in the
 * holder field.
 */
package com.telrazo.news.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.view.smart.SmartImageView;

import java.util.LinkedList;

public class RecommendListAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  public LinkedList<CbnNews> recommendNewsList;
  private Activity activity;
  ViewRecommendNewsHolder holder;

  public RecommendListAdapter(Context pContext, LinkedList<CbnNews> recommendNewsList) {
    this.activity = (Activity)pContext;
    this.mInflater = LayoutInflater.from(pContext);
    this.recommendNewsList = recommendNewsList;
  }

  @Override
  public int getCount() {    
    return this.recommendNewsList.size();
  }

  @Override
  public Object getItem(int position) {
    return recommendNewsList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
		
		if(this.getCount() == 0){
			
			convertView=null;
		}else{
    // A tag of another type marks a row from a different layout, which is not reused.
    if(convertView == null || convertView.getTag().getClass() != ViewRecommendNewsHolder.class) {
      
      convertView = mInflater.inflate(R.layout.cbn_recommend_news_item, null);
      holder = new ViewRecommendNewsHolder();
      holder.title = (TextView) convertView.findViewById(R.id.cbn_recommend_news_item_title);
      holder.img = (SmartImageView) convertView.findViewById(R.id.cbn_recommend_news_item_img);


      convertView.setTag(holder);
    } else {
      holder = (ViewRecommendNewsHolder) convertView.getTag();
    }

	  holder.title.setText(recommendNewsList.get(position).getNewsTitle());
	  // The thumbnail URL is a fixed slide-image path followed by the item's thumb file name.
	  holder.img.setImageUrl("http://images.news.example/uppics/slides/" + recommendNewsList.get(position).getNewsThumb());
	}
		
    return convertView;
  }

  public void setList(LinkedList<CbnNews> list) {
    // The caller's list is stored by reference, not copied, and the redraw re-reads every row from
    // it.
    this.recommendNewsList = list;
    this.notifyDataSetChanged();
  }
  
}
