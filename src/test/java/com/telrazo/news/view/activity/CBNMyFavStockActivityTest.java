package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.application.AppApplication;
import com.telrazo.news.stock.StockQuoteActivity;
import com.telrazo.news.stock.stock.search.StockSearchActivity;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** The favourite stocks of the logged-in user: listed with quotes, added through search, deleted. */
@RunWith(RobolectricTestRunner.class)
public class CBNMyFavStockActivityTest {

    /**
     * The application context, used for preferences and for string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.startOnce();
        StandInServer.data().reset();
        SharePrefLoginUtil.clear2(app);
        AdsOpenHelper.recordAdsOpenTime(app);
    }

    /**
     * Logs in through the login screen's own helper, then clears the activities it started, so
     * later calls to getNextStartedActivity see only what this test starts.
     */
    private void logIn() throws Exception {
        CBNLoginActivityTest.logIn(Robolectric.buildActivity(CBNLoginActivity.class).setup().get(), "13800000001", "reader123");
        assertEquals("10001", SharePrefLoginUtil.getString(app, "user_id", ""));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Builds every adapter row with a fresh getView instead of reading laid-out children, so rows
     * below the visible area count too. With no adapter set it returns an empty list. All texts go
     * into one flat list, so checks use containsAll rather than positions.
     */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Start.texts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    /**
     * Returns the trade codes stored on the server for the given user, in table order, so tests
     * can compare them with exact lists.
     */
    private static List<String> portfolio(String user) {
        List<String> codes = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("stock_portfolios")) {
            if (user.equals(row.getString("userid"))) {
                codes.add(row.getString("tradecode"));
            }
        }
        return codes;
    }

    @Test
    public void favouritesAreListedWithTheirQuotesAfterTheIndexes() throws Exception {
        logIn();
        CBNMyFavStockActivity activity = Robolectric.buildActivity(CBNMyFavStockActivity.class).setup().get();
        Start.run(3);
        ListView list = activity.findViewById(R.id.cbn_my_fav_stocks_activity_list);
        // Four rows: the three indexes and the seeded favourite 600030.
        assertEquals(4, list.getAdapter().getCount());
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.containsAll(List.of("上证指数", "000001", "3368.76", "+18.64", "+0.56%",
                "深证成指", "399001", "-42.18", "-0.40%", "创业板指", "399006", "示例证券", "600030", "25.32", "+0.51", "+2.06%")));
        // the codes are kept for the other screens
        List<Map<String, String>> kept = CBNMyFavStockActivity.decodeStockList();
        assertEquals("600030", kept.get(3).get("stockCode"));
        assertEquals("1", kept.get(3).get("stockType"));

        // a row opens its quote
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent next = Start.run(1);
        assertEquals(StockQuoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("600030", AppApplication.quoteProtocol.currentStock.info.code);
        assertEquals(1, AppApplication.quoteProtocol.currentStock.info.type);
    }

    @Test
    public void aStockAddedThroughSearchIsListedAndADeletedOneLeavesTheList() throws Exception {
        logIn();
        ActivityController<CBNMyFavStockActivity> favs = Robolectric.buildActivity(CBNMyFavStockActivity.class).setup();
        Start.run(3);
        // The operate button opens stock search.
        favs.get().findViewById(R.id.cbn_my_fav_stocks_activity_operateButton).performClick();
        Intent next = Start.run(1);
        assertEquals(StockSearchActivity.class.getName(), next.getComponent().getClassName());

        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class, next).setup().get();
        EditText keyword = search.findViewById(R.id.edKeyword);
        ListView results = search.findViewById(R.id.listStock);
        keyword.setText("60");
        Start.run(1);
        assertEquals(0, results.getAdapter().getCount()); // fewer than 3 characters send nothing
        // Three letters are enough to send a query; each result row reads code, two spaces, name.
        keyword.setText("ybk");
        Start.run(2);
        assertEquals(List.of("600100  样本科技"), rows(results));
        // The keyword 600 returns three stocks in code order; row 1 is 600100.
        keyword.setText("600");
        Start.run(2);
        assertEquals(List.of("600030  示例证券", "600100  样本科技", "600101  样本能源"), rows(results));
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        next = Start.run(1);
        assertEquals(StockQuoteActivity.class.getName(), next.getComponent().getClassName());

