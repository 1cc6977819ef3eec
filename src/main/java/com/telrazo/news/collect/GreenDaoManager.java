/*
 * Holds the app's single greenDAO master and session as static state. init only records the
 * context and the database name, "cbn.db" by default, without opening anything. The first
 * getDaoMaster or getDaoSession call opens the writable database through DevOpenHelper, which
 * drops and recreates all tables on a schema upgrade, and caches the result.
 */
package com.telrazo.news.collect;

import android.content.Context;

import com.telrazo.greendao.DaoMaster;
import com.telrazo.greendao.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

public class GreenDaoManager {
    private static final String DB_NAME = "cbn.db";

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static Context context;
    private static String dbName;

    public static void init(Context application) {
        init(application, DB_NAME);
    }

    public static void init(Context application, String dbName) {
        if (application == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        // Keeping the application context rather than the one passed in stops this static field
        // from holding a shorter-lived context.
        GreenDaoManager.context = application.getApplicationContext();
        GreenDaoManager.dbName = dbName;
    }

    /**
     * 取得DaoMaster
     */
    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // The null argument selects SQLite's default cursor factory.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            // Builds the master on demand, so a first call to getDaoSession alone opens the
            // database.
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            // The session is created once and shared, so every DAO handed out comes from the same
            // session and identity scope.
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 打开SQL输出日志
     */
    public static void enableSqlLog() {
        // Global switches that make greenDAO query builders log both their SQL and the bound
        // values.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

}
