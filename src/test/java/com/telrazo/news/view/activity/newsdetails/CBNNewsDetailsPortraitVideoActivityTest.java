/*
 * Runs the portrait video activity under Robolectric, with the player's media read from the local
 * server and Wi‑Fi as the active network. The page gets news 5200 as a parsed NewsEntity extra.
 * The test checks that the background is hidden, the ad box is gone, the video plays, the title is
 * shown and close finishes the page. A second test shows that a page built without that extra
 * throws.
 */
package com.telrazo.news.view.activity.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telrazo.ijkplayer.view.IjkVideoView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.utils.AdsOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The portrait video player: given a news item, it plays its sample video at once; close ends it. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsDetailsPortraitVideoActivityTest {

    @Before
    public void mediaAndWifi() throws Exception {
        // Calling the other class's @Before method on a new instance installs the same media
        // provider and Wi‑Fi connection here, because JUnit runs @Before methods only for the
        // class that declares them.
        new CBNNewsDetailsVideoNewActivityTest().mediaFromTheServer();
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    @Test
    public void playsAtOnceAndCloses() throws Exception {
        StandInServer.startOnce();
        // Serialising the server's row and parsing the text back builds a NewsEntity from row
        // 5200's fields. The page reads that object from its "NewsEntity" extra.
        NewsEntity news = JSON.parseObject(CBNNewsDetailsVideoActivityTest.news(5200).toJSONString(), NewsEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsPortraitVideoActivity.class);
        intent.putExtra("NewsEntity", news);
        CBNNewsDetailsPortraitVideoActivity page = Robolectric.buildActivity(CBNNewsDetailsPortraitVideoActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.cbn_news_details_video_bg).getVisibility());
        Start.run(3);
        // the ad server has no ad for the player's slot: the ad box goes, the video plays
        assertEquals(View.GONE, page.adBox.getVisibility());
        IjkVideoView video = (IjkVideoView) page.findViewById(R.id.video_view);
        assertTrue("the video plays", video.isPlaying());
        assertEquals(news.getNewsTitle(), ((android.widget.TextView) page.findViewById(R.id.app_video_title)).getText().toString());

        page.findViewById(R.id.cbn_news_details_close_video).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutItsNewsItCannotStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsPortraitVideoActivity.class);
        // With no "NewsEntity" extra, setting up the page throws NullPointerException instead of
        // showing a player.
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(CBNNewsDetailsPortraitVideoActivity.class, intent).setup());
    }
}
