package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.NewsSearchResultBean;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.StandInServer;

/** Searching news: NewsPage's search button → CBNNewsSearchActivity → CBNNewsSearchResultActivity; an article's tags. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsSearchResultActivityTest {

    /** The program has been running a while: no start-up ad comes between the screens. */
    @Before
    public void adShown() {
        // Recording an ad open time before each test means the screens below open without a
        // start-up ad in between.
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    @After
    public void serverUp() {
        // Resetting after each test restores the server's data, including the down flag that the
        // error test sets.
        StandInServer.data().reset();
    }

    @Test
    public void aKeywordFromTheNewsPageListsTheServersMatchesAndATapOpensOne() throws Exception {
        StandInServer.startOnce();
        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class, new Intent()).setup().get();
        Start.run(3);
        // Checks that the search button can be reached before clicking it.
        Start.assertReachable(home.findViewById(R.id.imgbtn_right));
        home.findViewById(R.id.imgbtn_right).performClick();
        CBNNewsSearchActivity searcher = openNext(CBNNewsSearchActivity.class);

        CBNNewsSearchResultActivity results = search(searcher, "年末");
        List<String> expected = titles(matches("年末"));
        // Exactly two news items hold 年末, and the result list must show them in the same
        // newest-first order.
        assertEquals("a word two items hold", 2, expected.size());
        assertEquals(expected, titles(list(results)));
        List<String> texts = texts(results);
        // Besides both titles, the page must show the keyword itself and the count "2".
        assertTrue(texts.toString(), texts.containsAll(expected) && texts.contains("年末") && texts.contains("2"));

        ListView list = list(results);
        // The position is the header count plus 1, so this clicks the second result; with one
        // header it is position 2, which is why the expected nid is that of matches("年末").get(1).
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount() + 1), list.getHeaderViewsCount() + 1, 0);
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(CBNNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(matches("年末").get(1).getIntValue("NewsID"), next.getIntExtra("nid", 0));
    }

    @Test
    public void anArticlesTagListsTheSameResultsAndPullingUpLoadsTheNextPage() throws Exception {
        StandInServer.startOnce();
        // Article 4601's first keyword tag is 宏观, and tapping the tag opens the results for that
        // word.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsActivity.class).putExtra("nid", 4601);
        CBNNewsDetailsActivity article = Robolectric.buildActivity(CBNNewsDetailsActivity.class, intent).setup().get();
        Start.run(3);
        TextView tag = (TextView) article.findViewById(R.id.cbn_news_details_Keywords_01);
        assertEquals("宏观", tag.getText().toString());
        tag.performClick();
        CBNNewsSearchResultActivity results = openNext(CBNNewsSearchResultActivity.class);

        List<String> expected = titles(matches("宏观"));
        // More than 40 matches means neither the first page of 20 nor the second page exhausts the
        // list.
        assertTrue("more than two pages", expected.size() > 40);
        // The first page holds the top 20 matches; pulling up at the end appends the next 20, so
        // the list then shows 40.
        assertEquals(expected.subList(0, 20), titles(list(results)));
        pullUpAtTheEnd(results);
        assertEquals(expected.subList(0, 40), titles(list(results)));
    }

    @Test
    public void aWordNoItemHoldsShowsNoResults() throws Exception {
        StandInServer.startOnce();
        CBNNewsSearchResultActivity results = search(openSearcher(), "无此词条");
        assertEquals(0, list(results).getAdapter().getCount());
        assertTrue(texts(results).toString(), texts(results).contains("没有找到相关结果"));
        // No toast appears: an empty answer is shown as no results, not as an error.
        assertNull("the server answered (no error shown)", ShadowToast.getLatestToast());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheSearchStays() throws Exception {
        // A keyword of spaces only is refused on the search screen itself: a toast, no new
        // activity, and the screen stays open.
        CBNNewsSearchActivity searcher = openSearcher();
        ((EditText) searcher.findViewById(R.id.cbn_searcher_key_word)).setText("   ");
        searcher.findViewById(R.id.cbn_searcher_submit).performClick();
        assertEquals(List.of("问题不能为空"), toast());
        assertNull(shadowOf(searcher).getNextStartedActivity());
        assertTrue(!searcher.isFinishing());
    }

    @Test
    public void whenTheServerIsDownTheErrorShowsAndPullingDownAsksAgain() throws Exception {
        StandInServer.startOnce();
        // With the server marked down the search fails: the error toast shows and the list stays
        // empty with the no-results text.
        StandInServer.data().down = true;
        CBNNewsSearchResultActivity results = search(openSearcher(), "年末");
        assertEquals(List.of("网络不给力，请稍后再试"), toast());
        assertEquals(0, list(results).getAdapter().getCount());
        assertTrue(texts(results).contains("没有找到相关结果"));

        // Once the flag is cleared, a pull down from the top asks again and yields the same list
        // as a normal search.
        StandInServer.data().down = false;
        pullDownAtTheTop(results);
        assertEquals(titles(matches("年末")), titles(list(results)));
    }

    /** The news whose title or body text holds the keyword, newest first. */
    private static List<JSONObject> matches(String keyword) {
        // Builds the expected results from the server's own table, not from the app, so the two
        // can be compared.
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if (row.getString("NewsTitle").contains(keyword)
                    || row.getString("NewsBody").replaceAll("<[^>]*>", "").contains(keyword)) {
                out.add(row);
            }
        }
        // LastDate is compared as text and the order is reversed, so the largest value comes
        // first.
        out.sort(Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed());
        return out;
    }

    private static List<String> titles(List<JSONObject> rows) {
        List<String> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(row.getString("NewsTitle"));
        }
        return out;
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // The list's adapter also counts header items; the instanceof check skips them and any
        // other non-result items.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewsSearchResultBean) {
                out.add(((NewsSearchResultBean) item).getTitle());
            }
        }
        return out;
    }

    private static CBNNewsSearchActivity openSearcher() throws Exception {
        // Opens the search screen directly, without going through the home screen.
        CBNNewsSearchActivity searcher = Robolectric.buildActivity(CBNNewsSearchActivity.class, new Intent()).setup().get();
        Start.run(1);
        return searcher;
    }

    /** Types the keyword, presses 搜索 and opens the result screen that this starts. */
    private static CBNNewsSearchResultActivity search(CBNNewsSearchActivity searcher, String keyword) throws Exception {
        ((EditText) searcher.findViewById(R.id.cbn_searcher_key_word)).setText(keyword);
        // Pressing submit starts the result screen, which openNext then builds.
        searcher.findViewById(R.id.cbn_searcher_submit).performClick();
        return openNext(CBNNewsSearchResultActivity.class);
    }

    private static <T extends android.app.Activity> T openNext(Class<T> type) throws Exception {
        // Each call takes the next intent the application started, so calls must follow the order
        // in which screens were opened.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // Gives the new screen two rounds of work so its first request can finish.
        Start.run(2);
        return activity;
    }

    private static ListView list(CBNNewsSearchResultActivity results) {
        // The pull-to-refresh view wraps the ListView that holds the results.
        return ((PullToRefreshListView) results.findViewById(R.id.cbn_news_search_result_Refresh)).getRefreshableView();
    }

    private static List<String> texts(android.app.Activity activity) {
        List<String> out = new ArrayList<>();
        // Collects every text shown in the window, looked up through Start.texts.
        Start.texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static List<String> toast() {
        List<String> out = new ArrayList<>();
        // The texts are read from the toast's own view.
        Start.texts(ShadowToast.getLatestToast().getView(), out);
        return out;
    }

    /** Scrolls the results to the end, then a finger pulls the list up. */
    private static void pullUpAtTheEnd(CBNNewsSearchResultActivity results) throws Exception {
        ListView list = list(results);
        // Selecting the last item scrolls the list to its end, where a pull up loads the next
        // page.
        list.setSelection(list.getAdapter().getCount() - 1);
        Start.run(1);
        View view = results.findViewById(R.id.cbn_news_search_result_Refresh);
        // From 20 above the bottom to 20 below the top: the finger moves up.
        drag(view, view.getHeight() - 20, 20);
    }

    /** A finger pulls the results down from the top. */
    private static void pullDownAtTheTop(CBNNewsSearchResultActivity results) throws Exception {
        View view = results.findViewById(R.id.cbn_news_search_result_Refresh);
        // From near the top to near the bottom: the finger moves down.
        drag(view, 20, view.getHeight() - 20);
    }

    private static void drag(View view, int y0, int y1) throws Exception {
        // All events share one down time t; the moves follow 10 ms apart and the up comes 120 ms
        // after the down.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        // Ten moves each cover a tenth of the way; with y0 20 and y1 780, step 5 is at 20 + 760 *
        // 5 / 10 = 400. x stays at 100.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
        // Lets the refresh the drag started finish before the caller checks the list.
        Start.run(2);
    }
}
