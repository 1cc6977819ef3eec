/*
 * Tests the login flow end to end on Robolectric against StandInServer. They log in from the home
 * screen's name field, show the message for a refused or failed log-in, sign in through QQ and
 * Sina, and refresh or reject the token when the home screen starts. Each test begins with reset
 * server data and no stored login. The tests then compare SharePrefLoginUtil's stored values with
 * the server's account rows. The static helpers logIn, until and toast are shared with the other
 * login tests.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Log in from 我的 (CBNHomeActivity's SettingsPage), the state kept, and the token refreshed on start. */
@RunWith(RobolectricTestRunner.class)
public class CBNLoginActivityTest {

    /**
     * The application context the app's SharePrefLoginUtil uses, so the tests read and clear the
     * same stored login state that the screens write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resetting the server data before each test puts the seeded accounts back, so row indexes
        // such as accounts.get(0) name the same account every time, and clear2 makes every test
        // start logged out.
        StandInServer.startOnce();
        StandInServer.data().reset();
        SharePrefLoginUtil.clear2(app);
    }

    @Test
    public void logInFromMyPageKeepsTheStateAndShowsTheName() throws Exception {
        ActivityController<CBNHomeActivity> home = Robolectric.buildActivity(CBNHomeActivity.class).setup();
        Start.run(1);
        TextView name = home.get().findViewById(R.id.home_login_name);
        // Logged out, the name field shows the register/login label, and clicking it starts the
        // login screen.
        assertEquals("注册/登录", name.getText().toString());
        name.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNLoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the very intent the home screen started, so whatever that
        // intent carries reaches it.
        CBNLoginActivity login = Robolectric.buildActivity(CBNLoginActivity.class, next).setup().get();
        logIn(login, "13800000001", "reader123");
        assertTrue(login.isFinishing());
        assertEquals("登陆成功！", toast());
        // Row 0 of the accounts table is the reader account: the stored token must be the one the
        // server issued to that row, and id 10001, name, city and phone come from it too.
        JSONObject account = StandInServer.data().table("accounts").get(0);
        assertEquals(account.getString("access_token"), SharePrefLoginUtil.getString(app, "access_token", ""));
        assertEquals("10001", SharePrefLoginUtil.getString(app, "user_id", ""));
        assertEquals("reader", SharePrefLoginUtil.getString(app, "user_name", ""));
        assertEquals("上海", SharePrefLoginUtil.getString(app, "city", ""));
        assertEquals("13800000001", SharePrefLoginUtil.getString(app, "user_phonenumber", ""));
        // The flag is read with a default of true, so false here means the log-in wrote it.
        assertFalse(SharePrefLoginUtil.getBoolean(app, "user_login_is_need", true));

        // Pausing and resuming makes the home screen read the stored name again; once logged in,
        // the same field starts the account screen instead of the login screen.
        home.pause().resume();
        assertEquals("reader", name.getText().toString());
        name.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNLoginUserInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheScreensMessage() throws Exception {
        CBNLoginActivity login = Robolectric.buildActivity(CBNLoginActivity.class).setup().get();
        logIn(login, "reader", "wrong");
        assertEquals("用户名或密码错误！", toast());
        assertFalse(login.isFinishing());
        assertFalse(SharePrefLoginUtil.getBoolean(app, "user_login_is_success", false));
        assertEquals("", SharePrefLoginUtil.getString(app, "access_token", ""));

        // With the server marked down, the screen shows the same message as for a wrong password
        // and stores no success flag.
        StandInServer.data().down = true;
        logIn(login, "reader", "reader123");
        assertEquals("用户名或密码错误！", toast());
        assertFalse(SharePrefLoginUtil.getBoolean(app, "user_login_is_success", false));
    }

    @Test
    public void qqAndSinaSignInAnswerThroughTheirListener() throws Exception {
        CBNLoginActivity login = Robolectric.buildActivity(CBNLoginActivity.class).setup().get();
        for (int icon : new int[]{R.id.imageView_login_by_qq, R.id.imageView_login_by_sina}) {
            // The count is taken before each click so the wait ends on that icon's own toast,
            // which comes later from the sign-in listener and not from the click itself.
            int toasts = ShadowToast.shownToastCount();
            login.findViewById(icon).performClick();
            until(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertFalse(SharePrefLoginUtil.getBoolean(app, "user_login_is_success", false));
    }

    @Test
    public void theStartRefreshesTheTokenAndAStaleOneLogsOut() throws Exception {
        // Row 1 of accounts is the editor account; its log-in stores a refresh token that must not
        // be empty.
        logIn(Robolectric.buildActivity(CBNLoginActivity.class).setup().get(), "editor", "editor123");
        String refresh = SharePrefLoginUtil.getString(app, "refresh_token", "");
        assertNotEquals("", refresh);

        ActivityController<CBNHomeActivity> home = Robolectric.buildActivity(CBNHomeActivity.class).setup();
        // Building the home screen starts the refresh in the background; the wait ends when the
        // stored refresh token changes, and the server row then holds a new pair that differs from
        // the one the log-in issued.
        until(() -> !refresh.equals(SharePrefLoginUtil.getString(app, "refresh_token", "")));
        JSONObject account = StandInServer.data().table("accounts").get(1);
        assertNotEquals(refresh, account.getString("refresh_token"));
        assertEquals(account.getString("refresh_token"), SharePrefLoginUtil.getString(app, "refresh_token", ""));
        assertEquals(account.getString("access_token"), SharePrefLoginUtil.getString(app, "access_token", ""));
        assertFalse(SharePrefLoginUtil.getBoolean(app, "user_login_is_need", true));
        home.pause().resume();
        assertEquals("editor", ((TextView) home.get().findViewById(R.id.home_login_name)).getText().toString());

        // the token the app holds no longer counts (refreshed elsewhere): the next start asks to log in again
        SharePrefLoginUtil.putString2(app, "refresh_token", refresh);
        // With the replaced token stored again, the next start sends a token the server no longer
        // holds, so the refresh is refused, user_login_is_need turns true and the name field falls
        // back to the logged-out label.
        home = Robolectric.buildActivity(CBNHomeActivity.class).setup();
        until(() -> SharePrefLoginUtil.getBoolean(app, "user_login_is_need", false));
        assertTrue(SharePrefLoginUtil.getBoolean(app, "user_login_is_need", false));
        home.pause().resume();
        assertEquals("注册/登录", ((TextView) home.get().findViewById(R.id.home_login_name)).getText().toString());
    }

    /** Types the user name and password on the login screen and lets the log-in run. */
    static void logIn(Activity login, String username, String password) throws Exception {
        ((EditText) login.findViewById(R.id.editUserName)).setText(username);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        // Counting toasts before the click lets the wait stop on the toast this log-in shows,
        // whether it succeeds or fails; callers then read that toast with toast().
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.textview_login).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Lets the main looper and the app's threads run until the condition holds (at most 30 s). */
    static void until(BooleanSupplier condition) throws Exception {
        // Each step advances the main looper's clock by 100 ms and sleeps 100 ms of real time for
        // the app's background threads, for at most 300 steps, about 30 s of sleep. The loop does
        // not fail when the condition never holds; the caller's next assertion does.
        for (int step = 0; step < 300 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // A last idle runs whatever the final step posted to the main thread, such as the screen
        // update that follows the change the condition saw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (the app's own toast shows it in a layout of its own). */
    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast without a view of its own gives its text straight from the shadow; otherwise
        // Start.texts fills the list from the view, and the pieces are joined with single spaces.
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        assertNotNull(texts);
        return String.join(" ", texts);
    }
}
