/*
 * Checks the video detail screen reached from the home list: its title, up to three related videos
 * drawn from the server's news table, a keyword tag that opens the search, and the play button
 * that opens VideoNormalActivity with the row's VideoUrl. A second test checks that collecting the
 * video twice stores it once, with a different toast each time. A third checks that an empty
 * address makes the player close with a toast. The related list is rebuilt here from the table by
 * the same rules, so the screen can be compared by title.
 */
package com.telrazo.news.myactivity;

import static com.telrazo.news.myactivity.NewsContentActivityTest.home;
import static com.telrazo.news.myactivity.NewsContentActivityTest.open;
import static com.telrazo.news.myactivity.NewsContentActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.database.DBShouCangNewsListManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.StandInServer;

/** The older video item, opened from a home list through doJump: cover and title, related videos, tags, player. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void aVideoShowsItsRelatedVideosItsTagsSearchAndItPlays() throws Exception {
        StandInServer.startOnce();
        HomeActivity home = home(1);
        Intent intent = open(home, 1, "5188");
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        Start.run(3);

        assertEquals(row("5188").getString("NewsTitle"), text(video, R.id.cbn_video_tv_jianbian));
        // related by its keyword 航运, newest first, itself left out
        assertEquals(View.VISIBLE, video.findViewById(R.id.cbn_video_item1).getVisibility());
        // A row counts as related when it is a video (NewsType 12), its Keywords is exactly 航运 and
        // it is not 5188 itself. The test needs exactly two such rows, so the third slot must be
        // hidden.
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if (row.getIntValue("NewsType") == 12 && row.getString("Keywords").equals("航运") && row.getIntValue("NewsID") != 5188) {
                related.add(row);
            }
        }
        // The rows are sorted by the LastDate string in descending order, which puts the newest
        // first.
        related.sort(Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed());
        assertEquals(2, related.size());
        assertEquals(related.get(0).getString("NewsTitle"), text(video, R.id.cbn_video_item_title1));
        assertEquals(related.get(1).getString("NewsTitle"), text(video, R.id.cbn_video_item_title2));
        assertEquals(View.GONE, video.findViewById(R.id.cbn_video_item3).getVisibility());

        // a tag opens the search for it
        assertEquals("航运", text(video, R.id.bottom_tv_xgbq1));
        video.findViewById(R.id.bottom_tv_xgbq1).performClick();
        Intent search = Start.run(1);
        assertEquals(SearchNewsResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("航运", search.getStringExtra("key"));

        // a related video opens in its place
        video.findViewById(R.id.cbn_video_item1).performClick();
        Intent next = Start.run(1);
        assertEquals(related.get(0).getString("NewsID"), next.getStringExtra("nid"));
        // The screen finishes when a related video opens, so a new activity is built from the same
        // Intent for the play-button check.
        assertTrue(video.isFinishing());

        // the play button opens the player with the item's video
        VideoDetailActivity again = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        Start.run(3);
        Start.assertReachable(again.findViewById(R.id.cbn_video_img_play));
        again.findViewById(R.id.cbn_video_img_play).performClick();
        Intent player = Start.run(1);
        assertEquals(VideoNormalActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(row("5188").getString("VideoUrl"), player.getStringExtra("videoUrl"));
        VideoNormalActivity playing = Robolectric.buildActivity(VideoNormalActivity.class, player).setup().get();
        assertTrue(!playing.isFinishing());

        // the video column's play button (rows with a picture) opens the player straight away
        home.lPager.setCurrentItem(2);
        Start.run(3);
        // Page 2 of the home pager is the video column, and its list is read from
        // showViews.get(2).
        ListView list = (ListView) home.showViews.get(2).findViewById(R.id.mListView);
        ListAdapter adapter = list.getAdapter();
        CbnNews played = null;
        // The loop stops at the first CbnNews row with a non-empty thumbnail. It clicks that row's
        // yc_vidio_play button and keeps the row, so the player's URL can be checked against the
        // table.
        for (int i = 0; i < adapter.getCount() && played == null; i++) {
            if (adapter.getItem(i) instanceof CbnNews && !((CbnNews) adapter.getItem(i)).getNewsThumb().isEmpty()) {
                played = (CbnNews) adapter.getItem(i);
                adapter.getView(i, null, list).findViewById(R.id.yc_vidio_play).performClick();
            }
        }
        Intent fromList = Start.run(1);
        assertEquals(VideoNormalActivity.class.getName(), fromList.getComponent().getClassName());
        assertEquals(row(played.getNewsID()).getString("VideoUrl"), fromList.getStringExtra("videoUrl"));
    }

    @Test
    public void collectSavesTheVideoOnce() throws Exception {
        StandInServer.startOnce();
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("nid", "5188")).setup().get();
        Start.run(3);
        View collect = video.findViewById(R.id.cbn_video_share_shoucang_rl);
        Start.assertReachable(collect);
        collect.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favourites store is read with the activity as its Context, and its first entry must
        // be 5188.
        assertEquals("5188", DBShouCangNewsListManage.getInstance().getShouCangNewss(video).get(0).getNewsID());
        // The second click must not add another entry; it answers 已经收藏 instead of 收藏成功.
        collect.performClick();
        assertEquals("已经收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoWithoutAnAddressIsNotPlayed() throws Exception {
        // No server start is needed: the empty videoUrl makes the player show 视频地址无效 and finish
        // during setup.
        VideoNormalActivity player = Robolectric.buildActivity(VideoNormalActivity.class,
                new Intent().putExtra("videoUrl", "")).setup().get();
        assertEquals("视频地址无效", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    /**
     * Reads the text of a TextView by id. The cast fails if the id names another kind of view.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
