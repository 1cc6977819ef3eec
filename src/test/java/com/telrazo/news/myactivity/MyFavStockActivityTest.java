/*
 * Drives MyFavStockActivity under Robolectric against StandInServer for the logged-in user
 * "10031". The first test reads the list rows and taps one into StockQuoteActivity. It removes
 * that stock there, hands the quote screen's result back to the list, and checks that "+" starts
 * StockSearchActivity. The second test covers an empty list with the server down, and a screen
 * that finishes when no user is logged in. setUp and tearDown reset the server data around each
 * test, and tearDown also clears the login so it never reaches the next test.
 */
package com.telrazo.news.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.activity.StockQuoteActivity;
import com.telrazo.news.activity.StockQuoteActivityTest;
import com.telrazo.news.activity.StockSearchActivity;
import com.telrazo.news.util.my.MyConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The older favourite stocks: listed with their quotes, opened, removed from the quote, refreshed on return. */
@RunWith(RobolectricTestRunner.class)
public class MyFavStockActivityTest {

    @Before
    public void setUp() {
        // Called before every test; the reset after it restores server data that an earlier test
        // changed, such as the favourite removed below.
        StandInServer.startOnce();
        StandInServer.data().reset();
    }

    @After
    public void tearDown() {
        // Clears the login set by StockQuoteActivityTest.logIn, so the next test starts logged out
        // unless it logs in itself.
        MyConstant.USERINFO = null;
        StandInServer.data().reset();
    }

    /**
     * Depth-first search of the view tree: returns the first ListView in child order, or null when
     * none lies under view.
     */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds each row fresh with getView(i, null, list) instead of reading on-screen children, so
     * rows outside the visible area count too. Each row's texts, gathered by Start.texts, are
     * joined with single spaces into strings like "演示电器 30.45 000100 -3.33% -1.05".
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            Start.texts(list.getAdapter().getView(i, null, list), texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    @Test
    public void theFavouritesShowTheirQuotesOpenAndAreRemovedFromTheQuote() throws Exception {
        StockQuoteActivityTest.logIn("10031");
        // setup takes the activity through its lifecycle to resumed; the rows are read only after
        // Start.run(3).
        MyFavStockActivity fav = Robolectric.buildActivity(MyFavStockActivity.class).setup().get();
        Start.run(3);
        // This same ListView object is read again after the return below, so the second rows()
        // check sees its adapter's new contents.
        ListView list = list(fav.getWindow().getDecorView());
        // name, price, code, change in percent, change
        assertEquals(List.of("样本科技 10.09 600100 2.33% 0.23", "演示电器 30.45 000100 -3.33% -1.05"), rows(list));

        // a row opens its quote
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The Intent returned here is the one the click started; it is used both to build
        // StockQuoteActivity and as the request Intent passed to receiveResult below.
        Intent opened = Start.run(2);
        assertEquals(StockQuoteActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping row 0 also sets MyApp.stockEngine.currentStock to 600100, the first stock in the
        // list.
        assertEquals("600100", MyApp.stockEngine.currentStock.stockReport.stockCode);

        // there it is removed, and Back brings the list without it
        StockQuoteActivity quote = Robolectric.buildActivity(StockQuoteActivity.class, opened).setup().get();
        Start.run(3);
        // The label "删除自选" shows the quote screen already counts 600100 as a favourite, so the
        // next click removes it rather than adding it.
        assertTrue(texts(quote.findViewById(R.id.gupiao_detail_add_or_del)).contains("删除自选"));
        quote.findViewById(R.id.gupiao_detail_rl_add).performClick();
        Start.run(2);
        // Read from the favourites stored for user 10031 on the server, so 600100 is gone there
        // and not only on screen.
        assertEquals(List.of("000100"), StockQuoteActivityTest.favourites("10031"));
        quote.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The quote screen's result code and Intent, left after the Back key, are handed to the
        // list screen by receiveResult; the list then reloads and holds only 000100.
        shadowOf(fav).receiveResult(opened, shadowOf(quote).getResultCode(), shadowOf(quote).getResultIntent());
        Start.run(3);
        assertEquals(List.of("演示电器 30.45 000100 -3.33% -1.05"), rows(list));

        // "+" opens the stock search
        List<View> plus = new ArrayList<>();
        // findViewsWithText fills an ArrayList, hence the double cast. FIND_VIEWS_WITH_TEXT
        // matches any text containing "+", ignoring case, and the first match is clicked.
        fav.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) plus, "+", View.FIND_VIEWS_WITH_TEXT);
        plus.get(0).performClick();
        assertEquals(StockSearchActivity.class.getName(), Start.run(1).getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheListIsEmptyAndWithoutLoginTheScreenCloses() throws Exception {
        StockQuoteActivityTest.logIn("10031");
        // With down set, the list request fails: the adapter is empty and the text "还没有自选股" is
        // shown.
        StandInServer.data().down = true;
        MyFavStockActivity fav = Robolectric.buildActivity(MyFavStockActivity.class).setup().get();
        Start.run(3);
        assertEquals(0, list(fav.getWindow().getDecorView()).getAdapter().getCount());
        assertTrue(texts(fav.getWindow().getDecorView()).contains("还没有自选股"));

        // Without a logged-in user, the screen finishes itself during setup, which isFinishing
        // reports.
        MyConstant.USERINFO = null;
        MyFavStockActivity out = Robolectric.buildActivity(MyFavStockActivity.class).setup().get();
        assertTrue(out.isFinishing());
    }
}
