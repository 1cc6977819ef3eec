/*
 * Maps NewsCollects objects to the NEWS_COLLECTS table, whose four columns NEWS_ID, NEWS_TITLE,
 * NEWS_TYPE and LAST_DATE are all NOT NULL. Because no column may be NULL, bindValues binds every
 * field without a null check, and both readEntity methods read columns without isNull checks.
 */
package com.telrazo.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class NewsCollectsDao extends AbstractDao<NewsCollects, Long> {

	public static final String TABLENAME = "NEWS_COLLECTS";

	/**
	 * Properties of entity NewsCollects.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property NewsID = new Property(0, long.class,
				"NewsID", true, "NEWS_ID");
		public final static Property NewsTitle = new Property(1, String.class,
				"NewsTitle", false, "NEWS_TITLE");
		/**
		 * int.class marks the type as a primitive, matching the entity's int field and the NOT
		 * NULL column.
		 */
		public final static Property NewsType = new Property(2, int.class,
				"NewsType", false, "NEWS_TYPE");

		public final static Property LastDate = new Property(3, String.class,
				"LastDate", false, "LAST_DATE");
	};

	public NewsCollectsDao(DaoConfig config) {
		super(config);
	}

	public NewsCollectsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);

	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'NEWS_COLLECTS' ("
				+ "'NEWS_ID' INTEGER PRIMARY KEY NOT NULL ,"
				+ "'NEWS_TITLE' TEXT NOT NULL ," + // 1: NewsTitle
				"'NEWS_TYPE' INTEGER NOT NULL ," + // 2: NewsType
				"'LAST_DATE' TEXT NOT NULL " + // 3: LastDate
				");");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'NEWS_COLLECTS'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, NewsCollects entity) {
		// Title and date must be non-null: SQLiteStatement.bindString rejects null, and the
		// columns refuse NULL as well.
		stmt.clearBindings();
		stmt.bindLong(1, entity.getNewsID());
		stmt.bindString(2, entity.getNewsTitle());
		stmt.bindLong(3, entity.getNewsType());
		stmt.bindString(4, entity.getLastDate());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public NewsCollects readEntity(Cursor cursor, int offset) {
		// Offsets 0 to 3 line up with the constructor's id, title, type, date order.
		return new NewsCollects( //
				cursor.getLong(offset + 0), // NewsID
				cursor.getString(offset + 1), // NewsTitle
				cursor.getInt(offset + 2), //NewsType
				cursor.getString(offset + 3));
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, NewsCollects entity, int offset) {
		// Refreshes an existing entity in place, key included.
		entity.setNewsID(cursor.getLong(offset + 0));
		entity.setNewsTitle(cursor.getString(offset + 1));
		entity.setNewsType(cursor.getInt(offset+2));
		entity.setLastDate(cursor.getString(offset+3));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(NewsCollects entity, long rowId) {
		// NEWS_ID is INTEGER PRIMARY KEY, which is SQLite's rowid, so the rowId from the insert is
		// the stored id.
		entity.setNewsID(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(NewsCollects entity) {
		// Returns null only for a null entity; otherwise the primitive id is boxed.
		if (entity != null) {
			return entity.getNewsID();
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
