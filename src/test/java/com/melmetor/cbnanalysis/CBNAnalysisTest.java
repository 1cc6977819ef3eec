/*
 * Checks the app's analytics events under Robolectric. Each test starts the server, builds the
 * home activity, lets the app run through Start.run and reads back the rows the server keeps in
 * its beacons table. Rows are picked by their eca and eac fields and, for page views, by
 * ud_ac2name, then compared with the device's build values and with each other. Page views logged
 * under the Dplus tag are read from the shadow log. An ads-open time is recorded before each test
 * and the server's data is reset after it.
 */
package com.melmetor.cbnanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.Start;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.view.activity.CBNHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The app's own analytics: each CBNAnalysis event reaches the server's beacon path with its
 * fields; the Dplus page tracker writes its page views to the log.
 */
@RunWith(RobolectricTestRunner.class)
public class CBNAnalysisTest {

    @Before
    public void started() {
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    @After
    public void serverUp() {
        StandInServer.data().reset();
    }

    /** The events the server has recorded so far, after letting the app run a while. */
    private static List<JSONObject> beacons(int seconds) throws Exception {
        // Runs the app for the given seconds; the copy holds every row recorded so far, not only
        // the new ones.
        Start.run(seconds);
        List<JSONObject> rows = StandInServer.data().table("beacons");
        // Locks the server's own list while copying it, so the test reads a snapshot that later
        // appends cannot change.
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    /**
     * Returns the first row matching eca and eac and, when name is not null, ud_ac2name too; with
     * null, as for the launch, any name passes. Returns null when no row matches.
     */
    private static JSONObject event(List<JSONObject> rows, String eca, String eac, String name) {
        for (JSONObject row : rows) {
            if (eca.equals(row.getString("eca")) && eac.equals(row.getString("eac"))
                    && (name == null || name.equals(row.getString("ud_ac2name")))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Searches depth first, the view before its children, and returns the first TextView whose
     * whole text equals the given one, or null.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLaunchAndEachChannelShownReachTheServerWithTheirFields() throws Exception {
        StandInServer.startOnce();
        Activity home = Robolectric.buildActivity(CBNHomeActivity.class).setup().get();
        List<JSONObject> rows = beacons(3);
        JSONObject launch = event(rows, "base", "launch", null);
        assertNotNull("the first resume is a launch: " + rows, launch);
        assertEquals("3", launch.getString("t"));
        assertEquals("android", launch.getString("mos"));
        assertEquals(Build.VERSION.RELEASE, launch.getString("mov"));
        assertEquals(Build.MODEL, launch.getString("mde"));
        assertEquals("telrazo", launch.getString("mma"));
        assertFalse(launch.getString("cid").isEmpty());
        assertFalse(launch.getString("mna").isEmpty());

        JSONObject first = event(rows, "pageview", "category", "首页");
        assertNotNull("the first channel shown: " + rows, first);
        assertEquals("48", first.getString("ud_acategory2"));
        // Same cid as the launch, so both events come from one client.
        assertEquals(launch.getString("cid"), first.getString("cid"));

        // Tapping 最新 switches channel; beacons(2) runs two more seconds and rereads the whole
        // table.
        text(home.getWindow().getDecorView(), "最新").performClick();
        JSONObject newest = event(beacons(2), "pageview", "category", "最新");
        assertNotNull("the channel chosen next", newest);
        assertEquals("new", newest.getString("ud_acategory2"));

        // The page tracker (Dplus) ends the channel left with its page-view event.
        String pageView = null;
        // There is no break, so when several page views of 首页 were logged the last one is checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Dplus")) {
            if (item.msg.contains("\"$_page_view\"") && item.msg.contains("\"$_page_name\":\"首页\"")) {
                pageView = item.msg;
            }
        }
        assertNotNull("the page view of the channel left", pageView);
        assertTrue(pageView, pageView.contains("\"$_page_category\":\",首页,\""));
        assertTrue(pageView, pageView.contains("\"token\":\"" + StatsPageTracker.appKey + "\""));
    }

    @Test
    public void withTheServerDownTheEventsAreLostAndTheScreenGoesOn() throws Exception {
        StandInServer.startOnce();
        // Set before the activity is built, so every event meets a server that is down.
        StandInServer.data().down = true;
        Activity home = Robolectric.buildActivity(CBNHomeActivity.class).setup().get();
        // No row arrives, yet the tab texts are still shown and the activity does not finish.
        assertTrue(beacons(3).isEmpty());
        List<String> texts = new ArrayList<>();
        Start.texts(home.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("资讯", "直播", "我的")));
        assertFalse(home.isFinishing());
    }
}
