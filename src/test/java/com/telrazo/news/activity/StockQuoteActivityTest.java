/*
 * Tests StockQuoteActivity against the StandInServer "stocks" rows: header values are recomputed
 * from a row's "quote" object, chart sizes from its "minutes" and "days", and favourites come from
 * "old_fav_stocks". The stock to show is set on MyApp.stockEngine before each screen is built. The
 * user is set through the static logIn, which StockSearchActivityTest reuses together with stock
 * and favourites. setUp fixes the time zone and resets the data, and tearDown clears USERINFO and
 * resets again, because the first test changes a row's quote in place.
 */
package com.telrazo.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.CbnUserInfo;
import com.telrazo.news.bean.StockReportNew;
import com.telrazo.news.stock.entity.OHLCEntity;
import com.telrazo.news.stock.view.KChartsView;
import com.telrazo.news.stock.view.TimesView;
import com.telrazo.news.util.my.MyConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import standin.server.StandInServer;

/** The older quote screen: header, intraday and K-line charts, F10 tabs, favourite, refresh, Back. */
@RunWith(RobolectricTestRunner.class)
public class StockQuoteActivityTest {

    @Before
    public void setUp() {
        // the market's clock, as on the users' phones
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        StandInServer.startOnce();
        StandInServer.data().reset();
    }

    @After
    public void tearDown() {
        MyConstant.USERINFO = null;
        StandInServer.data().reset();
    }

    /** The logged-in user as SplashActivity restores it from "userconfig". */
    public static void logIn(String uid) {
        // Only the id and user name are set; the rest of CbnUserInfo keeps its defaults.
        MyConstant.USERINFO = new CbnUserInfo();
        MyConstant.USERINFO.setUSERID(uid);
        MyConstant.USERINFO.setUSERNAME("13700000003");
    }

    /**
     * This is a linear search. A missing code fails the test with the code as the message instead
     * of returning null.
     */
    public static JSONObject stock(String code) {
        for (JSONObject row : StandInServer.data().table("stocks")) {
            if (row.getString("code").equals(code)) {
                return row;
            }
        }
        throw new AssertionError(code);
    }

