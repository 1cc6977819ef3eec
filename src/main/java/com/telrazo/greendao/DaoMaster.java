/*
 * Entry point for the database layer. It ties the four DAOs to one schema version, creates or
 * drops all their tables, and hands out sessions. The constructor registers each DAO class so the
 * base class can build a config map, and newSession passes that map to a DaoSession, which builds
 * the working DAOs.
 */
package com.telrazo.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

@SuppressWarnings({ "SpellCheckingInspection", "UnusedParameters" })
public class DaoMaster extends AbstractDaoMaster {

	// This value is passed to SQLiteOpenHelper. Raising it sends an existing database through
	// onUpgrade the next time it is opened.
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		NewsCollectsDao.createTable(db, ifNotExists);
		AtomCollectsDao.createTable(db, ifNotExists);
		ChannelItemDao.createTable(db, ifNotExists);
		StockInfoDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		NewsCollectsDao.dropTable(db, ifExists);
		AtomCollectsDao.dropTable(db, ifExists);
		ChannelItemDao.dropTable(db, ifExists);
		StockInfoDao.dropTable(db, ifExists);
	}

	// The class is abstract because it supplies onCreate but no onUpgrade.
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version "
					+ SCHEMA_VERSION);
			// false is used because onCreate runs only for a new database, where no table exists
			// yet.
			createAllTables(db, false);
		}
	}

	/** WARNING: Drops all table on Upgrade! Use only during development. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion
					+ " to " + newVersion + " by dropping all tables");
			// Every table is dropped with IF EXISTS and then recreated, so all stored rows are
			// lost on any version change.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Each registered class gets a DaoConfig in daoConfigMap. DaoSession looks up and clones
		// each of these four configs, so a class left out here would have no entry there.
		registerDaoClass(NewsCollectsDao.class);
		registerDaoClass(AtomCollectsDao.class);
		registerDaoClass(ChannelItemDao.class);
		registerDaoClass(StockInfoDao.class);
	}

	@Override
	public DaoSession newSession() {
		// Session scope caches loaded entities per session, so loading the same key twice in one
		// session returns the same object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
