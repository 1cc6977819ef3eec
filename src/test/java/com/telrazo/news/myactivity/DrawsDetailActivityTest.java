/*
 * Opens a photo set through the home list helper and checks the detail screen: title, picture
 * count, pager pages with captions, the position label after paging, then sharing through a dialog
 * and through an app that is not installed. The second test builds the screen directly while the
 * server is marked down and checks that the pager gets no adapter, a failure toast shows, and the
 * collect and share buttons can still be clicked.
 */
package com.telrazo.news.myactivity;

import static com.telrazo.news.myactivity.NewsContentActivityTest.home;
import static com.telrazo.news.myactivity.NewsContentActivityTest.open;
import static com.telrazo.news.myactivity.NewsContentActivityTest.row;
import static com.telrazo.news.myactivity.NewsContentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The older photo set, opened from a home list through doJump: pages with captions, comment count, share. */
@RunWith(RobolectricTestRunner.class)
public class DrawsDetailActivityTest {

    @Test
    public void aPhotoSetShowsItsPicturesWithCaptionsAndShares() throws Exception {
        StandInServer.startOnce();
        // open returns the intent that item 5186 of the home list starts; the class check proves
        // the list routes this item to the photo set screen.
        Intent intent = open(home(1), 1, "5186");
        assertEquals(DrawsDetailActivity.class.getName(), intent.getComponent().getClassName());
        DrawsDetailActivity draws = Robolectric.buildActivity(DrawsDetailActivity.class, intent).setup().get();
        Start.run(3);

        assertEquals(row("5186").getString("NewsTitle"), ((TextView) draws.findViewById(R.id.cbn_draws_title)).getText().toString());
        // The total label and the adapter count must both be 3, the number of pictures the server
        // gives item 5186.
        assertEquals("3", ((TextView) draws.findViewById(R.id.cbn_draws_total)).getText().toString());
        ViewPager pager = (ViewPager) draws.findViewById(R.id.cbn_draws_detail_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(pager).toString(), texts(pager).contains("人民币 图1"));
        // Moving to pager index 1 shows 2 in the position label, so the label counts from one.
        pager.setCurrentItem(1);
        Start.run(1);
        assertEquals("2", ((TextView) draws.findViewById(R.id.cbn_draws_position)).getText().toString());
        assertTrue(texts(pager).toString(), texts(pager).contains("人民币 图2"));

        // WeChat: the dialog offers friends or Moments; the share completes with the item's page
        draws.findViewById(R.id.cbn_draws_share_weixin).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the latest dialog picks one of its two targets; the share then
        // logs under the ShareAction tag a message ending with the item's page address built from
        // its id.
        dialog.getWindow().findViewById(R.id.positiveButton).performClick();
        Start.run(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.endsWith("http://app.newsapp.example/pic/5186.shtml"));

        // Alipay: the app is not installed here
        draws.findViewById(R.id.share_alipay_nodraw).performClick();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoSetThatCannotBeHadLeavesThePagerEmpty() throws Exception {
        StandInServer.startOnce();
        StandInServer.data().down = true;
        // The id and type are put in the intent directly, so no home screen runs, and the down
        // flag makes the server fail the load.
        Intent intent = new Intent().putExtra("nid", "5186").putExtra("ntype", "11");
        DrawsDetailActivity draws = Robolectric.buildActivity(DrawsDetailActivity.class, intent).setup().get();
        Start.run(3);
        assertEquals(null, ((ViewPager) draws.findViewById(R.id.cbn_draws_detail_vp)).getAdapter());
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // with no photo set, collecting and sharing do nothing
        for (int button : new int[] {R.id.cbn_draws_shoucang, R.id.cbn_draws_share_sina, R.id.cbn_draws_share_qq}) {
            draws.findViewById(button).performClick();
        }
        // reset clears the down flag so later tests find the server answering again.
        StandInServer.data().reset();
    }
}
