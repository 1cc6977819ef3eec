/*
 * Wraps the MyNews insert, delete, count and query calls on MyApp.myHelper so callers get plain
 * booleans, counts and lists instead of exceptions. Each method catches any exception, prints its
 * stack trace and returns a fallback: false, 0 or null.
 */
package com.telrazo.news.db;

import android.content.Context;

import com.telrazo.news.MyApp;
import com.telrazo.protocol.NewsItem;

import java.util.ArrayList;
import java.util.List;

public final class MyNewsRelated {

	Context context;

	public MyNewsRelated(Context context) {
		this.context = context;
	}

	/**
	 * Succeeds only when the helper returns a row id above zero; a thrown exception also yields
	 * false.
	 */
	public final boolean addMyNews(int NewsID, int NewsType,
			String NewsTitle, int StoreID, String LastDate, String Tags,
			String Categorys, String NewsSigns, String NewsThumb,
			String ThumbNotes, String NewsNotes, String NewsParas,
			String OuterLinks) {
		try {
			long id = MyApp.myHelper
					.insertMyNews(NewsID, NewsType, NewsTitle, StoreID,
							LastDate, Tags, Categorys, NewsSigns, NewsThumb,
							ThumbNotes, NewsNotes, NewsParas, OuterLinks);
			return (id > 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true whenever the helper call does not throw, whether or not a row matched.
	 */
	public final boolean deleteMyNews(int NewsID) {
		try {
			MyApp.myHelper.deleteMyNews(NewsID);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public final int getMyNewsCount() {
		try {
			return MyApp.myHelper.queryMyNewsCount();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Reverses the helper's order, e.g. [A, B, C] becomes [C, B, A]; a null query result gives an
	 * empty list but an exception gives null, so callers must handle both.
	 */
	public final List<NewsItem> getMyNewsList() {
		List<NewsItem> rs = new ArrayList<NewsItem>();
		try {
			List<NewsItem> tempResult = MyApp.myHelper.queryMyNews();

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

	public final boolean isMyNews(int NewsID) {
		boolean bliked = false;

		// Negative IDs return false without querying; an exception during the lookup also counts
		// as not found.
		if (NewsID >= 0) {
			NewsItem myFavCity = null;
			try {
				myFavCity = MyApp.myHelper.queryMyNewsByID(NewsID);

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
