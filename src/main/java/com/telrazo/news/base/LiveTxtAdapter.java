/*
 * Shows live-text entries from CbnLive objects. Each row gets a friendly time, the content text,
 * and an icon background and time color chosen from the entry's numeric live type. Rows are
 * recycled through a LiveTxtHolder tag, and setNewsList replaces the list and redraws.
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
import com.telrazo.news.bean.CbnLive;
import com.telrazo.news.util.Util;

import java.util.LinkedList;
import java.util.List;

public class LiveTxtAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	public LinkedList<CbnLive> LiveTxtList;

	public LiveTxtAdapter(Context c, List<CbnLive> newsList) {
		this.activity = (Activity) c;
		mInflater = LayoutInflater.from(c);
		// The list must be a LinkedList, because a different List type makes this cast throw
		// ClassCastException.
		LiveTxtList = (LinkedList<CbnLive>) newsList;
	}

	@Override
	public int getCount() {
		return LiveTxtList.size();
	}

	@Override
	public Object getItem(int position) {
		return LiveTxtList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getCount() == 0) {
			return null;
		}

		LiveTxtHolder holder;
		if (convertView != null
				&& convertView.getTag().getClass() == LiveTxtHolder.class) {
			holder = (LiveTxtHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.cbn_live_txt_item, null);
			holder = new LiveTxtHolder();
			holder.itemTime = (TextView) convertView
					.findViewById(R.id.cbn_live_txt_time);
			holder.itemImg = (TextView) convertView
					.findViewById(R.id.cbn_live_txt_img);
			holder.itemTxt = (TextView) convertView
					.findViewById(R.id.cbn_live_txt_content);
			convertView.setTag(holder);
		}
		// The 'T' between date and time in the stored timestamp becomes a space before
		// Util.friendly_time formats it.
		holder.itemTime.setText(Util.friendly_time((LiveTxtList.get(position).getLiveDate()).replace('T', ' ')));
		holder.itemTxt.setText(LiveTxtList.get(position).getLiveContent());
		// getLiveType must parse as an int or parseInt throws NumberFormatException. Types 1 to 4
		// each pick a matching drawable and color, e.g. type 3 gives cbn_live_txt_img3 and
		// live_txt_03.
		int type = Integer.parseInt(LiveTxtList.get(position).getLiveType());
		// Any other number matches no case, so the row keeps whatever background and time color it
		// already had from an earlier binding or the inflated layout.
		switch (type) {
		case 1:
			holder.itemImg.setBackgroundResource(R.drawable.cbn_live_txt_img1);
			holder.itemTime.setTextColor(activity.getResources().getColor(R.color.live_txt_01));
			break;
		case 2:
			holder.itemImg.setBackgroundResource(R.drawable.cbn_live_txt_img2);
			holder.itemTime.setTextColor(activity.getResources().getColor(R.color.live_txt_02));
			break;
		case 3:
			holder.itemImg.setBackgroundResource(R.drawable.cbn_live_txt_img3);
			holder.itemTime.setTextColor(activity.getResources().getColor(R.color.live_txt_03));
			break;
		case 4:
			holder.itemImg.setBackgroundResource(R.drawable.cbn_live_txt_img4);
			holder.itemTime.setTextColor(activity.getResources().getColor(R.color.live_txt_04));
			break;
		}
		return convertView;

	}

	/**
	 * Like the constructor, this requires a LinkedList because of the cast.
	 */
	public void setNewsList(List<CbnLive> liveTxtList) {
		LiveTxtList = (LinkedList<CbnLive>) liveTxtList;
		this.notifyDataSetChanged();
	}
}
