/*
 * Drives the re-open ad with Robolectric activity controllers against StandInServer. Each test
 * records the open time before it starts, builds a screen, and then uses leaveAndComeBack to push
 * the stored time back by a given number of minutes around a pause, stop, restart and resume. The
 * Intent that Start.run returns is read as the screen started next, so null means no ad.
 * Twenty-one minutes must start CBNAdsOpenActivity, nineteen must not, and a stock screen must
 * behave like the home screen.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telrazo.news.Start;
import com.telrazo.news.stock.stock.search.StockSearchActivity;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The re-open ad: back in the app more than 20 minutes after it was left, the screen's onResume
 * (base.BaseActivity, stock.BaseActivity) opens CBNAdsOpenActivity, which with "no ad" closes
 * back to that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CBNAdsOpenActivityTest {

    /**
     * Milliseconds in a minute, held as a long so that minutes * MINUTE is computed in long
     * arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;

    /** The program has been running: the splash has stored the time. */
    @Before
    public void started() {
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    /** Leaves the screen, lets the stored time say it was left that many minutes ago, comes back. */
    private static Intent leaveAndComeBack(ActivityController<? extends Activity> screen, int minutes) throws Exception {
        // The screen is paused and stopped first so that the later restart and resume go through
        // onResume again, where the absence is measured.
        screen.pause().stop();
        Context context = RuntimeEnvironment.getApplication();
        // The key "ads_open_show_share" holds the time the app was last seen, so writing now minus
        // 21 * 60 000 ms makes the resume see a 21-minute absence.
        SharePrefUtil.putLong(context, "ads_open_show_share", System.currentTimeMillis() - minutes * MINUTE);
        screen.restart().resume();
        return Start.run(1);
    }

    @Test
    public void after21MinutesTheOpenAdComesAndWithNoAdClosesBackToTheScreen() throws Exception {
        StandInServer.startOnce();
        ActivityController<CBNHomeActivity> screen = Robolectric.buildActivity(CBNHomeActivity.class).setup();
        assertNull("no ad while the app runs", Start.run(1));

        Intent next = leaveAndComeBack(screen, 21);
        assertNotNull("the re-open ad comes", next);
        assertEquals(CBNAdsOpenActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is paused as it would be under the ad activity, which is then built from
        // the returned Intent.
        screen.pause();
        ActivityController<CBNAdsOpenActivity> ad = Robolectric.buildActivity(CBNAdsOpenActivity.class, next).setup();
        assertNull(Start.run(2));
        assertTrue("with no ad it closes", ad.get().isFinishing());
        ad.pause().stop().destroy();
        screen.resume();
        assertFalse("back where the user was", screen.get().isFinishing());
        // Coming back from the ad must not count as a new absence.
        assertNull("and no second ad", Start.run(1));
    }

    @Test
    public void after19MinutesNoAdComes() throws Exception {
        StandInServer.startOnce();
        ActivityController<CBNHomeActivity> screen = Robolectric.buildActivity(CBNHomeActivity.class).setup();
        // Nineteen minutes is under the 20-minute limit, so nothing is started.
        assertNull(leaveAndComeBack(screen, 19));
    }

    @Test
    public void theStockScreensShowItToo() throws Exception {
        StandInServer.startOnce();
        ActivityController<StockSearchActivity> screen = Robolectric.buildActivity(StockSearchActivity.class).setup();
        assertNull(Start.run(1));
        Intent next = leaveAndComeBack(screen, 21);
        assertEquals(CBNAdsOpenActivity.class.getName(), next.getComponent().getClassName());
    }
}
