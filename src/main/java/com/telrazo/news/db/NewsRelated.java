/*
 * Stores and reads two cached NewsItem lists, image focus items and headlines, through
 * MyApp.myHelper. Each list has a single-item add, a bulk add that passes every NewsItem field to
 * the same insert, a read and a clear-all. Every method traps exceptions, prints them and returns
 * false or null rather than throwing. Unlike the MyNews, MyStock and MyVideo wrappers, reads here
 * keep the helper's order instead of reversing it.
 */
package com.telrazo.news.db;

import android.content.Context;

import com.telrazo.news.MyApp;
import com.telrazo.protocol.NewsItem;

import java.util.ArrayList;
import java.util.List;

public final class NewsRelated {

	Context context;

	public NewsRelated(Context context) {
		this.context = context;
	}

	/**
	 * True only when the helper reports a positive row id.
	 */
	public final boolean addImageFocus(int NewsID, int NewsType,
			String NewsTitle, int StoreID, String LastDate, String Tags,
			String Categorys, String NewsSigns, String NewsThumb,
			String ThumbNotes, String NewsNotes, String NewsParas,
			String OuterLinks) {
		try {
			long id = MyApp.myHelper
					.insertImageFocus(NewsID, NewsType, NewsTitle, StoreID,
							LastDate, Tags, Categorys, NewsSigns, NewsThumb,
							ThumbNotes, NewsNotes, NewsParas, OuterLinks);
			return (id > 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Inserts items in list order and stops at the first id of zero or below, returning false;
	 * rows inserted before that point are not removed here. A null or empty list returns true with
	 * no insert. Example: with three items whose second insert returns 0, the first stays stored,
	 * the third is never tried, and the result is false.
	 */
	public final boolean addImageFocusList(List<NewsItem> indexList) {
		try {
			if (indexList != null && indexList.size() >= 1) {
				long id = 0;
				NewsItem index;
				for (int i = 0, length = indexList.size(); i < length; i++) {
					index = indexList.get(i);
					id = MyApp.myHelper
							.insertImageFocus(index.NewsID, index.NewsType,
									index.NewsTitle, index.StoreID,
									index.LastDate, index.Tags,
									index.Categorys, index.NewsSigns,
									index.NewsThumb, index.ThumbNotes,
									index.NewsNotes, index.NewsParas,
									index.OuterLinks);
					if (id <= 0) {
						return false;
					} else {
						continue;
					}
				}
			}

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Copies the query result in its original order; null from the helper gives an empty list,
	 * while an exception gives null.
	 */
	public final List<NewsItem> getImageFocusList() {
		List<NewsItem> rs = new ArrayList<NewsItem>();
		try {
			List<NewsItem> tempResult = MyApp.myHelper.queryImageFocus();

			if (tempResult != null) {
				for (int i = 0; i < tempResult.size(); i++) {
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

	/**
	 * True means the helper call did not throw, not that any rows existed.
	 */
	public final boolean deleteImageFocusAll() {
		try {
			MyApp.myHelper.deleteImageFocusAll();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Succeeds only when the helper returns a positive row id.
	 */
	public final boolean addHeadline(int NewsID, int NewsType,
			String NewsTitle, int StoreID, String LastDate, String Tags,
			String Categorys, String NewsSigns, String NewsThumb,
			String ThumbNotes, String NewsNotes, String NewsParas,
			String OuterLinks) {
		try {
			long id = MyApp.myHelper
					.insertHeadline(NewsID, NewsType, NewsTitle, StoreID,
							LastDate, Tags, Categorys, NewsSigns, NewsThumb,
							ThumbNotes, NewsNotes, NewsParas, OuterLinks);
			return (id > 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Same stop-at-first-failure rule as addImageFocusList: a null or empty list gives true, and
	 * an id at or below zero ends the loop with false, leaving earlier headline rows in place.
	 */
	public final boolean addHeadlineList(List<NewsItem> indexList) {
		try {
			if (indexList != null && indexList.size() >= 1) {
				long id = 0;
				NewsItem index;
				for (int i = 0, length = indexList.size(); i < length; i++) {
					index = indexList.get(i);
					id = MyApp.myHelper
							.insertHeadline(index.NewsID, index.NewsType,
									index.NewsTitle, index.StoreID,
									index.LastDate, index.Tags,
									index.Categorys, index.NewsSigns,
									index.NewsThumb, index.ThumbNotes,
									index.NewsNotes, index.NewsParas,
									index.OuterLinks);
					if (id <= 0) {
						return false;
					} else {
						continue;
					}
				}
			}

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Keeps the helper's order; an empty list for a null result, null on exception.
	 */
	public final List<NewsItem> getHeadlineList() {
		List<NewsItem> rs = new ArrayList<NewsItem>();
		try {
			List<NewsItem> tempResult = MyApp.myHelper.queryHeadline();

			if (tempResult != null) {
				for (int i = 0; i < tempResult.size(); i++) {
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

	/**
	 * Returns true unless the helper throws.
	 */
	public final boolean deleteHeadlineAll() {
		try {
			MyApp.myHelper.deleteHeadlineAll();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
