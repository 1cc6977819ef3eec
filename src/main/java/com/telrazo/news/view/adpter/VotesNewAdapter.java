/*
 * Shows the options of one vote with a name, a count with a vote suffix, and a radio button or
 * checkbox chosen by vote type. Checked flags are kept in a map keyed by item ID as text, and the
 * constructor sets every item's flag to false. getView reads that map and getCheckedMap returns
 * the same instance, so callers record selections there and rows show them once rebound.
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
import com.telrazo.news.bean.Votes;

import java.util.HashMap;

public class VotesNewAdapter extends BaseAdapter {

	public static final int TYPE_RADIO=1;                 //判断单选多选
	public static final int TYPE_CHECKBOX=2;
	public static final int TYPE_RADIO_ALT=3;
	private Votes votes;
	private HashMap<String,Boolean> checkedMap;           //是否选中
	private Context context;
	private LayoutInflater inflater;
	public VotesNewAdapter(Context context,Votes votes){
		this.context = context;
		this.votes=votes;
		checkedMap=new HashMap<String, Boolean>();
		// Each key is the ID plus an empty string, e.g. ID 7 becomes "7"; duplicate IDs collapse
		// into one flag.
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
		final Votes.Items items = votes.getItems().get(position);
		VotesNewViewHolder holder;
		if(convertView==null){
			inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.cbn_news_details_news_votes_new_adpter, null);
			holder=new VotesNewViewHolder();
			holder.itemName=(TextView)convertView.findViewById(R.id.cbn_news_details_news_votes_adpter_ItemName);
			holder.itemCount=(TextView)convertView.findViewById(R.id.cbn_news_details_news_votes_adpter_ItemCount);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.cbn_news_details_news_votes_adpter_CheckBox);
			holder.radioButton=(RadioButton)convertView.findViewById(R.id.cbn_news_details_news_votes_adpter_RadioButton);
			convertView.setTag(holder);
		} else{
			holder=(VotesNewViewHolder)convertView.getTag();
		}
		holder.itemName.setText(items.getItemName());
		// The count is followed by the text of the live_text_vote_ string resource, e.g. a count
		// of 12 shows as 12 with that text after it. The join yields a String, so setText does not
		// treat the count as a resource id.
		holder.itemCount.setText(items.getItemCount()+context.getResources().getString(R.string.live_text_vote_));
		// Types 1 and 3 show the radio button and type 2 the checkbox. Other types change neither
		// widget, so a recycled row keeps its previous visibility.
		if(votes.getVoteType()==TYPE_RADIO||votes.getVoteType()==TYPE_RADIO_ALT){
			holder.radioButton.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			// The flag is unboxed from the map, so only items present when the adapter was built
			// have a key; any other item gives null and throws NullPointerException.
			holder.radioButton.setChecked(checkedMap.get(items.getItemID()+""));
		}else if(votes.getVoteType()==TYPE_CHECKBOX){
			holder.radioButton.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(checkedMap.get(items.getItemID()+""));
		}
		return convertView;
	}
	/**
	 * The returned map is the one getView reads, not a copy.
	 */
	public HashMap<String, Boolean> getCheckedMap(){
		return checkedMap;
	}
	public static class VotesNewViewHolder{
		public TextView itemName;
		public TextView itemCount;
        public CheckBox checkBox;
		public RadioButton radioButton;
	}
}
