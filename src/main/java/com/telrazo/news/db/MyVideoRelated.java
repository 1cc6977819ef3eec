/*
 * Wraps the MyVideo insert, delete, count and query calls on MyApp.myHelper, using NewsItem rows
 * keyed by news ID. Each method traps exceptions, prints them and returns false, 0 or null.
 */
package com.telrazo.news.db;

import android.content.Context;

import com.telrazo.news.MyApp;
import com.telrazo.protocol.NewsItem;

import java.util.ArrayList;
import java.util.List;

public final class MyVideoRelated {

	Context context;

	public MyVideoRelated(Context context) {
		this.context = context;
	}

	/**
	 * Succeeds only for a positive row id from the helper; an exception yields false.
	 */
	public final boolean addMyVideo(int NewsID, int NewsType,
			String NewsTitle, int StoreID, String LastDate, String Tags,
			String Categorys, String NewsSigns, String NewsThumb,
			String ThumbNotes, String NewsNotes, String NewsParas,
			String OuterLinks) {
		try {
			long id = MyApp.myHelper
					.insertMyVideo(NewsID, NewsType, NewsTitle, StoreID,
							LastDate, Tags, Categorys, NewsSigns, NewsThumb,
							ThumbNotes, NewsNotes, NewsParas, OuterLinks);
			return (id > 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true whenever the helper call does not throw, even if no row was removed.
	 */
	public final boolean deleteMyVideo(int NewsID) {
		try {
			MyApp.myHelper.deleteMyVideo(NewsID);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public final int getMyVideoCount() {
		try {
			return MyApp.myHelper.queryMyVideoCount();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Builds the list newest-last-first by walking the helper result backwards, e.g. [A, B, C]
	 * becomes [C, B, A]; null from the helper gives an empty list, an exception gives null.
	 */
	public final List<NewsItem> getMyVideoList() {
		List<NewsItem> rs = new ArrayList<NewsItem>();
		try {
			List<NewsItem> tempResult = MyApp.myHelper.queryMyVideo();

			if (tempResult != null) {
				for (int i = tempResult.size() - 1; i >= 0; i--) {
					rs.add(tempResult.get(i));
				}
				return rs;
			}

			return rs;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public final boolean isMyVideo(int NewsID) {
		boolean bliked = false;

		// Negative IDs skip the lookup and return false; an exception while querying is also
		// treated as not found.
		if (NewsID >= 0) {
			NewsItem myFavCity = null;
			try {
				myFavCity = MyApp.myHelper.queryMyVideoByID(NewsID);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (myFavCity != null) {
				bliked = true;
			}
		}

		return bliked;
	}
}
