/*
 * Opens the linked live-event page for news 5008, moves its pager to the second page and finds the
 * comment fragment there. With no one logged in, the test posts 31 comments and checks that they
 * list newest first under the anonymous name. It then replies to the newest from the reply screen
 * and sees the count under it. Finally it reopens the page, sees 30 comments on the first page,
 * and gets the last one after pulling up.
 */
package com.telrazo.news.view.fragments;

import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.click;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.list;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.post;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.view.activity.CBNNewsPingLunReplyNewActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsLinkedNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import standin.server.StandInServer;

/** Comments on a linked live event: its 围观 tab posts, lists, pages and opens the reply screen. */
@RunWith(RobolectricTestRunner.class)
public class LinkedTextCommentFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.startOnce();
        // Clearing the stored login makes every comment post under the anonymous name that the
        // first check expects. DEBUG_MODE is switched off before any page is built.
        SharePrefLoginUtil.clear2(app);
        AppConstants.DEBUG_MODE = false;
    }

    /**
     * Each call builds a new page. It returns null when the pager holds no
     * LinkedTextCommentFragment, and the test asserts against that.
     */
    private static LinkedTextCommentFragment openTab(int nid) throws InterruptedException {
        CBNNewsDetailsLinkedNewActivity event = Robolectric.buildActivity(CBNNewsDetailsLinkedNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsLinkedNewActivity.class).putExtra("nid", nid))
                .setup().get();
        Start.run(2);
        ((ViewPager) event.findViewById(R.id.id_live_text_viewpager)).setCurrentItem(1);
        // Index 1 is the pager's second page, the comment tab, and the run after the switch lets
        // that tab load.
        Start.run(1);
        for (Fragment f : event.getSupportFragmentManager().getFragments()) {
            if (f instanceof LinkedTextCommentFragment) {
                return (LinkedTextCommentFragment) f;
            }
        }
        return null;
    }

    @Test
    public void commentsAreListedPagedAndARepliesCountedUnderItsComment() throws Exception {
        LinkedTextCommentFragment tab = openTab(5008);
        assertNotNull(tab);
        View view = tab.getView();
        for (int i = 1; i <= 31; i++) {
            ((EditText) view.findViewById(R.id.cbn_news_details_edittext_comment)).setText("评论" + i);
            view.findViewById(R.id.cbn_news_details_button_submit).performClick();
            // Runs the main thread's tasks due within the next second before the next text is
            // typed, so each post is handled in turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        List<List<String>> rows = rows(list(view));
        assertEquals(31, rows.size());
        // Row 0 is the newest comment, 评论31, shown under the anonymous name.
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("评论31", app.getString(R.string.telrazo_anonymous))));

        Intent next = click(list(view), 0);
        assertEquals(CBNNewsPingLunReplyNewActivity.class.getName(), next.getComponent().getClassName());
        CBNNewsPingLunReplyNewActivity replies = Robolectric.buildActivity(CBNNewsPingLunReplyNewActivity.class, next)
                .setup().get();
        Start.run(1);
        post(replies, "顶");
        rows = rows(list(replies));
        // The reply screen lists the comment it was opened for first, then the new reply.
        assertEquals(2, rows.size());
        assertEquals("评论31", rows.get(0).get(0));
        assertEquals("顶", rows.get(1).get(0));
        assertTrue(rows(list(view)).get(0).toString(), rows(list(view)).get(0).contains("1条回复"));

        // opened anew: the first page holds the 30 newest, pulling up brings the oldest
        tab = openTab(5008);
        view = tab.getView();
        rows = rows(list(view));
        // A fresh load returns 30 of the 31 comments, newest first. The pull-up call then fetches
        // the rest, so the oldest, 评论1, ends up last at index 30.
        assertEquals(30, rows.size());
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("评论31", "1条回复")));
        tab.onPullUpToRefresh((PullToRefreshListView) view.findViewById(R.id.cbn_pinglun_list));
        Start.run(1);
        rows = rows(list(view));
        assertEquals(31, rows.size());
        assertEquals("评论1", rows.get(30).get(0));
    }
}
