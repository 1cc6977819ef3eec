/*
 * Tests channel editing under Robolectric. CBNChannelActivity is reached through the home screen's
 * iv_channel_more and built from the Intent started for result, and its result is fed back to home
 * with receiveResult. The greenDAO handles and ChannelManager live in static fields, so newProcess
 * clears them by reflection and a second startHome then reads CHANNEL_ITEM from the database file
 * as a fresh start would. stored queries that table directly to check what was saved, while labels
 * and texts read what the screens show.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.collect.ChannelManager;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.collect.GreenDaoManager;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.page.NewsPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Channel management: NewsPage's "more" → CBNChannelActivity → back to the rebuilt tabs. */
@RunWith(RobolectricTestRunner.class)
public class CBNChannelActivityTest {

    /** Each test starts as a new process: no database open yet, no channel manager. */
    @Before
    public void newProcess() throws Exception {
        // Nulling these static fields makes the next screen open the database and rebuild
        // ChannelManager; if they stayed set, in-memory state would be reused and a missing save
        // would go unnoticed.
        for (String name : new String[]{"daoMaster", "daoSession"}) {
            clear(GreenDaoManager.class, name);
        }
        for (String name : new String[]{"newsCollectsStore", "atomCollectsStore", "channelItemStore", "stockInfoStore"}) {
            clear(DaoProvider.class, name);
        }
        ChannelManager.instance = null;
        // The program has been running a while: no start-up ad comes between the screens.
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    /**
     * setAccessible lets a private static field be written, and passing null as the instance works
     * only because the field is static.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aRemovedAndAnAddedChannelAreKeptAcrossARestart() throws Exception {
        StandInServer.startOnce();
        CBNHomeActivity home = startHome();
        ShadowActivity.IntentForResult more = openChannels(home);
        CBNChannelActivity channels = Robolectric.buildActivity(CBNChannelActivity.class, more.intent).setup().get();
        Start.run(1);
        GridView mine = (GridView) channels.findViewById(R.id.userGridView);
        GridView other = (GridView) channels.findViewById(R.id.otherGridView);

        // Tapping the ok text enters edit mode, and its label becomes 完成.
        channels.findViewById(R.id.my_category_text_ok).performClick();
        Start.run(1);
        assertEquals("完成", ((TextView) channels.findViewById(R.id.my_category_text_ok)).getText().toString());
        // Position 3 is 股市 in the starting layout; removing it moves it to the end of the other
        // grid.
        click(mine, 3);
        assertFalse(labels(mine).contains("股市"));
        assertEquals("股市", last(labels(other)));
        // The first of the other channels, 评论, is appended to the end of the user's grid.
        click(other, 0);
        assertEquals("评论", last(labels(mine)));
        assertFalse(labels(other).contains("评论"));

        // Back must return result code 1000 with BackType 2, which home receives as the answer to
        // the request made in openChannels and rebuilds its tabs from.
        channels.onBackPressed();
        assertEquals(1000, shadowOf(channels).getResultCode());
        assertEquals(2, shadowOf(channels).getResultIntent().getIntExtra("BackType", 0));
        shadowOf(home).receiveResult(more.intent, 1000, shadowOf(channels).getResultIntent());
        Start.run(1);
        List<String> tabs = texts(home);
        assertTrue(tabs.toString(), tabs.contains("评论") && !tabs.contains("股市"));

        // A new start of the program reads the channels back from CHANNEL_ITEM.
        newProcess();
        // After newProcess, home is built with no in-memory state, so the tabs and the two stored
        // lists show only what was written to cbn.db.
        home = startHome();
        tabs = texts(home);
        assertTrue(tabs.toString(), tabs.contains("评论") && !tabs.contains("股市"));
        assertEquals(List.of("首页", "最热", "最新", "宏观", "金融", "公司", "谈股论金", "今日股市", "公司与行业", "评论"),
                stored(1));
        assertEquals("股市", last(stored(0)));
    }

    @Test
    public void theFirstThreeChannelsStayAndATapJumpsToTheChannel() throws Exception {
        StandInServer.startOnce();
        CBNHomeActivity home = startHome();
        ShadowActivity.IntentForResult more = openChannels(home);
        CBNChannelActivity channels = Robolectric.buildActivity(CBNChannelActivity.class, more.intent).setup().get();
        Start.run(1);
        channels.findViewById(R.id.my_category_text_ok).performClick();
        Start.run(1);

        // In edit mode a tap on one of the first three does not remove it: it closes on that channel.
        click((GridView) channels.findViewById(R.id.userGridView), 2);
        // Position 2 is one of the first three fixed channels, so in edit mode the tap finishes
        // with BackType 1 and ClickNum 2, and all 10 selected channels stay stored with 最新 still
        // third.
        assertTrue(channels.isFinishing());
        Intent result = shadowOf(channels).getResultIntent();
        assertEquals(1, result.getIntExtra("BackType", 0));
        assertEquals(2, result.getIntExtra("ClickNum", 0));
        assertEquals("最新", stored(1).get(2));
        assertEquals(10, stored(1).size());

        shadowOf(home).receiveResult(more.intent, shadowOf(channels).getResultCode(), result);
        Start.run(1);
        // Home's ViewPager, read through the private newsPage field, must move to the tapped
        // channel's page 2.
        assertEquals(2, newsPage(home).getViewPager().getCurrentItem());
    }

    @Test
    public void itsLinksOpenTheirScreensAndCloseWithTheChannelsSaved() throws Exception {
        StandInServer.startOnce();
        // Each row pairs the view id of a link with the activity that link must start.
        Object[][] links = {{R.id.textview_dazuo, CBNCustomActivity.class},
                {R.id.textview_zhuanlanzuojia, CBNAtomListActivity.class},
                {R.id.textview_zixuangu, CBNMyFavStockActivity.class}};
        for (Object[] link : links) {
            // A new channel screen is built for each link, because each click finishes the screen.
            CBNChannelActivity channels = Robolectric.buildActivity(CBNChannelActivity.class, new Intent()).setup().get();
            channels.findViewById((Integer) link[0]).performClick();
            Intent next = shadowOf(channels).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            if (link[1] == CBNCustomActivity.class) {
                // Only the custom screen's Intent is checked for EXTRA_ME_DATA, which must be 514.
                assertEquals(514, next.getIntExtra(AppConstants.EXTRA_ME_DATA, 0));
            }
            assertTrue(channels.isFinishing());
            assertEquals(1000, shadowOf(channels).getResultCode());
            assertEquals(2, shadowOf(channels).getResultIntent().getIntExtra("BackType", 0));
        }
        // Leaving through the links still leaves the 10 selected channels stored.
        assertEquals(10, stored(1).size());
    }

    private static CBNHomeActivity startHome() throws Exception {
        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class, new Intent()).setup().get();
        Start.run(2);
        return home;
    }

    private static ShadowActivity.IntentForResult openChannels(CBNHomeActivity home) {
        home.findViewById(R.id.iv_channel_more).performClick();
        ShadowActivity.IntentForResult more = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CBNChannelActivity.class.getName(), more.intent.getComponent().getClassName());
        // The request code must be 1000, the same number the channel screen returns as its result
        // code in these tests.
        assertEquals(1000, more.requestCode);
        return more;
    }

    /** A tap on the grid's cell at {@code position}, then the move's delay and animation. */
    private static void click(GridView grid, int position) throws Exception {
        // performItemClick needs a child index among the visible cells, so the first visible
        // position is subtracted: with the grid scrolled to 4, position 6 is child 2.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        Start.run(1);
    }

    private static List<String> labels(GridView grid) {
        List<String> out = new ArrayList<>();
        // Only cells that currently exist as child views are read, so labels that are not laid out
        // are left out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.text_item)).getText().toString());
        }
        return out;
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    private static List<String> texts(CBNHomeActivity home) {
        List<String> out = new ArrayList<>();
        Start.texts(home.getWindow().getDecorView(), out);
        return out;
    }

    private static NewsPage newsPage(CBNHomeActivity home) throws Exception {
        Field field = CBNHomeActivity.class.getDeclaredField("newsPage");
        field.setAccessible(true);
        return (NewsPage) field.get(home);
    }

    /** The channel names stored in CHANNEL_ITEM with SELECTED = {@code selected}, in their order. */
    private static List<String> stored(int selected) {
        // The database file is opened read-only on its own connection and closed in finally, so
        // the query sees what has been written to cbn.db.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("cbn.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> out = new ArrayList<>();
        // SELECTED is bound as the string "0" or "1", and ORDER BY ORDER_ID returns the names in
        // their saved order.
        try (Cursor cursor = db.rawQuery("SELECT NAME FROM CHANNEL_ITEM WHERE SELECTED = ? ORDER BY ORDER_ID",
                new String[]{String.valueOf(selected)})) {
            while (cursor.moveToNext()) {
                out.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return out;
    }
}
