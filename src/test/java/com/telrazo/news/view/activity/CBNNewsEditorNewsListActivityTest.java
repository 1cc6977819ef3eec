package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.News;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.server.StandInServer;

/** An editor's news: opened from an article's editor row, paged by pulling up, each item opens. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsEditorNewsListActivityTest {

    @Before
    public void appJustStarted() {
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    /**
     * Resetting after each test stops the down flag set by the second test from reaching later
     * tests.
     */
    @After
    public void resetServer() {
        StandInServer.data().reset();
    }

    /** The ids of the news the editor signed on the server, newest first. */
    static List<Integer> signed(int signatureId) {
        // A set, so an article signed twice by the same editor appears once.
        Set<Integer> ids = new HashSet<>();
        for (JSONObject row : StandInServer.data().table("signature_news")) {
            if (row.getIntValue("SignatureID") == signatureId) {
                ids.add(row.getIntValue("NewsID"));
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if (ids.contains(row.getIntValue("NewsID"))) {
                rows.add(row);
            }
        }
        // LastDate is compared as a string, so the order is by time only while all dates share one
        // fixed-width format.
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed());
        List<Integer> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(row.getIntValue("NewsID"));
        }
        return out;
    }

    static List<Integer> shown(ListView list) {
        List<Integer> ids = new ArrayList<>();
        // Starts at 1 because position 0 is the header, which opens nothing.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            ids.add(((News) list.getAdapter().getItem(i)).getNewsID());
        }
        return ids;
    }

    /** The intent an article's first editor row starts. */
    static Intent fromTheArticle(int nid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsActivity.class);
        intent.putExtra("nid", nid);
        CBNNewsDetailsActivity article = Robolectric.buildActivity(CBNNewsDetailsActivity.class, intent).setup().get();
        // The article is given three runs so that its editor row exists before it is clicked.
        Start.run(3);
        AdapterView<?> editors = (AdapterView<?>) article.findViewById(R.id.cbn_news_details_editors_horizontallist);
        editors.performItemClick(editors.getAdapter().getView(0, null, editors), 0, 0);
        // The article starts the editor screen, so the intent is read from the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTheEditorsNewsUnderTheEditorPagesAndOpensAnItem() throws Exception {
        StandInServer.startOnce();
        // Article 5027's first editor is signature 41.
        Intent intent = fromTheArticle(5027);
        NewsEntity.Signatures editor = (NewsEntity.Signatures) intent.getSerializableExtra("editor_info");
        assertEquals(41, editor.getSignatureID());
        CBNNewsEditorNewsListActivity activity = Robolectric.buildActivity(CBNNewsEditorNewsListActivity.class, intent).setup().get();
        Start.run(2);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.listview_cbn_editor_news_list);
        ListView list = pull.getRefreshableView();
        List<Integer> expected = signed(41);
        // The first page holds 25 items.
        assertEquals("the first page, newest first", expected.subList(0, 25), shown(list));
        List<String> texts = new ArrayList<>();
        Start.texts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("编辑王一") && texts.contains("基金组编辑"));

        // pulled up at the end, the next page joins
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        CBNLiveTextNewActivityTest.drag(pull, 700, 100);
        Start.run(2);
        // The two pages together hold every id the editor signed, in the same order.
        assertEquals(expected, shown(list));

        // the header opens nothing; an item opens its article
        list.performItemClick(list, 0, 0);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.performItemClick(list, 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.get(0).intValue(), next.getIntExtra("nid", 0));
    }

    @Test
    public void serverDownLeavesTheListEmptyAndWithoutTheEditorItCannotStart() throws Exception {
        StandInServer.startOnce();
        NewsEntity.Signatures editor = new NewsEntity.Signatures();
        editor.setSignatureID(42);
        editor.setSignatureName("编辑李二");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsEditorNewsListActivity.class);
        intent.putExtra("editor_info", editor);
        // The server goes down before the screen is built, so the first load fails and the list
        // stays empty.
        StandInServer.data().down = true;
        CBNNewsEditorNewsListActivity activity = Robolectric.buildActivity(CBNNewsEditorNewsListActivity.class, intent).setup().get();
        Start.run(2);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_cbn_editor_news_list)).getRefreshableView();
        assertEquals(0, list.getAdapter().getCount());

        // Without an editor_info extra, setup throws a NullPointerException.
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), CBNNewsEditorNewsListActivity.class);
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(CBNNewsEditorNewsListActivity.class, bare).setup());
    }
}
