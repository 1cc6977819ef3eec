/*
 * Walks the columnist screens under Robolectric against StandInServer. openColumnists builds
 * CBNAtomListActivity, openColumn clicks a row and builds CBNAtomActivity from the Intent that the
 * click started, and pullUpAtTheEnd fakes the drag that loads the next page of news. The tests
 * check list order and paging, subscribing and deleting through the subscriptions screen backed by
 * DaoProvider's atom store, and that a failed load leaves the lists unchanged and is retried.
 * Server data is reset after each test, so a down flag set in one test cannot affect the next.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.NewsAtomAndNewsBean;
import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.bean.NewsAtomNewsBean;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Columnists: 专栏作家 → CBNAtomListActivity → CBNAtomActivity (news, paging, subscribe) → 我的 → 订阅. */
@RunWith(RobolectricTestRunner.class)
public class CBNAtomActivityTest {

    /** The program has been running a while: no start-up ad comes between the screens. */
    @Before
    public void adShown() {
        // Without this record the ad screen could be the next started activity, and the Intent
        // checks would read it instead of the screen under test.
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    @After
    public void serverUp() {
        // Undoes whatever a test changed in the server data, including the down flag.
        StandInServer.data().reset();
    }

    @Test
    public void columnistsAreListedAndAColumnPagesItsNews() throws Exception {
        StandInServer.startOnce();
        CBNAtomListActivity columnists = openColumnists();
        ListView list = (ListView) columnists.findViewById(R.id.cbn_atom_list_activity_listview);
        List<String> names = new ArrayList<>();
        // The seed "9999" compares greater than date strings that start with a smaller digit, so
        // the first row passes; each later date must then be no greater than the one before it.
        String previous = "9999";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NewsAtomAndNewsBean row = (NewsAtomAndNewsBean) list.getAdapter().getItem(i);
            names.add(row.getAtomName());
            assertTrue("the most recently written column first", row.getLastDate().compareTo(previous) <= 0);
            previous = row.getLastDate();
        }
        assertEquals(3, names.size());
        assertTrue(names.toString(), names.containsAll(List.of("金融观察", "产业前沿", "财经评论")));

        CBNAtomActivity column = openColumn(columnists, position(columnists, "金融观察"));
        assertTrue(texts(column).containsAll(List.of("金融观察", "每日解读银行与金融市场", "订阅")));
        ListView news = ((PullToRefreshListView) column.findViewById(R.id.cbn_news_details_news_Refresh)).getRefreshableView();
        // The first load shows 25 news items, and one pull appends a second page of 7, which gives
        // the 32 checked below.
        assertEquals(25, news.getAdapter().getCount());
        pullUpAtTheEnd(column);
        assertEquals(32, news.getAdapter().getCount());

        // Clicking row 0 must start CBNNewsDetailsActivity with that item's news id as the int
        // extra "nid".
        news.performItemClick(news.getChildAt(0), 0, 0);
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(CBNNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((NewsAtomNewsBean) news.getAdapter().getItem(0)).getNewsID(), next.getIntExtra("nid", 0));
    }

    @Test
    public void aSubscribedColumnIsListedUnderSubscriptionsAndDeletedByALongPress() throws Exception {
        StandInServer.startOnce();
        CBNAtomListActivity columnists = openColumnists();
        CBNAtomActivity column = openColumn(columnists, 0);
        // The name is taken from the NewsAtomBean that the list put in the Intent, so the later
        // check does not depend on which columnist is listed first.
        String name = ((NewsAtomBean) column.getIntent().getSerializableExtra("newsAtomBean")).getAtomName();
        Button subscribe = (Button) column.findViewById(R.id.cbn_news_details_news_Atom_Dingyue);
        subscribe.performClick();
        // Subscribing turns the button text to 已订阅 and writes exactly one row to the atom store.
        assertEquals("已订阅", subscribe.getText().toString());
        assertEquals(1, DaoProvider.getAtomCollectsStore().loadAll().size());

        // The subscriptions screen is reached through the home screen's setting_frame_dingyue, the
        // same way a user reaches it.
        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class, new Intent()).setup().get();
        Start.run(1);
        home.findViewById(R.id.setting_frame_dingyue).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        CBNMeSubscriptionActivity subscriptions = Robolectric.buildActivity(CBNMeSubscriptionActivity.class, next).setup().get();
        Start.run(1);
        ListView list = (ListView) subscriptions.findViewById(R.id.cbn_me_subscription_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(subscriptions).contains(name));