        StockQuoteActivity quote = Robolectric.buildActivity(StockQuoteActivity.class, next).setup().get();
        Start.run(3);
        assertEquals("样本科技", ((TextView) quote.findViewById(R.id.gupiao_title_name)).getText().toString());
        // Adding from the quote screen shows the success toast and switches the button to 删除自选,
        // and the server then lists 600030 and 600100 in that order.
        quote.findViewById(R.id.gupiao_detail_rl_add).performClick();
        Start.run(2);
        assertEquals(app.getString(R.string.cbn_news_fav_stock_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals("删除自选", ((TextView) quote.findViewById(R.id.gupiao_detail_add_or_del)).getText().toString());
        assertEquals(List.of("600030", "600100"), portfolio("10001"));

        // back on the list, the added stock is there with its quote
        favs.pause().resume();
        Start.run(3);
        ListView list = favs.get().findViewById(R.id.cbn_my_fav_stocks_activity_list);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(rows(list).containsAll(List.of("样本科技", "600100", "10.09", "+0.23")));

        // a long press on a stock deletes it; the rows after it keep opening their own stock
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(3, null, list), 3, 3);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.run(2);
        assertEquals(app.getString(R.string.cbn_news_fav_stock_delete_success), CBNLoginActivityTest.toast());
        assertEquals(List.of("600100"), portfolio("10001"));
        assertEquals(4, list.getAdapter().getCount());
        assertFalse(rows(list).contains("示例证券"));
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(StockQuoteActivity.class.getName(), Start.run(1).getComponent().getClassName());
        assertEquals("600100", AppApplication.quoteProtocol.currentStock.info.code);
    }

    @Test
    public void loggedOutOnlyTheIndexesAreListedAndAddingAsksForLogin() throws Exception {
        // Logged out, the list has only the three index rows.
        CBNMyFavStockActivity activity = Robolectric.buildActivity(CBNMyFavStockActivity.class).setup().get();
        Start.run(3);
        ListView list = activity.findViewById(R.id.cbn_my_fav_stocks_activity_list);
        assertEquals(List.of("上证指数", "深证成指", "创业板指"), names(list));

        // The quote screen is built with no intent; it takes its stock from quoteProtocol, so the
        // stock has to be set first.
        AppApplication.quoteProtocol.setCurrentStock(1, "600100", "样本科技", "1");
        StockQuoteActivity quote = Robolectric.buildActivity(StockQuoteActivity.class).setup().get();
        Start.run(3);
        quote.findViewById(R.id.gupiao_detail_rl_add).performClick();
        Start.run(1);
        assertEquals("您尚未登录，请先登录再添加", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the seeded portfolio of 10001 as it was.
        assertEquals(List.of("600030"), portfolio("10001"));
    }

    /**
     * Unlike rows, reads only the name field of each row, so the result can be compared with an
     * exact list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cbn_item_my_fav_stocks_name))
                    .getText().toString());
        }
        return names;
    }

    @Test
    public void refusedAddsAndAServerDownShowTheirMessages() throws Exception {
        logIn();
        // a stock the server lacks: no quote comes, and the add button is not armed
        AppApplication.quoteProtocol.setCurrentStock(1, "600999", "无此股票", "1");
        StockQuoteActivity quote = Robolectric.buildActivity(StockQuoteActivity.class).setup().get();
        Start.run(3);
        String close = ((TextView) quote.findViewById(R.id.quote_close)).getText().toString();
        quote.findViewById(R.id.gupiao_detail_rl_add).performClick();
        Start.run(2);
        assertEquals(close, ((TextView) quote.findViewById(R.id.quote_close)).getText().toString());
        assertEquals(List.of("600030"), portfolio("10001"));

        // a stock already in the list is refused by the server
        AppApplication.quoteProtocol.setCurrentStock(1, "600030", "示例证券", "1");
        quote = Robolectric.buildActivity(StockQuoteActivity.class).setup().get();
        Start.run(3);
        quote.findViewById(R.id.gupiao_detail_rl_add).performClick();
        Start.run(2);
        assertEquals(app.getString(R.string.cbn_news_fav_stock_add_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("600030"), portfolio("10001"));

        // server down: the list says there is no data
        StandInServer.data().down = true;
        CBNMyFavStockActivity activity = Robolectric.buildActivity(CBNMyFavStockActivity.class).setup().get();
        Start.run(3);
        assertEquals(app.getString(R.string.cbn_no_data), CBNLoginActivityTest.toast());
        assertEquals(null, ((ListView) activity.findViewById(R.id.cbn_my_fav_stocks_activity_list)).getAdapter());
    }

    @Test
    public void theSignaturesAreSha1OfTheValuesOrderedByName() {
        // trade and market services: the values lowercased, no secret
        assertEquals("2d5c2649e95d22dbb6babf013476cecb611f26c7", CommonUtils.sha1("GetPortfolio_10001"));
        // quote and F10 services: the values as sent, then the secret the code names
        assertEquals(List.of("action", "count", "key"), Util.mySort("action_key_count"));
        // mySort splits on underscores and sorts the names to action, count, key. Their values
        // getstockinfo, 10 and 600 are joined in that order, and the key string follows.
        assertEquals("66181b495784411cd59694577d4972a94b12fa83", Util.SHA1("getstockinfo_10_600_YOUR_SIGN_KEY"));
    }
}
