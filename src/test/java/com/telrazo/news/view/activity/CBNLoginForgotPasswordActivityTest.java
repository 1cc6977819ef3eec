/*
 * Tests the two-step password reset. The login screen's forget link starts the first screen, which
 * asks the server to send a code to a phone. The typed code then leads to a second screen, which
 * submits the new password. The helpers read the sent code from the server's sms table through
 * lastCode, and they wait on toasts through until. Each test checks the outcome by logging in
 * again with the old and new passwords.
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

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.telrazo.news.R;
import com.telrazo.news.utils.SharePrefLoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Forgotten password in two steps: a code sent to the phone, then a new password with that code. */
@RunWith(RobolectricTestRunner.class)
public class CBNLoginForgotPasswordActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Same reset as the other login tests: fresh server data and no stored login.
        StandInServer.startOnce();
        StandInServer.data().reset();
        SharePrefLoginUtil.clear2(app);
    }

    @Test
    public void resetWithTheCodeThenLogInWithTheNewPassword() throws Exception {
        CBNLoginActivity login = Robolectric.buildActivity(CBNLoginActivity.class).setup().get();
        login.findViewById(R.id.textview_forget).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CBNLoginForgotPasswordActivity forgot = Robolectric.buildActivity(CBNLoginForgotPasswordActivity.class, next).setup().get();
        // 13900000002 is the editor account's phone, so the reset must change that account's
        // password.
        next = askAndSubmit(forgot, "13900000002", false);
        assertEquals(CBNLoginForgotPasswordSubmitActivity.class.getName(), next.getComponent().getClassName());

        CBNLoginForgotPasswordSubmitActivity submit = Robolectric.buildActivity(CBNLoginForgotPasswordSubmitActivity.class, next).setup().get();
        next = newPassword(submit, "fresh456");
        assertEquals("密码修改成功", toast());
        assertEquals(CBNLoginActivity.class.getName(), next.getComponent().getClassName());
        // A successful change finishes both reset screens and starts a fresh login screen, where
        // the old password is then refused and the new one is accepted.
        assertTrue(forgot.isFinishing());
        assertTrue(submit.isFinishing());

        CBNLoginActivity again = Robolectric.buildActivity(CBNLoginActivity.class, next).setup().get();
        logIn(again, "13900000002", "editor123");
        assertEquals("用户名或密码错误！", toast());
        logIn(again, "13900000002", "fresh456");
        assertEquals("登陆成功！", toast());
        assertEquals("editor", SharePrefLoginUtil.getString(app, "user_name", ""));
    }

    @Test
    public void anUnknownPhoneAndAWrongCodeAreRefused() throws Exception {
        CBNLoginForgotPasswordActivity forgot = Robolectric.buildActivity(CBNLoginForgotPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.edit_Forgot_password_phonenumber)).setText("13600000009");
        // A phone with no account gets no code, only the send-failure message.
        int toasts = ShadowToast.shownToastCount();
        forgot.findViewById(R.id.button_Forgot_password_verification_code_submit).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码发送失败", toast());

        // A wrong code still moves on to the second step; the refusal comes only when the new
        // password is submitted, the screen stays open, and reader123 still logs in afterwards.
        Intent next = askAndSubmit(forgot, "13800000001", true);
        CBNLoginForgotPasswordSubmitActivity submit = Robolectric.buildActivity(CBNLoginForgotPasswordSubmitActivity.class, next).setup().get();
        newPassword(submit, "fresh456");
        assertEquals("密码修改失败", toast());
        assertFalse(submit.isFinishing());
        CBNLoginActivityTest.logIn(Robolectric.buildActivity(CBNLoginActivity.class).setup().get(), "reader", "reader123");
        assertEquals("登陆成功！", toast());
    }

    /** Asks for a code for the phone, types it (or another one) and goes on to the second step. */
    private static Intent askAndSubmit(CBNLoginForgotPasswordActivity forgot, String phone, boolean wrong) throws Exception {
        ((EditText) forgot.findViewById(R.id.edit_Forgot_password_phonenumber)).setText(phone);
        // The wait ends on the send request's toast, which must report the code as sent before the
        // code is read back from the sms table.
        int toasts = ShadowToast.shownToastCount();
        forgot.findViewById(R.id.button_Forgot_password_verification_code_submit).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码已发送", toast());
        ((EditText) forgot.findViewById(R.id.edit_Forgot_password_verification_code)).setText(!wrong ? lastCode(phone)
                : lastCode(phone).equals("000000") ? "111111" : "000000");
        // The code typed above is the newest one sent to the phone or, with wrong set, one that
        // never matches it: 111111 when the sent code is 000000, otherwise 000000.
        forgot.findViewById(R.id.button_Forgot_password_submit).performClick();
        // Robolectric gives null here when the screen started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Types the same password in both fields so the screen's match check passes, waits for the
     * result toast, and returns the screen this started, or null if none.
     */
    private static Intent newPassword(CBNLoginForgotPasswordSubmitActivity submit, String password) throws Exception {
        ((EditText) submit.findViewById(R.id.edit_New_passWord)).setText(password);
        ((EditText) submit.findViewById(R.id.edit_New_passWord_angin)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        submit.findViewById(R.id.button_new_password_submit).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