    /**
     * Table order is kept, so comparing the whole list also checks the order in which codes were
     * added.
     */
    public static List<String> favourites(String uid) {
        List<String> codes = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("old_fav_stocks")) {
            if (uid.equals(row.getString("ByUID"))) {
                codes.add(row.getString("StockCode"));
            }
        }
        return codes;
    }

    private static String text(StockQuoteActivity quote, int id) {
        return ((TextView) quote.findViewById(id)).getText().toString();
    }

    /** A finger on the word where the screen shows it: down and up at its middle, through the window. */
    private static void tap(StockQuoteActivity quote, String word) throws Exception {
        // Only shown views are searched, so the same word on a hidden tab is not matched. The
        // events go through the decor view, so hit-testing and touch listeners run as they would
        // for a finger.
        View view = shown(quote.getWindow().getDecorView(), word);
        assertNotNull(word, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // This is the view's middle in window coordinates: at (40, 300) with size 100×60 it gives
        // (90, 330).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, with the up 50 ms later, so together they make one
        // tap.
        quote.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        quote.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View shown(View view, String word) {
        // A hidden view ends the search of its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The label/value rows of an F10 list. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(StockQuoteActivity quote, int id) {
        // The list is looked up inside the F10 container; a null adapter gives an empty list.
        ListAdapter adapter = ((ListView) quote.findViewById(R.id.gupiao_f10).findViewById(id)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Map<String, String> row = (Map<String, String>) adapter.getItem(i);
            // Columns "0" and "1" are joined with "|", and rows with a "2" column also add "2" and
            // "3", for example "2025-07-08|0|3|1.80".
            rows.add(row.get("0") + "|" + row.get("1") + (row.containsKey("2") ? "|" + row.get("2") + "|" + row.get("3") : ""));
        }
        return rows;
    }

    @Test
    public void theQuoteShowsItsHeaderChartsAndF10AndKeepsTheFavourite() throws Exception {
        logIn("10031");
        JSONObject stock = stock("600030");
        JSONObject q = stock.getJSONObject("quote");
        // The current stock (type 1, its code and name) is set before the screen is built, because
        // the screen reads it when it opens.
        MyApp.stockEngine.setCurrentStock(1, "600030", "示例证券");
        ActivityController<StockQuoteActivity> screen = Robolectric.buildActivity(StockQuoteActivity.class).setup();
        StockQuoteActivity quote = screen.get();
        Start.run(4);

        // the header: close and change with the stock's two decimals, the change in percent marked
        assertEquals("示例证券", text(quote, R.id.gupiao_title_name));
        assertEquals("600030", text(quote, R.id.gupiao_title_num));
        assertEquals(String.format("%.2f", q.getDoubleValue("close")), text(quote, R.id.quote_close));
        assertEquals(String.format("%.2f", q.getDoubleValue("upDown")), text(quote, R.id.quote_updown));
        // upDownPer is a fraction: 0.0431 × 100 gives "+4.31%", and %+ always prints the sign.
        assertEquals(String.format("%+.2f%%", q.getDoubleValue("upDownPer") * 100), text(quote, R.id.quote_updownper));
        // Volume is divided by 10000 and shown with two decimals and "万手".
        assertEquals(String.format("%.2f万手", q.getDoubleValue("volume") / 10000), text(quote, R.id.gupiao_data_volume));
        assertEquals(q.getString("preClose"), text(quote, R.id.gupiao_data_preclose));
        // the user holds other stocks, not this one
        assertEquals("添加自选", text(quote, R.id.gupiao_detail_add_or_del));

        // the intraday chart: the day's minutes from 9:30 to the minute the screen opened (at most 15:00)
        int now = Integer.parseInt(quote.firstMin);
        int minutes = 0;
        for (Object m : stock.getJSONArray("minutes")) {
            int minute = ((JSONObject) m).getIntValue("minute");
            minutes += minute >= 930 && minute <= now ? 1 : 0;
        }
        assertTrue(quote.findViewById(R.id.my_fenshi_view) instanceof TimesView);
        assertEquals(minutes, StockReportNew.getInstance().getRTMins().length);

        // the day, week and month K-lines, oldest bar first, the last one the latest trading day
        JSONArray days = stock.getJSONArray("days");
        tap(quote, "日K");
        Start.run(3);
        List<OHLCEntity> bars = ((KChartsView) quote.findViewById(R.id.my_charts_view)).getOHLCData();
        assertEquals(days.size(), bars.size());
        // Each day row is an array: index 3 matches the last bar's close and index 0 the first
        // bar's open.
        assertEquals(days.getJSONArray(days.size() - 1).getDoubleValue(3), bars.get(bars.size() - 1).getClose(), 1e-9);
        assertEquals(days.getJSONArray(0).getDoubleValue(0), bars.get(0).getOpen(), 1e-9);
        // Dates are compared as longs to show the bars run oldest first.
        assertTrue(Long.parseLong(bars.get(0).getDate()) < Long.parseLong(bars.get(bars.size() - 1).getDate()));
        tap(quote, "周K");
        Start.run(3);
        List<OHLCEntity> weeks = ((KChartsView) quote.findViewById(R.id.my_charts_view)).getOHLCData();
        // Weekly bars must number between days/5 and days/5 + 2, so 120 days allow 24 to 26 weeks;
        // partial weeks at either end account for the slack.
        assertTrue(weeks.size() >= days.size() / 5 && weeks.size() <= days.size() / 5 + 2);
        assertEquals(bars.get(bars.size() - 1).getClose(), weeks.get(weeks.size() - 1).getClose(), 1e-9);
        tap(quote, "月K");
        Start.run(3);
        List<OHLCEntity> months = ((KChartsView) quote.findViewById(R.id.my_charts_view)).getOHLCData();
        assertTrue(months.size() >= 6 && months.size() <= 8);
        // The highest weekly high must equal the highest monthly high because both cover the same
        // days; starting from 0 assumes prices above zero.
        double high = 0;
        for (OHLCEntity week : weeks) {
            high = Math.max(high, week.getHigh());
        }
        double monthHigh = 0;
        for (OHLCEntity month : months) {
            monthHigh = Math.max(monthHigh, month.getHigh());
        }
        assertEquals(high, monthHigh, 1e-9);
        // the phone turned and back: the screen is made again each time and opens on the intraday chart
        quote = screen.recreate().get();
        Start.run(3);
        quote = screen.recreate().get();
        Start.run(3);
        assertTrue(quote.findViewById(R.id.my_fenshi_view) instanceof TimesView);

        // F10: the profile first, then main business and share capital with the distributions
        List<String> profile = rows(quote, R.id.listInfo);
        assertEquals("公司名称|示例证券股份有限公司", profile.get(0));
        assertEquals("发行数量|40000.00万股", profile.get(3));
        quote.findViewById(R.id.gupiao_f10).findViewById(R.id.gupiao_f10_zhuying).performClick();
        Start.run(2);
        assertEquals(List.of("主营项目名称|收入金额", "主营业务一|35.60 亿", "主营业务二|8.70 亿", "其他业务|4.50 万"),
                rows(quote, R.id.listInfo));
        quote.findViewById(R.id.gupiao_f10).findViewById(R.id.gupiao_f10_guben).performClick();
        Start.run(2);
        assertEquals("总股本|120.00", rows(quote, R.id.listInfo).get(1));
        assertEquals(List.of("2026-07-10|0|0|2.10", "2025-07-08|0|3|1.80"), rows(quote, R.id.th_listInfo));

        // add to the favourites, then remove again
        tap(quote, "添加自选");
        Start.run(2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("删除自选", text(quote, R.id.gupiao_detail_add_or_del));
        // The added code goes after the user's existing rows.
        assertEquals(List.of("600100", "000100", "600030"), favourites("10031"));
        tap(quote, "删除自选");
        Start.run(2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("添加自选", text(quote, R.id.gupiao_detail_add_or_del));
        assertEquals(List.of("600100", "000100"), favourites("10031"));

        // refresh: the server's newer price shows
        q.put("close", 25.88);
        q.put("upDown", 1.07);
        q.put("upDownPer", 0.0431);
        quote.findViewById(R.id.gupiao_detail_refresh_rl_img).performClick();
        Start.run(2);
        assertEquals("25.88", text(quote, R.id.quote_close));
        assertEquals("+4.31%", text(quote, R.id.quote_updownper));

        // Back returns 10002 to the caller
        quote.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(quote.isFinishing());
        assertEquals(10002, shadowOf(quote).getResultCode());
    }

    @Test
    public void withoutLoginTheFavouriteIsRefusedAndAnUnknownCodeShowsNoQuote() throws Exception {
        // No logIn here, so USERINFO is null, as tearDown leaves it.
        MyApp.stockEngine.setCurrentStock(1, "600030", "示例证券");
        StockQuoteActivity quote = Robolectric.buildActivity(StockQuoteActivity.class).setup().get();
        Start.run(3);
        tap(quote, "添加自选");
        Start.run(1);
        assertEquals("您尚未登录，请先登录再添加", ShadowToast.getTextOfLatestToast());
        assertFalse(favourites("10031").contains("600030"));

        // a code the quote server lacks: no price, no chart, no F10
        MyApp.stockEngine.setCurrentStock(1, "600999", "无此股票");
        StockQuoteActivity unknown = Robolectric.buildActivity(StockQuoteActivity.class).setup().get();
        Start.run(3);
        assertEquals("600999", text(unknown, R.id.gupiao_title_num));
        assertEquals("", text(unknown, R.id.quote_close));
        assertEquals(null, unknown.findViewById(R.id.my_fenshi_view));
        assertEquals(0, ((android.view.ViewGroup) unknown.findViewById(R.id.gupiao_f10)).getChildCount());
        assertNotNull(unknown.findViewById(R.id.frame_content));
    }
}
