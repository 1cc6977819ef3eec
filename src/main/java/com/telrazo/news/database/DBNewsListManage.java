/*
 * Caches channel news lists in the local SQLite table cbnnewslist, turning CbnNews objects into
 * rows and rows back into CbnNews objects. Each method gets its database from
 * LPDataBaseHelper.getInstance(context) and closes it before returning, so every call opens and
 * releases its own connection. addNewsList replaces one channel's rows, keyed by the currentView
 * column, unless index is 2, in which case it appends. getNewsList reads one channel's rows back,
 * getNews finds a row by newsID, and clearNewNewsList empties the table. The public myLock flag is
 * false while addNewsList is rewriting rows and true otherwise, so callers can check it before
 * refreshing again.
 */
package com.telrazo.news.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrazo.news.bean.CbnNews;

import java.util.LinkedList;
import java.util.List;

/**
 * 头条频道列表数据
 * 
 */
public class DBNewsListManage {

	/**
	 * Shared instance handed out by getInstance, created on the first call.
	 */
	private static DBNewsListManage dbManger = null;
	/**
	 * Cleared at the start of addNewsList and set again after its database is closed, so anyone
	 * reading it during a rewrite sees false.
	 */
	public boolean myLock = true; // 头条列表数据重组后方可再刷新

	public DBNewsListManage() {
		super();
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards; the constructor
	 * is public, so separately built instances each carry their own myLock.
	 */
	public static DBNewsListManage getInstance() {
		if (dbManger == null) {
			dbManger = new DBNewsListManage();
		}
		return dbManger;
	}

	// 修改添加频道新闻列表
	public void addNewsList(List<CbnNews> newsList, Context context,
			String channelID, int index) {

		// 清理老数据，仅保留最新的
		myLock = false;
		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		// Any index other than 2 first deletes every row whose currentView equals channelID, so
		// the new list replaces the old one. With index 2 the old rows stay and the new ones are
		// added alongside them. For example, index 0 with channelID "x" drops all "x" rows, while
		// index 2 keeps them.
		if (index != 2) {
			db.delete("cbnnewslist",
					"currentView = ?", new String[] { channelID });
		}

		// Each item becomes one inserted row. With an empty list and index other than 2, the call
		// only clears the channel.
		for (CbnNews news : newsList) {
			ContentValues values = new ContentValues();

			values.put("newsID", news.getNewsID());
			values.put("newsType", news.getNewsType());
			values.put("newsTitle", news.getNewsTitle());
			values.put("sourceNews",
					news.getSourceNews());
			values.put("sourceChannelID",
					news.getSourceChannelID());
			values.put("sourceChannelName",
					news.getSourceChannelName());
			values.put("lastDate", news.getLastDate());
			values.put("newsLength",
					news.getNewsLength());
			values.put("typeTag", news.getTypeTag());
			values.put("tag", news.getTag());
			values.put("newsNotes", news.getNewsNotes());
			values.put("newsThumb", news.getNewsThumb());
			values.put("newsThumbs", news.getNewsThumbs());
			values.put("newsCover", news.getNewsCover());
			values.put("sourceName",
					news.getSourceName());
			values.put("sourceLink",
					news.getSourceLink());
			values.put("authorName",
					news.getAuthorName());
			values.put("authorExpert",
					news.getAuthorExpert());
			values.put("videoURL", news.getVideoURL());
			values.put("outerURL", news.getOuterURL());
			// currentView stores the requesting channelID, not the item's own channelID written
			// below, so the same item can be cached under several channels and getNewsList finds
			// it by the channel that loaded it.
			values.put("currentView", channelID);
			values.put("newsWeight",
					news.getNewsWeight());
			values.put("channelID", news.getChannelID());
			values.put("channelName",
					news.getChannelName());
			values.put("relationStocks", news.getRelationStocks());
			values.put("myother2", news.getMyother2());
			values.put("myother3", news.getMyother3());
			if (db != null) {

				try {

					// An exception from one insert is caught and printed, and the loop goes on to
					// the next item, so one bad row doesn't stop the rest of the list from being
					// written.
					db.insert("cbnnewslist", null,
							values);
				} catch (Exception e) {
					System.out
							.println("================================================================");
				}
			}
		}

		// 数据库使用完毕后释放
		db.close();
		// Reached only after every insert and the close, so a true value means the channel's rows
		// are complete.
		myLock = true;
	}
	/**
	 * Inserts one item without deleting anything, without touching myLock and without setting
	 * currentView. Because a NULL currentView never matches LIKE, getNewsList won't return this
	 * row, but getNews can still find it by newsID. Unlike addNewsList, an exception from the
	 * insert is not caught here.
	 */
	public void addNews(CbnNews news, Context context) {
		
		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
		values.put("newsID", news.getNewsID());
		values.put("newsType", news.getNewsType());
		values.put("newsTitle", news.getNewsTitle());
		values.put("sourceNews",
				news.getSourceNews());
		values.put("sourceChannelID",
				news.getSourceChannelID());
		values.put("sourceChannelName",
				news.getSourceChannelName());
		values.put("lastDate", news.getLastDate());
		values.put("newsLength",
				news.getNewsLength());
		values.put("typeTag", news.getTypeTag());
		values.put("tag", news.getTag());
		values.put("newsNotes", news.getNewsNotes());
		values.put("newsThumb", news.getNewsThumb());
		values.put("newsThumbs", news.getNewsThumbs());
		values.put("newsCover", news.getNewsCover());
		values.put("sourceName",
				news.getSourceName());
		values.put("sourceLink",
				news.getSourceLink());
		values.put("authorName",
				news.getAuthorName());
		values.put("authorExpert",
				news.getAuthorExpert());
		values.put("videoURL", news.getVideoURL());
		values.put("outerURL", news.getOuterURL());
		values.put("newsWeight",
				news.getNewsWeight());
		values.put("channelID", news.getChannelID());
		values.put("channelName",
				news.getChannelName());
		values.put("relationStocks", news.getRelationStocks());
		values.put("myother2", news.getMyother2());
		values.put("myother3", news.getMyother3());
		if (db != null) {
			
				db.insert("cbnnewslist", null,
						values);
				// 数据库使用完毕后释放
				db.close();
			
		}
		
	}
	// 提取新闻列表
	public List<CbnNews> getNewsList(Context context, String channelID) {
		// Returned empty when no row matches channelID or the database is null.
		List<CbnNews> newsList = new LinkedList<CbnNews>();

		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db != null) {

			// Rows are chosen by currentView LIKE channelID. SQLite's LIKE is case-insensitive for
			// ASCII letters and treats % and _ in channelID as wildcards, so "a_1" also matches
			// "ab1".
			Cursor cursor = db.query("cbnnewslist",
					new String[] { "newsID",
							"newsType",
							"newsTitle",
							"sourceNews",
							"sourceChannelID",
							"sourceChannelName",
							"relationStocks",
							"myother1",
							"myother2",
							"myother3",
							"lastDate",
							"newsLength",
							"typeTag",
							"tag",
							"newsNotes",
							"newsThumb",
							"newsThumbs",
							"newsCover",
							"sourceName",
							"sourceLink",
							"authorName",
							"authorExpert",
							"videoURL",
							"outerURL",
							"currentView",
							"shoucang",
							"newsWeight",
							"channelID",
							"channelName", },
					"currentView like ?", new String[] { channelID }, null, null, null);

			// Each row is copied into a fresh CbnNews by column name. No ORDER BY is given, so the
			// list follows SQLite's returned row order.
			while (cursor.moveToNext()) {
				CbnNews news = new CbnNews();

				news.setNewsID(cursor.getString(cursor
						.getColumnIndex("newsID")));
				news.setNewsType(cursor.getString(cursor
						.getColumnIndex("newsType")));
				news.setNewsTitle(cursor.getString(cursor
						.getColumnIndex("newsTitle")));
				news.setSourceNews(cursor.getString(cursor
						.getColumnIndex("sourceNews")));
				news.setSourceChannelID(cursor
						.getString(cursor
								.getColumnIndex("sourceChannelID")));
				news.setSourceChannelName(cursor
						.getString(cursor
								.getColumnIndex("sourceChannelName")));
				news.setLastDate(cursor.getString(cursor
						.getColumnIndex("lastDate")));
				news.setNewsLength(cursor.getString(cursor
						.getColumnIndex("newsLength")));
				news.setTypeTag(cursor.getString(cursor
						.getColumnIndex("typeTag")));
				news.setTag(cursor.getString(cursor
						.getColumnIndex("tag")));
				news.setNewsNotes(cursor.getString(cursor
						.getColumnIndex("newsNotes")));
				news.setNewsThumb(cursor.getString(cursor
						.getColumnIndex("newsThumb")));
				news.setNewsThumbs(cursor.getString(cursor
						.getColumnIndex("newsThumbs")));
				news.setNewsCover(cursor.getString(cursor
						.getColumnIndex("newsCover")));
				news.setSourceName(cursor.getString(cursor
						.getColumnIndex("sourceName")));
				news.setSourceLink(cursor.getString(cursor
						.getColumnIndex("sourceLink")));
				news.setAuthorName(cursor.getString(cursor
						.getColumnIndex("authorName")));
				news.setAuthorExpert(cursor
						.getString(cursor
								.getColumnIndex("authorExpert")));
				news.setVideoURL(cursor.getString(cursor
						.getColumnIndex("videoURL")));
				news.setOuterURL(cursor.getString(cursor
						.getColumnIndex("outerURL")));
				news.setCurrentView(cursor.getString(cursor
						.getColumnIndex("currentView")));
				news.setShoucang(cursor.getString(cursor
						.getColumnIndex("shoucang")));
				news.setNewsWeight(cursor
						.getString(cursor
								.getColumnIndex("newsWeight")));
				news.setChannelID(cursor
						.getString(cursor
								.getColumnIndex("channelID")));
				news.setChannelName(cursor
						.getString(cursor
								.getColumnIndex("channelName")));
				news.setRelationStocks(cursor.getString(cursor
						.getColumnIndex("relationStocks")));
				news.setMyother2(cursor
						.getString(cursor
								.getColumnIndex("myother2")));
				news.setMyother3(cursor.getString(cursor
						.getColumnIndex("myother3")));

				newsList.add(news);

			}
			// The cursor is closed before the database so the query's resources are released
			// first.
			cursor.close();

			// 数据库使用完毕后释放
			db.close();
		}
		return newsList;

	}

