/*
 * Keeps the user's saved news items in the SQLite table shoucangnewslist, using the same
 * LPDataBaseHelper as the channel cache and closing each connection before returning. addShouCang
 * first asks getNews whether a row with that newsID exists and inserts only when none does.
 * upDateShouCang writes "1" into the shoucang column, and isShouCang reads that column back
 * through getNews. delShouCang removes rows by newsID, and getShouCangNewss returns every saved
 * row. The write methods report their outcome as small integer codes.
 */
package com.telrazo.news.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.bean.CbnNewsDetail;

import java.util.LinkedList;
import java.util.List;

/**
 * 收藏新闻列表
 * 
 */
public class DBShouCangNewsListManage {

	/**
	 * Shared instance handed out by getInstance, created on the first call.
	 */
	private static DBShouCangNewsListManage dbManger = null;

	public DBShouCangNewsListManage() {
		super();
	}

	public static DBShouCangNewsListManage getInstance() {
		if (dbManger == null) {
			dbManger = new DBShouCangNewsListManage();
		}
		return dbManger;
	}

	/**
	 * 增加收藏
	 * */
	public long addShouCang(CbnNewsDetail newsDetail, Context context) {

		// Result codes: 2 means already saved, 1 means inserted, -1 means the insert failed, and
		// it stays 0 if the database is null.
		long resultId = 0;
		// The duplicate check opens and closes its own connection before the write connection
		// below is opened.
		CbnNews news = getNews(context, newsDetail.getNewsID());
		if (news != null) {
			resultId = 2; // 重复收藏
		} else {
			LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
			SQLiteDatabase db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("newsID",
					newsDetail.getNewsID());
			values.put("newsType",
					newsDetail.getNewsType());
			values.put("newsTitle",
					newsDetail.getNewsTitle());
			values.put("sourceNews",
					newsDetail.getSourceNews());
			values.put("lastDate",
					newsDetail.getLastDate());
			// newsLength, newsWeight and channelName are written as empty strings instead of being
			// taken from newsDetail. sourceChannelID, sourceChannelName and currentView are not
			// written, and shoucang is left for upDateShouCang to set.
			values.put("newsLength", "");
			values.put("typeTag",
					newsDetail.getTypeTag());
			values.put("tag", newsDetail.getTag());
			values.put("newsNotes",
					newsDetail.getNewsNotes());
			values.put("newsThumb",
					newsDetail.getNewsThumb());
			values.put("newsThumbs",
					newsDetail.getNewsThumbs());
			values.put("newsCover",
					newsDetail.getNewsCover());
			values.put("sourceName",
					newsDetail.getSourceName());
			values.put("sourceLink",
					newsDetail.getSourceLink());
			values.put("authorName",
					newsDetail.getAuthorName());
			values.put("authorExpert",
					newsDetail.getAuthorExpert());
			values.put("videoURL",
					newsDetail.getVideoURL());
			values.put("outerURL",
					newsDetail.getOuterURL());
			values.put("newsWeight", "");
			values.put("channelID",
					newsDetail.getChannelID());
			values.put("channelName", "");
			values.put("relationStocks",
					newsDetail.getRelationStocks());
			if (db != null) {
				// insert returns the new row id or -1, which is folded here to 1 or -1. For
				// example, a row id of 57 becomes 1.
				resultId = db.insert(
						"shoucangnewslist", null,
						values) == -1 ? -1 : 1;
				// 数据库使用完毕后释放
				db.close();
			}
		}
		return resultId;
	}

	/**
	 * 是否收藏过
	 * */
	public boolean isShouCang(Context context, ContentValues values, String nid) {
		// True only when a row exists and its shoucang column is exactly "1". A row added by
		// addShouCang that never went through upDateShouCang reads as false.
		CbnNews news = getNews(context, nid);
		if (news != null && "1".equals(news.getShoucang())) {
			return true;
		} else
			return false;
	}

	// 删除收藏
	public int delShouCang(Context context, String nid) {
		// Stays -1 only if the database is null; otherwise it becomes the number of deleted rows.
		int resultId = -1;
		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put("shoucang", "0");
			// Rows match by newsID LIKE nid, which is case-insensitive for ASCII letters and
			// treats % or _ in nid as wildcards, so one call can remove more than one row. A
			// result of 0 means nothing matched.
			resultId = db.delete("shoucangnewslist",
					"newsID like ?", new String[] { nid });
		}
		// 数据库使用完毕后释放
		db.close();
		return resultId;
	}

	/**
	 * 将收藏列表中的新闻标记为已收藏，已标记时返回2
	 * */
	public int upDateShouCang(Context context, String nid) {
		// Returns 2 if the stored row already has shoucang "1"; otherwise it returns the number of
		// rows updated, which is 0 when no row has exactly this newsID.
		int resultId = 0;

		// The lookup runs before the write connection is opened, because getNews opens and closes
		// a connection of its own.
		CbnNews news = getNews(context, nid);

		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			if (news != null && "1".equals(news.getShoucang())) {
				return 2;
			} else {
				ContentValues values = new ContentValues();
				values.put("shoucang", "1");
				// Unlike the LIKE lookups, this update matches newsID with =, so "ab1" and "AB1"
				// are different keys here.
				resultId = db.update(
						"shoucangnewslist", values,
						"newsID = ?",
						new String[] { nid });
			}

		}
		// 数据库使用完毕后释放
		db.close();

		return resultId;
	}

	/*************************************
	 * 收藏列表信息提取
	 */

	public List<CbnNews> getShouCangNewss(Context context) {
		// Returned empty when nothing is saved or the database is null.
		List<CbnNews> newsList = new LinkedList<CbnNews>();

		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db != null) {

			// No selection is given, so every saved row is returned in SQLite's row order.
			// newsWeight, channelID and channelName are not selected, so those fields stay unset,
			// and myother1 is selected but not copied.
			Cursor cursor = db.query(
					"shoucangnewslist", new String[] {
							"newsID",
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
							"myother3", }, null,
					null, null, null, null);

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
				news.setRelationStocks(cursor.getString(cursor
						.getColumnIndex("relationStocks")));
				news.setMyother2(cursor
						.getString(cursor
								.getColumnIndex("myother2")));
				news.setMyother3(cursor.getString(cursor
						.getColumnIndex("myother3")));

				newsList.add(news);

			}
			cursor.close();
			// 数据库使用完毕后释放
			db.close();

		}
		return newsList;

	}

	/**
	 * 新闻提取
	 * */
	public CbnNews getNews(Context context, String nid) {
		// Stays null when no row matches nid or the database is null.
		CbnNews news = null;

		LPDataBaseHelper helper = LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db != null) {

			Cursor cursor = db.query(
					"shoucangnewslist", new String[] {
							"newsID",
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
							"shoucang", },
					"newsID like ?",
					new String[] { nid }, null, null, null);
			// If LIKE matches several rows, each pass replaces news, so the last row read is
			// returned. Unlike getShouCangNewss, this method also copies myother1.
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
				news.setMyother1(cursor
						.getString(cursor
								.getColumnIndex("myother1")));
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
