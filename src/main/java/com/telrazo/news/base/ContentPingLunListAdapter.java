/*
 * Binds comment rows from maps keyed "url", "nickname", "content" and "time". Each row shows an
 * avatar loaded from the url or a placeholder drawable, then the nickname, the text and a friendly
 * time. Rows are recycled through a ContentViewPingLunHolder tag, and setNewsList swaps in a new
 * list and triggers a redraw.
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
import com.telrazo.news.util.Util;
import com.telrazo.news.view.smart.SmartImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContentPingLunListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> listData;

	public ContentPingLunListAdapter(Context c,
			List<HashMap<String, Object>> listData) {
		this.activity = (Activity) c;
		mInflater = LayoutInflater.from(c);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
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
		ContentViewPingLunHolder holder;
		if (convertView != null
				&& convertView.getTag().getClass() == ContentViewPingLunHolder.class) {
			holder = (ContentViewPingLunHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(
					R.layout.cbn_content_pinglun_item5, null);
			holder = new ContentViewPingLunHolder();
			holder.itemImg = (SmartImageView) convertView
					.findViewById(R.id.cbn_pinglun_item_img);
			holder.itemContent = (TextView) convertView
					.findViewById(R.id.cbn_pinglun_item_content);
			holder.itemName = (TextView) convertView
					.findViewById(R.id.cbn_pinglun_item_name);
			holder.itemTime = (TextView) convertView
					.findViewById(R.id.cbn_pinglun_item_time);
			convertView.setTag(holder);
			System.out.println("-------------------------");
		}

		HashMap<String, Object> itemData = listData.get(position);
		// Every map must hold non-null "url", "nickname" and "content" values, since toString is
		// called on each. A blank url clears the image and shows the cbn_login_photo background
		// instead.
		if (StringUtils.isNotBlank(itemData.get("url").toString())) {
			holder.itemImg.setImageUrl(itemData.get("url").toString());
		} else {
			holder.itemImg.setImageDrawable(null);
			holder.itemImg.setBackgroundResource(R.drawable.cbn_login_photo);
		}
		holder.itemName.setText(itemData.get("nickname").toString());
		holder.itemContent.setText(itemData.get("content").toString());
		// Concatenating with "" turns any value type into text. A null or blank time shows the
		// fixed "one minute ago" text instead of Util.friendly_time output.
		if (itemData.get("time") != null
				&& StringUtils.isNotBlank("" + itemData.get("time"))) {
			holder.itemTime.setText(Util.friendly_time("" + itemData.get("time")));
		} else {
			holder.itemTime.setText("一分钟前");
		}
		return convertView;

	}

	/**
	 * The cast requires the argument to be a LinkedList; any other List type throws
	 * ClassCastException here.
	 */
	public void setNewsList(List<HashMap<String, Object>> newsList) {
		listData = (LinkedList<HashMap<String, Object>>) newsList;
		this.notifyDataSetChanged();
	}
}
