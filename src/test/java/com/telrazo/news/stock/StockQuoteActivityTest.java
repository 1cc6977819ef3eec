/*
 * Checks the stock quote screen against the server's stocks table. setUp resets the server data
 * before each test, then the screen is opened the way a list tap does. The stock is set on the
 * shared AppApplication.quoteProtocol and StockQuoteActivity is built with no Intent, so the
 * screen has to read the stock from that shared state. Helpers read a TextView's text or colour,
 * gather the texts of the visible F10 lists, and click a chart tab to get the OHLC bars the
 * KChartsView holds. The tests cover the header and charts, the F10 tabs, the path from an
 * article's related stocks, and a failed load followed by a refresh.
 */
package com.telrazo.news.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.application.AppApplication;
import com.telrazo.news.stock.entity.OHLCEntity;
import com.telrazo.news.stock.stock.a.StockDataHolder;
import com.telrazo.news.stock.stock.a.StockPoint;
import com.telrazo.news.stock.stock.view.KChartsView;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.server.StandInServer;

/** The quote screen: header, intraday and K-line charts, F10 tabs; reached from an article's related stocks. */
@RunWith(RobolectricTestRunner.class)
public class StockQuoteActivityTest {

    @Before
    public void setUp() {
        // startOnce starts the server only the first time, while reset runs before every test, so
        // each test starts from the same data.
        StandInServer.startOnce();
        StandInServer.data().reset();
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    private static JSONObject stock(String code) {
        for (JSONObject row : StandInServer.data().table("stocks")) {
            if (row.getString("code").equals(code)) {
                return row;
            }
        }
        // An unknown code fails the test, with the code as the message, instead of returning null.
        throw new AssertionError(code);
    }

    private static ActivityController<StockQuoteActivity> open(int market, String code, String name) throws Exception {
        // a list tap sets the shared stock, then starts the screen
        AppApplication.quoteProtocol.setCurrentStock(market, code, name, "1");
        // The shared stock must be set before the screen is built, because the screen gets no
        // Intent and nothing else names the stock. The controller is returned rather than the
        // activity, so a test can recreate the screen.
        ActivityController<StockQuoteActivity> screen = Robolectric.buildActivity(StockQuoteActivity.class).setup();
        Start.run(3);
        return screen;
    }

    private static String text(StockQuoteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(StockQuoteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /** The texts of the F10 tables now shown. */
    private static List<String> f10(StockQuoteActivity activity) {
        List<String> texts = new ArrayList<>();
        // Both the main list and the th_ list are read. A list that is hidden or has no adapter
        // adds nothing, so only the table on show contributes texts.
        for (int id : new int[]{R.id.listInfo, R.id.th_listInfo}) {
            ListView list = activity.findViewById(R.id.gupiao_f10).findViewById(id);
            for (int i = 0; list.getVisibility() == View.VISIBLE && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row view is built fresh through getView with no recycled view, and its
                // texts are gathered by Start.texts.
                Start.texts(list.getAdapter().getView(i, null, list), texts);
            }
        }
        return texts;
    }

    private static List<OHLCEntity> chart(StockQuoteActivity activity, int tab) throws Exception {
        // The chart view is looked up only after the click and the Start.run call, so the bars
        // belong to the tab just chosen.
        activity.findViewById(tab).performClick();
        Start.run(3);
        ViewGroup frame = activity.findViewById(R.id.frame_content);
        return ((KChartsView) frame.findViewById(R.id.my_charts_view)).getOHLCData();
    }

    @Test
    public void theHeaderShowsTheQuoteAndTheChartsDrawTheServersPoints() throws Exception {
        ActivityController<StockQuoteActivity> screen = open(1, "600030", "示例证券");
        StockQuoteActivity activity = screen.get();
        JSONObject stock = stock("600030");
        JSONObject quote = stock.getJSONObject("quote");
        assertEquals("示例证券", text(activity, R.id.gupiao_title_name));
        assertEquals("25.32", text(activity, R.id.quote_close));
        assertEquals("0.51", text(activity, R.id.quote_updown));
        // 0.51 is 25.32 minus 24.81, and 0.51 / 24.81 = 0.02056, which shows as +2.06% with a plus
        // sign for a rise.
        assertEquals("+2.06%", text(activity, R.id.quote_updownper));
        // a rise is red
        assertEquals(Color.parseColor("#E53935"), color(activity, R.id.quote_updownper));
        assertEquals(Color.parseColor("#E53935"), color(activity, R.id.gupiao_data_close));
        assertEquals("24.81", text(activity, R.id.gupiao_data_preclose));
        assertEquals("0.86%", text(activity, R.id.gupiao_data_turnover));
        // a volume above 10000 lots is shown in 万手
        assertEquals(String.format(Locale.US, "%.2f万手", quote.getDoubleValue("volume") / 10000),
                text(activity, R.id.gupiao_data_volume));

        // intraday: the minutes from 9:30 to now (at most 15:00)
        int now = Integer.parseInt(activity.currentTime);
        int minutes = 0;
        for (Object m : stock.getJSONArray("minutes")) {
            minutes += ((JSONObject) m).getIntValue("minute") <= now ? 1 : 0;
        }
        StockPoint[] points = StockDataHolder.getInstance().getTrendPoints();
        assertEquals(minutes, points == null ? 0 : points.length);

        // day K-line: every stored day, oldest first, the last one today's quote
        JSONArray days = stock.getJSONArray("days");
        List<OHLCEntity> bars = chart(activity, R.id.gupiao_type_dayK);
        assertEquals(days.size(), bars.size());
        for (int i = 0; i < days.size(); i++) {
            // Each stored day is an array, read here at index 1 as the high, 3 as the close and 0
            // as the open. The bars must match the days one to one, within 0.001.
            assertEquals(days.getJSONArray(i).getDoubleValue(3), bars.get(i).getClose(), 0.001);
            assertEquals(days.getJSONArray(i).getDoubleValue(1), bars.get(i).getHigh(), 0.001);
        }
        assertEquals(25.32, bars.get(bars.size() - 1).getClose(), 0.001);
        Set<Integer> weeks = new LinkedHashSet<>();
        Set<Integer> months = new LinkedHashSet<>();
        for (OHLCEntity bar : bars) {
            LocalDate day = LocalDate.parse(bar.getDate(), DateTimeFormatter.BASIC_ISO_DATE);
            // Each key joins the year and a number so that distinct weeks and months can be
            // counted. A day in ISO week 3 of 2025 gives 202503, and a day in July 2025 gives
            // 202507. The sets drop repeats, so their sizes are the expected bar counts.
            weeks.add(day.get(IsoFields.WEEK_BASED_YEAR) * 100 + day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
            months.add(day.getYear() * 100 + day.getMonthValue());
        }
        // week and month K-lines join the days of each week and month
        List<OHLCEntity> week = chart(activity, R.id.gupiao_type_weekK);
        assertEquals(weeks.size(), week.size());
        assertEquals(25.32, week.get(week.size() - 1).getClose(), 0.001);
        List<OHLCEntity> month = chart(activity, R.id.gupiao_type_monthK);
        assertEquals(months.size(), month.size());
        // The first month bar must open at the open of the oldest day, and the last week bar must
        // close at today's close.
        assertEquals(days.getJSONArray(0).getDoubleValue(0), month.get(0).getOpen(), 0.001);
        // the phone turned and back: the screen is made again each time and opens as before
        activity = screen.recreate().get();
        Start.run(3);
        activity = screen.recreate().get();
        Start.run(3);

        // After two recreations, the intraday tab must give the same point count as before, so the
        // rebuilt screen has loaded its data again.
        activity.findViewById(R.id.gupiao_type_fenshi).performClick();
        Start.run(2);
        points = StockDataHolder.getInstance().getTrendPoints();
        assertEquals(minutes, points == null ? 0 : points.length);
    }

    @Test
    public void f10ShowsTheCompanyAndItsOtherTabs() throws Exception {
        StockQuoteActivity activity = open(1, "600030", "示例证券").get();
        assertTrue(f10(activity).toString(), f10(activity).containsAll(List.of("公司名称", "示例证券股份有限公司",
                "上市日期", "2003-01-06", "发行价格", "4.50元", "发行数量", "40000.00万股", "主营范围", "示例业务、样本服务及相关咨询")));
        // a key other than Back leaves the screen open
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Volume up is dispatched as a key press, and the screen must stay open; only Back is
        // expected to close it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.gupiao_f10_zhuying).performClick();
        Start.run(2);
        // The 主营 tab shows item names with amounts in 亿 or 万, and the 股本 tab shows share figures
        // and dated rows.
        assertTrue(f10(activity).toString(), f10(activity).containsAll(List.of("主营项目名称", "主营业务一", "35.60 亿",
                "主营业务二", "8.70 亿", "其他业务", "4.50 万")));

        activity.findViewById(R.id.gupiao_f10_guben).performClick();
        Start.run(2);
        assertTrue(f10(activity).toString(), f10(activity).containsAll(List.of("流通A股", "98.15", "股东总户数", "356210",
                "2026-07-10", "2.10", "2025-07-08", "1.80")));
    }

    @Test
    public void aRelatedStockOfAnArticleOpensItsQuote() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsActivity.class);
        intent.putExtra("nid", 5027);
        CBNNewsDetailsActivity article = Robolectric.buildActivity(CBNNewsDetailsActivity.class, intent).setup().get();
        Start.run(3);
        // The tab strip's first child holds the tab views, each cast to TextView. Clicking the one
        // labelled 相关股票 brings up the related stocks list.
        ViewGroup strip = (ViewGroup) ((ViewGroup) article.findViewById(R.id.id_pagersliding_tabStrip)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if ("相关股票".equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
                Start.run(2);
            }
        }
        // stockList finds the list in the window whose rows show 000776. The view for position 1
        // is built and passed along with the click.
        ListView list = stockList(article.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = Start.run(1);
        assertEquals(StockQuoteActivity.class.getName(), next.getComponent().getClassName());

        StockQuoteActivity activity = Robolectric.buildActivity(StockQuoteActivity.class, next).setup().get();
        Start.run(3);
        assertEquals("示范证券", text(activity, R.id.gupiao_title_name));
        assertEquals("000776", text(activity, R.id.gupiao_title_num));
        assertEquals("14.08", text(activity, R.id.quote_close));
        assertEquals("-0.12", text(activity, R.id.quote_updown));
        // -0.12 on a previous close of 14.20 is -0.845%, which shows rounded as -0.85%.
        assertEquals("-0.85%", text(activity, R.id.quote_updownper));
        // a fall is green
        assertEquals(Color.parseColor("#2E7D32"), color(activity, R.id.quote_updown));
    }

    /** The list whose rows show the related stock 000776. */
    private static ListView stockList(View view) {
        // A ListView with an adapter ends the search on this branch: it is returned only if some
        // row shows 000776, and its children are not searched. A ListView with no adapter is
        // searched as an ordinary ViewGroup.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Start.texts(list.getAdapter().getView(i, null, list), texts);
            }
            return texts.contains("000776") ? list : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = stockList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void withTheServerDownNothingIsShownUntilARefresh() throws Exception {
        // With the down flag set before the screen opens, the price text stays empty, the F10 area
        // has no children and no chart view is added.
        StandInServer.data().down = true;
        StockQuoteActivity activity = open(1, "600030", "示例证券").get();
        assertEquals("", text(activity, R.id.quote_close));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.gupiao_f10)).getChildCount());
        assertNull(((ViewGroup) activity.findViewById(R.id.frame_content)).findViewById(R.id.my_charts_view));
        // The flag is cleared before the refresh click, so the request it makes succeeds and fills
        // the header with 25.32.
        StandInServer.data().down = false;

        // the refresh button asks again
        activity.findViewById(R.id.gupiao_detail_refresh_rl_img).performClick();
        Start.run(3);
        assertEquals("25.32", text(activity, R.id.quote_close));
    }
}
