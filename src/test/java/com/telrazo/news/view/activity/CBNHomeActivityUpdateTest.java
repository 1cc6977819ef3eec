package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.utils.AdsOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import standin.server.StandInServer;

/** The home screen: 我的's gear opens 设置, and the update check it runs after the start. */
@RunWith(RobolectricTestRunner.class)
public class CBNHomeActivityUpdateTest {

    @Before
    public void setUp() {
        StandInServer.startOnce();
        StandInServer.data().reset();
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Resetting after each test as well clears the down flag that the second test sets, before
        // whatever runs next.
        StandInServer.data().reset();
    }

    @Test
    public void theGearOpensSettingsAndANewerReleaseIsOfferedAfterTheStart() throws Exception {
        String note = CBNSettingsActivityTest.newerRelease().getString("releasenote");
        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class).setup().get();
        Start.run(1);
        home.findViewById(R.id.imgbut_settings).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNSettingsActivity.class.getName(), settings.getComponent().getClassName());

        AlertDialog dialog = CBNSettingsActivityTest.waitForDialog();
        assertEquals("发现更新", shadowOf(dialog).getTitle().toString());
        assertEquals(note, shadowOf(dialog).getMessage().toString());
        // Empties Robolectric's queue of started activities, so the queue holds only what the
        // positive button starts afterwards.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the news pages started while the check was waiting
        }

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = Start.run(5);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's URI points at a local file, and a non-empty file shows that the download
        // wrote data.
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // the download's notification was up and is gone once the file is complete
        assertNotNull(home.notificationBuilder);
        // An existing builder shows that a notification was made; an empty manager shows it was
        // cancelled once the download completed.
        assertEquals(0, shadowOf(home.notificationManager).size());
    }

    @Test
    public void withTheServerDownTheStartShowsNoDialog() throws Exception {
        StandInServer.data().down = true;
        Robolectric.buildActivity(CBNHomeActivity.class).setup();
        // Sixty rounds of 100 ms of looper time and 200 ms of real sleep give 6 s on the main
        // looper and about 12 s of wall time. That is the time a background check has to fail and
        // post back before the dialog check.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(200);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
