/*
 * Robolectric tests for the 7×24 live item detail screen, opened with the item id in the "live_id"
 * extra and checked against the rows StandInServer serves. screen builds and sets up the activity
 * and drains what it starts by itself; open returns only the activity; row looks a record up in
 * the served tables; next reads the screens the app asked to start. Each test checks what is
 * shown, then clicks and reads the Intent, toast or server row that follows. Expected texts and
 * counts come from those served rows, so the tests follow the data rather than fixed copies of it.
 */
package com.telrazo.news.view.activity.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.ijkplayer.view.IjkVideoView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.Votes;
import com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity;
import com.telrazo.news.view.activity.CBNNewsVotesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** One 7×24 item, opened as the feed opens it (extra live_id). */
@RunWith(RobolectricTestRunner.class)
public class CBNLiveTextDetailNewActivityTest {

    @Before
    public void freshData() {
        // Tests here count votes and set the down flag on the served data, so each test starts
        // again from the data's first state.
        StandInServer.data().reset();
    }

    static CBNLiveTextDetailNewActivity open(int liveId) throws Exception {
        return screen(liveId).get();
    }

    /**
     * Returns the controller rather than the activity so a test can drive later lifecycle steps,
     * as the video test does with pause, stop and destroy.
     */
    static ActivityController<CBNLiveTextDetailNewActivity> screen(int liveId) throws Exception {
        StandInServer.startOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNLiveTextDetailNewActivity.class);
        intent.putExtra("live_id", liveId);
        ActivityController<CBNLiveTextDetailNewActivity> screen = Robolectric.buildActivity(CBNLiveTextDetailNewActivity.class, intent).setup();
        // The loop ends only once Start.run returns null, so an Intent the screen started by
        // itself is taken here and is not what a test's first next() reads.
        while (Start.run(3) != null) {
            // what the base screen starts by itself (the open ad) is not this job
        }
        return screen;
    }

    /**
     * Returns the first row whose integer field key equals id, and fails the test with an
     * AssertionError naming table and id when none matches.
     */
    static JSONObject row(String table, String key, int id) {
        for (JSONObject row : StandInServer.data().table(table)) {
            if (row.getIntValue(key) == id) {
                return row;
            }
        }
        throw new AssertionError(table + " has no " + id);
    }

    static Intent next() {
        // getNextStartedActivity hands back each started Intent once, oldest first, and null when
        // none is left, so successive calls follow the screens in the order the app opened them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheItemWithItsPictureRelatesAndVotesAndShares() throws Exception {
        CBNLiveTextDetailNewActivity activity = open(1040);
        JSONObject live = row("lives", "LiveID", 1040);
        List<String> texts = new ArrayList<>();
        // Start.texts gathers the text of the whole window; rows of the adapter-backed lists are
        // built through getView below, so they are read even if not laid out.
        Start.texts(activity.getWindow().getDecorView(), texts);
        // the item's text, relates and votes head the comment list
        ListView comments = activity.listView.getRefreshableView();
        // Row 0 of the comment list is the header holding the item's text, relates and votes,
        // built on demand.
        Start.texts(comments.getAdapter().getView(0, null, comments), texts);
        ListView relates = (ListView) activity.findViewById(R.id.cbn_live_7_24_detail_text_top_relate_news);
        ListView votes = (ListView) activity.findViewById(R.id.cbn_live_7_24_detail_text_top_relate_votes);
        for (ListView list : List.of(relates, votes)) {
            // Every row of both lists is built, so a relate or vote outside the visible area still
            // counts.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Start.texts(list.getAdapter().getView(i, null, list), texts);
            }
        }
        String relate = row("news", "NewsID", 5001).getString("NewsTitle");
        // Title and content come from the served row for 1040; the time, the two relate titles and
        // the vote question must show as well.
        assertTrue(texts.toString(), texts.containsAll(List.of(live.getString("LiveTitle"), live.getString("LiveContent"),
                "18:00", relate, row("news", "NewsID", 5004).getString("NewsTitle"), "您认为短期资金面会继续宽松吗？")));

        // the picture opens the picture screen
        View image = activity.findViewById(R.id.imageView_7_24_live_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent picture = next();
        assertEquals(CBNNewsDetailsShowWebImageActivity.class.getName(), picture.getComponent().getClassName());
        // The single picture goes as one string in the image_urls extra.
        assertEquals("http://imgcdn.news.example/uppics/slides/live_1040.png", picture.getStringExtra("image_urls"));

        // a related item opens its article, a vote opens the vote screen with it
        relates.performItemClick(relates.getChildAt(0), 0, 0);
        Intent article = next();
        assertEquals(CBNNewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(5001, article.getIntExtra("nid", 0));
        votes.performItemClick(votes.getChildAt(0), 0, 0);
        Intent vote = next();
        assertEquals(CBNNewsVotesActivity.class.getName(), vote.getComponent().getClassName());
        // The vote travels as a serialized Votes object together with the item id, so the vote
        // screen can send the vote for this item.
        assertEquals(301, ((Votes) vote.getSerializableExtra("vote_values")).getVoteID());
        assertEquals(1040, vote.getIntExtra("live_id", 0));

        // share: the sheet, then Weibo
        activity.findViewById(R.id.cbn_news_details_imageview_share).performClick();
        // The share sheet is a PopupWindow, so it is read as the latest popup rather than from the
        // activity's views.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.cbn_share_sina).performClick();
        // Start.run(1) lets the share reply arrive before the toast is read.
        Start.run(1);
        assertEquals(activity.getString(R.string.cbn_news_details_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoteInTheItemCounts() throws Exception {
        ListView votes = (ListView) open(1040).findViewById(R.id.cbn_live_7_24_detail_text_top_relate_votes);
        votes.performItemClick(votes.getChildAt(0), 0, 0);
        // The vote screen is built from the very Intent the item started, so its extras are
        // exactly what the detail screen sent.
        CBNNewsVotesActivity vote = Robolectric.buildActivity(CBNNewsVotesActivity.class, next()).setup().get();
        ListView items = (ListView) vote.findViewById(R.id.cbn_news_details_news_votes_list);
        // The first option's row is built with getView and passed as the clicked view, choosing
        // option 0 before submit.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        vote.findViewById(R.id.cbn_news_details_news_votes_Submit).performClick();
        Start.run(2);
        assertEquals(vote.getString(R.string.cbn_news_details_votes_success), toast());
        // The count is read back from the live_details row for 1040, first vote, first item, so
        // 129 proves the vote reached the server and was added there.
        assertEquals(129, row("live_details", "LiveID", 1040).getJSONArray("Votes").getJSONObject(0)
                .getJSONArray("Items").getJSONObject(0).getIntValue("ItemCount"));
    }

    /** The text of the last toast the screen showed (its own toast view). */
    static String toast() {
        List<String> texts = new ArrayList<>();
        Start.texts(ShadowToast.getLatestToast().getView(), texts);
        // Joined with no separator, so text spread over several views of the toast compares as one
        // string.
        return String.join("", texts);
    }

    @Test
    public void unknownItemOrServerDownShowsTheNetworkError() throws Exception {
        CBNLiveTextDetailNewActivity activity = open(99999);
        // 99999 has no row in the data, and the screen answers with the network-error toast.
        assertEquals(activity.getString(R.string.pull_to_refresh_network_error), toast());
        // Clearing the toasts means the next check can only pass on a toast from the second open.
        ShadowToast.reset();
        // With down set, the same error must now come from the server being down rather than from
        // a missing item.
        StandInServer.data().down = true;
        open(1040);
        assertEquals(activity.getString(R.string.pull_to_refresh_network_error), toast());
    }

    @Test
    public void anItemWithAVideoPlaysItWhereItsStillWas() throws Exception {
        // Borrowed from the video screen's test and run before screen(1039), so what it arranges
        // is in place when this screen loads its video.
        new CBNNewsDetailsVideoNewActivityTest().mediaFromTheServer();
        ActivityController<CBNLiveTextDetailNewActivity> screen = screen(1039);
        CBNLiveTextDetailNewActivity activity = screen.get();
        // Item 1039 has a video, so its still background shows before play.
        assertTrue(activity.findViewById(R.id.cbn_live_tv_bg).isShown());
        activity.findViewById(R.id.play_btn).performClick();
        Start.run(2);
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        // A height above zero shows the player took room in the layout, not only that it plays.
        assertTrue("the video plays and shows", video.isPlaying() && video.isShown() && video.getHeight() > 0);
        // The full pause, stop, destroy sequence must leave the player stopped.
        screen.pause().stop().destroy();
        assertFalse("the player goes with the screen", video.isPlaying());
    }
}
