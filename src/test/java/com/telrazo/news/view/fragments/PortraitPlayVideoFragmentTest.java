/*
 * Hosts the portrait player fragment in a plain FragmentActivity, using the media provider from
 * the video page test. Given news 5200 as a NewsEntity, the fragment hides the background, shows
 * no ad and plays the 15000 ms video. On close it removes itself, so its views are gone. Built
 * without news, it throws.
 */
package com.telrazo.news.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrazo.ijkplayer.view.IjkVideoView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsVideoNewActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The portrait player fragment: added with a news item, it plays the item's video; close removes it. */
@RunWith(RobolectricTestRunner.class)
public class PortraitPlayVideoFragmentTest {

    @Before
    public void mediaAndWifi() throws Exception {
        // Only the media provider and Wi‑Fi are set up; unlike the activity tests, no ad open time
        // is recorded.
        new CBNNewsDetailsVideoNewActivityTest().mediaFromTheServer();
    }

    /** Adds the fragment to an activity's content under the tag it removes itself by. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "PortraitPlayVideoFragment").commit();
        // Running the pending transaction at once gives the fragment its view before host returns,
        // so callers can find its views straight away.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    @Test
    public void playsTheItemsVideoAndCloses() throws Exception {
        StandInServer.startOnce();
        JSONObject row = null;
        // If 5200 is missing, row stays null and the toJSONString call below throws.
        for (JSONObject news : StandInServer.data().table("news")) {
            if (news.getIntValue("NewsID") == 5200) {
                row = news;
            }
        }
        PortraitPlayVideoFragment fragment = PortraitPlayVideoFragment.newInstance(JSON.parseObject(row.toJSONString(), NewsEntity.class));
        FragmentActivity activity = host(fragment);
        // The background is already hidden right after the fragment is added, before any run.
        assertEquals(View.GONE, activity.findViewById(R.id.cbn_news_details_video_bg).getVisibility());
        Start.run(3);
        assertEquals(View.GONE, fragment.adBox.getVisibility());
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        assertTrue("the video plays", video.isPlaying());
        assertEquals(15000, video.getDuration());

        activity.findViewById(R.id.cbn_news_details_close_video).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PortraitPlayVideoFragment"));
        // Once the fragment is removed, its close button is no longer in the activity's view tree.
        assertNull(activity.findViewById(R.id.cbn_news_details_close_video));
    }

    @Test
    public void withoutItsNewsItCannotShow() {
        // A fragment made with the no-argument constructor has no news and fails with
        // NullPointerException while it is being added.
        assertThrows(NullPointerException.class, () -> host(new PortraitPlayVideoFragment()));
    }
}
