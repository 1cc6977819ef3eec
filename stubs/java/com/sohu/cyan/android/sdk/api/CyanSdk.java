// Stand-in for the comment SDK's client: keeps topics, comments and replies in the app's files dir.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works in-process on a SQLite file in the application's files dir, so comments outlive screens
 * and restarts. The work is done when a method is called; the answer is posted to the listener on
 * the main looper. Checks the caller could have made itself (not registered, not signed in, no
 * content, uploads or anonymous comments not enabled) throw CyanException at once; a missing
 * topic or comment answers onRequestFailed.
 *
 * The signed-in account is the one the app last handed to setAccountInfo; it lives as long as the
 * process, as the app hands it over again on each resume.
 */
public class CyanSdk {

    private static final String DATABASE_FILE = "cyan_comments.db";
    private static final String ATTACHMENT_DIR = "cyan_attachments";
    /** Name for anonymous comments: the app's own label for them, when it has one. */
    private static final String ANONYMOUS_LABEL_RESOURCE = "telrazo_anonymous";
    private static final String ANONYMOUS_DEFAULT = "匿名用户";
    /** How emoji (code points beyond the 16-bit range) are kept in stored content. */
    private static final Pattern MASKED_EMOJI = Pattern.compile("&#x([0-9a-fA-F]{5,6});");

    private static CyanSdk instance;

    private final Context appContext;
    private final CommentStore store;
    private Config config;
    private AccountInfo account;

    private CyanSdk(Context appContext, Config config) {
        this.appContext = appContext;
        this.config = config;
        this.store = new CommentStore(new File(appContext.getFilesDir(), DATABASE_FILE), anonymousName(appContext));
    }

    private static String anonymousName(Context context) {
        int id = context.getResources().getIdentifier(ANONYMOUS_LABEL_RESOURCE, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : ANONYMOUS_DEFAULT;
    }

    /** Registering again keeps the client (and its signed-in account) and takes the new config. */
    public static synchronized void register(Context context, String appId, String appKey, String redirectUrl,
            Config config) throws CyanException {
        if (context == null) {
            throw new CyanException("注册失败：缺少 Context");
        }
        if (isEmpty(appId) || isEmpty(appKey)) {
            throw new CyanException("注册失败：缺少 appId 或 appKey");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Config settings = config != null ? config : new Config();
        if (instance == null || instance.appContext != app) {
            instance = new CyanSdk(app, settings);
        } else {
            instance.config = settings;
        }
    }

    public static synchronized CyanSdk getInstance(Context context) throws CyanException {
        Context app = context == null ? null
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            throw new CyanException("评论组件尚未注册");
        }
        return instance;
    }

    /** Gives back the emoji that submitComment masked in the stored content; null gives "". */
    public static String unmaskEmoji(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = MASKED_EMOJI.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int codePoint = Integer.parseInt(m.group(1), 16);
            String replacement = codePoint > 0xFFFF && codePoint <= Character.MAX_CODE_POINT
                    ? new String(Character.toChars(codePoint)) : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String maskEmoji(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (codePoint > 0xFFFF) {
                sb.append("&#x").append(Integer.toHexString(codePoint)).append(';');
            } else {
                sb.append((char) codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Signs in the app's own user: an account needs its isv_refer_id. Its name and picture are
     * kept and shown on every comment of that account.
     */
    public void setAccountInfo(AccountInfo info, final CallBack callBack) {
        final CyanException error;
        if (info == null || isEmpty(info.isv_refer_id)) {
            error = new CyanException("登录失败：缺少用户标识");
        } else {
            AccountInfo copy = new AccountInfo();
            copy.isv_refer_id = info.isv_refer_id.trim();
            copy.nickname = info.nickname;
            copy.img_url = info.img_url;
            CyanException failure = null;
            try {
                store.saveAccount(copy.isv_refer_id, copy.nickname, copy.img_url);
                account = copy;
            } catch (SQLException e) {
                failure = storeError(e);
            }
            error = failure;
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callBack.success();
                    } else {
                        callBack.error(error);
                    }
                }
            });
        }
    }

    /** Counts the topic named by topicId, or else by source id / url; a topic not yet made has 0. */
    public void getCommentCount(String topicSourceId, String topicUrl, long topicId,
            CyanRequestListener<TopicCountResp> listener) {
        try {
            long id = topicId;
            if (id > 0) {
                if (!store.topicExists(id)) {
                    fail(listener, new CyanException("话题不存在"));
                    return;
                }
            } else {
                id = store.findTopic(topicSourceId, topicUrl);
            }
            TopicCountResp resp = new TopicCountResp();
            resp.count = id > 0 ? store.countComments(id) : 0;
            succeed(listener, resp);
        } catch (SQLException e) {
            fail(listener, storeError(e));
        }
    }

    /**
     * Finds the topic by source id (or url when the source id is empty), making it on first use,
     * and answers its id, page pageNo of its comments (newest first, replies counted in
     * reply_count) and up to hotSize comments with the most replies. style and order are taken as
     * the callers give them: the list is always top-level comments, newest first.
     */
    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId,
            int pageSize, int pageNo, String style, String order, int replyDepth, int hotSize,
            CyanRequestListener<TopicLoadResp> listener) {
        if (pageSize <= 0) {
            fail(listener, new CyanException("每页条数须大于 0"));
            return;
        }
        try {
            TopicLoadResp resp = new TopicLoadResp();
            resp.topic_id = store.findOrCreateTopic(topicSourceId, topicUrl, topicTitle, topicCategoryId);
            resp.comments = store.topComments(resp.topic_id, pageSize, pageNo);
            resp.hots = store.hotComments(resp.topic_id, Math.max(hotSize, 0));
            succeed(listener, resp);
        } catch (SQLException e) {
            fail(listener, storeError(e));
        }
    }

