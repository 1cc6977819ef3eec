/*
 * Drives the older SettingActivity under Robolectric against the StandInServer data. One test logs
 * in through LoginActivity, then edits the nickname, gender, area and avatar, checking each change
 * on screen and in the "old_accounts" row before logging out. A second flips the four switches and
 * the font size, then checks "userconfig" and that HomeActivity's list changes layout once the
 * result comes back. A third follows a newer release from the settings button and from
 * HomeActivity's offer at start. The tests share static state (MyConstant.USERINFO,
 * MyConstant.IsNoDraw, the "userconfig" preferences and the server tables), so each test resets
 * the server tables, and the switch test also restores IsNoDraw, before it ends.
 */
package com.telrazo.news.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.myactivity.HomeActivity;
import com.telrazo.news.update.ReplaceBroadcastReceiver;
import com.telrazo.news.update.UpdateDialog;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.MyConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The older version's settings: the profile, log-out, the switches and font size, the update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

    /**
     * Start.texts fills a fresh list with the texts under the view, so a caller can search a
     * dialog's words without knowing its layout.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Start.run after the activities started so far (already looked at) are taken off the queue. */
    private static void run(int seconds) throws InterruptedException {
        // Each call removes one recorded intent, so the loop body has nothing to do. Without this
        // drain, an activity started before the wait would still be returned by a later
        // getNextStartedActivity.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // taken off
        }
        Start.run(seconds);
    }

    /**
     * The first "old_accounts" row is the account the log-in uses; assertions read it to see the
     * server side of each profile change.
     */
    private static JSONObject account() {
        return StandInServer.data().table("old_accounts").get(0);
    }

    private static SharedPreferences userconfig() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userconfig", Context.MODE_PRIVATE);
    }

    /** Logs the stored account in through the log-in screen. */
    private static void logIn() throws Exception {
        // Fields and the button are picked by their order in the view tree: the first EditText
        // gets the phone number, the second the password, and the first Button is clicked.
        // Reordering the layout would break this.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<EditText> fields = views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        fields.get(0).setText("13700000003");
        fields.get(1).setText("reader123");
        views(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        // The two seconds let the log-in request answer; the assertion fails if
        // MyConstant.USERINFO was never set.
        run(2);
        assertNotNull(MyConstant.USERINFO);
    }

    /**
     * The walk is depth-first with the parent before its children and children in index order, so
     * the list follows the layout's order; out is filled and also returned.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * Clicks the item at that index in the newest AlertDialog, then allows two seconds for the
     * request it sends.
     */
    private static void pick(int item) throws InterruptedException {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        run(2);
    }

    @Test
    public void theProfileChangesNicknameGenderCityAndAvatarOnTheServerAndLogsOut() throws Exception {
        StandInServer.startOnce();
        // Clearing USERINFO first makes the log-in start from a logged-out state, whatever earlier
        // tests left behind.
        MyConstant.USERINFO = null;
        logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        run(2);
        // The profile block is visible only while logged in; the GONE checks after log-out are the
        // other half of this.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.userinfoLayout).getVisibility());
        assertEquals("老读者", text(setting, R.id.tvNickName));
        assertEquals("男", text(setting, R.id.tvSex));
        assertEquals("上海/上海", text(setting, R.id.tvArea));

        // the nickname, on a screen of its own
        setting.findViewById(R.id.rlNickName).performClick();
        // The nickname row starts UserInfoEditActivity for a result. Robolectric only records the
        // start, so the test builds the editor from the same intent and passes its result code
        // back by hand.
        ShadowActivity.IntentForResult edit = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(UserInfoEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, edit.intent).setup().get();
        EditText nickname = editor.findViewById(R.id.edNickName);
        assertEquals("老读者", nickname.getText().toString());
        nickname.setText("晨读者");
        editor.findViewById(R.id.rightButton).performClick();
        run(2);
        assertTrue(editor.isFinishing());
        // The result data is null, so the new nickname shown on screen cannot come from an extra
        // in the result.
        shadowOf(setting).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
        assertEquals("晨读者", text(setting, R.id.tvNickName));
        assertEquals("晨读者", account().getString("NICKNAME"));

        // gender, then province and city from the assets' list
        setting.findViewById(R.id.rlSex).performClick();
        // Index 1 of the gender dialog is "女", which the server row stores as "f".
        pick(1);
        assertEquals("女", text(setting, R.id.tvSex));
        assertEquals("f", account().getString("SEX"));
        setting.findViewById(R.id.rlArea).performClick();
        AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        // The province's index is looked up by name rather than fixed, so the order of the assets'
        // list does not matter. The city dialog that follows then starts with "杭州".
        int zhejiang = Arrays.asList(shadowOf(provinces).getItems()).indexOf("浙江");
        pick(zhejiang);
        assertEquals("杭州", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
        pick(0);
        assertEquals("浙江/杭州", text(setting, R.id.tvArea));
        // HOMEPROV keeps province and city joined by "/", the same text the screen shows.
        assertEquals("浙江/杭州", account().getString("HOMEPROV"));

        // the avatar: picked from the gallery, cropped, uploaded
        setting.findViewById(R.id.cbn_setting_ivPhoto).performClick();
        // Item 0 of the photo dialog is the gallery, as the ACTION_PICK check below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult gallery = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The picked image's media-store URI is answered with a crop request, not an upload; the
        // upload waits for the crop result.
        shadowOf(setting).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        ShadowActivity.IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // A 150×150 bitmap filled with one colour comes back in the "data" extra, where the crop
        // result carries the picture.
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0x2E, 0x8B, 0xE6));
        shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        run(2);
        assertEquals("头像设置成功", ShadowToast.getTextOfLatestToast());
        // Exactly one row in "old_icons" means the avatar was uploaded once.
        assertEquals(1, StandInServer.data().table("old_icons").size());
        // This compares identity, not equality: the user object holds the very bitmap from the
        // crop result.
        assertTrue(MyConstant.USERINFO.getPhoto() == photo);

        // log out
        Start.assertReachable(setting.findViewById(R.id.logoutLayout));
        setting.findViewById(R.id.logoutLayout).performClick();
        // Log-out needs the positive button of the confirm dialog; run(1) lets it finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        assertNull(MyConstant.USERINFO);
        // The default of true means this passes only if log-out wrote false.
        assertFalse(userconfig().getBoolean("userAutoLogin", true));
        assertEquals(View.GONE, setting.findViewById(R.id.logoutLayout).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.userinfoLayout).getVisibility());
        // The reset removes the changed nickname, area and icon row so they cannot reach other
        // tests.
        StandInServer.data().reset();
    }

    @Test
    public void theSwitchesAndFontSizeAreKeptAndNoImageModeChangesTheHomeList() throws Exception {
        StandInServer.startOnce();
        // IsNoDraw is static and read when HomeActivity builds its list, so it is set before the
        // build and put back at the end of the test.
        MyConstant.IsNoDraw = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        run(4);
        // Adapter position 1 is the first news item (see the message); in picture mode it has
        // home_item_head_img.
        ListView list = home.showViews.get(0).findViewById(R.id.mListView);
        ListAdapter adapter = list.getAdapter();
        assertNotNull("with pictures the first item is the big head picture",
                adapter.getView(1, null, list).findViewById(R.id.home_item_head_img));

        // Settings is opened from home for a result, so its result can be delivered to
        // HomeActivity below.
        home.findViewById(R.id.cbn_person_ll_shezhi).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, open.intent).setup().get();
        // No one is logged in here, so the log-out row is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.logoutLayout).getVisibility());
        // Each switch is clicked once, away from its default. The checks below read with the
        // opposite default, so a key that was never written fails.
        setting.findViewById(R.id.slipForbidWatch).performClick();
        setting.findViewById(R.id.slipAutoLoad).performClick();
        setting.findViewById(R.id.slipAllowedPush).performClick();
        setting.findViewById(R.id.slipNoDraw).performClick();
        setting.findViewById(R.id.tvFontSize).performClick();
        // Item 0 of the font dialog is "大字体"; the same text is what gets stored under "fontsize".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("大字体", text(setting, R.id.tvFontSize));
        SharedPreferences userconfig = userconfig();
        assertFalse(userconfig.getBoolean("forbidwatch", true));
        assertFalse(userconfig.getBoolean("autoload", true));
        assertFalse(userconfig.getBoolean("allowedpush", true));
        assertTrue(userconfig.getBoolean("nodraw", false));
        assertEquals("大字体", userconfig.getString("fontsize", ""));

        // The left button finishes settings; its result code and intent are handed to home by
        // hand, and run(1) lets home redraw.
        setting.findViewById(R.id.leftButton).performClick();
        assertTrue(setting.isFinishing());
        shadowOf(home).receiveResult(open.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        run(1);
        // A fresh getView on the same adapter now gives the no-image layout with no head picture.
        View first = adapter.getView(1, null, list);
        assertNull(first.findViewById(R.id.home_item_head_img));
        assertNotNull("in no-image mode the item has no picture", first.findViewById(R.id.home_nodraw_item_rl));

        // a new settings screen shows what was kept
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("大字体", text(again, R.id.tvFontSize));
        assertTrue(((com.telrazo.news.widget.SlipButton) again.findViewById(R.id.slipNoDraw)).isChecked());
        assertFalse(((com.telrazo.news.widget.SlipButton) again.findViewById(R.id.slipForbidWatch)).isChecked());
        MyConstant.IsNoDraw = false;
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndCheckedBeforeInstalling() throws Exception {
        StandInServer.startOnce();
        // A mounted card and StatFs stats registered for the SD-card path give the download's
        // storage checks a card with free blocks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Util.getSDCardPath(), 100000, 100000, 100000);
        // no release newer than the app: the button says so
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        run(1);
        setting.findViewById(R.id.tvUpdate).performClick();
        run(2);
        assertEquals("没有发现新版本", ShadowToast.getTextOfLatestToast());

        // The new release has VERNO 10.3 and a FILE named for 9.9; the saved file is named after
        // VERNO, as the paths below show.
        StandInServer.data().table("old_releases").add(new JSONObject()
                .fluentPut("TYPE", "2").fluentPut("VERNO", "10.3").fluentPut("DATELINE", "1700000000")
                .fluentPut("DOWNURL", "http://app.newsportal.example/AppDownload/index.php?ver=10.3")
                .fluentPut("RELEASENOTE", "新增早间快讯").fluentPut("MUSTUPDATE", "0")
                .fluentPut("FILE", "releases/cbnnews_9.9.apk"));
        // These bytes are read from the directory in the "standin.data" property, or from the
        // default path. Every download is compared with them byte for byte.
        byte[] served = Files.readAllBytes(new File(System.getProperty("standin.data", "stubs/server/data"), "releases/cbnnews_9.9.apk").toPath());

        // the settings' button finds it and downloads it
        setting.findViewById(R.id.tvUpdate).performClick();
        run(4);
        assertTrue(text(setting, R.id.tvVersion).endsWith("最新：V10.3"));
        // The settings path saves under SettingActivity.UpdateDir as "cbnnews_" plus VERNO plus
        // ".apk". The file is deleted afterwards so the home path below must download it again.
        File saved = new File(Util.getSDCardPath() + SettingActivity.UpdateDir, "cbnnews_10.3.apk");
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("是否安装新的版本？"));
        saved.delete();

        // the home screen offers it at start
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        List<String> shown = texts(offer.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("发现新版本10.3", "新增早间快讯", "果断更新", "以后再说")));
        offer.getWindow().findViewById(R.id.positiveButton).performClick();
        run(4);
        // The home path saves under UpdateDialog.UpdateDir.
        File apk = new File(Util.getSDCardPath() + UpdateDialog.UpdateDir, "cbnnews_10.3.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("是否安装新的版本？"));
        // after the package is replaced, the receiver removes the download
        new ReplaceBroadcastReceiver().onReceive(home, new Intent(Intent.ACTION_PACKAGE_REPLACED));
        assertFalse(apk.exists());

        // a package not signed as the app is not handed to the installer
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.positiveButton).performClick();
        run(4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(shadowOf(home).getNextStartedActivity());

        // "later" keeps the version from being offered again
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getWindow().findViewById(R.id.negativeButton).performClick();
        assertTrue(userconfig().getString("version", "").contains("10.3"));
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == offer);
        // The reset removes the added release row.
        StandInServer.data().reset();
    }
}
