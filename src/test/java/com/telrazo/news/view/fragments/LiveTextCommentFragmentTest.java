/*
 * Stores a logged-in user, opens the 7×24 live page and moves its pager to the comment tab. A
 * comment posted there lists with the user's name and a 回复 action. Replying from the reply screen
 * puts a reply count under the comment. The count appears both in the open tab and in the tab of a
 * newly built page.
 */
package com.telrazo.news.view.fragments;

import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.click;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.list;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.post;
import static com.telrazo.news.view.activity.CBNNewsPingLunActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.view.activity.CBNLiveTextNewActivity;
import com.telrazo.news.view.activity.CBNNewsPingLunReplyNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServer;

/** Comments on the 7×24 live: the comment tab posts, lists and opens the reply screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveTextCommentFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.startOnce();
        // Login values are cleared before each test. The test then stores its own user, so a
        // posted comment carries that user's name.
        SharePrefLoginUtil.clear2(app);
        AppConstants.DEBUG_MODE = false;
    }

    @Test
    public void aCommentOnTheLiveIsListedAndItsReplyCountedUnderIt() throws Exception {
        // These three values make the app post as reader with id 10001, which is why the listed
        // row shows "reader".
        SharePrefLoginUtil.putString2(app, "user_id", "10001");
        SharePrefLoginUtil.putString2(app, "user_name", "reader");
        SharePrefLoginUtil.putBoolean2(app, "user_login_is_need", false);
        CBNLiveTextNewActivity live = Robolectric.buildActivity(CBNLiveTextNewActivity.class).setup().get();
        Start.run(1);
        ((ViewPager) live.findViewById(R.id.id_live_text_viewpager)).setCurrentItem(1);
        Start.run(1);
        LiveTextCommentFragment tab = null;
        // The loop keeps the last matching fragment. tab stays null if none matches, and the
        // assertion below catches that.
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveTextCommentFragment) {
                tab = (LiveTextCommentFragment) f;
            }
        }
        assertNotNull(tab);
        View view = tab.getView();

        post(view, "盘中快讯不错");
        List<List<String>> rows = rows(list(view));
        assertEquals(1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(List.of("盘中快讯不错", "reader", "回复")));

        Intent next = click(list(view), 0);
        assertEquals(CBNNewsPingLunReplyNewActivity.class.getName(), next.getComponent().getClassName());
        CBNNewsPingLunReplyNewActivity replies = Robolectric.buildActivity(CBNNewsPingLunReplyNewActivity.class, next)
                .setup().get();
        Start.run(1);
        post(replies, "同感");
        rows = rows(list(replies));
        assertEquals(2, rows.size());
        assertEquals("盘中快讯不错", rows.get(0).get(0));
        assertEquals("同感", rows.get(1).get(0));

        // the tab counts the reply under its comment at once, and so does the list loaded anew
        assertTrue(rows(list(view)).get(0).toString(), rows(list(view)).get(0).contains("1条回复"));
        // A new activity is built so the comment list is fetched again instead of being read from
        // the open tab.
        live = Robolectric.buildActivity(CBNLiveTextNewActivity.class).setup().get();
        Start.run(1);
        ((ViewPager) live.findViewById(R.id.id_live_text_viewpager)).setCurrentItem(1);
        Start.run(1);
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveTextCommentFragment) {
                // rows is reassigned only if the new page holds the fragment. Otherwise the reply
                // screen's two rows remain and the size check fails.
                rows = rows(list(f.getView()));
            }
        }
        assertEquals(1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(List.of("盘中快讯不错", "1条回复")));
    }
}
