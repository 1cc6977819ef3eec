/*
 * Checks that a topic item on the home list opens SecondListActivity, and that the topic screen
 * lists the topic's news, leaves the list alone on a load more with no next page, and opens an
 * item. ids reads news from any adapter by keeping only CbnNews items. topicIds reaches through
 * the HeaderViewListAdapter to the SecondListAdapter's newsList, so it sees the topic's rows
 * without the head and footer positions. Other tests reuse both helpers.
 */
package com.telrazo.news.myactivity;

import static com.telrazo.news.myactivity.NewsContentActivityTest.home;
import static com.telrazo.news.myactivity.NewsContentActivityTest.open;
import static com.telrazo.news.myactivity.NewsContentActivityTest.row;
import static com.telrazo.news.myactivity.NewsContentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.base.SecondListAdapter;
import com.telrazo.news.bean.CbnNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The older topic list, opened from a home list through doJump: the topic's news, load more, an item opens. */
@RunWith(RobolectricTestRunner.class)
public class SecondListActivityTest {

    /**
     * Items that are not CbnNews, such as head or footer entries, are skipped, so the result is
     * the news IDs in display order.
     */
    static List<String> ids(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CbnNews) {
                ids.add(((CbnNews) item).getNewsID());
            }
        }
        return ids;
    }

    public static List<String> topicIds(ListView list) {
        List<String> ids = new ArrayList<>();
        // Both casts must hold: the list's adapter has to be a HeaderViewListAdapter wrapping a
        // SecondListAdapter, or this throws ClassCastException.
        for (CbnNews news : ((SecondListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).newsList) {
            ids.add(news.getNewsID());
        }
        return ids;
    }

    @Test
    public void aTopicListsItsNewsAndOpensThem() throws Exception {
        StandInServer.startOnce();
        Intent intent = open(home(1), 1, "5192");
        assertEquals(SecondListActivity.class.getName(), intent.getComponent().getClassName());
        // The topic type travels as the string "14" under ntype, the same value the pushed topic
        // in MiMessageReceiverTest carries.
        assertEquals("14", intent.getStringExtra("ntype"));
        SecondListActivity topic = Robolectric.buildActivity(SecondListActivity.class, intent).setup().get();
        Start.run(3);

        ListView list = (ListView) topic.findViewById(R.id.cbn_home_pagerone_detail_list);
        // the topic's two columns (columns.json): 5183 5184 5185, then 5187 5189 5191
        assertTrue(texts(list).contains(row("5192").getString("NewsTitle")));
        List<String> expected = List.of("5183", "5184", "5185", "5187", "5189", "5191");
        assertEquals(expected, topicIds(list));
        // Adapter position 2 is the first news row, after the two head positions.
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains(row("5183").getString("NewsTitle")));

        // load more: the topic has no second page, the list stays
        ListAdapter adapter = list.getAdapter();
        // Clicking the last adapter position is the load-more request. The Start.run call that
        // follows lets it complete before the list is compared again.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        Start.run(2);
        assertEquals(expected, topicIds(list));

        // an item opens by its type: positions 0 and 1 are the list's and the topic's heads
        list.performItemClick(null, 2, 2);
        Intent item = Start.run(1);
        assertEquals(NewsContentActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("5183", item.getStringExtra("nid"));
    }
}
