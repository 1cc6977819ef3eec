/*
 * Opens the detail screen that fits a news item's type code. The first doJump picks a target
 * activity and its extras from nType and the item at position in lvmn, adds the current view
 * index, starts it and plays a slide transition. The second opens a plain news page for a map
 * entry and finishes the calling activity. Both cast context to Activity, so callers must pass an
 * Activity.
 */
package com.telrazo.news.util.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telrazo.news.R;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.myactivity.DrawsDetailActivity;
import com.telrazo.news.myactivity.LinkedADActivity;
import com.telrazo.news.myactivity.LinkedActivity;
import com.telrazo.news.myactivity.NewsContentActivity;
import com.telrazo.news.myactivity.SecondListActivity;
import com.telrazo.news.myactivity.VideoDetailActivity;

import java.util.List;
import java.util.Map;

public class CbnFunctionUtil {

	/**
	 * Branches are tested in order and the first match wins, so the explicit codes are checked
	 * before the catch-all three-character case. nType must be non-null, because an unmatched null
	 * reaches nType.length() and throws, and position must be a valid index into lvmn.
	 */
	public static void doJump(Context context, String nType, int position, List<CbnNews> lvmn,
			int current) {
		Intent intent;

		if ("114".equals(nType)) {
			intent = new Intent(context, SecondListActivity.class);
			// Most three-digit codes read the id from getSourceNews, while two-digit codes read it
			// from getNewsID.
			intent.putExtra("nid", lvmn.get(position).getSourceNews());
			intent.putExtra("ntype", "114");
			if (current == 9) { // 视频
				intent.putExtra("spzt", "sp");
			} else {
				intent.putExtra("spzt", "zt");
			}
			intent.putExtra("cover", lvmn.get(position).getNewsThumb());// cover
			intent.putExtra("channelID", lvmn.get(position).getChannelID());
			intent.putExtra("authorName", lvmn.get(position).getAuthorName());
			intent.putExtra("newsTitle", lvmn.get(position).getNewsTitle());
			intent.putExtra("channelName", lvmn.get(position).getChannelName());
			intent.putExtra("newsNotes", lvmn.get(position).getNewsNotes());
		} else if ("111".equals(nType)) {
			intent = new Intent(context, DrawsDetailActivity.class);
			intent.putExtra("nid", lvmn.get(position).getSourceNews());
			// Sends "11" rather than "111", so the target sees the same ntype as a plain "11"
			// item; "115" below likewise becomes "15".
			intent.putExtra("ntype", "11");
		} else if ("112".equals(nType)) {
			intent = new Intent(context, VideoDetailActivity.class);
			// The whole CbnNews object goes in as one extra, so it must be a type that Intent
			// accepts, such as Serializable or Parcelable.
			intent.putExtra("newsDetail", lvmn.get(position));
		} else if ("113".equals(nType)) {
			intent = new Intent(context, LinkedActivity.class);
			intent.putExtra("outerUrl", lvmn.get(position).getOuterURL());
			intent.putExtra("newsTitle", lvmn.get(position).getNewsTitle());
			intent.putExtra("newsThumb", lvmn.get(position).getNewsThumb());
			intent.putExtra("nid", lvmn.get(position).getSourceNews());
			intent.putExtra("ntype", "113");
		} else if ("15".equals(nType)) {
			intent = new Intent(context, LinkedActivity.class);
			intent.putExtra("nid", lvmn.get(position).getNewsID());
			intent.putExtra("newsThumb", lvmn.get(position).getNewsThumb());
			intent.putExtra("newsTitle", lvmn.get(position).getNewsTitle());
			intent.putExtra("ntype", "15");
		} else if ("115".equals(nType)) {
			intent = new Intent(context, LinkedActivity.class);
			intent.putExtra("nid", lvmn.get(position).getSourceNews());
			intent.putExtra("newsThumb", lvmn.get(position).getNewsThumb());
			intent.putExtra("newsTitle", lvmn.get(position).getNewsTitle());
			intent.putExtra("ntype", "15");
		} else if ("11".equals(nType)) {
			intent = new Intent(context, DrawsDetailActivity.class);
			intent.putExtra("nid", lvmn.get(position).getNewsID());
			intent.putExtra("ntype", nType);
		} else if ("12".equals(nType)) {
			intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra("newsDetail", lvmn.get(position));
		} else if ("13".equals(nType)) {
			intent = new Intent(context, LinkedActivity.class);
			intent.putExtra("nid", lvmn.get(position).getNewsID());
			intent.putExtra("newsThumb", lvmn.get(position).getNewsThumb());
			intent.putExtra("newsTitle", lvmn.get(position).getNewsTitle());
			intent.putExtra("outerUrl", lvmn.get(position).getOuterURL());
			intent.putExtra("ntype", "13");
		} else if ("10000".equals(nType)) {
			intent = new Intent(context, LinkedADActivity.class);
			// The ad branch reuses ntype "13" and passes the source link as "click".
			intent.putExtra("ntype", "13");
			intent.putExtra("click", lvmn.get(position).getSourceLink());
			intent.putExtra("outerUrl", lvmn.get(position).getOuterURL());
		} else if ("14".equals(nType)) {
			intent = new Intent(context, SecondListActivity.class);
			intent.putExtra("nid", lvmn.get(position).getNewsID());
			intent.putExtra("cover", lvmn.get(position).getNewsCover());
			intent.putExtra("ntype", "14");
			intent.putExtra("channelID", lvmn.get(position).getChannelID());
			intent.putExtra("authorName", lvmn.get(position).getAuthorName());
			intent.putExtra("newsTitle", lvmn.get(position).getNewsTitle());
			intent.putExtra("channelName", lvmn.get(position).getChannelName());
			intent.putExtra("newsNotes", lvmn.get(position).getNewsNotes());
		} else if (nType.length() == 3) {
			intent = new Intent(context, NewsContentActivity.class);
			intent.putExtra("nid", lvmn.get(position).getSourceNews());
			intent.putExtra("ntype", nType.substring(1));
		} else {
			// Codes of any other length pass through unchanged, with the id from getNewsID.
			intent = new Intent(context, NewsContentActivity.class);
			intent.putExtra("nid", lvmn.get(position).getNewsID());
			intent.putExtra("ntype", nType);
		}
		// Added after the branches, so every target receives the caller's view index.
		intent.putExtra("currentView", current);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Always opens NewsContentActivity with ntype "10" and the id stored under "key" in the chosen
	 * map; the calling activity is finished so it does not stay beneath the new screen.
	 */
	public static void doJump(Context context, int position, List<Map<String, String>> lvmn) {
		Intent intent = new Intent(context, NewsContentActivity.class);
		intent.putExtra("nid", lvmn.get(position).get("key"));// 点击进入详情
		intent.putExtra("ntype", "10");
		((Activity) context).finish();
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
