/*
 * Tests StockSearchActivity: searching, adding a result to the favourites and opening a quote. It
 * reuses StockQuoteActivityTest's logIn and favourites helpers against the same StandInServer
 * tables. setUp and tearDown reset the data, and tearDown clears the static log-in, so user 10031
 * always starts with the favourites "600100" and "000100".
 */
package com.telrazo.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.my.MyConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The older stock search: from three characters, add a result to the favourites, open its quote. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchActivityTest {

    @Before
    public void setUp() {
        StandInServer.startOnce();
        StandInServer.data().reset();
    }

    @After
    public void tearDown() {
        MyConstant.USERINFO = null;
        StandInServer.data().reset();
    }

    /** Each result row's code and name, and "+" where it can be added or "*" where it is held. */
    private static List<String> rows(ListView list) {
        // getView with a null convertView builds each row afresh, so a row shows the current held
        // state: "+" while stockadd is visible, "*" otherwise.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            Start.texts(row, texts);
            rows.add(String.join(" ", texts) + (row.findViewById(R.id.stockadd).getVisibility() == View.VISIBLE ? " +" : " *"));
        }
        return rows;
    }

    @Test
    public void threeCharactersSearchAndAResultIsAddedAndOpened() throws Exception {
        StockQuoteActivityTest.logIn("10031");
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        Start.run(2);
        EditText keyword = search.findViewById(R.id.edKeyword);
        ListView list = search.findViewById(R.id.listStock);

        // two characters send nothing
        keyword.setText("6");
        keyword.setText("60");
        Start.run(2);
        assertNull(list.getAdapter());

        keyword.setText("600");
        Start.run(3);
        // 600100 is already held by this user, so its row shows "*".
        assertEquals(List.of("600030 示例证券 +", "600100 样本科技 *", "600101 样本能源 +"), rows(list));

        // add: the server keeps it, the row shows it held, the home header's list has it
        list.getAdapter().getView(0, null, list).findViewById(R.id.stockadd).performClick();
        Start.run(2);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("600100", "000100", "600030"), StockQuoteActivityTest.favourites("10031"));
        assertEquals("600030 示例证券 *", rows(list).get(0));
        // The helper's "userconfig" entry is keyed by user id and holds code=number pairs joined
        // by "|"; the new 600030=1 is added at the end.
        assertEquals("600100=1|000100=2|600030=1",
                new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "userconfig").getString("10031"));

        // a code the server lacks finds nothing
        keyword.setText("999999");
        Start.run(3);
        assertEquals(0, list.getAdapter().getCount());

        // a tap opens the quote of that stock
        keyword.setText("ybny");
        Start.run(3);
        assertEquals(List.of("600101 样本能源 +"), rows(list));
        // The item click sets the engine's current stock to 600101 with type 1, starts
        // StockQuoteActivity and finishes the search screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = Start.run(2);
        assertEquals(StockQuoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("600101", MyApp.stockEngine.currentStock.stockReport.stockCode);
        assertEquals(1, MyApp.stockEngine.currentStock.stockReport.marketType);
        assertTrue(search.isFinishing());
    }

    @Test
    public void withoutLoginAddingIsRefusedAndBackReturnsTheResult() throws Exception {
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.edKeyword);
        ListView list = search.findViewById(R.id.listStock);
        // Nobody is logged in here, so the add is refused and user 10031 keeps the same two codes.
        keyword.setText("000776");
        Start.run(3);
        list.getAdapter().getView(0, null, list).findViewById(R.id.stockadd).performClick();
        Start.run(1);
        assertEquals("您尚未登录，请先登录再添加", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("600100", "000100"), StockQuoteActivityTest.favourites("10031"));

        // Back finishes with result code 10002, the same code the quote screen returns.
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(search.isFinishing());
        assertEquals(10002, shadowOf(search).getResultCode());
    }
}
