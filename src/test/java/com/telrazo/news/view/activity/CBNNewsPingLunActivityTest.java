/*
 * Checks the comment screen of an article and its reply screen: posting, the newest-first list,
 * the reply count under a comment, the comment count in the title button and on the article, and
 * the refusals of an empty or logged-out post. The public helpers take either an Activity or a
 * View, so other tests can drive a fragment's comment views the same way. Login state is written
 * straight into preferences. The server data is not reset between tests; they use the separate
 * articles 5001 and 5002.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Comments on an article: post, list, reply, the counts, and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsPingLunActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clears the stored login, so each test starts with no user, and switches debug mode off.
     */
    @Before
    public void setUp() {
        StandInServer.startOnce();
        SharePrefLoginUtil.clear2(app);
        AppConstants.DEBUG_MODE = false;
    }

    /** The extras the article screens (NewsFragment, the gallery and video screens) hand over. */
    private static Intent commentsOf(int nid) {
        NewsEntity news = new NewsEntity();
        news.setNewsID(nid);
        news.setNewsTitle("文章");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsPingLunActivity.class);
        Bundle bundle = new Bundle();
        // Both the serialized entity and the plain nid are passed, as the article screens pass
        // them.
        bundle.putSerializable("NewsEntity", news);
        bundle.putInt("nid", nid);
        intent.putExtras(bundle);
        return intent;
    }

    /** Types the text into the comment box of the screen (or fragment view) and sends it. */
    public static void post(View screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.cbn_news_details_edittext_comment)).setText(text);
        // Start.run(1) lets the post complete, so the list and the toast are up to date when the
        // helper returns.
        screen.findViewById(R.id.cbn_news_details_button_submit).performClick();
        Start.run(1);
    }

    /**
     * Goes through the decor view, so activities and fragment views share one lookup.
     */
    public static void post(Activity screen, String text) throws InterruptedException {
        post(screen.getWindow().getDecorView(), text);
    }

    public static ListView list(View screen) {
        // The rows live in the ListView inside the pull-to-refresh wrapper.
        return (ListView) ((PullToRefreshListView) screen.findViewById(R.id.cbn_pinglun_list)).getRefreshableView();
    }

    public static ListView list(Activity screen) {
        return list(screen.getWindow().getDecorView());
    }

    /** The texts of each row the list's adapter shows. */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        // With no adapter set, the result is an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            Start.texts(list.getAdapter().getView(i, null, list), texts);
            rows.add(texts);
        }
        return rows;
    }

    public static Intent click(ListView list, int position) {
        // Clicks a row built fresh from the adapter and returns the activity it started, or null
        // if none.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String countOf(Activity screen) {
        // Reads the count in the title button, for example "2条评论".
        return ((TextView) screen.findViewById(R.id.btn_right)).getText().toString();
    }

    @Test
    public void twoCommentsAndAReplyAreListedNewestFirstAndCounted() throws Exception {
        // Login is set through preferences. With user_login_is_need false the comments are posted
        // under "reader".
        SharePrefLoginUtil.putString2(app, "user_id", "10001");
        SharePrefLoginUtil.putString2(app, "user_name", "reader");
        SharePrefLoginUtil.putBoolean2(app, "user_login_is_need", false);
        CBNNewsPingLunActivity screen = Robolectric.buildActivity(CBNNewsPingLunActivity.class, commentsOf(5001))
                .setup().get();
        Start.run(1);
        assertEquals("0条评论", countOf(screen));

        post(screen, "第一条评论");
        post(screen, "第二条评论");
        List<List<String>> rows = rows(list(screen));
        assertEquals(2, rows.size());
        // The newest comment is at position 0, and the first text of each row is the comment
        // itself.
        assertEquals("第二条评论", rows.get(0).get(0));
        assertEquals("第一条评论", rows.get(1).get(0));
        assertTrue(rows.toString(), rows.get(0).contains("reader"));
        assertEquals("2条评论", countOf(screen));

        // Position 1 is the first comment; clicking it opens its reply screen.
        Intent next = click(list(screen), 1);
        assertEquals(CBNNewsPingLunReplyActivity.class.getName(), next.getComponent().getClassName());
        CBNNewsPingLunReplyActivity replies = Robolectric.buildActivity(CBNNewsPingLunReplyActivity.class, next)
                .setup().get();
        Start.run(1);
        post(replies, "同意");
        rows = rows(list(replies));
        assertEquals(2, rows.size());
        // The reply screen lists the parent comment first and its replies after it.
        assertEquals("第一条评论", rows.get(0).get(0));
        assertEquals("同意", rows.get(1).get(0));

        // opened again, the list comes from the stored comments, the reply counted under its comment
        screen = Robolectric.buildActivity(CBNNewsPingLunActivity.class, commentsOf(5001)).setup().get();
        Start.run(1);
        rows = rows(list(screen));
        assertEquals("第二条评论", rows.get(0).get(0));
        assertEquals("第一条评论", rows.get(1).get(0));
        assertTrue(rows.toString(), rows.get(1).contains("1条回复"));
        // Three counted: two comments and one reply.
        assertEquals("3条评论", countOf(screen));

        // the article shows the same count on its comment button
        CBNNewsDetailsActivity article = Robolectric.buildActivity(CBNNewsDetailsActivity.class,
                new Intent(app, CBNNewsDetailsActivity.class).putExtra("nid", 5001)).setup().get();
        // The count view appears only after the article has loaded, so the loop waits for up to
        // ten runs, then gives one more so the number can be filled in.
        for (int i = 0; i < 10 && article.findViewById(R.id.cbn_news_details_textview_comment_number) == null; i++) {
            Start.run(1);
        }
        Start.run(1);
        assertEquals("3", ((TextView) article.findViewById(R.id.cbn_news_details_textview_comment_number)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedAndLoggedOutTheCommentIsAnonymous() throws Exception {
        CBNNewsPingLunActivity screen = Robolectric.buildActivity(CBNNewsPingLunActivity.class, commentsOf(5002))
                .setup().get();
        Start.run(1);
        // A comment of spaces only is refused with a toast and posts nothing.
        post(screen, "   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(screen)).size());
        assertEquals("0条评论", countOf(screen));

        // no account signed in: the code posts under the anonymous name
        post(screen, "路过");
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        screen = Robolectric.buildActivity(CBNNewsPingLunActivity.class, commentsOf(5002)).setup().get();
        Start.run(1);
        List<List<String>> rows = rows(list(screen));
        assertEquals(1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(List.of("路过", app.getString(R.string.telrazo_anonymous))));
        assertEquals("1条评论", countOf(screen));

        // a stored id that must log in again signs nobody in either
        SharePrefLoginUtil.putString2(app, "user_id", "10001");
        SharePrefLoginUtil.putString2(app, "user_name", "reader");
        SharePrefLoginUtil.putBoolean2(app, "user_login_is_need", true);
        screen = Robolectric.buildActivity(CBNNewsPingLunActivity.class, commentsOf(5002)).setup().get();
        Start.run(1);
        post(screen, "再次路过");
        // The new comment is listed first and carries the anonymous name, not "reader".
        assertTrue(rows(list(screen)).get(0).containsAll(List.of("再次路过", app.getString(R.string.telrazo_anonymous))));
    }
}
