/*
 * Stores news items, video items, saved stocks, focus images and headlines in a local SQLite
 * database, and turns their rows back into NewsItem and StockCode objects. The constructor opens
 * one writable connection and keeps it in the db field. Every later method runs its statement on
 * that shared connection until close is called. Four tables share one thirteen-column news layout
 * keyed by NewsID, while the stock table is keyed by the pair of market type and stock code.
 * Writes pass back SQLite's row id or affected-row count unchanged, and single-row lookups return
 * null when nothing matches.
 */
package com.telrazo.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrazo.protocol.NewsItem;
import com.telrazo.protocol.StockCode;

import java.util.ArrayList;

/**
 * Each table gets its own insert, query and delete methods. The focus image and headline tables
 * have only insert, list-all and delete-all, so their contents can only be replaced as a whole:
 * clear the table, then insert each item again.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper
{
	// 数据库名称
	private static final String DATABASE_NAME = "cbnnews.db";
	// 数据库版本号
	private static final int DATABASE_VERSION = 2;
	// 表名称
	private static final String tbl_mynews = "mynews", tbl_myvideo = "myvideo", tbl_mystock = "mystock", tbl_imagefocus = "imagefocus", tbl_headline = "headline";
	/**
	 * Opened once in the constructor and shared by every method below; it stays open until close,
	 * and the methods are not usable on it after that.
	 */
	private SQLiteDatabase	db;

	// 构造函数，定义数据库
	public MySQLiteOpenHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening the writable database here makes SQLiteOpenHelper run onCreate for a new file,
		// or onUpgrade for an older version, before any method below touches db.
		db = this.getWritableDatabase();
	}

	// 创建数据表
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The column list is repeated in the columns arrays of the query methods, whose positions
		// 0 to 12 are what the cursors read. A new column has to be added there too, and to the
		// insert and update methods.
		String init_mynews = "" +
			"CREATE TABLE IF NOT EXISTS " + tbl_mynews + " " +
			"(" +
			"NewsID int primary key, " +
			"NewsType int not null, " +
			"NewsTitle text, " +
			"StoreID int, " +
			"LastDate text, " +
			"Tags text, " +
			"Categorys text, " +
			"NewsSigns text, " +
			"NewsThumb text, " +
			"ThumbNotes text, " +
			"NewsNotes text, " +
			"NewsParas text, " +
			"OuterLinks text" +
			");";

		String init_myvideo = "" +
			"CREATE TABLE IF NOT EXISTS " + tbl_myvideo + " " +
			"(" +
			"NewsID int primary key, " +
			"NewsType int not null, " +
			"NewsTitle text, " +
			"StoreID int, " +
			"LastDate text, " +
			"Tags text, " +
			"Categorys text, " +
			"NewsSigns text, " +
			"NewsThumb text, " +
			"ThumbNotes text, " +
			"NewsNotes text, " +
			"NewsParas text, " +
			"OuterLinks text" +
			");";

		// MarketType and StockCode together form the key, so the same code may be stored once per
		// market but not twice within one market.
		String init_mystock = "" +
			"CREATE TABLE IF NOT EXISTS " + tbl_mystock + " " +
			"(" +
			"MarketType int not null, " +
			"StockCode text not null, " +
			"StockName text not null, " +
			"primary key(MarketType, StockCode)" +
			");";
		
		String init_imagefocus = "" +
			"CREATE TABLE IF NOT EXISTS " + tbl_imagefocus + " " +
			"(" +
			"NewsID int primary key, " +
			"NewsType int not null, " +
			"NewsTitle text, " +
			"StoreID int, " +
			"LastDate text, " +
			"Tags text, " +
			"Categorys text, " +
			"NewsSigns text, " +
			"NewsThumb text, " +
			"ThumbNotes text, " +
			"NewsNotes text, " +
			"NewsParas text, " +
			"OuterLinks text" +
			");";

		String init_headline = "" +
			"CREATE TABLE IF NOT EXISTS " + tbl_headline + " " +
			"(" +
			"NewsID int primary key, " +
			"NewsType int not null, " +
			"NewsTitle text, " +
			"StoreID int, " +
			"LastDate text, " +
			"Tags text, " +
			"Categorys text, " +
			"NewsSigns text, " +
			"NewsThumb text, " +
			"ThumbNotes text, " +
			"NewsNotes text, " +
			"NewsParas text, " +
			"OuterLinks text" +
			");";
		
		// IF NOT EXISTS makes each statement do nothing when its table is already present, which
		// is what lets onUpgrade call this method again.
		db.execSQL(init_mynews);
		db.execSQL(init_myvideo);
		db.execSQL(init_mystock);
		db.execSQL(init_imagefocus);
		db.execSQL(init_headline);
	}

	// 数据库版本变化时重新执行建表（仅创建不存在的表）
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Existing tables are left untouched, so a table whose columns changed between versions
		// keeps its old layout and its rows; only tables missing from the file are created.
		onCreate(db);
	}

	@Override
	public void close()
	{
		// The isOpen check keeps a second call to close from acting on a connection that is
		// already closed.
		if (db.isOpen())
			db.close();
		super.close();
	}
	
	// 判断数据表是否存在
	public boolean tabIsExist(String tabName)
	{
		boolean result = false;
		// A null name cannot match any table, so the method answers false without querying.
		if (tabName == null)
			return false;

		Cursor cursor = null;
		try
		{
			String sql = "SELECT count(*) AS c FROM sqlite_master WHERE type ='table' AND name = ?";
			// The name is trimmed before it is bound, so " mynews " matches the table mynews.
			// count(*) always yields one row: 1 if sqlite_master lists such a table, 0 otherwise.
			cursor = db.rawQuery(sql, new String[] { tabName.trim() });
			if (cursor.moveToNext())
			{
				int count = cursor.getInt(0);
				if (count > 0)
					result = true;
			}
			cursor.close();
		}
		catch (Exception ex)
		{
			// 查询失败时返回已得到的结果
		}
		// An exception thrown before the count is read leaves result at false.
		return result;
	}
	
	public long insertMyNews(int NewsID, int NewsType, String NewsTitle, int StoreID, 
			String LastDate, String Tags, String Categorys, String NewsSigns, String NewsThumb, 
			String ThumbNotes, String NewsNotes, String NewsParas, String OuterLinks)
	{
		// 内容值
		ContentValues values = new ContentValues();
		values.put("NewsID", NewsID);
		values.put("NewsType", NewsType);
		values.put("NewsTitle", NewsTitle);
		values.put("StoreID", StoreID);
		values.put("LastDate", LastDate);
		values.put("Tags", Tags);
		values.put("Categorys", Categorys);
		values.put("NewsSigns", NewsSigns);
		values.put("NewsThumb", NewsThumb);
		values.put("ThumbNotes", ThumbNotes);
		values.put("NewsNotes", NewsNotes);
		values.put("NewsParas", NewsParas);
		values.put("OuterLinks", OuterLinks);
		// insert returns the new row id, or -1 when the row is rejected, for example when a row
		// with the same NewsID already exists; the constraint error is not thrown to the caller.
		long lid = db.insert(tbl_mynews, null, values);
		return lid;
	}
	
	/**
	 * NewsID comes last here, unlike in insertMyNews, because it only feeds the where clause.
	 * Every other column is overwritten, and a null argument stores NULL.
	 */
	public int updateMyNews(int NewsType, String NewsTitle, int StoreID, 
			String LastDate, String Tags, String Categorys, String NewsSigns, String NewsThumb, 
			String ThumbNotes, String NewsNotes, String NewsParas, String OuterLinks, int NewsID)
	{
		// 内容值
		ContentValues values = new ContentValues();
		values.put("NewsType", NewsType);
		values.put("NewsTitle", NewsTitle);
		values.put("StoreID", StoreID);
		values.put("LastDate", LastDate);
		values.put("Tags", Tags);
		values.put("Categorys", Categorys);
		values.put("NewsSigns", NewsSigns);
		values.put("NewsThumb", NewsThumb);
		values.put("ThumbNotes", ThumbNotes);
		values.put("NewsNotes", NewsNotes);
		values.put("NewsParas", NewsParas);
		values.put("OuterLinks", OuterLinks);
		
		// where子句
		String where = "NewsID = ?";

		// where参数
		String[] whereValue = { Integer.toString(NewsID) };
		// The id is bound as text, and the integer affinity of the NewsID column turns it back
		// into a number for the comparison. The result is 1 when the row exists and 0 when it does
		// not; no row is inserted in that case.
		int rows = db.update(tbl_mynews, values, where, whereValue);
		return rows;
	}
	
	public int queryMyNewsCount()
	{
		// count(*) returns exactly one row even for an empty table, so the else branch below is
		// the normal path, and i stays 0 only if no row comes back.
		int i = 0;

		// 查询获得游标
		String columns[] = { "count(*) as num" };

		// where子句
		String selection = null;

		// where参数
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cur = db.query(tbl_mynews, columns, selection, selectionArgs, groupBy, having, orderBy);

		// 判断游标是否为空
		if (cur.getCount() < 1)
		{
			cur.close();
		}
		else
		{
			cur.moveToFirst();
			i = cur.getInt(0);
			// 关闭游标
			cur.close();
		}

		return i;
	}
	
	public ArrayList<NewsItem> queryMyNews()
	{
		// The positions in this array are the cursor indexes read below: 0 is NewsID, 3 is
		// StoreID, 12 is OuterLinks.
		String columns[] = { "NewsID", "NewsType", "NewsTitle", "StoreID", "LastDate", 
				"Tags", "Categorys", "NewsSigns", "NewsThumb", "ThumbNotes", "NewsNotes", 
				"NewsParas", "OuterLinks" };
		String selection = null;// where子句
		String[] selectionArgs = null;// where参数
		String groupBy = null;
		String having = null;
		// With no orderBy, the list order is whatever SQLite returns, which is not guaranteed to
		// match insertion order.
		String orderBy = null;
		Cursor cur = db.query(tbl_mynews, columns, selection, selectionArgs, groupBy, having, orderBy);
		// On an empty table moveToFirst finds no row and getCount is 0, so the loop is skipped and
		// an empty list is returned.
		cur.moveToFirst();// 将游标移动到初始位置
		ArrayList<NewsItem> list = new ArrayList<NewsItem>(cur.getCount());
		// The loop runs once per row, so i, the list index and the cursor position advance
		// together; with 3 rows the cursor visits positions 0, 1 and 2.
		for (int i = 0; i < cur.getCount(); i++)
		{
			int NewsID = cur.getInt(0);
			int NewsType = cur.getInt(1);
			String NewsTitle = cur.getString(2);
			int StoreID = cur.getInt(3);
			String LastDate = cur.getString(4);
			String Tags = cur.getString(5);
			String Categorys = cur.getString(6);
			String NewsSigns = cur.getString(7);
			String NewsThumb = cur.getString(8);
			String ThumbNotes = cur.getString(9);
			String NewsNotes = cur.getString(10);
			String NewsParas = cur.getString(11);
			String OuterLinks = cur.getString(12);
			NewsItem item = new NewsItem(NewsID, NewsType, NewsTitle, StoreID,
					LastDate, Tags, Categorys, NewsSigns, NewsThumb, ThumbNotes, 
					NewsNotes, NewsParas, OuterLinks);
			// Adding at index i is the same as appending, because i always equals the current list
			// size.
			list.add(i, item);
			cur.moveToNext();// 将游标移至下一行
		}
		// 关闭游标
		cur.close();
		return list;
	}
	
	public NewsItem queryMyNewsByID(int NewsID)
	{
		// Stays null when no row has this NewsID.
		NewsItem item = null;

		String columns[] = { "NewsID", "NewsType", "NewsTitle", "StoreID", "LastDate", 
				"Tags", "Categorys", "NewsSigns", "NewsThumb", "ThumbNotes", "NewsNotes", 
				"NewsParas", "OuterLinks" };

		// where子句
		String selection = "NewsID = ?";

		// where参数
		String[] selectionArgs = { Integer.toString(NewsID) };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		// NewsID is the primary key, so at most one row matches.
		Cursor cur = db.query(tbl_mynews, columns, selection, selectionArgs, groupBy, having, orderBy);

		// 判断游标是否为空
		if (cur.getCount() < 1)
		{
			cur.close();
		}
		else
		{
			cur.moveToFirst();// 将游标移动到初始位置
			// Index 0 is not read because NewsID is already known from the argument.
			int NewsType = cur.getInt(1);
			String NewsTitle = cur.getString(2);
			int StoreID = cur.getInt(3);
			String LastDate = cur.getString(4);
			String Tags = cur.getString(5);
			String Categorys = cur.getString(6);
			String NewsSigns = cur.getString(7);
			String NewsThumb = cur.getString(8);
			String ThumbNotes = cur.getString(9);
			String NewsNotes = cur.getString(10);
			String NewsParas = cur.getString(11);
			String OuterLinks = cur.getString(12);
			// All values are copied into locals before the cursor is closed, since a closed cursor
			// can no longer be read.
			cur.close();// 关闭游标
			item = new NewsItem(NewsID, NewsType, NewsTitle, StoreID,
					LastDate, Tags, Categorys, NewsSigns, NewsThumb, ThumbNotes, 
					NewsNotes, NewsParas, OuterLinks);
		}
		return item;
	}
	
	public int deleteMyNews(int NewsID)
	{
		// 删除条件
		String where = "NewsID = ?";
		String[] whereValue = { Integer.toString(NewsID) }; 
		// Returns 1 when the id existed and 0 otherwise.
		int rows = db.delete(tbl_mynews, where, whereValue);
		return rows;
	}
	
	public int deleteMyNews(String whereStr, String[] whereValue)
	{		
		// whereStr is passed to SQLite as written, and its ? marks are filled from whereValue in
		// order; a null whereStr deletes every row.
		int rows = db.delete(tbl_mynews, whereStr, whereValue);
		return rows;
	}
	
	public int deleteMyNewsAll()
	{
		// A null where clause removes every row, but the table itself stays.
		int rows = db.delete(tbl_mynews, null, null);
		return rows;
	}
	
	public long insertMyVideo(int NewsID, int NewsType, String NewsTitle, int StoreID, 
			String LastDate, String Tags, String Categorys, String NewsSigns, String NewsThumb, 
			String ThumbNotes, String NewsNotes, String NewsParas, String OuterLinks)
	{
		// 内容值
		ContentValues values = new ContentValues();
		values.put("NewsID", NewsID);
		values.put("NewsType", NewsType);
		values.put("NewsTitle", NewsTitle);
		values.put("StoreID", StoreID);
		values.put("LastDate", LastDate);
		values.put("Tags", Tags);
		values.put("Categorys", Categorys);
		values.put("NewsSigns", NewsSigns);
		values.put("NewsThumb", NewsThumb);
		values.put("ThumbNotes", ThumbNotes);
		values.put("NewsNotes", NewsNotes);
		values.put("NewsParas", NewsParas);
		values.put("OuterLinks", OuterLinks);
		// Same column mapping as insertMyNews, but into the video table; -1 again signals a
		// rejected row, such as a repeated NewsID.
		long lid = db.insert(tbl_myvideo, null, values);
		return lid;
	}
	
	public int updateMyVideo(int NewsType, String NewsTitle, int StoreID, 
			String LastDate, String Tags, String Categorys, String NewsSigns, String NewsThumb, 
			String ThumbNotes, String NewsNotes, String NewsParas, String OuterLinks, int NewsID)
	{
		// 内容值
		ContentValues values = new ContentValues();
		values.put("NewsType", NewsType);
		values.put("NewsTitle", NewsTitle);
		values.put("StoreID", StoreID);
		values.put("LastDate", LastDate);
		values.put("Tags", Tags);
		values.put("Categorys", Categorys);
		values.put("NewsSigns", NewsSigns);
		values.put("NewsThumb", NewsThumb);
		values.put("ThumbNotes", ThumbNotes);
		values.put("NewsNotes", NewsNotes);
		values.put("NewsParas", NewsParas);
		values.put("OuterLinks", OuterLinks);
		
		// where子句
		String where = "NewsID = ?";

		// where参数
		String[] whereValue = { Integer.toString(NewsID) };
		// Only rows of the video table count here, so a NewsID present only in mynews gives 0.
		int rows = db.update(tbl_myvideo, values, where, whereValue);
		return rows;
	}
	
	public int queryMyVideoCount()
	{
		int i = 0;

		// 查询获得游标
		String columns[] = { "count(*) as num" };

		// where子句
		String selection = null;

		// where参数
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		// The same single-row count(*) read as queryMyNewsCount, run over the video table.
		Cursor cur = db.query(tbl_myvideo, columns, selection, selectionArgs, groupBy, having, orderBy);

		// 判断游标是否为空
		if (cur.getCount() < 1)
		{
			cur.close();
		}
		else
		{
			cur.moveToFirst();
			i = cur.getInt(0);
			// 关闭游标
			cur.close();
		}
		return i;
	}
	
	public ArrayList<NewsItem> queryMyVideo()
	{
		String columns[] = { "NewsID", "NewsType", "NewsTitle", "StoreID", "LastDate", 
				"Tags", "Categorys", "NewsSigns", "NewsThumb", "ThumbNotes", "NewsNotes", 
				"NewsParas", "OuterLinks" };
		String selection = null;// where子句
		String[] selectionArgs = null;// where参数
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		// Read in the same column order as queryMyNews; an empty table yields an empty list.
		Cursor cur = db.query(tbl_myvideo, columns, selection, selectionArgs, groupBy, having, orderBy);
		cur.moveToFirst();// 将游标移动到初始位置
		
		ArrayList<NewsItem> list = new ArrayList<NewsItem>(cur.getCount());
		for (int i = 0; i < cur.getCount(); i++)
		{
			int NewsID = cur.getInt(0);
			int NewsType = cur.getInt(1);
			String NewsTitle = cur.getString(2);
			int StoreID = cur.getInt(3);
			String LastDate = cur.getString(4);
			String Tags = cur.getString(5);
			String Categorys = cur.getString(6);
			String NewsSigns = cur.getString(7);
			String NewsThumb = cur.getString(8);
			String ThumbNotes = cur.getString(9);
			String NewsNotes = cur.getString(10);
			String NewsParas = cur.getString(11);
			String OuterLinks = cur.getString(12);
			
			NewsItem item = new NewsItem(NewsID, NewsType, NewsTitle, StoreID,
					LastDate, Tags, Categorys, NewsSigns, NewsThumb, ThumbNotes, 
					NewsNotes, NewsParas, OuterLinks);
			list.add(i, item);
			cur.moveToNext();// 将游标移至下一行
		}
        // 关闭游标
		cur.close();
		return list;
	}
	
	public NewsItem queryMyVideoByID(int NewsID)
	{
		NewsItem item = null;

		// 查询获得游标
		String columns[] = { "NewsID", "NewsType", "NewsTitle", "StoreID", "LastDate", 
				"Tags", "Categorys", "NewsSigns", "NewsThumb", "ThumbNotes", "NewsNotes", 
				"NewsParas", "OuterLinks" };

		// where子句
		String selection = "NewsID = ?";

		// where参数
		String[] selectionArgs = { Integer.toString(NewsID) };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		// Returns null when the video table has no row with this id, even if mynews has one.
		Cursor cur = db.query(tbl_myvideo, columns, selection, selectionArgs, groupBy, having, orderBy);

		// 判断游标是否为空
		if (cur.getCount() < 1)
		{
			cur.close();
		}
		else
		{
			cur.moveToFirst();// 将游标移动到初始位置
			int NewsType = cur.getInt(1);
			String NewsTitle = cur.getString(2);
			int StoreID = cur.getInt(3);
			String LastDate = cur.getString(4);
			String Tags = cur.getString(5);
			String Categorys = cur.getString(6);
			String NewsSigns = cur.getString(7);
			String NewsThumb = cur.getString(8);
			String ThumbNotes = cur.getString(9);
			String NewsNotes = cur.getString(10);
			String NewsParas = cur.getString(11);
			String OuterLinks = cur.getString(12);
			
			cur.close();// 关闭游标
			item = new NewsItem(NewsID, NewsType, NewsTitle, StoreID,
					LastDate, Tags, Categorys, NewsSigns, NewsThumb, ThumbNotes, 
					NewsNotes, NewsParas, OuterLinks);
		}
		return item;
	}
	
	public int deleteMyVideo(int NewsID)
	{
		// 删除条件
		String where = "NewsID = ?";
		String[] whereValue = { Integer.toString(NewsID) }; 
		int rows = db.delete(tbl_myvideo, where, whereValue);
		return rows;
	}
	
	public int deleteMyVideo(String whereStr, String[] whereValue)
	{		
		// The where string goes to SQLite unchanged against the video table, with ? marks bound
		// from whereValue.
		int rows = db.delete(tbl_myvideo, whereStr, whereValue);
		return rows;
	}
	
	public int deleteMyVideoAll()
	{
		int rows = db.delete(tbl_myvideo, null, null);
		return rows;
	}
	
	public long insertMyStock(int MarketType, String StockCode, String StockName)
	{
		// 内容值
		ContentValues values = new ContentValues();
		values.put("MarketType", MarketType);
		values.put("StockCode", StockCode);
		values.put("StockName", StockName);
		
		// No key is generated here. A second insert with the same market type and code is rejected
		// and returns -1, so changing a saved name needs updateMyStock.
		long lid = db.insert(tbl_mystock, null, values);
		return lid;
	}
	
	/**
	 * Only StockName changes. The market type and code identify the row and are never rewritten,
	 * so moving a stock to another market takes a delete followed by an insert.
	 */
	public int updateMyStock(String StockName, int MarketType, String StockCode)
	{
		// 内容值
		ContentValues values = new ContentValues();
		values.put("StockName", StockName);
		
		// where子句
		String where = "MarketType = ? and StockCode = ?";

		// where参数
		String[] whereValue = { Integer.toString(MarketType), StockCode };
		// MarketType is bound as text and compared through the column's integer affinity.
		// StockCode is compared as text with case and spaces kept, so "abc" and "ABC" are
		// different codes.
		int rows = db.update(tbl_mystock, values, where, whereValue);
		return rows;
	}
	
	public int queryMyStockCount()
	{
		int i = 0;

		// 查询获得游标
		String columns[] = { "count(*) as num" };

		// where子句
		String selection = null;

		// where参数
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		// The same single-row count(*) read as the other count methods, so an empty stock table
		// gives 0.
		Cursor cur = db.query(tbl_mystock, columns, selection, selectionArgs, groupBy, having, orderBy);

		// 判断游标是否为空
		if (cur.getCount() < 1)
		{
			cur.close();
		}
		else
		{
			cur.moveToFirst();
			i = cur.getInt(0);
			// 关闭游标
			cur.close();
		}
		return i;
	}
	
	public ArrayList<StockCode> queryMyStock()
	{
		String columns[] = { "MarketType", "StockCode", "StockName" };
		String selection = null;// where子句
		String[] selectionArgs = null;// where参数
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		// Rows come back in unspecified order, and each becomes a StockCode built from the three
		// columns in table order.
		Cursor cur = db.query(tbl_mystock, columns, selection, selectionArgs, groupBy, having, orderBy);
		cur.moveToFirst();// 将游标移动到初始位置
		
		ArrayList<StockCode> list = new ArrayList<StockCode>(cur.getCount());
		for (int i = 0; i < cur.getCount(); i++)
		{
			int MarketType = cur.getInt(0);
			String StockCode = cur.getString(1);
			String StockName = cur.getString(2);
			
			// The local variable StockCode shares the class name. Java still reads the name in the
			// type and new positions as the class, and in the argument list as the string
			// variable.
			StockCode item = new StockCode(MarketType, StockCode, StockName);
			list.add(i, item);
			cur.moveToNext();// 将游标移至下一行
		}
        // 关闭游标
		cur.close();
		return list;
	}
	
	public StockCode queryMyStockByID(int MarketType, String StockCode)
	{
		StockCode item = null;

		// 查询获得游标
		String columns[] = { "MarketType", "StockCode", "StockName" };

		// where子句
		String selection = "MarketType = ? and StockCode = ?";

		// where参数
		String[] selectionArgs = { Integer.toString(MarketType), StockCode };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cur = db.query(tbl_mystock, columns, selection, selectionArgs, groupBy, having, orderBy);

		// 判断游标是否为空
		if (cur.getCount() < 1)
		{
			cur.close();
		}
		else
		{
			cur.moveToFirst();// 将游标移动到初始位置
			// Only the name is read from the row. The returned object is built from the caller's
			// market type and code, which matched the stored ones.
			String StockName = cur.getString(2);
			cur.close();// 关闭游标
			item = new StockCode(MarketType, StockCode, StockName);
		}
		return item;
	}
	
	public int deleteMyStock(int MarketType, String StockCode)
	{
		// 删除条件
		String where = "MarketType = ? and StockCode = ?";
		String[] whereValue = { Integer.toString(MarketType), StockCode }; 
		// Returns 1 if that market and code pair was saved and 0 otherwise.
		int rows = db.delete(tbl_mystock, where, whereValue);
		return rows;
	}
	
	public int deleteMyStock(String whereStr, String[] whereValue)
	{		
		int rows = db.delete(tbl_mystock, whereStr, whereValue);
		return rows;
	}
	
	public int deleteMyStockAll()
	{
		int rows = db.delete(tbl_mystock, null, null);
		return rows;
	}
	
	public long insertImageFocus(int NewsID, int NewsType, String NewsTitle, int StoreID, 
			String LastDate, String Tags, String Categorys, String NewsSigns, String NewsThumb, 
			String ThumbNotes, String NewsNotes, String NewsParas, String OuterLinks)
	{
		// 内容值
		ContentValues values = new ContentValues();
		values.put("NewsID", NewsID);
		values.put("NewsType", NewsType);
		values.put("NewsTitle", NewsTitle);
		values.put("StoreID", StoreID);
		values.put("LastDate", LastDate);
		values.put("Tags", Tags);
		values.put("Categorys", Categorys);
		values.put("NewsSigns", NewsSigns);
		values.put("NewsThumb", NewsThumb);
		values.put("ThumbNotes", ThumbNotes);
		values.put("NewsNotes", NewsNotes);
		values.put("NewsParas", NewsParas);
		values.put("OuterLinks", OuterLinks);
		// There is no update method for this table, so inserting a NewsID that is already stored
		// returns -1 unless the table was cleared first with deleteImageFocusAll.
		long lid = db.insert(tbl_imagefocus, null, values);
		return lid;
	}
	
	public ArrayList<NewsItem> queryImageFocus()
	{
		String columns[] = { "NewsID", "NewsType", "NewsTitle", "StoreID", "LastDate", 
				"Tags", "Categorys", "NewsSigns", "NewsThumb", "ThumbNotes", "NewsNotes", 
				"NewsParas", "OuterLinks" };
		String selection = null;// where子句
		String[] selectionArgs = null;// where参数
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		// Rows are read in the shared thirteen-column order into NewsItem objects, as in
		// queryMyNews.
		Cursor cur = db.query(tbl_imagefocus, columns, selection, selectionArgs, groupBy, having, orderBy);
		cur.moveToFirst();// 将游标移动到初始位置
		
		ArrayList<NewsItem> list = new ArrayList<NewsItem>(cur.getCount());
		for (int i = 0; i < cur.getCount(); i++)
		{
			int NewsID = cur.getInt(0);
			int NewsType = cur.getInt(1);
			String NewsTitle = cur.getString(2);
			int StoreID = cur.getInt(3);
			String LastDate = cur.getString(4);
			String Tags = cur.getString(5);
			String Categorys = cur.getString(6);
			String NewsSigns = cur.getString(7);
			String NewsThumb = cur.getString(8);
			String ThumbNotes = cur.getString(9);
			String NewsNotes = cur.getString(10);
			String NewsParas = cur.getString(11);
			String OuterLinks = cur.getString(12);
			
			NewsItem item = new NewsItem(NewsID, NewsType, NewsTitle, StoreID,
					LastDate, Tags, Categorys, NewsSigns, NewsThumb, ThumbNotes, 
					NewsNotes, NewsParas, OuterLinks);
			list.add(i, item);
			cur.moveToNext();// 将游标移至下一行
		}
        // 关闭游标
		cur.close();
		return list;
	}
	
	public int deleteImageFocusAll()
	{
		// Clearing the whole table is the only removal this class offers for focus images.
		int rows = db.delete(tbl_imagefocus, null, null);
		return rows;
	}
	
	public long insertHeadline(int NewsID, int NewsType, String NewsTitle, int StoreID, 
			String LastDate, String Tags, String Categorys, String NewsSigns, String NewsThumb, 
			String ThumbNotes, String NewsNotes, String NewsParas, String OuterLinks)
	{
		// 内容值
		ContentValues values = new ContentValues();
		values.put("NewsID", NewsID);
		values.put("NewsType", NewsType);
		values.put("NewsTitle", NewsTitle);
		values.put("StoreID", StoreID);
		values.put("LastDate", LastDate);
		values.put("Tags", Tags);
		values.put("Categorys", Categorys);
		values.put("NewsSigns", NewsSigns);
		values.put("NewsThumb", NewsThumb);
		values.put("ThumbNotes", ThumbNotes);
		values.put("NewsNotes", NewsNotes);
		values.put("NewsParas", NewsParas);
		values.put("OuterLinks", OuterLinks);
		// The headline table has the same key and the same rejection rule as the focus image
		// table: a repeated NewsID returns -1.
		long lid = db.insert(tbl_headline, null, values);
		return lid;
	}
	
	public ArrayList<NewsItem> queryHeadline()
	{
		String columns[] = { "NewsID", "NewsType", "NewsTitle", "StoreID", "LastDate", 
				"Tags", "Categorys", "NewsSigns", "NewsThumb", "ThumbNotes", "NewsNotes", 
				"NewsParas", "OuterLinks" };
		String selection = null;// where子句
		String[] selectionArgs = null;// where参数
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		// Mirrors queryImageFocus over the headline table; the list order is not fixed without an
		// orderBy.
		Cursor cur = db.query(tbl_headline, columns, selection, selectionArgs, groupBy, having, orderBy);
		cur.moveToFirst();// 将游标移动到初始位置
		
		ArrayList<NewsItem> list = new ArrayList<NewsItem>(cur.getCount());
		for (int i = 0; i < cur.getCount(); i++)
		{
			int NewsID = cur.getInt(0);
			int NewsType = cur.getInt(1);
			String NewsTitle = cur.getString(2);
			int StoreID = cur.getInt(3);
			String LastDate = cur.getString(4);
			String Tags = cur.getString(5);
			String Categorys = cur.getString(6);
			String NewsSigns = cur.getString(7);
			String NewsThumb = cur.getString(8);
			String ThumbNotes = cur.getString(9);
			String NewsNotes = cur.getString(10);
			String NewsParas = cur.getString(11);
			String OuterLinks = cur.getString(12);
			
			NewsItem item = new NewsItem(NewsID, NewsType, NewsTitle, StoreID,
					LastDate, Tags, Categorys, NewsSigns, NewsThumb, ThumbNotes, 
					NewsNotes, NewsParas, OuterLinks);
			list.add(i, item);
			cur.moveToNext();// 将游标移至下一行
		}
        // 关闭游标
		cur.close();
		return list;
	}
	
	public int deleteHeadlineAll()
	{
		// Clearing the whole table is the only removal this class offers for headlines.
		int rows = db.delete(tbl_headline, null, null);
		return rows;
	}
}
