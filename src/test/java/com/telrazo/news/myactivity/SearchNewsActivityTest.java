/*
 * Checks the search path from the home menu and from a hot keyword. The helper matching picks the
 * server's news rows holding a word, orders them newest first and redates them into the recent
 * past, so the expected list and the screen's answer agree on order. ids turns those rows into
 * NewsIDs, to be compared with SecondListActivityTest.ids of the result list. Each step clicks a
 * view, takes the started Intent from Start.run and builds the next screen from it.
 */
package com.telrazo.news.myactivity;

import static com.telrazo.news.myactivity.NewsContentActivityTest.home;
import static com.telrazo.news.myactivity.NewsContentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.StandInServer;

/** The older search from the menu: a word with matches lists them and they open; a word without lists none; a hot keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {

    /** The news that hold the word, dated within the last days so the month the search covers holds them, newest first. */
    static List<JSONObject> matching(String word) {
        // A row matches when the word appears anywhere in the joined title, notes, keywords and
        // tags. Because the fields are joined with no separator, a word split across the end of
        // one field and the start of the next also counts.
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if ((row.getString("NewsTitle") + row.getString("NewsNotes") + row.getString("Keywords") + row.getString("Tags")).contains(word)) {
                rows.add(row);
            }
        }
        // Sorting before redating keeps the stored order. The newest row gets now minus one day,
        // the next one a minute earlier, and so on; the third row, for example, gets now minus one
        // day and two minutes. withNano(0) keeps the text to whole seconds.
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("LastDate", LocalDateTime.now().minusDays(1).minusMinutes(i).withNano(0).toString());
        }
        return rows;
    }

    static List<String> ids(List<JSONObject> rows) {
        List<String> ids = new ArrayList<>();
        for (JSONObject row : rows) {
            ids.add(row.getString("NewsID"));
        }
        return ids;
    }

    @Test
    public void aWordWithMatchesListsThemAndAWordWithoutNone() throws Exception {
        StandInServer.startOnce();
        List<JSONObject> expected = matching("保险");
        HomeActivity home = home(0);
        home.findViewById(R.id.cbn_person_ll_sousuo).performClick();
        Intent intent = Start.run(1);
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.cbn_news_search_et)).setText("保险");
        search.findViewById(R.id.cbn_news_search_button).performClick();
        Intent resultIntent = Start.run(1);
        assertEquals("保险", resultIntent.getStringExtra("key"));

        SearchNewsResultActivity result = Robolectric.buildActivity(SearchNewsResultActivity.class, resultIntent).setup().get();
        Start.run(3);
        ListView list = (ListView) result.findViewById(R.id.cbn_search_news_result_list);
        // More than ten matches makes sure a second page exists for the load-more step, because
        // the first page is expected to hold exactly the first ten.
        assertTrue(expected.size() > 10);
        assertEquals(ids(expected.subList(0, 10)), SecondListActivityTest.ids(list));
        assertTrue(texts(list).contains(expected.get(0).getString("NewsTitle")));

        // load more: the next page follows
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Start.run(3);
        // The last adapter position is used as the load-more row. After it, the list must hold
        // every match in order.
        assertEquals(ids(expected), SecondListActivityTest.ids(list));

        // a result opens by its type
        list.performItemClick(null, 1, 1);
        Intent opened = Start.run(1);
        // Adapter position 1 maps to the newest match, so position 0 is a non-news row at the
        // head. The opened Intent carries that row's NewsID as nid.
        assertEquals(expected.get(0).getString("NewsID"), opened.getStringExtra("nid"));

        // a word without matches lists nothing
        SearchNewsResultActivity none = Robolectric.buildActivity(SearchNewsResultActivity.class,
                new Intent().putExtra("key", "无此关键词")).setup().get();
        Start.run(3);
        // The ternary gives null when the list has no adapter or no CbnNews rows, and "rows"
        // otherwise. assertNull therefore fails only when some news is listed for the unmatched
        // word.
        assertNull(((ListView) none.findViewById(R.id.cbn_search_news_result_list)).getAdapter() == null ? null
                : SecondListActivityTest.ids((ListView) none.findViewById(R.id.cbn_search_news_result_list)).isEmpty() ? null : "rows");
    }

    @Test
    public void aHotKeywordSearchesItsWord() throws Exception {
        StandInServer.startOnce();
        List<JSONObject> expected = matching("谈股论金");
        HomeActivity home = home(0);
        // The hot keyword view is expected to start the result screen at once, with its word as
        // the key extra, without the search form.
        home.findViewById(R.id.cbn_person_tv_search1).performClick();
        Intent intent = Start.run(1);
        assertEquals("谈股论金", intent.getStringExtra("key"));
        SearchNewsResultActivity result = Robolectric.buildActivity(SearchNewsResultActivity.class, intent).setup().get();
        Start.run(3);
        List<String> shown = texts(result.findViewById(R.id.cbn_search_news_result_list));
        assertTrue(shown.toString(), shown.contains(expected.get(0).getString("NewsTitle")));
    }
}
