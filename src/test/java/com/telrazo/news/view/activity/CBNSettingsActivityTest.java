package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.SharePrefUtil;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** 设置 (the gear of 我的): font size, push and its categories, 3G/4G playing, and 检查更新. */
@RunWith(RobolectricTestRunner.class)
public class CBNSettingsActivityTest {

    /**
     * The application context, used for every prefs read and write and for the version lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.startOnce();
        // Resetting here as well as in tearDown means each test starts from the server's initial
        // data.
        StandInServer.data().reset();
        // reached from 我的 while the app runs: no start-up ad comes between
        AdsOpenHelper.recordAdsOpenTime(app);
    }

    @After
    public void tearDown() {
        StandInServer.data().reset();
    }

    /** Opens 设置 the way 我的's gear does (CBNHomeActivityUpdateTest follows the gear itself). */
    private static CBNSettingsActivity open() {
        // Built without an intent, since the screen needs no extras.
        return Robolectric.buildActivity(CBNSettingsActivity.class).setup().get();
    }

    @Test
    public void theFontSizeChosenIsKeptAndShownAgain() throws Exception {
        // Storing 大字体 first lets the test check that the screen shows the kept size when it opens.
        SharePrefUtil.saveString(app, "fontsize", "大字体");
        CBNSettingsActivity settings = open();
        TextView size = settings.findViewById(R.id.text_settings_textsize);
        assertEquals("大字体", size.getText().toString());

        size.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog offers three sizes; item 0 is a different size from 大字体, so the stored value
        // must change.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);
        assertFalse(dialog.isShowing());
        // kept under "fontsize", which the article screen reads, as FontSizeDialogListener writes it
        String kept = SharePrefUtil.getString(app, "fontsize", null);
        assertNotNull(kept);
        assertNotEquals("大字体", kept);
        assertEquals(kept, size.getText().toString());
        // A freshly opened screen reads the new value back from the prefs.
        assertEquals(kept, ((TextView) open().findViewById(R.id.text_settings_textsize)).getText().toString());
    }

    @Test
    public void thePushSwitchTurnsThePushServiceOffAndOn() throws Exception {
        CBNSettingsActivity settings = open();
        View push = settings.findViewById(R.id.togglebut_push);
        // The test starts from whatever state the push agent reports, so it does not depend on a
        // default; each click flips it.
        boolean was = PushAgent.getInstance(app).isPushCheck();
        push.performClick();
        Start.run(1);
        assertEquals(!was, PushAgent.getInstance(app).isPushCheck());
        // With was as the default, this passes only if the key was actually written as !was.
        assertEquals(!was, SharePrefUtil.getBoolean(app, "settings_push", was));
        push.performClick();
        Start.run(1);
        assertEquals(was, PushAgent.getInstance(app).isPushCheck());
        // The default is !was here, so this passes only if the key was written back as was.
        assertEquals(was, SharePrefUtil.getBoolean(app, "settings_push", !was));

        // the screen shows the kept state again: one click from there flips it
        open().findViewById(R.id.togglebut_push).performClick();
        assertEquals(!was, PushAgent.getInstance(app).isPushCheck());
    }

    @Test
    public void playingOn3g4gIsKeptForThePlayers() {
        CBNSettingsActivity settings = open();
        // Off by default: nothing is stored yet after the reset.
        assertFalse(SharePrefUtil.getBoolean(app, "settings_3G_4G_guankan", false));
        settings.findViewById(R.id.togglebut_guankan).performClick();
        assertTrue(SharePrefUtil.getBoolean(app, "settings_3G_4G_guankan", false));
        // reopened, the switch stands on: one click turns it off
        open().findViewById(R.id.togglebut_guankan).performClick();
        // The default true makes this pass only if false was written.
        assertFalse(SharePrefUtil.getBoolean(app, "settings_3G_4G_guankan", true));
    }

