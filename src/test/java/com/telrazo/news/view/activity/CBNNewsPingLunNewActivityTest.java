package com.telrazo.news.view.activity;

import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.click;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.countOf;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.list;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.post;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.telrazo.news.Start;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.StandInServer;

/** Comments on a live entry (opened from its detail screen): post, count, reply. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsPingLunNewActivityTest {

    /**
     * The application context, used both for the login prefs and as the context of the screen's
     * intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.startOnce();
        // Clearing the login prefs stops a login stored by an earlier test from leaking into this
        // one.
        SharePrefLoginUtil.clear2(app);
        AppConstants.DEBUG_MODE = false;
    }

    @Test
    public void aCommentOnALiveEntryIsCountedAndItsReplyShownUnderIt() throws Exception {
        // The user name stored here is "trader", which is the name each posted row is later
        // expected to show.
        SharePrefLoginUtil.putString2(app, "user_id", "10002");
        SharePrefLoginUtil.putString2(app, "user_name", "trader");
        SharePrefLoginUtil.putBoolean2(app, "user_login_is_need", false);
        // the extras CBNLiveTextDetailNewActivity hands over: the live entry as a NewsEntity
        NewsEntity entry = new NewsEntity();
        entry.setNewsID(9001);
        entry.setNewsType(9999);
        entry.setNewsTitle("快讯");
        Intent intent = new Intent(app, CBNNewsPingLunNewActivity.class).putExtra("NewsEntity", entry);
        CBNNewsPingLunNewActivity screen = Robolectric.buildActivity(CBNNewsPingLunNewActivity.class, intent).setup().get();
        // Lets the screen's first load run before the count is read; an entry with no comments yet
        // shows 0条评论.
        Start.run(1);
        assertEquals("0条评论", countOf(screen));

        // Empty text is refused with a toast and does not change the count, so the real post after
        // it takes the count from 0 to 1.
        post(screen, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        post(screen, "关注后续");
        assertEquals("1条评论", countOf(screen));
        List<List<String>> rows = rows(list(screen));
        assertEquals(1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(List.of("关注后续", "trader")));

        // The intent the row click starts must target the reply screen, and that same intent is
        // used to build it, so the reply screen gets the comment's extras.
        Intent next = click(list(screen), 0);
        assertEquals(CBNNewsPingLunReplyNewActivity.class.getName(), next.getComponent().getClassName());
        CBNNewsPingLunReplyNewActivity replies = Robolectric.buildActivity(CBNNewsPingLunReplyNewActivity.class, next)
                .setup().get();
        Start.run(1);
        post(replies, "同问");
        rows = rows(list(replies));
        // Two rows: the comment itself at index 0 and the new reply at index 1.
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.get(1).containsAll(List.of("同问", "trader")));

        // back on the comment list: the reply is counted under its comment and in the total
        assertTrue(rows(list(screen)).toString(), rows(list(screen)).get(0).contains("1条回复"));
        // A new screen built from the same intent reloads from the server: 2条评论 counts the comment
        // plus its reply.
        screen = Robolectric.buildActivity(CBNNewsPingLunNewActivity.class, intent).setup().get();
        Start.run(1);
        assertEquals("2条评论", countOf(screen));
    }
}
