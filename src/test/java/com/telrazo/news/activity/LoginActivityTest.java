/*
 * Drives the older log-in screens under Robolectric against the server. The menu of HomeActivity
 * opens LoginActivity, each attempt fills its mobile and password fields and taps 登录, and the
 * result is handed back to the menu with receiveResult. Views are found by walking the window's
 * tree in layout order. MyConstant.USERINFO is static and shared across tests, so three of the
 * four tests set it before building a screen. The first and last tests reset the server's data at
 * their end.
 */
package com.telrazo.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.CbnUserInfo;
import com.telrazo.news.myactivity.HomeActivity;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.protocol.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The older version's log-in (from the menu's avatar) and the password reset that leads back to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    /** The views of the screen, in order, of one type. */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
        // Adds the view before its children, so the list follows layout order; logIn relies on
        // this, taking the first EditText as the mobile field and the second as the password.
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
     * Needs an exact label match; when none is found the AssertionError names the label, so the
     * test fails here rather than on a null.
     */
    private static Button button(LoginActivity login, String text) {
        for (Button button : views(login.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if (text.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Each attempt builds a new LoginActivity from the same intent, so texts or messages from an
     * earlier attempt do not carry over, then gives the app two seconds for the server's reply.
     */
    private static LoginActivity logIn(Intent intent, String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        List<EditText> fields = views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        fields.get(0).setText(mobile);
        fields.get(1).setText(password);
        button(login, "登录").performClick();
        Start.run(2);
        return login;
    }

    @Test
    public void theMenusAvatarLogsInAndTheMenuShowsTheUserAWrongPasswordOrTheServerDownIsRefused() throws Exception {
        StandInServer.startOnce();
        // The user is static, so it is cleared first; the menu must start logged out whatever ran
        // before.
        MyConstant.USERINFO = null;
        Context context = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.run(2);
        assertEquals("登录/注册", ((TextView) home.findViewById(R.id.home_login_name)).getText().toString());
        home.findViewById(R.id.cbn_person_ll_photo).performClick();
        // The avatar tap started LoginActivity; its intent is kept and reused for every attempt
        // and for the result sent back later.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // the server down: the engine's own message
        StandInServer.data().down = true;
        LoginActivity login = logIn(next, "13700000003", "reader123");
        // The message is looked for among the screen's texts, so it must be shown in a view, not
        // only in a toast.
        assertTrue(texts(login.getWindow().getDecorView()).contains("网络连接失败，请稍后再试"));
        StandInServer.data().down = false;

        // A wrong password keeps the screen open, shows its message and leaves the user unset.
        login = logIn(next, "13700000003", "wrong-password");
        assertFalse(login.isFinishing());
        assertTrue(texts(login.getWindow().getDecorView()).contains("手机号或密码错误"));
        assertEquals(null, MyConstant.USERINFO);

        login = logIn(next, "13700000003", "reader123");
        assertTrue(login.isFinishing());
        // A good log-in finishes with result code 10001, sets the user, and stores auto-login,
        // uid, nickname and the account's AUTH in the userconfig preferences.
        assertEquals(10001, shadowOf(login).getResultCode());
        assertEquals("10031", MyConstant.USERINFO.getUSERID());
        SharedPreferences userconfig = context.getSharedPreferences("userconfig", Context.MODE_PRIVATE);
        assertTrue(userconfig.getBoolean("userAutoLogin", false));
        assertEquals("10031", userconfig.getString("UID", ""));
        assertEquals("老读者", userconfig.getString("NICKNAME", ""));
        // The expected AUTH comes from the first row of old_accounts, so the account logged in
        // must be that row.
        assertEquals(StandInServer.data().table("old_accounts").get(0).getString("AUTH"), userconfig.getString("AUTH", ""));

        // Hands the result to the menu as the system would after LoginActivity finishes; one
        // second later the menu shows the nickname.
        shadowOf(home).receiveResult(next, 10001, null);
        Start.run(1);
        assertEquals("老读者", ((TextView) home.findViewById(R.id.home_login_name)).getText().toString());
        StandInServer.data().reset();
    }

    @Test
    public void theMenuShowsTheUserAtOnceAndTheAvatarOnceItHasLoaded() throws Exception {
        StandInServer.startOnce();
        CbnUserInfo user = new CbnUserInfo();
        user.setUSERID("10031");
        user.setNackName("老读者");
        user.setUrl("http://cmss.telrazo.com/uppics/atom/10031.png");
        MyConstant.USERINFO = user;
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in the list instead of being run, so the screen can be checked
        // before any background step.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("老读者", ((TextView) home.findViewById(R.id.home_login_name)).getText().toString());
        // The name shows straight from the user already set, while the photo stays null until the
        // queued work runs.
        assertNull("the avatar is not fetched on the main thread", user.getPhoto());
        // The loop is indexed and reads the size again on each pass, so work queued by a running
        // task also runs.
        for (int i = 0; i < background.size(); i++) {
            background.get(i).run();
        }
        // Idling the main looper delivers the results posted by that work, which set the photo and
        // the view's background.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(user.getPhoto());
        assertSame(user.getPhoto(), ((BitmapDrawable) home.findViewById(R.id.home_login_img).getBackground()).getBitmap());
        MyConstant.USERINFO = null;
    }

    @Test
    public void aLogInShowsTheAccountsFavouriteStocksOnTheHomeHeader() throws Exception {
        StandInServer.startOnce();
        MyConstant.USERINFO = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.run(2);
        home.findViewById(R.id.cbn_person_ll_photo).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        logIn(next, "13700000003", "reader123");

        shadowOf(home).receiveResult(next, 10001, null);
        Start.run(3);
        // showViews is read straight from the activity; its first view is the header whose stock
        // names must be the account's favourites.
        View header = home.showViews.get(0);
        assertEquals("样本科技", ((TextView) header.findViewById(R.id.home_gupiao_text04)).getText().toString());
        assertEquals("演示电器", ((TextView) header.findViewById(R.id.home_gupiao_text05)).getText().toString());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentAndTheNewOneLogsIn() throws Exception {
        StandInServer.startOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        button(login, "忘记密码").performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        View ok = forget.findViewById(R.id.okButton);
        // with no network a tap says so
        ConnectivityManager connectivity = (ConnectivityManager) forget.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        ((EditText) forget.findViewById(R.id.edMobile)).setText("13700000003");
        ok.performClick();
        Start.run(2);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(active);
        // a phone with no account is refused
        ((EditText) forget.findViewById(R.id.edMobile)).setText("13711112222");
        ok.performClick();
        Start.run(2);
        assertTrue(texts(forget.getWindow().getDecorView()).contains("您输入的手机号尚未注册"));

        ((EditText) forget.findViewById(R.id.edMobile)).setText("13700000003");
        ok.performClick();
        Start.run(2);
        // A registered number makes the server keep a code of type pwd in old_sms; the code is
        // read from there.
        JSONObject sms = StandInServer.data().table("old_sms").get(0);
        assertEquals("pwd", sms.getString("TYPE"));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.checkcodeLayout).getVisibility());
        EditText code = forget.findViewById(R.id.edCheckCode);
        // Enters a code sure to differ from the one sent: 111111 when the sent one is 000000,
        // otherwise 000000.
        code.setText(sms.getString("CHECKCODE").equals("000000") ? "111111" : "000000");
        ok.performClick();
        // No time is given to the server between the tap and this check, so the wrong code must be
        // refused at once.
        assertTrue(texts(forget.getWindow().getDecorView()).contains("您输入的验证码有误,请重新输入"));
        code.setText(sms.getString("CHECKCODE"));
        // The right code moves on to the password step, whose two fields are filled next.
        ok.performClick();
        ((EditText) forget.findViewById(R.id.edPassword)).setText("newpass9");
        ((EditText) forget.findViewById(R.id.edPassword2)).setText("newpass8");
        ok.performClick();
        assertTrue(texts(forget.getWindow().getDecorView()).contains("密码两次输入不一致"));
        ((EditText) forget.findViewById(R.id.edPassword2)).setText("newpass9");
        ok.performClick();
        Start.run(2);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        assertEquals(MD5.MD5("newpass9"), StandInServer.data().table("old_accounts").get(0).getString("PASSWORD"));

        login = logIn(intent, "13700000003", "reader123");
        // The old password now fails and the screen stays open; the new one logs in and sets the
        // user.
        assertFalse("the old password no longer counts", login.isFinishing());
        login = logIn(intent, "13700000003", "newpass9");
        assertTrue(login.isFinishing());
        assertNotNull(MyConstant.USERINFO);
        StandInServer.data().reset();
    }
}
