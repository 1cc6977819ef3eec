/*
 * Exercises the nid-based video details page against the local server. It loads news 5200 and
 * shows its title and first keyword. It hides all three ad boxes, plays on tap, stores a collect,
 * and starts the search and comment screens with the expected extras. The second test covers a
 * server marked down and a page started without a nid. The static news and intent helpers are
 * shared with the portrait activity test, and resetServer undoes each test's edits to the server's
 * data.
 */
package com.telrazo.news.view.activity.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.ijkplayer.view.IjkVideoView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.activity.CBNNewsPingLunActivity;
import com.telrazo.news.view.activity.CBNNewsSearchResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The older video page: the news by nid, its live video, keywords, collect and comments. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsDetailsVideoActivityTest {

    @Before
    public void mediaAndWifi() throws Exception {
        new CBNNewsDetailsVideoNewActivityTest().mediaFromTheServer();
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetServer() {
        // Runs after every test, so the Keywords put on row 5200 and the down flag do not carry
        // into later tests.
        StandInServer.data().reset();
    }

    /**
     * Returns the row object held in the server's "news" table, so the first test can edit it
     * before the page loads it. An id that is not there fails the test with an AssertionError that
     * names it.
     */
    static JSONObject news(int nid) {
        for (JSONObject row : StandInServer.data().table("news")) {
            if (row.getIntValue("NewsID") == nid) {
                return row;
            }
        }
        throw new AssertionError("no news " + nid);
    }

    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsVideoActivity.class);
    }

    @Test
    public void showsTheVideoNewsPlaysItCollectsAndOpensKeywordAndComments() throws Exception {
        StandInServer.startOnce();
        JSONObject row = news(5200);
        // Keywords are split on the space, so "A股 市场" makes "A股" the first keyword view's text.
        // Both the assertion and the search extra below expect that value.
        row.put("Keywords", "A股 市场");
        CBNNewsDetailsVideoActivity page = Robolectric.buildActivity(CBNNewsDetailsVideoActivity.class,
                intent().putExtra("nid", 5200).putExtra("is_index_page", 48)).setup().get();
        Start.run(2);
        assertEquals(row.getString("NewsTitle"), page.titleView4.getText().toString());
        TextView keyword = (TextView) page.findViewById(R.id.cbn_news_details_Keywords_01);
        assertEquals("A股", keyword.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.cbn_detail_loading).getVisibility());
        // the ad servers have no ad for the player or the two feed slots: their boxes go
        assertEquals(View.GONE, page.adBox.getVisibility());
        assertEquals(View.GONE, page.adImage.getVisibility());
        assertEquals(View.GONE, page.adLayout.getVisibility());

        page.playButton.performClick();
        Start.run(2);
        assertEquals(View.GONE, page.playButton.getVisibility());
        IjkVideoView video = (IjkVideoView) page.findViewById(R.id.video_view);
        assertTrue("the video plays", video.isPlaying());

        page.findViewById(R.id.cbn_news_details_imageview_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collect is stored locally, and the first entry in the collects store carries news
        // 5200's id.
        assertEquals(5200, DaoProvider.getNewsCollectsStore().getAllCollects().get(0).getNewsID());

        keyword.performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNNewsSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("A股", search.getStringExtra("bundle_key_search_keyword"));

        page.findViewById(R.id.cbn_news_details_imageview_comment).performClick();
        Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNNewsPingLunActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(5200, comments.getIntExtra("nid", 0));
    }

    @Test
    public void serverDownKeepsItLoadingAndWithoutANidItAsksForNewsOne() throws Exception {
        StandInServer.startOnce();
        // While the server is marked down the news never arrives, so the loading view stays and
        // collecting reports failure. The flag is cleared before the next page is built, because
        // that page needs an answering server.
        StandInServer.data().down = true;
        CBNNewsDetailsVideoActivity page = Robolectric.buildActivity(CBNNewsDetailsVideoActivity.class,
                intent().putExtra("nid", 5200)).setup().get();
        Start.run(2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cbn_detail_loading).getVisibility());
        page.findViewById(R.id.cbn_news_details_imageview_collect).performClick();
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        StandInServer.data().down = false;

        // without "nid" it falls back to news 1, which the server lacks: the empty answer's first
        // entry is read, and that fails
        Robolectric.buildActivity(CBNNewsDetailsVideoActivity.class, intent()).setup();
        // Setup itself does not throw; the failure shows only when the queued work runs, which is
        // why the throw is asserted around Start.run.
        assertThrows(IndexOutOfBoundsException.class, () -> Start.run(2));
    }
}
