/*
 * Tests the account screen of a logged-in user. Every test logs in as reader first and keeps that
 * account's server row. Changes to gender, area and avatar are checked in three places: the server
 * row, the stored state, and a newly built screen. A password or phone change ends on the login
 * screen, where the old and new credentials are tried. Logging out clears the stored state, and
 * the home screen reverts to its logged-out label.
 */
package com.telrazo.news.view.activity;

import static com.telrazo.news.view.activity.CBNLoginActivityTest.logIn;
import static com.telrazo.news.view.activity.CBNLoginActivityTest.toast;
import static com.telrazo.news.view.activity.CBNLoginActivityTest.until;
import static com.telrazo.news.view.activity.CBNLoginRegistActivityTest.lastCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.utils.SharePrefLoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.server.StandInServer;

/** The account screen: gender, area and avatar kept, password and phone changed, log out. */
@RunWith(RobolectricTestRunner.class)
public class CBNLoginUserInfoActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The server row of the account logged in before each test; the checks read it after the
     * screens save their changes.
     */
    private JSONObject reader;

    @Before
    public void setUp() throws Exception {
        StandInServer.startOnce();
        StandInServer.data().reset();
        SharePrefLoginUtil.clear2(app);
        reader = StandInServer.data().table("accounts").get(0);
        // Each test starts logged in as reader, row 0 of the accounts table, with the success
        // toast checked.
        logIn(Robolectric.buildActivity(CBNLoginActivity.class).setup().get(), "reader", "reader123");
        assertEquals("登陆成功！", toast());
    }

    @Test
    public void genderAreaAndAvatarChangesAreKept() throws Exception {
        CBNLoginUserInfoActivity info = Robolectric.buildActivity(CBNLoginUserInfoActivity.class).setup().get();
        TextView gender = info.findViewById(R.id.textview_userinfo_female);
        // The screen starts from the values the log-in stored: gender, and province and city
        // joined by two spaces.
        assertEquals("男", gender.getText().toString());
        assertEquals("上海  上海", ((TextView) info.findViewById(R.id.textview_userinfo_area)).getText().toString());

        // Choosing item 1 in the gender dialog saves gender 2 on the server and the string "2" in
        // the stored state; a later screen shows it as 女.
        gender.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        until(() -> "2".equals(SharePrefLoginUtil.getString(app, "gender", "")));
        assertEquals("用户信息更新成功", toast());
        assertEquals(2, reader.getIntValue("gender"));

        TextView area = info.findViewById(R.id.textview_userinfo_area);
        // The area dialog asks twice, province then city. The label changes at once, while the
        // save runs in the background and is awaited through the stored city.
        area.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 河北
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 保定
        assertEquals("河北  保定", area.getText().toString());
        until(() -> "保定".equals(SharePrefLoginUtil.getString(app, "city", "")));
        assertEquals("河北", reader.getString("province"));
        assertEquals("保定", reader.getString("city"));
        assertEquals("河北", SharePrefLoginUtil.getString(app, "province", ""));

        // the avatar from the gallery: the picker writes the cropped picture where the screen asked
        info.findViewById(R.id.circleimage_profile_image).performClick();
        // Item 0 of the avatar dialog starts a GET_CONTENT picker for a result.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The test plays the picker: it writes a 60 by 60 JPEG at quality 90 to the file named by
        // the screen's cropParams uri, then delivers an OK result with an empty intent.
        try (OutputStream out = new FileOutputStream(info.cropParams.uri.getPath())) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        // The upload is done once the stored avatar URL, under the key avater, carries v=1; the
        // server row then holds the picture data.
        until(() -> SharePrefLoginUtil.getString(app, "avater", "").contains("v=1"));
        assertTrue(reader.containsKey("avatar_data"));
        assertEquals("用户头像更新成功", toast());

        // the program started again: the account screen shows what was kept
        info = Robolectric.buildActivity(CBNLoginUserInfoActivity.class).setup().get();
        assertEquals("女", ((TextView) info.findViewById(R.id.textview_userinfo_female)).getText().toString());
        assertEquals("河北  保定", ((TextView) info.findViewById(R.id.textview_userinfo_area)).getText().toString());
        assertEquals(SharePrefLoginUtil.getString(app, "avater", ""),
                "https://usercenter.newsportal.example/api/user/avatar?user_id=10001&v=1");
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() throws Exception {
        CBNLoginUserInfoActivity info = Robolectric.buildActivity(CBNLoginUserInfoActivity.class).setup().get();
        info.findViewById(R.id.textview_userinfo_change_password).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CBNLoginUserInfoChangePassWordActivity change =
                Robolectric.buildActivity(CBNLoginUserInfoChangePassWordActivity.class, next).setup().get();

        // A wrong old password leaves the screen open; the right one finishes it and starts the
        // login screen, where the old password is then refused.
        changePassword(change, "not-mine", "better789");
        assertEquals("原密码错误！", toast());
        assertFalse(change.isFinishing());

        next = changePassword(change, "reader123", "better789");
        assertEquals("修改密码成功！", toast());
        assertTrue(change.isFinishing());
        assertEquals(CBNLoginActivity.class.getName(), next.getComponent().getClassName());
        CBNLoginActivity login = Robolectric.buildActivity(CBNLoginActivity.class, next).setup().get();
        logIn(login, "reader", "reader123");
        assertEquals("用户名或密码错误！", toast());
        logIn(login, "reader", "better789");
        assertEquals("登陆成功！", toast());
    }

    @Test
    public void changeThePhoneWithTheCodeSentToIt() throws Exception {
        CBNLoginUserInfoActivity info = Robolectric.buildActivity(CBNLoginUserInfoActivity.class).setup().get();
        // The screen shows the phone the log-in stored.
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.textview_userinfo_change_phone_number)).getText().toString());
        info.findViewById(R.id.textview_userinfo_change_phone_number).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CBNLoginUserInfoChangePhoneActivity change =
                Robolectric.buildActivity(CBNLoginUserInfoChangePhoneActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.editText_userinfo_change_phonenumber)).setText("13500000005");
        ((EditText) change.findViewById(R.id.editText_userinfo_password)).setText("reader123");
        // Asking for a code needs the new phone and the current password, and the code is then
        // read from the sms table for the new phone.
        click(change, R.id.button_userinfo_verification_code_submit);
        assertEquals("验证码已发送！", toast());

        ((EditText) change.findViewById(R.id.editText_userinfo_verification_code)).setText(lastCode("13500000005"));
        click(change, R.id.button_userinfo_change_phone_submit);
        assertEquals("修改成功！", toast());
        // The server row takes the new phone, and the screen finishes and starts the login screen,
        // where the new phone logs in with the same password.
        assertEquals("13500000005", reader.getString("phone"));
        assertTrue(change.isFinishing());
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNLoginActivity.class.getName(), next.getComponent().getClassName());
        logIn(Robolectric.buildActivity(CBNLoginActivity.class, next).setup().get(), "13500000005", "reader123");
        assertEquals("登陆成功！", toast());
        assertEquals("13500000005", SharePrefLoginUtil.getString(app, "user_phonenumber", ""));
    }

    @Test
    public void logOutClearsTheState() throws Exception {
        ActivityController<CBNHomeActivity> home = Robolectric.buildActivity(CBNHomeActivity.class).setup();
        Start.run(1);
        TextView name = home.get().findViewById(R.id.home_login_name);
        // setUp's log-in makes the home screen show the name, so clicking it starts the account
        // screen.
        assertEquals("reader", name.getText().toString());
        name.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CBNLoginUserInfoActivity info = Robolectric.buildActivity(CBNLoginUserInfoActivity.class, next).setup().get();
        // Logging out finishes the account screen, empties the stored token and name, and sets
        // user_login_is_need.
        info.findViewById(R.id.button_exit_login).performClick();
        assertTrue(info.isFinishing());
        assertEquals("", SharePrefLoginUtil.getString(app, "access_token", ""));
        assertEquals("", SharePrefLoginUtil.getString(app, "user_name", ""));
        assertTrue(SharePrefLoginUtil.getBoolean(app, "user_login_is_need", true));

        // After resuming, the home screen shows the logged-out label, and its name field leads to
        // the login screen again.
        home.pause().resume();
        assertEquals("注册/登录", name.getText().toString());
        name.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Types the old password and the new one twice, waits for the result toast, and returns the
     * screen this started, or null if none.
     */
    private static Intent changePassword(CBNLoginUserInfoChangePassWordActivity change, String old, String fresh) throws Exception {
        ((EditText) change.findViewById(R.id.editText_userinfo_password)).setText(old);
        ((EditText) change.findViewById(R.id.editText_userinfo_newpassword)).setText(fresh);
        ((EditText) change.findViewById(R.id.editText_userinfo_renewpassword)).setText(fresh);
        click(change, R.id.button_userinfo_change_password_submit);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view and lets the request run until the screen shows its toast. */
    private static void click(Activity activity, int id) throws Exception {
        // Counting toasts before the click makes the wait end on this request's own toast rather
        // than on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
    }
}
