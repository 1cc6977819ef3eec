// Part of the comment SDK stand-in: the topics, comments and accounts it keeps in a SQLite file.
package com.sohu.cyan.android.sdk.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;

import java.io.File;
import java.util.ArrayList;

/**
 * Topics are found by source id, or by url when no source id is given, and get their id on first
 * use. A comment with reply_id 0 stands at the top of its topic; any other reply_id names the
 * comment it answers. Comments keep the author's isv_refer_id (none when posted anonymously) and
 * show the name and picture last set for that account.
 */
final class CommentStore {

    private static final String COMMENT_COLUMNS = "SELECT c.comment_id AS comment_id, c.content AS content,"
            + " c.create_time AS create_time, c.isv_refer_id AS isv_refer_id,"
            + " a.nickname AS nickname, a.img_url AS img_url,"
            + " (SELECT COUNT(*) FROM comments r WHERE r.reply_id = c.comment_id) AS reply_count"
            + " FROM comments c LEFT JOIN accounts a ON a.isv_refer_id = c.isv_refer_id";

    private final SQLiteDatabase db;
    /** Name shown for comments posted without an account. */
    private final String anonymousName;

    CommentStore(File file, String anonymousName) {
        this.anonymousName = anonymousName;
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS topics (topic_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " source_id TEXT NOT NULL, url TEXT NOT NULL, title TEXT, category_id TEXT,"
                + " create_time INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS accounts (isv_refer_id TEXT PRIMARY KEY, nickname TEXT,"
                + " img_url TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS comments (comment_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " topic_id INTEGER NOT NULL, reply_id INTEGER NOT NULL, content TEXT NOT NULL,"
                + " attach_url TEXT, isv_refer_id TEXT, score REAL, metadata TEXT,"
                + " create_time INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS comments_topic ON comments (topic_id, reply_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS comments_reply ON comments (reply_id)");
    }

    private static String clean(String s) {
        return s == null ? "" : s.trim();
    }

    /** The topic's id, or 0 when no topic has this key yet. */
    long findTopic(String sourceId, String url) {
        String source = clean(sourceId);
        Cursor c = source.length() > 0
                ? db.rawQuery("SELECT topic_id FROM topics WHERE source_id = ?", new String[] {source})
                : db.rawQuery("SELECT topic_id FROM topics WHERE source_id = '' AND url = ?",
                        new String[] {clean(url)});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } finally {
            c.close();
        }
    }

    long findOrCreateTopic(String sourceId, String url, String title, String categoryId) {
        long id = findTopic(sourceId, url);
        if (id > 0) {
            return id;
        }
        ContentValues values = new ContentValues();
        values.put("source_id", clean(sourceId));
        values.put("url", clean(url));
        values.put("title", title);
        values.put("category_id", categoryId);
        values.put("create_time", System.currentTimeMillis());
        return db.insertOrThrow("topics", null, values);
    }

    boolean topicExists(long topicId) {
        Cursor c = db.rawQuery("SELECT 1 FROM topics WHERE topic_id = ?", new String[] {String.valueOf(topicId)});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** The topic the comment belongs to, or 0 when there is no such comment. */
    long topicOfComment(long commentId) {
        Cursor c = db.rawQuery("SELECT topic_id FROM comments WHERE comment_id = ?",
                new String[] {String.valueOf(commentId)});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } finally {
            c.close();
        }
    }

    /** All comments of the topic, replies included. */
    int countComments(long topicId) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM comments WHERE topic_id = ?",
                new String[] {String.valueOf(topicId)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    void saveAccount(String isvReferId, String nickname, String imgUrl) {
        ContentValues values = new ContentValues();
        values.put("isv_refer_id", isvReferId);
        values.put("nickname", nickname);
        values.put("img_url", imgUrl);
        db.insertWithOnConflict("accounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores a comment; isvReferId null marks an anonymous one. Returns the new comment id. */
    long addComment(long topicId, long replyId, String content, String attachUrl, String isvReferId,
            float score, String metadata) {
        ContentValues values = new ContentValues();
        values.put("topic_id", topicId);
        values.put("reply_id", replyId);
        values.put("content", content);
        values.put("attach_url", attachUrl);
        values.put("isv_refer_id", isvReferId);
        values.put("score", score);
        values.put("metadata", metadata);
        values.put("create_time", System.currentTimeMillis());
        return db.insertOrThrow("comments", null, values);
    }

    /** One page (1-based) of the topic's top-level comments, newest first. */
    ArrayList<Comment> topComments(long topicId, int pageSize, int pageNo) {
        return read(COMMENT_COLUMNS + " WHERE c.topic_id = ? AND c.reply_id = 0"
                + " ORDER BY c.create_time DESC, c.comment_id DESC LIMIT ? OFFSET ?",
                String.valueOf(topicId), String.valueOf(pageSize), String.valueOf(offset(pageSize, pageNo)));
    }

    /** Up to count top-level comments that have replies, the most answered first. */
    ArrayList<Comment> hotComments(long topicId, int count) {
        return read("SELECT * FROM (" + COMMENT_COLUMNS + " WHERE c.topic_id = ? AND c.reply_id = 0)"
                + " WHERE reply_count > 0 ORDER BY reply_count DESC, create_time DESC, comment_id DESC LIMIT ?",
                String.valueOf(topicId), String.valueOf(count));
    }

    /** One page (1-based) of the replies to a comment, newest first. */
    ArrayList<Comment> replies(long commentId, int pageSize, int pageNo) {
        return read(COMMENT_COLUMNS + " WHERE c.reply_id = ?"
                + " ORDER BY c.create_time DESC, c.comment_id DESC LIMIT ? OFFSET ?",
                String.valueOf(commentId), String.valueOf(pageSize), String.valueOf(offset(pageSize, pageNo)));
    }

    private static long offset(int pageSize, int pageNo) {
        return (long) pageSize * (Math.max(pageNo, 1) - 1);
    }

    private ArrayList<Comment> read(String sql, String... args) {
        ArrayList<Comment> list = new ArrayList<Comment>();
        Cursor c = db.rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                Comment comment = new Comment();
                comment.comment_id = c.getLong(c.getColumnIndexOrThrow("comment_id"));
                comment.content = c.getString(c.getColumnIndexOrThrow("content"));
                comment.create_time = c.getLong(c.getColumnIndexOrThrow("create_time"));
                comment.reply_count = c.getInt(c.getColumnIndexOrThrow("reply_count"));
                comment.passport = new Passport();
                if (c.isNull(c.getColumnIndexOrThrow("isv_refer_id"))) {
                    comment.passport.nickname = anonymousName;
                    comment.passport.img_url = "";
                } else {
                    comment.passport.nickname = c.getString(c.getColumnIndexOrThrow("nickname"));
                    comment.passport.img_url = c.getString(c.getColumnIndexOrThrow("img_url"));
                }
                list.add(comment);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
