/*
 * Declares cache operations over ChannelItem records: add, update with ContentValues, delete, list
 * and single view, each filtered by a where clause and its argument array, plus clearing the feed
 * table.
 */
package com.telrazo.news.dao;

import android.content.ContentValues;

import com.telrazo.news.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

	public boolean addCache(ChannelItem item) ;

	/*
	 * 根据传入参数修改指定的cache
	 */
	public boolean updateCache(ContentValues cv, String where, String[] wherearg);

	/*
	 * 根据传入参数删除指定的cache
	 */
	public boolean deleteCache(String where, String[] wherearg) ;

	public List<Map<String, String>> listCache(String where, String[] wherearg);

	public Map<String, String> viewCache(String where, String[] wherearg);

	public void clearFeedTable();
}
