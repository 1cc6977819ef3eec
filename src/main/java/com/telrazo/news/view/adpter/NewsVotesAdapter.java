/*
 * Shows the options of one vote with a name, a count and either a radio button or a checkbox,
 * chosen by vote type. The checked state lives in a map keyed by each item's ID as text, and the
 * constructor fills it with false for every item. getView reads that map, and getCheckedMap hands
 * out the same map, so changes made through it appear in rows only when they are rebound.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsVotesBean;

import java.util.HashMap;

public class NewsVotesAdapter extends BaseAdapter {
	public static final int TYPE_RADIO=1;                 //判断单选多选
	public static final int TYPE_CHECKBOX=2;
	public static final int TYPE_RADIO_ALT=3;
	private NewsVotesBean votes;                          //投票
	private HashMap<String,Boolean> checkedMap;           //是否选中
	private Context context;
	private LayoutInflater inflater;
	public NewsVotesAdapter(Context context,NewsVotesBean votes){
		this.context = context;
		this.votes=votes;
		checkedMap=new HashMap<String, Boolean>();
		// Keys are the ID joined with an empty string, e.g. ID 42 becomes "42", so items sharing
		// an ID share one checked entry.
		for(int i=0;i<votes.getItems().size();i++){
			checkedMap.put(votes.getItems().get(i).getItemID() + "", false);
		}
	}
	@Override
	public int getCount() {
		return votes.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return votes.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsVotesBean.Items items = votes.getItems().get(position);
		VotesViewHolder holder;
		if(convertView==null){
			inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.cbn_news_details_news_votes_adpter, null);
			holder=new VotesViewHolder();
			holder.itemName=(TextView)convertView.findViewById(R.id.cbn_news_details_news_votes_adpter_ItemName);
			holder.itemCount=(TextView)convertView.findViewById(R.id.cbn_news_details_news_votes_adpter_ItemCount);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.cbn_news_details_news_votes_adpter_CheckBox);
			holder.radioButton=(RadioButton)convertView.findViewById(R.id.cbn_news_details_news_votes_adpter_RadioButton);
			convertView.setTag(holder);
		} else{
			holder=(VotesViewHolder)convertView.getTag();
		}
		holder.itemName.setText(items.getItemName());
		// Appending "" turns the count into text; a bare int passed to setText would be looked up
		// as a string resource id.
		holder.itemCount.setText(items.getItemCount()+"");
		// Types 1 and 3 both render as single choice and type 2 as multiple choice. Any other type
		// leaves both widgets as they were inflated or last set on the recycled row.
		if(votes.getVoteType()==TYPE_RADIO||votes.getVoteType()==TYPE_RADIO_ALT){
			holder.radioButton.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			// The Boolean from the map is unboxed, so the item's key must have been added in the
			// constructor; an item added to the list later yields null and throws
			// NullPointerException here.
			holder.radioButton.setChecked(checkedMap.get(items.getItemID()+""));
		}else if(votes.getVoteType()==TYPE_CHECKBOX){
			holder.radioButton.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(checkedMap.get(items.getItemID()+""));
		}
		return convertView;
	}
	/**
	 * This is the live map, not a copy; writes through it change what the next getView shows.
	 */
	public HashMap<String, Boolean> getCheckedMap(){
		return checkedMap;
	}
	public static class VotesViewHolder{
		public TextView itemName;
		public TextView itemCount;
        public CheckBox checkBox;
		public RadioButton radioButton;
	}
}
