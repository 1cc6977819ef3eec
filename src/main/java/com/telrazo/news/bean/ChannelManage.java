package com.telrazo.news.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrazo.news.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of the older home screen, kept in the channel table. On first use the table gets
 * the default channels: the home column (channel 7) and the ten columns whose ids the home
 * screen requests. Their order is the order of the home screen's pages.
 */
public class ChannelManage {

	private static ChannelManage channelManage;

	/** 默认的用户频道 */
	public static final List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();

	static {
		String[] names = {"头条", "大作", "视频", "股票", "商业", "财富", "科技", "国策", "时局", "神评", "8小时"};
		int[] ids = {7, 144, 252, 249, 247, 248, 358, 245, 246, 250, 251};
		for (int i = 0; i < names.length; i++) {
			defaultUserChannels.add(new ChannelItem(ids[i], names[i], i + 1, 1));
		}
	}

	private final SQLHelper helper;

	private ChannelManage(SQLHelper helper) {
		this.helper = helper;
	}

	public static synchronized ChannelManage getManage(SQLHelper helper) {
		if (channelManage == null || channelManage.helper != helper) {
			channelManage = new ChannelManage(helper);
		}
		return channelManage;
	}

	/**
	 * The channels the user shows, in order; the defaults are stored first when the table is empty.
	 */
	public synchronized List<ChannelItem> getUserChannel() {
		List<ChannelItem> list = query(SQLHelper.SELECTED + " = ?", new String[] {"1"});
		if (list.isEmpty() && query(null, null).isEmpty()) {
			saveUserChannel(defaultUserChannels);
			list = query(SQLHelper.SELECTED + " = ?", new String[] {"1"});
		}
		return list;
	}

	/**
	 * Stores the given channels as the user's channels, in the given order.
	 */
	public synchronized void saveUserChannel(List<ChannelItem> channels) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(SQLHelper.TABLE_CHANNEL, SQLHelper.SELECTED + " = ?", new String[] {"1"});
			for (int i = 0; i < channels.size(); i++) {
				ContentValues values = new ContentValues();
				values.put(SQLHelper.ID, channels.get(i).getId());
				values.put(SQLHelper.NAME, channels.get(i).getName());
				values.put(SQLHelper.ORDERID, i + 1);
				values.put(SQLHelper.SELECTED, 1);
				db.insert(SQLHelper.TABLE_CHANNEL, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private ArrayList<ChannelItem> query(String where, String[] args) {
		ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
		Cursor cursor = helper.getReadableDatabase().query(SQLHelper.TABLE_CHANNEL, null, where, args, null,
				null, SQLHelper.ORDERID + " ASC");
		try {
			while (cursor.moveToNext()) {
				list.add(new ChannelItem(cursor.getInt(cursor.getColumnIndex(SQLHelper.ID)),
						cursor.getString(cursor.getColumnIndex(SQLHelper.NAME)),
						cursor.getInt(cursor.getColumnIndex(SQLHelper.ORDERID)),
						cursor.getInt(cursor.getColumnIndex(SQLHelper.SELECTED))));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
