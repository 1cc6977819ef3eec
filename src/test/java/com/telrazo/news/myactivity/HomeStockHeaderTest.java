/*
 * Checks the quote header at the top of the older home screen's first column for a logged-in user
 * whose favourites are kept in shared preferences: three index tiles, the favourites after them
 * with unused tiles hidden, and taps that open the quote screen with the engine's current stock
 * set, or the search screen. It then checks that the menu's stock entry opens the favourites
 * screen only while a user is logged in. Server data is reset before and after each test, and the
 * logged-in user is cleared after each.
 */
package com.telrazo.news.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.activity.StockQuoteActivity;
import com.telrazo.news.activity.StockQuoteActivityTest;
import com.telrazo.news.activity.StockSearchActivity;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.my.MyConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The older home screen's first column: the three index quotes and the user's favourite stocks in its header, the menu's 自选股. */
@RunWith(RobolectricTestRunner.class)
public class HomeStockHeaderTest {

    @Before
    public void setUp() {
        // startOnce runs the server only on its first call; reset then puts its data back to the
        // start state so tests do not see each other's changes.
        StandInServer.startOnce();
        StandInServer.data().reset();
    }

    @After
    public void tearDown() {
        // logIn sets the shared user info, so clearing it keeps a logged-in state from reaching
        // the next test.
        MyConstant.USERINFO = null;
        StandInServer.data().reset();
    }

    /**
     * Builds the home screen, accepts the launch prompt when one shows, and lets Start.run settle
     * the screen before its header is read.
     */
    private static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt may be absent or already closed, so it is clicked only while showing.
        if (prompt != null && prompt.isShowing()) {
            prompt.getWindow().findViewById(R.id.positiveButton).performClick(); // keep the pictures
        }
        Start.run(4);
        return home;
    }

    private static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderShowsTheIndicesAndTheFavouritesAndOpensTheirQuotes() throws Exception {
        StockQuoteActivityTest.logIn("10031");
        // the favourites a former session kept under the user id
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "userconfig").putString("10031", "600100=1|000100=2");
        HomeActivity home = home();
        View header = home.showViews.get(0);

        assertEquals("上证指数", text(header, R.id.home_gupiao_text01));
        assertEquals("3368.76", text(header, R.id.home_gupiao_num01));
        assertEquals("+0.56%", text(header, R.id.home_gupiao_per01));
        assertEquals("深证成指", text(header, R.id.home_gupiao_text02));
        assertEquals("-0.40%", text(header, R.id.home_gupiao_per02));
        assertEquals("创业板指", text(header, R.id.home_gupiao_text03));
        assertEquals("2155.58", text(header, R.id.home_gupiao_num03));
        assertEquals("样本科技", text(header, R.id.home_gupiao_text04));
        assertEquals("10.09", text(header, R.id.home_gupiao_num04));
        assertEquals("2.33%", text(header, R.id.home_gupiao_per04));
        assertEquals("演示电器", text(header, R.id.home_gupiao_text05));
        assertEquals("-3.33%", text(header, R.id.home_gupiao_per05));
        // With two favourites the sixth tile is set to GONE, so unused tiles are hidden rather
        // than left blank.
        assertEquals(View.GONE, header.findViewById(R.id.home_gupiao_ll06).getVisibility());

        View tile = header.findViewById(R.id.home_gupiao_ll02);
        Start.assertReachable(tile);
        assertNotNull("a tap on the index's name reaches its tile", tile.findViewById(R.id.home_gupiao_text02));
        tile.performClick();
        assertEquals(StockQuoteActivity.class.getName(), Start.run(1).getComponent().getClassName());
        // Tapping the second index tile sets the engine's current stock to code 399001 with market
        // type 2 before the quote screen opens.
        assertEquals("399001", MyApp.stockEngine.currentStock.stockReport.stockCode);
        assertEquals(2, MyApp.stockEngine.currentStock.stockReport.marketType);
        header.findViewById(R.id.home_gupiao_ll05).performClick();
        assertEquals(StockQuoteActivity.class.getName(), Start.run(1).getComponent().getClassName());
        // Tile 5 opens the second stored favourite, 000100, so tiles follow the stored order.
        assertEquals("000100", MyApp.stockEngine.currentStock.stockReport.stockCode);
        header.findViewById(R.id.home_gupiao_add).performClick();
        assertEquals(StockSearchActivity.class.getName(), Start.run(1).getComponent().getClassName());

        // the menu's 自选股 opens the favourites for a logged-in user, asks for a login otherwise
        home.findViewById(R.id.cbn_person_ll_gupiao).performClick();
        assertEquals(MyFavStockActivity.class.getName(), Start.run(1).getComponent().getClassName());
        // Clearing the user info turns the same menu tap into a toast, and Start.run reports no
        // started activity by returning null.
        MyConstant.USERINFO = null;
        home.findViewById(R.id.cbn_person_ll_gupiao).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Start.run(1));
    }
}
