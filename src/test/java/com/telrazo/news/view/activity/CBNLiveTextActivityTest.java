/*
 * Covers the older 7×24 screen and its detail screen. expected derives the ids the list should
 * show from CBNLiveTextNewActivityTest.newest, keeping only important rows when asked. The first
 * test walks through toggle, load-more, tap and share in that order. The second checks that a
 * failed request leaves the list and the detail as they were. The third checks that the detail
 * needs its item in the intent.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.base.common.ui.ToggleButton;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.Live;
import com.telrazo.news.utils.AdsOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The older 7×24 list (important items first, all on the toggle) and the detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class CBNLiveTextActivityTest {

    /** Reached within the app's run: no start-up ad comes between. */
    @Before
    public void appJustStarted() {
        // Recording the ad time before each test keeps the start-up ad from being what the screen
        // starts first.
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetServer() {
        // The reset after each test keeps the down flag set in the second test from carrying into
        // later tests.
        StandInServer.data().reset();
    }

    /** The server's live ids, newest first, the important ones only when asked. */
    static List<Integer> expected(boolean important) {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject row : CBNLiveTextNewActivityTest.newest()) {
            // With important false every row passes; with true, only rows whose IsImportant is
            // true pass, and fastjson's getBooleanValue reads a missing field as false.
            if (!important || row.getBooleanValue("IsImportant")) {
                ids.add(row.getIntValue("LiveID"));
            }
        }
        return ids;
    }

    @Test
    public void listsTheImportantItemsThenAllPagesAndOpensTheDetail() throws Exception {
        StandInServer.startOnce();
        CBNLiveTextActivity activity = Robolectric.buildActivity(CBNLiveTextActivity.class).setup().get();
        Start.run(2);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_live)).getRefreshableView();
        assertEquals("the toggle starts on: important items only", expected(true), CBNLiveTextNewActivityTest.ids(list));

        ((ToggleButton) activity.findViewById(R.id.toggle_live)).performClick();
        Start.run(2);
        // subList(0, 25) needs at least 25 items on the server, and the toggled list must hold
        // exactly the first 25 of them.
        assertEquals(expected(false).subList(0, 25), CBNLiveTextNewActivityTest.ids(list));
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The idle state at the list's end is delivered by calling the screen's scroll listener
        // directly, which is what asks for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Start.run(2);
        // The list must equal every id after one more page, so all of the server's items fit in
        // these two pages.
        assertEquals("the next page joins", expected(false), CBNLiveTextNewActivityTest.ids(list));
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        Start.texts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(CBNLiveTextNewActivityTest.newest().get(0).getString("LiveContent")));

        // a tap opens the item's detail with the item itself
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNLiveTextDetailActivity.class.getName(), intent.getComponent().getClassName());
        Live live = (Live) intent.getSerializableExtra("LIVE");
        assertEquals(expected(false).get(0).intValue(), live.getLiveID());

        CBNLiveTextDetailActivity detail = Robolectric.buildActivity(CBNLiveTextDetailActivity.class, intent).setup().get();
        View share = detail.findViewById(R.id.imgbtn_right);
        texts.clear();
        Start.texts(detail.getWindow().getDecorView(), texts);
        // the content with its full-width forms made half-width, and the item's date
        assertTrue(texts.toString(), texts.contains(live.getLiveContent().replace('，', ',')));
        assertTrue(texts.toString(), texts.contains("2026年12月15日  18:00"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageView_7_24_live_image).getVisibility());
        // The share button is checked after the detail's request has had time to run, not right
        // after creation.
        Start.run(2);
        assertEquals("the share button shows once the detail came", View.VISIBLE, share.getVisibility());
        share.performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
    }

    @Test
    public void serverDownKeepsTheListAndTheDetailWithoutShare() throws Exception {
        StandInServer.startOnce();
        CBNLiveTextActivity activity = Robolectric.buildActivity(CBNLiveTextActivity.class).setup().get();
        Start.run(2);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_live)).getRefreshableView();
        List<Integer> before = CBNLiveTextNewActivityTest.ids(list);
        Live live = (Live) list.getAdapter().getItem(0);
        StandInServer.data().down = true;
        // The imgbtn_right click while the server is down must leave the ids unchanged.
        activity.findViewById(R.id.imgbtn_right).performClick();
        Start.run(2);
        assertEquals(before, CBNLiveTextNewActivityTest.ids(list));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNLiveTextDetailActivity.class);
        intent.putExtra("LIVE", live);
        // The detail is built from an item the list already held, so it can show content without
        // the server.
        CBNLiveTextDetailActivity detail = Robolectric.buildActivity(CBNLiveTextDetailActivity.class, intent).setup().get();
        Start.run(2);
        ImageView share = (ImageView) detail.findViewById(R.id.imgbtn_right);
        // No drawable and no click listener together mean the share button was never set up once
        // the detail request failed.
        assertTrue("no share without the detail", share.getDrawable() == null && !share.hasOnClickListeners());
    }

    @Test
    public void theDetailWithoutItsItemCannotStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNLiveTextDetailActivity.class);
        // Without the LIVE extra, the detail's setup throws a NullPointerException.
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(CBNLiveTextDetailActivity.class, intent).setup());
    }
}
