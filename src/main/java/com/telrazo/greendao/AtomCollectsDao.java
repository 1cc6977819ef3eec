/*
 * Maps AtomCollects objects to and from the ATOM_COLLECTS table for the greenDAO AbstractDao base
 * class. Writes go through bindValues, which fills a prepared statement by parameter index. Reads
 * go through the two readEntity methods, which take columns from a cursor starting at a given
 * offset. Both depend on one fixed column order: ATOM_ID, ATOM_TYPE, ATOM_NAME, ENGLISH_NAME,
 * ATOM_LOGO, ATOM_DESC, ATOM_NOTICE. A change to the table in createTable must therefore be made
 * in Properties, bindValues and both readers together.
 */
package com.telrazo.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class AtomCollectsDao extends AbstractDao<AtomCollects, Long> {

	public static final String TABLENAME = "ATOM_COLLECTS";

	public static class Properties {
		/**
		 * The first argument of each Property is its column ordinal. The bind index is the ordinal
		 * plus one, and the cursor position is offset plus the ordinal, so AtomNotice at ordinal 6
		 * binds at index 7 and reads at offset + 6.
		 */
		public final static Property AtomID = new Property(0, long.class,
				"AtomID", true, "ATOM_ID");
		public final static Property AtomType = new Property(1, Integer.class,
				"AtomType", false, "ATOM_TYPE");
		public final static Property AtomName = new Property(2, String.class,
				"AtomName", false, "ATOM_NAME");
		public final static Property EnglishName = new Property(3,
				String.class, "EnglishName", false, "ENGLISH_NAME");
		public final static Property AtomLogo = new Property(4, String.class,
				"AtomLogo", false, "ATOM_LOGO");
		public final static Property AtomDesc = new Property(5, String.class,
				"AtomDesc", false, "ATOM_DESC");
		public final static Property AtomNotice = new Property(6, String.class,
				"AtomNotice", false, "ATOM_NOTICE");
	}

	public AtomCollectsDao(DaoConfig config) {
		super(config);
	}

	public AtomCollectsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement leaves an existing table as it is instead of
		// failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'ATOM_COLLECTS' ("
				+ "'ATOM_ID' INTEGER PRIMARY KEY NOT NULL ,"
				+ "'ATOM_TYPE' INTEGER," + "'ATOM_NAME' TEXT,"
				+ "'ENGLISH_NAME' TEXT," + "'ATOM_LOGO' TEXT,"
				+ "'ATOM_DESC' TEXT," + "'ATOM_NOTICE' TEXT" // 6: AtomNotice
				+ ");");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'ATOM_COLLECTS'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, AtomCollects entity) {
		// The statement is reused across rows. Clearing it first makes each skipped null field
		// bind as NULL rather than keep the previous entity's value.
		stmt.clearBindings();
		stmt.bindLong(1, entity.getAtomID());

		Integer AtomType = entity.getAtomType();
		// A null type leaves index 2 unbound, which stores NULL. Each text field below follows the
		// same pattern.
		if (AtomType != null) {
			stmt.bindLong(2, AtomType);
		}

		String AtomName = entity.getAtomName();
		if (AtomName != null) {
			stmt.bindString(3, AtomName);
		}

		String EnglishName = entity.getEnglishName();
		if (EnglishName != null) {
			stmt.bindString(4, EnglishName);
		}
		String AtomLogo = entity.getAtomLogo();
		if (AtomLogo != null) {
			stmt.bindString(5, AtomLogo);
		}

		String AtomDesc = entity.getAtomDesc();
		if (AtomDesc != null) {
			stmt.bindString(6, AtomDesc);
		}

		String AtomNotice = entity.getAtomNotice();
		if (AtomNotice != null) {
			stmt.bindString(7, AtomNotice);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.getLong(offset + 0);
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	public AtomCollects readEntity(Cursor cursor, int offset) {
		// isNull is checked first so that a NULL ATOM_TYPE becomes null rather than the number
		// getInt would return for it.
		AtomCollects entity = new AtomCollects( //
				cursor.getLong(offset + 0), // AtomID
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // AtomType
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AtomName
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EnglishName
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AtomLogo
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // AtomDesc
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
		// AtomNotice
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, AtomCollects entity, int offset) {
		// Refills an existing object in place from the same column layout, overwriting every field
		// including the key.
		entity.setAtomID(cursor.getLong(offset + 0));

		entity.setAtomType(cursor.isNull(offset + 1) ? null : cursor
				.getInt(offset + 1));

		entity.setAtomName(cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2));

		entity.setEnglishName(cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3));

		entity.setAtomLogo(cursor.isNull(offset + 4) ? null : cursor
				.getString(offset + 4));

		entity.setAtomDesc(cursor.isNull(offset + 5) ? null : cursor
				.getString(offset + 5));

		entity.setAtomNotice(cursor.isNull(offset + 6) ? null : cursor
				.getString(offset + 6));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected Long updateKeyAfterInsert(AtomCollects entity, long rowId) {
		// ATOM_ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid. The rowId
		// returned by the insert therefore equals the stored id, and it is written back into the
		// entity.
		entity.setAtomID(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(AtomCollects entity) {
		// A non-null entity always yields a key because the id is a primitive long; only a null
		// entity gives null.
		if (entity != null) {
			return entity.getAtomID();
		} else {
			return null;
		}
	}

}
