/*
 * Checks that SplashActivity restores a saved log-in from "userconfig" and then picks the next
 * screen. The first start leads to GuideActivity, whose last page opens HomeActivity. Tapping the
 * teaching view there clears "isfirst_run", so the second splash goes straight to HomeActivity.
 */
package com.telrazo.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.myactivity.HomeActivity;
import com.telrazo.news.util.my.MyConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The older version's plain start: splash → the guide on a first run, HomeActivity after. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Start.run, going on when the splash's handler (it runs on the main thread, the test's
     * thread here) interrupts the thread it runs on.
     */
    static Intent run(int seconds) {
        // Start.run(1) is called once per second and the first non-null intent is returned. An
        // interrupt costs only that second; if no screen starts in time, the result is null.
        for (int i = 0; i < seconds; i++) {
            try {
                Intent next = Start.run(1);
                if (next != null) {
                    return next;
                }
            } catch (InterruptedException e) {
                // the throw has cleared the flag; the next second goes on
            }
        }
        return null;
    }

    @Test
    public void firstRunOpensTheGuideASecondRunHomeBothRestoreTheSavedLogin() throws Exception {
        StandInServer.startOnce();
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the values at once, so they are in place before the splash reads them.
        context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).edit()
                .putBoolean("userAutoLogin", true).putString("UID", "31").putString("USERNAME", "13800000031")
                .putString("NICKNAME", "老读者").putString("AUTH", "auth-31").commit();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = run(8);
        assertNotNull("the splash opens the next screen", next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The splash has already filled USERINFO from the preferences by the time it opens the
        // guide.
        assertEquals("31", MyConstant.USERINFO.getUSERID());
        assertEquals("老读者", MyConstant.USERINFO.getNackName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.guide_3).performClick();
        next = run(2);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        run(3);
        home.findViewById(R.id.cbn_home_teach).performClick();
        // With a default of true, this passes only if the tap on the teaching view wrote false.
        assertFalse(context.getSharedPreferences("userconfig", Context.MODE_PRIVATE).getBoolean("isfirst_run", true));

        // Clearing USERINFO makes the second splash restore it again; the user name check proves
        // that it did.
        MyConstant.USERINFO = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        next = run(8);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000031", MyConstant.USERINFO.getUSERNAME());
    }
}
