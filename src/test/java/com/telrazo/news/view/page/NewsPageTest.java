/*
 * Checks the home screen's channel pages against the rows that StandInServer holds. newProcess
 * clears static database, cache and channel singletons and resets the server data, so each test
 * builds its lists from scratch. Each test opens the home activity, changes tab, drags or taps
 * through the helpers below, and compares the titles shown with titles that expected computes from
 * the same server table, filtered, sorted and cut to the page size. Pages are found by their
 * offset in the pager, because the pager keeps its children in no fixed order.
 */
package com.telrazo.news.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.News;
import com.telrazo.news.collect.ChannelManager;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.collect.GreenDaoManager;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.view.activity.CBNHomeActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsDrawsActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsTopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import standin.server.StandInServer;

/**
 * Browsing news by channel: the home's NewsPage with ChannelNewsPage for the first channel and
 * NewsListPage for the others, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

    /** Each test starts as a new process (no database open, no cache, no channel manager) with the server's own data. */
    @Before
    public void newProcess() throws Exception {
        // Nulling GreenDaoManager's static daoMaster and daoSession and DaoProvider's stores
        // forces them to be rebuilt, so rows stored by an earlier test cannot leak into the lists
        // this test compares.
        for (String name : new String[]{"daoMaster", "daoSession"}) {
            clear(GreenDaoManager.class, name);
        }
        for (String name : new String[]{"newsCollectsStore", "atomCollectsStore", "channelItemStore", "stockInfoStore"}) {
            clear(DaoProvider.class, name);
        }
        // CacheManager's instance and ChannelManager.instance are dropped for the same reason; the
        // server-down test depends on the cache holding only what its own first opening stored.
        clear(CacheManager.class, "instance");
        ChannelManager.instance = null;
        // The program has been running a while: no start-up ad comes between the screens.
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
        // startOnce lets all tests share one running server, so reset is needed to undo rows added
        // or a down flag set by an earlier test.
        StandInServer.startOnce();
        StandInServer.data().reset();
    }

    /**
     * Works only on static fields, since set is given null as the owning object; getDeclaredField
     * finds private fields of the class itself but not inherited ones.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void firstChannelShowsBannerLiveStripAndTheChannelsNewsInOrder() throws Exception {
        CBNHomeActivity home = home();
        ListView list = list(home, 0);

        // The first channel shows the 25 newest channel-48 rows; even with 30 such rows only 25
        // appear before a load-more.
        assertEquals(expected(row -> row.getIntValue("ChannelID") == 48, NEWEST, 25), titles(list));
        List<String> texts = new ArrayList<>();
        Start.texts(home.getWindow().getDecorView(), texts);
        // The banner shows the newest channel-46 row, so its title must be among the texts
        // gathered from the window.
        String banner = expected(row -> row.getIntValue("ChannelID") == 46, NEWEST, 1).get(0);
        assertTrue(texts.toString(), texts.contains(banner));
        List<JSONObject> lives = new ArrayList<>(StandInServer.data().table("lives"));
        // Lives are ranked by CreateDate text, latest first; the strip must show the first three
        // as 【title】content and not the fourth, so the table needs at least four live rows.
        lives.sort(Comparator.comparing((JSONObject row) -> row.getString("CreateDate")).reversed());
        for (JSONObject live : lives.subList(0, 3)) {
            assertTrue(texts.toString(), texts.contains("【" + live.getString("LiveTitle") + "】" + live.getString("LiveContent")));
        }
        assertTrue(texts.toString(), !texts.contains("【" + lives.get(3).getString("LiveTitle") + "】" + lives.get(3).getString("LiveContent")));
    }

    @Test
    public void otherChannelsListByRankNewestAndChannel() throws Exception {
        CBNHomeActivity home = home();

        selectTab(home, "最热");
        // 最热 at pager position 1 ranks every row by comment count, with ties going to the later
        // date; 最新 at position 2 lists every row by date; 股市 at position 3 lists only channel 54.
        assertEquals(expected(row -> true, RANK, 25), titles(list(home, 1)));
        selectTab(home, "最新");
        assertEquals(expected(row -> true, NEWEST, 25), titles(list(home, 2)));
        selectTab(home, "股市");
        assertEquals(expected(row -> row.getIntValue("ChannelID") == 54, NEWEST, 25), titles(list(home, 3)));
    }

    @Test
    public void pullToRefreshShowsTheServersChangedData() throws Exception {
        CBNHomeActivity home = home();
        // The copy keeps every field of the first row but gets a new id, channel 48 and a LastDate
        // later than any other, so it sorts to the top; it is added before the pull so the refresh
        // fetches it.
        JSONObject fresh = (JSONObject) StandInServer.data().table("news").get(0).clone();
        fresh.put("NewsID", 4899);
        fresh.put("ChannelID", 48);
        fresh.put("NewsTitle", "刚刚：新到的一条首页新闻");
        fresh.put("LastDate", "2026-12-16T08:00:00");
        StandInServer.data().table("news").add(fresh);

        // Drags the first page down from y 40 to y 400, which the refresh view takes as a
        // pull-to-refresh.
        pull(home, 0, 40, 400);

        List<String> titles = titles(list(home, 0));
        assertEquals("刚刚：新到的一条首页新闻", titles.get(0));
        // expected runs after the row was added, so the list must be the new top 25, with the
        // oldest earlier row dropping off.
        assertEquals(expected(row -> row.getIntValue("ChannelID") == 48, NEWEST, 25), titles);
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        CBNHomeActivity home = home();

        // A pull up at the last row loads the second page, so the list grows to 50 rows in the
        // same order as one 50-row query.
        pullUpAtTheEnd(home, 0);
        assertEquals(expected(row -> row.getIntValue("ChannelID") == 48, NEWEST, 50), titles(list(home, 0)));

        selectTab(home, "最新");
        pullUpAtTheEnd(home, 2);
        assertEquals(expected(row -> true, NEWEST, 50), titles(list(home, 2)));
    }

    @Test
    public void aTapOpensTheDetailScreenTheTypeNames() throws Exception {
        CBNHomeActivity home = home();
        ListView list = list(home, 0);
        // Row 0 is the header, which titles skips because its item is not a News; Start.run
        // returns null because no screen was started.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull("the header opens nothing", Start.run(1));

        // A type-11 row opens the photo-set detail screen and a type-14 row the topic screen, each
        // carrying the row's NewsID as nid.
        int row = indexOfType(list, 11);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = Start.run(1);
        assertEquals(CBNNewsDetailsDrawsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((News) list.getAdapter().getItem(row)).getNewsID(), next.getIntExtra("nid", 0));

        // The banner title sits in a slide whose click listener may be on an ancestor, so
        // clickableParent climbs to it; the slide opens the plain detail screen with is_index_page
        // 48.
        View slide = clickableParent(textView(home.getWindow().getDecorView(),
                expected(r -> r.getIntValue("ChannelID") == 46, NEWEST, 1).get(0)));
        slide.performClick();
        next = Start.run(1);
        assertEquals(CBNNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4601, next.getIntExtra("nid", 0));
        assertEquals(48, next.getIntExtra("is_index_page", 0));

        selectTab(home, "最热");
        list = list(home, 1);
        row = indexOfType(list, 14);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        next = Start.run(1);
        assertEquals(CBNNewsDetailsTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((News) list.getAdapter().getItem(row)).getNewsID(), next.getIntExtra("nid", 0));
    }

    @Test
    public void serverDownShowsTheCachedListsAndTheCodesErrorPath() throws Exception {
        // This first opening, with 最热 selected, fetches both the first channel and the rank list,
        // so both can be stored before the activity is finished.
        CBNHomeActivity first = home();
        selectTab(first, "最热");
        List<String> home = titles(list(first, 0));
        List<String> rank = titles(list(first, 1));
        List<String> firstTexts = new ArrayList<>();
        Start.texts(first.getWindow().getDecorView(), firstTexts);
        first.finish();

        // With the server answering nothing, the second opening must rebuild the tabs, the lists,
        // the 头条 banner text and the 【-headed live strip from what the first opening stored.
        StandInServer.data().down = true;
        CBNHomeActivity again = home();
        assertEquals(home, titles(list(again, 0)));
        List<String> texts = new ArrayList<>();
        Start.texts(again.getWindow().getDecorView(), texts);
        assertTrue("the second opening keeps the channel tabs: " + texts,
                texts.containsAll(List.of("首页", "最热", "最新", "股市", "公司与行业")));
        for (String text : firstTexts) {
            if (text.startsWith("【") || text.startsWith("头条")) {
                assertTrue(text + " in " + texts, texts.contains(text));
            }
        }
        selectTab(again, "最热");
        assertEquals(rank, titles(list(again, 1)));
        // Once the rank list is shown from storage, the failed fetch ends with the 没有更多数据了 toast.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------------------------------

    static final Comparator<JSONObject> NEWEST =
            Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed();
    /**
     * NEWEST compares LastDate as text, which follows time order while every date has the same
     * fixed-width form; RANK puts the higher CountCmts first and breaks ties with NEWEST, so two
     * rows with 5 comments each go by later LastDate.
     */
    static final Comparator<JSONObject> RANK =
            Comparator.comparing((JSONObject row) -> row.getIntValue("CountCmts")).reversed().thenComparing(NEWEST);

    /** The titles of the server's rows that match, in the given order, at most max of them. */
    static List<String> expected(Predicate<JSONObject> match, Comparator<JSONObject> order, int max) {
        // Builds the expectation from the same server table the app reads, so tests that add rows
        // still compare against current data.
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if (match.test(row)) {
                rows.add(row);
            }
        }
        rows.sort(order);
        List<String> titles = new ArrayList<>();
        // Math.min keeps subList in range when fewer rows match than max: 12 matches with max 25
        // give 12 titles.
        for (JSONObject row : rows.subList(0, Math.min(max, rows.size()))) {
            titles.add(row.getString("NewsTitle"));
        }
        return titles;
    }

    static CBNHomeActivity home() throws Exception {
        // setup takes the activity through create, start and resume and makes it visible;
        // Start.run(3) then lets the first requests finish before a test reads the lists.
        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class, new Intent()).setup().get();
        Start.run(3);
        return home;
    }

    /** The list of the news page at the given position of the channel pager. */
    static ListView list(CBNHomeActivity home, int position) {
        return (ListView) refreshView(home, position).f();
    }

    static PullToRefreshListView refreshView(CBNHomeActivity home, int position) {
        // Child order does not follow page position, so a page is found by its left edge, which is
        // position times the pager width: with a width of 480, position 2 sits at 960. Only pages
        // the pager has created can be found; others end in AssertionError.
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == position * pager.getWidth()) {
                return (PullToRefreshListView) page.findViewById(R.id.lv_item_news);
            }
        }
        throw new AssertionError("no page at " + position);
    }

    /** The titles of the news rows the list shows (header rows left out). */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Only News items count, so header rows are left out and indexes into this list differ
        // from adapter positions.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof News) {
                titles.add(((News) adapter.getItem(i)).getNewsTitle());
            }
        }
        return titles;
    }

    static int indexOfType(ListView list, int type) {
        // Returns the adapter position, not an index into titles, so the result goes straight to
        // getView and performItemClick.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof News && ((News) item).getNewsType() == type) {
                return i;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    static void selectTab(CBNHomeActivity home, String name) throws Exception {
        // Tabs are matched by exact text inside the indicator; a missing tab makes textView return
        // null, so the click throws.
        textView(home.findViewById(R.id.indicator), name).performClick();
        Start.run(3);
    }

    static TextView textView(View view, String text) {
        // Searches depth-first in child order and returns the first TextView whose whole text
        // equals the wanted one, or null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View clickableParent(View view) {
        assertNotNull(view);
        // Climbs from the found view through its parents until one has a click listener;
        // assertNotNull makes a missing text fail plainly.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger drag over the pull-to-refresh list from y0 to y1, then lets the app answer. */
    static void pull(CBNHomeActivity home, int position, int y0, int y1) throws Exception {
        PullToRefreshListView view = refreshView(home, position);
        // All events share the down time t, so the view treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 10 ms apart at even fractions of the way: for y0 40 and y1 400, step 1 is
            // at 76 and step 10 at 400. The 10f keeps the fractions from being truncated.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * step / 10f, 0));
        }
        // The UP event comes 20 ms after the last move and ends the gesture at y1.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
        Start.run(3);
    }

    /** Scrolls the list to its last row, then pulls up. */
    static void pullUpAtTheEnd(CBNHomeActivity home, int position) throws Exception {
        ListView list = list(home, position);
        // Selecting the last row scrolls the list to its end, so the upward drag counts as a pull
        // at the end; Start.run(1) lets the list lay out first.
        list.setSelection(list.getAdapter().getCount() - 1);
        Start.run(1);
        int height = refreshView(home, position).getHeight();
        // Drags from 20 above the view's bottom up to y 20, the opposite way to a pull-to-refresh.
        pull(home, position, height - 20, 20);
    }
}
