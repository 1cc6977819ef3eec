/*
 * Stores and reads CbnNewsDetail records in the cbnnewsdetail table of the database reached
 * through LPDataBaseHelper. A lazily created shared instance offers three operations: insert one
 * record, load one by newsID, and delete every row. The operations fetch the database from the
 * helper and close it after their insert, query or delete, so a later call opens it again. Record
 * fields are mapped to table columns by matching names.
 */
package com.telrazo.news.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrazo.news.bean.CbnNewsDetail;

public class DBCbnNewsDetailManage {
	/**
	 * Created on the first getInstance call and reused afterwards. The class keeps no per-object
	 * state besides this, so every call behaves the same whichever instance serves it.
	 */
	private static DBCbnNewsDetailManage dbManger;
	public static DBCbnNewsDetailManage getInstance(){
		if(dbManger==null){
			dbManger= new  DBCbnNewsDetailManage();
		}
		return dbManger;
	}
    /**
     * Copies the record's values into columns of the same names and inserts them as one new row. A
     * null newsDetail inserts nothing. The Context is used only to reach the database helper.
     */
    public void addCbnNewsDetail(CbnNewsDetail newsDetail,Context context) {
		LPDataBaseHelper lpDataBaseHelper=LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = lpDataBaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if(newsDetail!=null){
			values.put("newsID", newsDetail.getNewsID());
			values.put("newsType", newsDetail.getNewsType());
			values.put("newsTitle", newsDetail.getNewsTitle());
			values.put("terminalID", newsDetail.getTerminalID());
			values.put("channelID", newsDetail.getChannelID());
			values.put("sourceNews", newsDetail.getSourceNews());
			values.put("storeID", newsDetail.getStoreID());
			values.put("storeVersion", newsDetail.getStoreVersion());
			values.put("adminName", newsDetail.getAdminName());
			values.put("newsDate", newsDetail.getNewsDate());
			values.put("lastDate", newsDetail.getLastDate());
			values.put("typeTag", newsDetail.getTypeTag());
			values.put("tag", newsDetail.getTag());
			values.put("newsNotes", newsDetail.getNewsNotes());
			values.put("newsThumb", newsDetail.getNewsThumb());
			values.put("newsThumbs", newsDetail.getNewsThumbs());
			values.put("newsCover", newsDetail.getNewsCover());
			values.put("sourceName", newsDetail.getSourceName());
			values.put("authorName", newsDetail.getAuthorName());
			values.put("authorExpert", newsDetail.getAuthorExpert());
			values.put("eventName", newsDetail.getEventName());
			values.put("outerURL", newsDetail.getOuterURL());
			values.put("videoURL", newsDetail.getVideoURL());
			values.put("keywords", newsDetail.getKeywords());
			values.put("stockCode", newsDetail.getStockCode());
			values.put("relationStocks", newsDetail.getRelationStocks());
			values.put("programName", newsDetail.getProgramName());
			values.put("newsBody", newsDetail.getNewsBody());
			values.put("relatedSlideThumb", newsDetail.getRelatedSlideThumb());
			values.put("relatedSlideID", newsDetail.getRelatedSlideID());
			values.put("relatedSlideNotes", newsDetail.getRelatedSlideNotes());
			values.put("relatedVideoThumb", newsDetail.getRelatedVideoThumb());
			values.put("relatedVideoID", newsDetail.getRelatedVideoID());
			values.put("authorExpert", newsDetail.getAuthorExpert());
			values.put("relatedVideoNotes", newsDetail.getRelatedVideoNotes());
			values.put("relatedVideoURL", newsDetail.getRelatedVideoURL());
			// The database is closed right after the insert; the next method call reopens it
			// through the helper.
			if (db != null) {
				db.insert("cbnnewsdetail", null, values);
				db.close();
			}	
		}

	}
    