    @Test
    public void eachPushCategoryIsKept() throws Exception {
        CBNSettingsActivity settings = open();
        settings.findViewById(R.id.text_settings_push).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNSettingsPushActivity.class.getName(), next.getComponent().getClassName());
        CBNSettingsPushActivity push = Robolectric.buildActivity(CBNSettingsPushActivity.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        Start.texts(push.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("宏观") && texts.contains("商业") && texts.contains("投资"));
        // The two arrays are parallel: toggles[i] writes keys[i], in the order macro, business,
        // investment.
        int[] toggles = {R.id.togglebut_hongguan, R.id.togglebut_shangye, R.id.togglebut_touzi};
        String[] keys = {"settings_push_hongguan", "settings_push_shangye", "settings_push_touzi"};
        push.findViewById(toggles[1]).performClick();
        // The default true makes this pass only if false was stored; the other two categories stay
        // on.
        assertFalse(SharePrefUtil.getBoolean(app, keys[1], true));
        assertTrue(SharePrefUtil.getBoolean(app, keys[0], true) && SharePrefUtil.getBoolean(app, keys[2], true));

        // reopened: macro on (a click turns it off), business off (a click turns it on)
        CBNSettingsPushActivity again = Robolectric.buildActivity(CBNSettingsPushActivity.class).setup().get();
        again.findViewById(toggles[0]).performClick();
        again.findViewById(toggles[1]).performClick();
        assertFalse(SharePrefUtil.getBoolean(app, keys[0], true));
        // The default false makes this pass only if true was stored.
        assertTrue(SharePrefUtil.getBoolean(app, keys[1], false));
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // The release row is raised before the screen opens, so the check sees a version above the
        // installed one.
        JSONObject newest = newerRelease();
        CBNSettingsActivity settings = open();
        TextView version = settings.findViewById(R.id.textview_update_version);
        // The version is shown as "V" followed by the installed version name.
        assertEquals("V" + CommonUtils.getVersionName(app), version.getText().toString());
        version.performClick();
        AlertDialog dialog = waitForDialog();
        assertEquals("发现更新", shadowOf(dialog).getTitle().toString());
        assertEquals(newest.getString("releasenote"), shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the download, the started intent is the one handing the file to the package
        // installer.
        Intent install = Start.run(5);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file is written to external storage as android_apk.apk.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "android_apk.apk"), apk);
        assertTrue(java.util.Arrays.equals(
                Files.readAllBytes(new File(System.getProperty("standin.data", "stubs/server/data"), newest.getString("file")).toPath()),
                Files.readAllBytes(apk.toPath())));
        // the download's notification was up and is gone once the file is complete
        assertNotNull(settings.notificationBuilder);
        // No notification is left once the download is complete.
        assertEquals(0, shadowOf(settings.notificationManager).size());
    }

    @Test
    public void theSameVersionIsTheNewest() throws Exception {
        // Each verno is capped at the installed code, so none is newer; for example, verno 12 with
        // installed code 10 becomes "10".
        int installed = CommonUtils.getVersionCode(app);
        for (JSONObject row : StandInServer.data().table("update")) {
            row.put("verno", String.valueOf(Math.min(row.getIntValue("verno"), installed)));
        }
        CBNSettingsActivity settings = open();
        // The count is taken before the click, so until waits for a new toast rather than one
        // already shown.
        int toasts = ShadowToast.shownToastCount();
        settings.findViewById(R.id.textview_update_version).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("已是最新版本", toast());
        // With no newer release, no dialog is offered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedCheckOrDownloadTakesTheCodesErrorPath() throws Exception {
        CBNSettingsActivity settings = open();
        // The server goes down after the screen has opened, so only the check fails.
        StandInServer.data().down = true;
        int toasts = ShadowToast.shownToastCount();
        settings.findViewById(R.id.textview_update_version).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("检查更新失败", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // In the second half the dialog is obtained while the server is up; the server then goes
        // down before the confirm, so the download itself fails.
        StandInServer.data().down = false;
        newerRelease();
        settings.findViewById(R.id.textview_update_version).performClick();
        AlertDialog dialog = waitForDialog();
        StandInServer.data().down = true;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A failed download starts no installer and leaves no file behind.
        assertNull(Start.run(5));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "android_apk.apk").exists());
    }

    /** The channel's newest release, made newer than the installed version if it is not. */
    static JSONObject newerRelease() {
        // Requires a row with mark "telrazo" and verno "2"; release throws an AssertionError if
        // none exists.
        JSONObject row = release("telrazo", "2");
        int installed = CommonUtils.getVersionCode(RuntimeEnvironment.getApplication());
        // For example, with installed code 5 and verno 2, verno becomes "6"; a row that is already
        // newer is left unchanged.
        if (row.getIntValue("verno") <= installed) {
            row.put("verno", String.valueOf(installed + 1));
        }
        return row;
    }

    static JSONObject release(String mark, String verno) {
        // Scans the table in order and returns the first row whose mark and verno both match as
        // strings.
        for (JSONObject row : StandInServer.data().table("update")) {
            if (mark.equals(row.getString("mark")) && verno.equals(row.getString("verno"))) {
                return row;
            }
        }
        throw new AssertionError("no release " + mark + " " + verno);
    }

    static AlertDialog waitForDialog() throws Exception {
        // A dialog only counts once it exists and is showing.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void until(BooleanSupplier condition) throws Exception {
        // Up to 100 rounds, each advancing the main looper by 100 ms and sleeping 100 ms, so work
        // from other threads can land; about 10 seconds in all before the final assert fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The text of the last toast (the app's own toast shows it in a layout of its own). */
    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast without its own view holds plain text; otherwise the texts of its view are
        // joined with spaces.
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return String.join(" ", texts);
    }
}