        list.performItemClick(list.getChildAt(0), 0, 0);
        next = shadowOf(subscriptions).getNextStartedActivity();
        // Opening the column again from subscriptions must show it as already subscribed, which
        // comes from the stored row.
        CBNAtomActivity again = Robolectric.buildActivity(CBNAtomActivity.class, next).setup().get();
        Start.run(1);
        assertEquals("已订阅", ((Button) again.findViewById(R.id.cbn_news_details_news_Atom_Dingyue)).getText().toString());

        // The long-press listener is called directly and the confirm dialog's positive button is
        // pressed; the list, the store and the empty text 暂无订阅 must all follow.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.run(1);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, DaoProvider.getAtomCollectsStore().loadAll().size());
        assertTrue(texts(subscriptions).contains("暂无订阅"));
    }

    @Test
    public void whenTheServerIsDownTheListsStayAsTheyWereAndThePageIsAskedAgain() throws Exception {
        StandInServer.startOnce();
        StandInServer.data().down = true;
        CBNAtomListActivity columnists = openColumnists();
        // With the server down, the list screen never sets an adapter, so getAdapter returns null
        // rather than an empty list.
        assertEquals(null, ((ListView) columnists.findViewById(R.id.cbn_atom_list_activity_listview)).getAdapter());

        StandInServer.data().down = false;
        columnists = openColumnists();
        CBNAtomActivity column = openColumn(columnists, position(columnists, "金融观察"));
        ListView news = ((PullToRefreshListView) column.findViewById(R.id.cbn_news_details_news_Refresh)).getRefreshableView();
        assertEquals(25, news.getAdapter().getCount());
        StandInServer.data().down = true;
        pullUpAtTheEnd(column);
        // The failed page leaves the 25 items already shown in place.
        assertEquals(25, news.getAdapter().getCount());
        // The failed page is asked for again: pulling once more (server up) appends page 2, not page 3.
        StandInServer.data().down = false;
        // If the failed page had been counted, this pull would ask for page 3, and the count would
        // not be 25 + 7.
        pullUpAtTheEnd(column);
        assertEquals(32, news.getAdapter().getCount());
    }

    /** 专栏作家 on the channel screen opens the columnists the way this starts them. */
    private static CBNAtomListActivity openColumnists() throws Exception {
        Intent intent = new Intent().putExtra(AppConstants.EXTRA_ME_DATA, 4548);
        CBNAtomListActivity columnists = Robolectric.buildActivity(CBNAtomListActivity.class, intent).setup().get();
        Start.run(2);
        return columnists;
    }

    private static int position(CBNAtomListActivity columnists, String name) {
        ListView list = (ListView) columnists.findViewById(R.id.cbn_atom_list_activity_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((NewsAtomAndNewsBean) list.getAdapter().getItem(i)).getAtomName())) {
                return i;
            }
        }
        // A name that is missing fails the test with that name in the message instead of returning
        // a position that does not exist.
        throw new AssertionError(name + " is not listed");
    }

    private static CBNAtomActivity openColumn(CBNAtomListActivity columnists, int position) throws Exception {
        ListView list = (ListView) columnists.findViewById(R.id.cbn_atom_list_activity_listview);
        // getChildAt(position) indexes the visible children, so it matches the adapter position
        // only while the list is scrolled to the top.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent next = shadowOf(columnists).getNextStartedActivity();
        assertEquals(CBNAtomActivity.class.getName(), next.getComponent().getClassName());
        CBNAtomActivity column = Robolectric.buildActivity(CBNAtomActivity.class, next).setup().get();
        Start.run(2);
        return column;
    }

    /** Scrolls the column's news to the end, then a finger pulls the list up. */
    private static void pullUpAtTheEnd(CBNAtomActivity column) throws Exception {
        PullToRefreshListView view = (PullToRefreshListView) column.findViewById(R.id.cbn_news_details_news_Refresh);
        ListView list = view.getRefreshableView();
        // Selecting the last item scrolls to the end first, so the drag that follows is a pull at
        // the end of the list.
        list.setSelection(list.getAdapter().getCount() - 1);
        Start.run(1);
        // The finger goes down 20 px above the bottom and moves to 20 px from the top in ten steps
        // 10 ms apart. For a 500 px view, y runs 480, 434, 388 and so on down to 20, and the
        // finger lifts at 120 ms.
        int y0 = view.getHeight() - 20;
        int y1 = 20;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
        Start.run(2);
    }

    private static List<String> texts(android.app.Activity activity) {
        List<String> out = new ArrayList<>();
        // Text is collected from the whole decor view, so the checks see every text on the window
        // and not only the list's.
        Start.texts(activity.getWindow().getDecorView(), out);
        return out;
    }
}