    /**
     * Page pageNo (1-based) of the topic's top-level comments, newest first, with the topic's
     * total. style, order and the reply limits are taken as loadTopic takes them.
     */
    public void getTopicComments(long topicId, int pageSize, int pageNo, String style, String order,
            int replyDepth, int replySize, CyanRequestListener<TopicCommentsResp> listener) {
        if (pageSize <= 0) {
            fail(listener, new CyanException("每页条数须大于 0"));
            return;
        }
        try {
            if (!store.topicExists(topicId)) {
                fail(listener, new CyanException("话题不存在"));
                return;
            }
            TopicCommentsResp resp = new TopicCommentsResp();
            resp.comments = store.topComments(topicId, pageSize, pageNo);
            resp.cmt_sum = store.countComments(topicId);
            succeed(listener, resp);
        } catch (SQLException e) {
            fail(listener, storeError(e));
        }
    }

    /** Page pageNo (1-based) of the replies to a comment of the topic, newest first whatever the order. */
    public void commentReplies(long topicId, long commentId, int pageSize, int pageNo, String order,
            CyanRequestListener<CommentReplyResp> listener) {
        if (pageSize <= 0) {
            fail(listener, new CyanException("每页条数须大于 0"));
            return;
        }
        try {
            if (commentId <= 0 || store.topicOfComment(commentId) != topicId) {
                fail(listener, new CyanException("评论不存在"));
                return;
            }
            CommentReplyResp resp = new CommentReplyResp();
            resp.comments = store.replies(commentId, pageSize, pageNo);
            succeed(listener, resp);
        } catch (SQLException e) {
            fail(listener, storeError(e));
        }
    }

    /**
     * Posts a comment as the signed-in account: replyId 0 for a new comment, else the id of the
     * comment of this topic it answers. attachUrl is an url from attachUpload, or null.
     */
    public void submitComment(long topicId, String content, long replyId, String attachUrl, int flags,
            float score, String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
        if (account == null) {
            throw new CyanException("请先登录");
        }
        submit(topicId, content, replyId, attachUrl, account.isv_refer_id, score, metadata, listener);
    }

    /**
     * Posts a comment without an account. It needs an access token: the one passed, or else the
     * anonymous_token the app registered in its Config.
     */
    public void anonymousSubmitComment(long topicId, String content, long replyId, String attachUrl, int flags,
            float score, String metadata, String accessToken, CyanRequestListener<SubmitResp> listener)
            throws CyanException {
        if (isEmpty(accessToken) && isEmpty(config.comment.anonymous_token)) {
            throw new CyanException("未开启匿名评论");
        }
        submit(topicId, content, replyId, attachUrl, null, score, metadata, listener);
    }

    private void submit(long topicId, String content, long replyId, String attachUrl, String isvReferId,
            float score, String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
        if (isEmpty(content)) {
            throw new CyanException("评论内容不能为空");
        }
        try {
            if (!store.topicExists(topicId)) {
                fail(listener, new CyanException("话题不存在"));
                return;
            }
            if (replyId != 0 && store.topicOfComment(replyId) != topicId) {
                fail(listener, new CyanException("回复的评论不存在"));
                return;
            }
            SubmitResp resp = new SubmitResp();
            resp.id = store.addComment(topicId, replyId, maskEmoji(content), attachUrl, isvReferId, score,
                    metadata);
            succeed(listener, resp);
        } catch (SQLException e) {
            fail(listener, storeError(e));
        }
    }

    /** Keeps a copy of the file in the app's files dir and answers the copy's file: url. */
    public void attachUpload(File file, CyanRequestListener<AttachementResp> listener) throws CyanException {
        if (!config.comment.uploadFiles) {
            throw new CyanException("未开启附件上传");
        }
        if (file == null || !file.isFile()) {
            throw new CyanException("文件不存在");
        }
        File dir = new File(appContext.getFilesDir(), ATTACHMENT_DIR);
        File copy = new File(dir, System.currentTimeMillis() + "_" + file.getName());
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            copyFile(file, copy);
        } catch (IOException e) {
            copy.delete();
            fail(listener, new CyanException("上传失败", e));
            return;
        }
        AttachementResp resp = new AttachementResp();
        resp.url = Uri.fromFile(copy).toString();
        succeed(listener, resp);
    }

    private static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static CyanException storeError(SQLException e) {
        return new CyanException("评论数据读写失败", e);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void succeed(final CyanRequestListener<T> listener, final T resp) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    private static void fail(final CyanRequestListener<?> listener, final CyanException e) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFailed(e);
            }
        });
    }
}
