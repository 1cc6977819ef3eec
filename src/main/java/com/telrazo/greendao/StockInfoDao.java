/*
 * Maps StockInfo objects to the STOCK_INFO table, which is keyed by the text STOCK_CODE column
 * rather than a number; this is why the DAO's key type is String. The columns are STOCK_CODE then
 * STOCK_ALL_INFO, bound as parameters 1 and 2 and read from offset and offset + 1.
 */
package com.telrazo.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class StockInfoDao extends AbstractDao<StockInfo, String> {

	public static final String TABLENAME = "STOCK_INFO";

	/**
	 * Properties of entity StockInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property StockCode = new Property(0, String.class,
				"stockCode", true, "STOCK_CODE");
		public final static Property StockAllInfo = new Property(1,
				String.class, "stockAllInfo", false, "STOCK_ALL_INFO");
	};

	public StockInfoDao(DaoConfig config) {
		super(config);
	}

	public StockInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// A TEXT primary key is not an alias for SQLite's rowid, so each row also carries a
		// separate hidden rowid.
		db.execSQL("CREATE TABLE " + constraint + "'STOCK_INFO' (" + //
				"'STOCK_CODE' TEXT PRIMARY KEY NOT NULL ," + // 0: stockCode
				"'STOCK_ALL_INFO' TEXT);"); // 1: stockAllInfo
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'STOCK_INFO'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, StockInfo entity) {
		stmt.clearBindings();
		// The code is bound with no null check, so it must be set: bindString rejects null, and
		// the column is NOT NULL.
		stmt.bindString(1, entity.getStockCode());

		String stockAllInfo = entity.getStockAllInfo();
		// An unset stockAllInfo is left unbound and stored as NULL, since clearBindings has
		// already removed the last row's value.
		if (stockAllInfo != null) {
			stmt.bindString(2, stockAllInfo);
		}
	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public StockInfo readEntity(Cursor cursor, int offset) {
		StockInfo entity = new StockInfo( //
				cursor.getString(offset + 0), // stockCode
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // stockAllInfo
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, StockInfo entity, int offset) {
		entity.setStockCode(cursor.getString(offset + 0));
		entity.setStockAllInfo(cursor.isNull(offset + 1) ? null : cursor
				.getString(offset + 1));
	}

	/** @inheritdoc */
	@Override
	protected String updateKeyAfterInsert(StockInfo entity, long rowId) {
		// The insert's rowId is the hidden rowid, not the key, so it is ignored and the entity's
		// own code is returned as its key.
		return entity.getStockCode();
	}

	/** @inheritdoc */
	@Override
	public String getKey(StockInfo entity) {
		if (entity != null) {
			return entity.getStockCode();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
