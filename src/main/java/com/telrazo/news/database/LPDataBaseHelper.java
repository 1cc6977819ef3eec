/*
 * Defines the local SQLite schema through an SQLiteOpenHelper shared as one lazily created
 * instance. getInstance builds the helper on its first call and returns that same object
 * afterwards. The framework runs onCreate the first time a database is actually opened, and
 * onCreate creates three tables. Two of them, cbnnewslist and shoucangnewslist, have identical
 * columns keyed by newsID plus currentView, while cbnnewsdetail holds one wider row per newsID.
 */
package com.telrazo.news.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LPDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on
     * existing databases, so a schema change also needs statements there.
     */
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "newsList";
    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static LPDataBaseHelper lpDataBaseHelper = null;

    /**
     * Later calls ignore their context argument and return the helper built with the first one.
     */
    public static LPDataBaseHelper getInstance(Context context) {
        if (lpDataBaseHelper == null) {
            lpDataBaseHelper = new LPDataBaseHelper(context);
        }
        return lpDataBaseHelper;
    }

    /**
     * Private so callers go through getInstance; the constructor only records name and version,
     * and the database file is opened later on the first read or write request.
     */
    private LPDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Runs only when the database file does not yet exist; SQLite does not enforce the varchar
     * lengths below, so they do not cap stored text.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets one newsID appear once per currentView value; inserting a second
        // row with an equal pair violates the constraint.
        db.execSQL("create table if not exists cbnnewslist (" +
                "newsID varchar(10), " +
                "newsType varchar(10), " +
                "newsTitle varchar(100), " +
                "sourceNews varchar(10), " +
                "sourceChannelID varchar(10), " +
                "sourceChannelName varchar(10), " +
                "relationStocks varchar(10), " +
                "myother1 varchar(10), " +
                "myother2 varchar(10), " +
                "myother3 varchar(10), " +
                "lastDate varchar(20)," +
                "newsLength varchar(10), " +
                "typeTag varchar(10), " +
                "tag varchar(10), " +
                "newsNotes varchar(200), " +
                "newsThumb varchar(50)," +
                "newsThumbs varchar(200), " +
                "newsCover varchar(10), " +
                "sourceName varchar(10), " +
                "sourceLink varchar(10), " +
                "authorName varchar(10)," +
                "authorExpert varchar(20), " +
                "videoURL varchar(10), " +
                "outerURL varchar(10), " +
                "currentView varchar(1), " +
                "shoucang varchar(1)," +
                "newsWeight varchar(10), " +
                "channelID varchar(10), " +
                "channelName varchar(10)," +
                "PRIMARY KEY(newsID,currentView))");

        // Detail rows are keyed by newsID alone, so each article has at most one row here.
        db.execSQL("create table if not exists cbnnewsdetail (" +
                "newsID varchar(10)," +
                "newsType varchar(10)," +
                "newsTitle varchar(100)," +
                "terminalID varchar(10)," +
                "channelID varchar(10)," +
                "sourceNews varchar(100)," +
                "storeID varchar(10) ," +
                "storeVersion varchar(10)," +
                "adminName varchar(10)," +
                "newsDate varchar(10)," +
                "lastDate varchar(10)," +
                "typeTag varchar(10)," +
                "tag varchar(10)," +
                "newsNotes varchar(100)," +
                "newsThumb varchar(50)," +
                "newsThumbs varchar(100)," +
                "newsCover varchar(20)," +
                "sourceName varchar(100)," +
                "sourceLink varchar(50)," +
                "authorName varchar(10)," +
                "authorExpert varchar(50)," +
                "eventName varchar(10)," +
                "outerURL varchar(100)," +
                "videoURL varchar(50)," +
                "keywords varchar(10)," +
                "stockCode varchar(50)," +
                "relationStocks varchar(10)," +
                "programName varchar(100)," +
                "newsBody varchar(2000)," +
                "relatedSlideThumb varchar(10)," +
                "relatedSlideID varchar(10)," +
                "relatedSlideNotes varchar(50)," +
                "relatedVideoThumb varchar(100)," +
                "relatedVideoID varchar(10)," +
                "relatedVideoNotes varchar(100)," +
                "relatedVideoURL varchar(100)," +
                "PRIMARY KEY(newsID))");

        // Same columns and key as cbnnewslist, held in a separate table so its rows are stored
        // apart from that list.
        db.execSQL("create table if not exists shoucangnewslist (" +
                "newsID varchar(10), " +
                "newsType varchar(10), " +
                "newsTitle varchar(100), " +
                "sourceNews varchar(10), " +
                "sourceChannelID varchar(10), " +
                "sourceChannelName varchar(10), " +
                "relationStocks varchar(10), " +
                "myother1 varchar(10), " +
                "myother2 varchar(10), " +
                "myother3 varchar(10), " +
                "lastDate varchar(20)," +
                "newsLength varchar(10), " +
                "typeTag varchar(10), " +
                "tag varchar(10), " +
                "newsNotes varchar(200), " +
                "newsThumb varchar(50)," +
                "newsThumbs varchar(200), " +
                "newsCover varchar(10), " +
                "sourceName varchar(10), " +
                "sourceLink varchar(10), " +
                "authorName varchar(10)," +
                "authorExpert varchar(20), " +
                "videoURL varchar(10), " +
                "outerURL varchar(10), " +
                "currentView varchar(1), " +
                "shoucang varchar(1)," +
                "newsWeight varchar(10), " +
                "channelID varchar(10), " +
                "channelName varchar(10)," +
                "PRIMARY KEY(newsID,currentView))");
    }

    /**
     * While VERSION stays 1 this is not called; once VERSION grows, existing tables keep their old
     * columns unless statements are added here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
