/*
 * Robolectric tests for the photo-set, link, topic and linked-live screens. openFromList opens the
 * channel list with EXTRA_ME_DATA 516, clicks the first News of the asked type, builds whichever
 * activity that click started from the same Intent and lets it load; types 11, 13, 14 and 19 lead
 * to the photo-set, link, topic and linked-live screens. Assertions compare what is shown with
 * StandInServer rows or fixed texts and follow clicks through the Intents started next. No data
 * reset runs in this class, so a test that changes the served data undoes the change itself.
 */
package com.telrazo.news.view.activity.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.News;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.view.activity.CBNCustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The photo-set, link, topic and linked-live screens, each opened from the 现场 channel's list. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsDetailsMediaScreensTest {

    /** Opens the channel list as the live popup does, taps the first item of the type, follows it. */
    static Activity openFromList(int newsType) throws Exception {
        StandInServer.startOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNCustomActivity.class);
        intent.putExtra(AppConstants.EXTRA_ME_DATA, 516);
        CBNCustomActivity list = Robolectric.buildActivity(CBNCustomActivity.class, intent).setup().get();
        Start.run(2);
        ListView listView = (ListView) ((PullToRefreshListView) list.findViewById(R.id.listview_cbn_recommend_list)).getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only News items count; other rows in the adapter are skipped, and the first News of
            // the type is taken.
            if (adapter.getItem(i) instanceof News && ((News) adapter.getItem(i)).getNewsType() == newsType) {
                // The list itself is passed as the clicked view, with position and id both i.
                listView.performItemClick(listView, i, i);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertNotNull("the list opens type " + newsType, next);
                // The screen class is read from the started Intent, so the test builds whatever
                // the list chose and the caller casts it.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity detail = Robolectric.buildActivity(type, next).setup().get();
                // Three single runs let the screen load; any other Intent started meanwhile is
                // printed rather than failing the test.
                for (int second = 0; second < 3; second++) {
                    Intent other = Start.run(1);
                    if (other != null) {
                        System.out.println("also started: " + other.getComponent());
                    }
                }
                return detail;
            }
        }
        throw new AssertionError("no item of type " + newsType + " in the list");
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    /** Scrolls the list to its last row and lets it come to rest, as a reader's fling does. */
    static void scrollToTheEnd(ListView list) {
        // Selects the last row, count minus one.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Idling the main looper lets the selection be laid out before the listener is told.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The registered scroll listener is called by hand with the idle state a real fling ends
        // with, which is when the list asks for its next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void photoSetSwipesToTheLastPictureAndCollects() throws Exception {
        CBNNewsDetailsDrawsActivity draws = (CBNNewsDetailsDrawsActivity) openFromList(11);
        View root = draws.getWindow().getDecorView();
        // On opening, the title, the counter texts 1 and 3 and the first caption show.
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("房地产引发市场关注（现场）", "1", "3", "房地产 图1")));

        ((ViewPager) draws.findViewById(R.id.cbn_draws_detail_vp)).setCurrentItem(2);
        Start.run(1);
        assertEquals("3", ((TextView) draws.findViewById(R.id.cbn_draws_current)).getText().toString());
        assertTrue(texts(root).toString(), texts(root).contains("房地产 图3"));

        draws.findViewById(R.id.cbn_news_details_imageview_collect).performClick();
        // The first stored collect carries the photo set's news id 5198.
        assertEquals(5198, DaoProvider.getNewsCollectsStore().getAllCollects().get(0).getNewsID());
    }

    @Test
    public void theHeadlinesPhotoSetShowsItsPictures() throws Exception {
        StandInServer.startOnce();
        // Opened straight with nid 4602 instead of from the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsDrawsActivity.class).putExtra("nid", 4602);
        CBNNewsDetailsDrawsActivity draws = Robolectric.buildActivity(CBNNewsDetailsDrawsActivity.class, intent).setup().get();
        Start.run(3);
        assertTrue(texts(draws.getWindow().getDecorView()).toString(),
                texts(draws.getWindow().getDecorView()).containsAll(List.of("头条：图说今年以来的资本市场", "1", "2", "资本市场 图1")));
        // the picture at the pager's width, the tool buttons in the window
        View pager = draws.findViewById(R.id.cbn_draws_detail_vp);
        // The picture must fill the pager's width.
        assertEquals(pager.getWidth(), pager.findViewById(R.id.cbn_draws_imgs_img).getWidth());
        // The comment button must pass Start.assertReachable.
        Start.assertReachable(draws.findViewById(R.id.cbn_news_details_imageview_comment));
    }

    @Test
    public void linkShowsItsPageInTheWebView() throws Exception {
        CBNNewsDetailsLinkedActivity linked = (CBNNewsDetailsLinkedActivity) openFromList(13);
        // The WebView's last loaded URL must be the page of link item 5202.
        assertEquals("http://www.news.example/page/5202.html", shadowOf(linked.webView).getLastLoadedUrl());
    }

    @Test
    public void topicListsItsColumnsWithTheirNewsAndOpensOne() throws Exception {
        CBNNewsDetailsTopicActivity topic = (CBNNewsDetailsTopicActivity) openFromList(14);
        ListView columns = (ListView) topic.findViewById(R.id.cbn_news_details_topic_NewsList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < columns.getAdapter().getCount(); i++) {
            shown.addAll(texts(columns.getAdapter().getView(i, null, columns)));
        }
        List<String> expected = new ArrayList<>();
        // The expected texts are built from the served columns rows of topic 5204: each column
        // name, then the titles of the news its NewsIDs name.
        for (JSONObject column : StandInServer.data().table("columns")) {
            if (column.getIntValue("NewsID") == 5204) {
                expected.add(column.getString("ColumnName"));
                for (Object id : column.getJSONArray("NewsIDs")) {
                    for (JSONObject news : StandInServer.data().table("news")) {
                        if (news.getIntValue("NewsID") == ((Number) id).intValue()) {
                            expected.add(news.getString("NewsTitle"));
                        }
                    }
                }
            }
        }
        // 8 names and titles in all, so an empty expected list cannot pass containsAll.
        assertEquals(8, expected.size());
        assertTrue(shown.toString(), shown.containsAll(expected));
        // The topic's own title shows in the window.
        assertTrue(texts(topic.getWindow().getDecorView()).contains("保险出现分化（现场）"));

        // A row built by getView carries its own click handler; row 1 opens an article screen.
        columns.getAdapter().getView(1, null, columns).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void topicShareShowsAndOpensTheShareSheet() throws Exception {
        CBNNewsDetailsTopicActivity topic = (CBNNewsDetailsTopicActivity) openFromList(14);
        View share = topic.findViewById(R.id.imgbtn_right);
        // The share button must pass Start.assertReachable before it is clicked.
        Start.assertReachable(share);
        share.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void linkedLiveShowsScenesPageByPageAndOpensTheirLinks() throws Exception {
        CBNNewsDetailsLinkedNewActivity live = (CBNNewsDetailsLinkedNewActivity) openFromList(19);
        // The header shows the live's title and its ended state.
        assertTrue(texts(live.getWindow().getDecorView()).containsAll(List.of("年度经济论坛现场", "已结束")));
        PullToRefreshListView scenes = (PullToRefreshListView) live.findViewById(R.id.listview_live);
        ListView list = (ListView) scenes.getRefreshableView();
        // The first page brings 25 scenes.
        assertEquals(25, list.getAdapter().getCount());
        // An ended live lists its scenes in the order they happened.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).toString().contains("现场第1条"));

        // With the server down the pull for more fails, and the count stays at 25.
        StandInServer.data().down = true;
        scrollToTheEnd(list);
        Start.run(2);
        // down is cleared again here, since nothing in this class resets the data for later tests.
        StandInServer.data().down = false;
        assertEquals(25, list.getAdapter().getCount());
        // The failed page is asked again: the next pull brings page 2, not page 3.
        scrollToTheEnd(list);
        Start.run(2);
        // 25 becoming 30 shows that five more scenes arrived on the retried pull.
        assertEquals(30, list.getAdapter().getCount());

        // Scene 4 carries a link: it opens in the app's own browser.
        TextView content = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.text_live_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertTrue(links.length > 0);
        // The last clickable span is clicked, and the link must open in
        // CBNNewsDetailsLinkedOpenActivity with its url in linked_open_url.
        links[links.length - 1].onClick(content);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNNewsDetailsLinkedOpenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.news.example/page/scene_5301_4.html", next.getStringExtra("linked_open_url"));
    }
}
