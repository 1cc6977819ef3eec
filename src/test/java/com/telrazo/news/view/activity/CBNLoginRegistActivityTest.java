/*
 * Tests registration from the home screen through the login screen. The first screen sends phone,
 * name and password, which adds an unconfirmed account row and sends a code. The second screen
 * confirms that code, which logs the app in and closes the whole chain of screens. The tests also
 * cover a phone that is already taken and a wrong code. lastCode reads the newest code from the
 * server's sms table and is shared with the other login tests.
 */
package com.telrazo.news.view.activity;

import static com.telrazo.news.view.activity.CBNLoginActivityTest.toast;
import static com.telrazo.news.view.activity.CBNLoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.StandInServer;

/** Register in two steps: phone, name and password, then the code the server sends; logged in after. */
@RunWith(RobolectricTestRunner.class)
public class CBNLoginRegistActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Fresh server data and no stored login, so the accounts table starts with exactly the two
        // seeded rows.
        StandInServer.startOnce();
        StandInServer.data().reset();
        SharePrefLoginUtil.clear2(app);
    }

    @Test
    public void registerThenConfirmTheCodeLogsIn() throws Exception {
        ActivityController<CBNHomeActivity> home = Robolectric.buildActivity(CBNHomeActivity.class).setup();
        Start.run(1);
        TextView name = home.get().findViewById(R.id.home_login_name);
        name.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CBNLoginActivity login = Robolectric.buildActivity(CBNLoginActivity.class, next).setup().get();
        // Registration is reached from the login screen that the home screen's name field started.
        login.findViewById(R.id.textview_regist).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNLoginRegistActivity.class.getName(), next.getComponent().getClassName());

        CBNLoginRegistActivity regist = Robolectric.buildActivity(CBNLoginRegistActivity.class, next).setup().get();
        next = regist(regist, "13700000003", "newreader", "pass123");
        assertEquals(CBNLoginRegistSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("验证码已发送", toast());
        // With two seeded rows, the new account is row 2; it already exists, still unconfirmed,
        // once the code is sent.
        JSONObject account = StandInServer.data().table("accounts").get(2);
        assertEquals("13700000003", account.getString("phone"));
        assertFalse(account.getBooleanValue("confirmed"));

        CBNLoginRegistSubmitActivity submit = Robolectric.buildActivity(CBNLoginRegistSubmitActivity.class, next).setup().get();
        ((EditText) submit.findViewById(R.id.edit_Regist_regist_identifying_code)).setText(lastCode("13700000003"));
        // The code typed above is the newest one the server recorded for the new phone.
        submit.findViewById(R.id.textview_regist_code_submit).performClick();
        // This step is awaited through the stored login flag rather than through a toast.
        until(() -> SharePrefLoginUtil.getBoolean(app, "user_login_is_success", false));
        // account is the row object fetched before the submit, so this check relies on the server
        // changing that row in place.
        assertTrue(account.getBooleanValue("confirmed"));
        // Confirming finishes all three screens in the chain, stores the new row's id, phone and
        // token, and makes the home screen show the new name.
        assertTrue(submit.isFinishing());
        assertTrue(regist.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(account.getString("user_id"), SharePrefLoginUtil.getString(app, "user_id", ""));
        assertEquals("13700000003", SharePrefLoginUtil.getString(app, "user_phonenumber", ""));
        assertEquals(account.getString("access_token"), SharePrefLoginUtil.getString(app, "access_token", ""));
        home.pause().resume();
        assertEquals("newreader", name.getText().toString());

        // the new account logs in with its password like any other
        SharePrefLoginUtil.clear2(app);
        CBNLoginActivityTest.logIn(Robolectric.buildActivity(CBNLoginActivity.class).setup().get(), "newreader", "pass123");
        assertEquals("登陆成功！", toast());
    }

    @Test
    public void aTakenPhoneAndAWrongCodeAreRefused() throws Exception {
        CBNLoginRegistActivity regist = Robolectric.buildActivity(CBNLoginRegistActivity.class).setup().get();
        // The reader account's phone is taken: no screen starts, the message shows, and the table
        // keeps its two rows.
        assertNull(regist(regist, "13800000001", "someone", "pass123"));
        assertEquals("该手机号已被注册", toast());
        assertEquals(2, StandInServer.data().table("accounts").size());

        Intent next = regist(regist, "13700000004", "someone", "pass123");
        CBNLoginRegistSubmitActivity submit = Robolectric.buildActivity(CBNLoginRegistSubmitActivity.class, next).setup().get();
        String code = lastCode("13700000004");
        ((EditText) submit.findViewById(R.id.edit_Regist_regist_identifying_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The typed code always differs from the sent one (111111 when it is 000000, otherwise
        // 000000), so the submit is refused, the screen stays, row 2 stays unconfirmed and nothing
        // is logged in.
        int toasts = ShadowToast.shownToastCount();
        submit.findViewById(R.id.textview_regist_code_submit).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", toast());
        assertFalse(submit.isFinishing());
        assertFalse(StandInServer.data().table("accounts").get(2).getBooleanValue("confirmed"));
        assertFalse(SharePrefLoginUtil.getBoolean(app, "user_login_is_success", false));
    }

    /** Fills in the first registration screen and sends it; the screen it opens, or null. */
    static Intent regist(Activity regist, String phone, String username, String password) throws Exception {
        ((EditText) regist.findViewById(R.id.edit_Regist_phonenumber)).setText(phone);
        ((EditText) regist.findViewById(R.id.edit_Regist_username)).setText(username);
        ((EditText) regist.findViewById(R.id.edit_Regist_password)).setText(password);
        ((EditText) regist.findViewById(R.id.edit_Regist_password_angin)).setText(password);
        // Both password fields get the same text so the match check passes, and counting toasts
        // before the click makes the wait end on this submit's own toast.
        int toasts = ShadowToast.shownToastCount();
        regist.findViewById(R.id.textview_Regist_submit).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        // null when the screen started nothing, as for a taken phone.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last code the server sent to the phone. */
    static String lastCode(String phone) {
        // Scans the sms table from the end, so the newest code wins when one phone was sent
        // several; if none was sent, the test fails with an AssertionError naming the phone.
        List<JSONObject> sms = StandInServer.data().table("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (phone.equals(sms.get(i).getString("phone"))) {
                return sms.get(i).getString("code");
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }
}