	// 清除老数据
	public void clearNewNewsList(Context context) {

		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db != null) {
			// A null where clause deletes the rows of every channel, unlike addNewsList, which
			// deletes only one channel's rows.
			db.delete("cbnnewslist", null, null);
		}

		// 数据库使用完毕后释放
		db.close();

	}

	// 获得新闻列表里的新闻
	public CbnNews getNews(Context context, String nid) {
		// Stays null when no row has a matching newsID or the database is null.
		CbnNews news = null;

		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db != null) {

			// The column list leaves out newsWeight, channelID and channelName, so those fields
			// are not set on the result. myother1 is selected but never copied.
			Cursor cursor = db.query("cbnnewslist",
					new String[] { "newsID",
							"newsType",
							"newsTitle",
							"sourceNews",
							"sourceChannelID",
							"sourceChannelName",
							"lastDate",
							"newsLength",
							"typeTag",
							"tag",
							"newsNotes",
							"newsThumb",
							"newsThumbs",
							"newsCover",
							"sourceName",
							"sourceLink",
							"authorName",
							"authorExpert",
							"videoURL",
							"outerURL",
							"currentView",
							"shoucang",
							"relationStocks",
							"myother1",
							"myother2",
							"myother3", },
					"newsID like ?",
					new String[] { nid }, null, null, null);
			// If several rows share the newsID, for example one item cached under two channels,
			// each pass builds a new object and the last row read wins.
			while (cursor.moveToNext()) {
				news = new CbnNews();
				news.setNewsID(cursor.getString(cursor
						.getColumnIndex("newsID")));
				news.setNewsType(cursor.getString(cursor
						.getColumnIndex("newsType")));
				news.setNewsTitle(cursor.getString(cursor
						.getColumnIndex("newsTitle")));
				news.setSourceNews(cursor.getString(cursor
						.getColumnIndex("sourceNews")));
				news.setSourceChannelID(cursor
						.getString(cursor
								.getColumnIndex("sourceChannelID")));
				news.setSourceChannelName(cursor
						.getString(cursor
								.getColumnIndex("sourceChannelName")));
				news.setLastDate(cursor.getString(cursor
						.getColumnIndex("lastDate")));
				news.setNewsLength(cursor.getString(cursor
						.getColumnIndex("newsLength")));
				news.setTypeTag(cursor.getString(cursor
						.getColumnIndex("typeTag")));
				news.setTag(cursor.getString(cursor
						.getColumnIndex("tag")));
				news.setNewsNotes(cursor.getString(cursor
						.getColumnIndex("newsNotes")));
				news.setNewsThumb(cursor.getString(cursor
						.getColumnIndex("newsThumb")));
				news.setNewsThumbs(cursor.getString(cursor
						.getColumnIndex("newsThumbs")));
				news.setNewsCover(cursor.getString(cursor
						.getColumnIndex("newsCover")));
				news.setSourceName(cursor.getString(cursor
						.getColumnIndex("sourceName")));
				news.setSourceLink(cursor.getString(cursor
						.getColumnIndex("sourceLink")));
				news.setAuthorName(cursor.getString(cursor
						.getColumnIndex("authorName")));
				news.setAuthorExpert(cursor
						.getString(cursor
								.getColumnIndex("authorExpert")));
				news.setVideoURL(cursor.getString(cursor
						.getColumnIndex("videoURL")));
				news.setOuterURL(cursor.getString(cursor
						.getColumnIndex("outerURL")));
				news.setCurrentView(cursor.getString(cursor
						.getColumnIndex("currentView")));
				news.setShoucang(cursor.getString(cursor
						.getColumnIndex("shoucang")));
				news.setRelationStocks(cursor.getString(cursor
						.getColumnIndex("relationStocks")));
				news.setMyother2(cursor
						.getString(cursor
								.getColumnIndex("myother2")));
				news.setMyother3(cursor
						.getString(cursor
								.getColumnIndex("myother3")));

			}
			cursor.close();
			// 数据库使用完毕后释放
			db.close();
		}
		return news;
	}

}