    /**
     * Looks up a record by newsID and rebuilds a CbnNewsDetail from it, or returns null when no
     * row matches.
     */
    public CbnNewsDetail getNewsDetail(Context context,String nid) {
		CbnNewsDetail newsDetail = null;
		LPDataBaseHelper lpDataBaseHelper=LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = lpDataBaseHelper.getReadableDatabase();
		if (db != null) {
			// All column names sit in one comma-joined string. query joins the projection array
			// with commas, so a single element yields the same select list as separate entries
			// would. The selection uses LIKE, so % and _ inside nid act as wildcards and ASCII
			// letters match regardless of case.
			Cursor cursor = db.query("cbnnewsdetail",
					new String[] { "newsID ," + "newsType ," + "newsTitle,"
							+ "terminalID, " + "channelID,"
							+ "sourceNews,"
							+ "storeID ,"+ "storeVersion,"  + "adminName,"
							+ "newsDate,"
							+ "lastDate, "
							+ "typeTag, "
							+ "tag, "
							+ "newsNotes, "
							+ "newsThumb, "
							+ "newsThumbs, "
							+ "newsCover, "
							+ "sourceName, "
							+ "sourceLink, "
							+ "authorName,"
							+ "authorExpert, "
							+ "eventName, "
							+ "outerURL, "
							+ "videoURL, "
							+ "keywords,"
							+ "stockCode, "
							+ "relationStocks, "
							+ "programName, "
							+ "newsBody, "
							+ "relatedSlideThumb,"
							+ "relatedSlideID, "
							+ "relatedSlideNotes, "
							+ "relatedVideoThumb, "
							+ "relatedVideoID, "
							+ "relatedVideoNotes ,"
						    + "relatedVideoURL" },
				"newsID like ?", new String[] { nid },null,null,null);
			// Each matching row builds a fresh object and replaces the previous one, so with
			// several matches the last row the cursor returns is the one kept; with no match the
			// method returns the initial null. Columns are looked up by name, so their order in
			// the projection does not matter, and a NULL column yields a null string.
			while (cursor.moveToNext()) {
				newsDetail = new CbnNewsDetail();
				newsDetail.setNewsID(cursor.getString(cursor.getColumnIndex("newsID")));
				newsDetail.setNewsType(cursor.getString(cursor.getColumnIndex("newsType")));
				newsDetail.setNewsTitle(cursor.getString(cursor.getColumnIndex("newsTitle")));
				newsDetail.setTerminalID(cursor.getString(cursor.getColumnIndex("terminalID")));
				newsDetail.setChannelID(cursor.getString(cursor.getColumnIndex("channelID")));
				newsDetail.setSourceNews(cursor.getString(cursor.getColumnIndex("sourceNews")));
				newsDetail.setStoreID(cursor.getString(cursor.getColumnIndex("storeID")));
				newsDetail.setStoreVersion(cursor.getString(cursor.getColumnIndex("storeVersion")));
				newsDetail.setAdminName(cursor.getString(cursor.getColumnIndex("adminName")));
				newsDetail.setNewsDate(cursor.getString(cursor.getColumnIndex("newsDate")));
				newsDetail.setLastDate(cursor.getString(cursor.getColumnIndex("lastDate")));
				newsDetail.setTypeTag(cursor.getString(cursor.getColumnIndex("typeTag")));
				newsDetail.setTag(cursor.getString(cursor.getColumnIndex("tag")));
				newsDetail.setNewsNotes(cursor.getString(cursor.getColumnIndex("newsNotes")));
				newsDetail.setNewsThumb(cursor.getString(cursor.getColumnIndex("newsThumb")));
				newsDetail.setNewsThumbs(cursor.getString(cursor.getColumnIndex("newsThumbs")));
				newsDetail.setNewsCover(cursor.getString(cursor.getColumnIndex("newsCover")));
				newsDetail.setSourceName(cursor.getString(cursor.getColumnIndex("sourceName")));
				newsDetail.setSourceLink(cursor.getString(cursor.getColumnIndex("sourceLink")));
				newsDetail.setAuthorName(cursor.getString(cursor.getColumnIndex("authorName")));
				newsDetail.setAuthorExpert(cursor.getString(cursor.getColumnIndex("authorExpert")));
				newsDetail.setEventName(cursor.getString(cursor.getColumnIndex("eventName")));
				newsDetail.setOuterURL(cursor.getString(cursor.getColumnIndex("outerURL")));
				newsDetail.setVideoURL(cursor.getString(cursor.getColumnIndex("videoURL")));
				newsDetail.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
				newsDetail.setStockCode(cursor.getString(cursor.getColumnIndex("stockCode")));
				newsDetail.setRelationStocks(cursor.getString(cursor.getColumnIndex("relationStocks")));
				newsDetail.setProgramName(cursor.getString(cursor.getColumnIndex("programName")));
				newsDetail.setNewsBody(cursor.getString(cursor.getColumnIndex("newsBody")));
				newsDetail.setRelatedSlideThumb(cursor.getString(cursor.getColumnIndex("relatedSlideThumb")));
				newsDetail.setRelatedSlideID(cursor.getString(cursor.getColumnIndex("relatedSlideID")));
				newsDetail.setRelatedSlideNotes(cursor.getString(cursor.getColumnIndex("relatedSlideNotes")));
				newsDetail.setRelatedVideoThumb(cursor.getString(cursor.getColumnIndex("relatedVideoThumb")));
				newsDetail.setRelatedVideoID(cursor.getString(cursor.getColumnIndex("relatedVideoID")));
				newsDetail.setRelatedVideoNotes(cursor.getString(cursor.getColumnIndex("relatedVideoNotes")));
				newsDetail.setRelatedVideoURL(cursor.getString(cursor.getColumnIndex("relatedVideoURL")));
			}
			// The cursor and the database are both closed before the result is returned; the
			// returned object holds plain strings, so it stays usable afterwards.
			cursor.close();
			db.close();
		}
		return newsDetail;
	}
    
	/**
	 * Passing null as the where clause deletes every row of the table, not just some; the Context
	 * is used only to reach the helper.
	 */
	public void clearNewNewsList(Context context) {
		LPDataBaseHelper lpDataBaseHelper=LPDataBaseHelper.getInstance(context);
		SQLiteDatabase db = lpDataBaseHelper.getWritableDatabase();
		if (db != null) {
			db.delete("cbnnewsdetail", null, null);
		}
		db.close();
	}
}
