/*
 * Walks the older phone sign-up under Robolectric against the server: the agreement link, a
 * refused number, the code the server sends, a wrong and a right code, the password, and the
 * finished account. Codes and accounts are read back from the server's old_sms and old_accounts
 * tables with row, and the server's data is reset at the end.
 */
package com.telrazo.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.protocol.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The older version's sign-up with a phone: the number, the code the server sends, the password. */
@RunWith(RobolectricTestRunner.class)
public class RegistMobileActivityTest {

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    /**
     * Returns the first row of the table whose field equals the value, or null; the value is the
     * receiver of equals, so a row missing the field gives no match.
     */
    private static JSONObject row(String table, String field, String value) {
        for (JSONObject row : StandInServer.data().table(table)) {
            if (value.equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aNewPhoneRegistersWithTheCodeItGotATakenPhoneAndAWrongCodeAreRefused() throws Exception {
        StandInServer.startOnce();
        RegistMobileActivity regist = Robolectric.buildActivity(RegistMobileActivity.class).setup().get();
        EditText mobile = regist.findViewById(R.id.edMobile);
        View ok = regist.findViewById(R.id.okButton);

        // the agreement opens from its link and shows the terms from the assets
        regist.findViewById(R.id.tvAgreement).performClick();
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(ServiceAgreementActivity.class.getName(), next.getComponent().getClassName());
        ServiceAgreementActivity agreement = Robolectric.buildActivity(ServiceAgreementActivity.class, next).setup().get();
        // The terms are read as texts inside the webview's view and the first must start with
        // 服务条款; the failure message lists the whole screen.
        assertTrue(texts(agreement.getWindow().getDecorView()).toString(), texts(agreement.findViewById(R.id.webview_service_agreement)).get(0).startsWith("服务条款"));

        // a phone that has an account is refused before any code is sent
        mobile.setText("13700000003");
        ok.performClick();
        Start.run(2);
        assertTrue(texts(regist.getWindow().getDecorView()).contains("您输入的手机号已注册，请重新填写"));
        // No old_sms row for the taken number shows that no code was sent.
        assertNull(row("old_sms", "MOBILE", "13700000003"));

        // a free phone gets a code, and the screen asks for it
        mobile.setText("13712345678");
        ok.performClick();
        Start.run(2);
        // The server keeps the code it sent, of type reg, in old_sms; the test reads it from
        // there.
        JSONObject sms = row("old_sms", "MOBILE", "13712345678");
        assertNotNull("the server sent a code", sms);
        assertEquals("reg", sms.getString("TYPE"));
        assertEquals(View.VISIBLE, regist.findViewById(R.id.checkcodeLayout).getVisibility());

        // a wrong code is refused, the right one leads to the password
        EditText code = regist.findViewById(R.id.edCheckCode);
        // Enters 111111 when the sent code is 000000, otherwise 000000, so the entered code never
        // matches.
        code.setText(sms.getString("CHECKCODE").equals("000000") ? "111111" : "000000");
        ok.performClick();
        assertTrue(texts(regist.getWindow().getDecorView()).contains("您输入的验证码有误,请重新输入"));
        code.setText(sms.getString("CHECKCODE"));
        ok.performClick();
        // No time is given to the server here, so both the refusal and the step to the password
        // happen at the tap.
        assertEquals(View.VISIBLE, regist.findViewById(R.id.passwordLayout).getVisibility());

        ((EditText) regist.findViewById(R.id.edPassword)).setText("secret1");
        ok.performClick();
        Start.run(2);
        List<String> shown = texts(regist.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("注册成功", "13712345678")));
        JSONObject account = row("old_accounts", "MOBILE", "13712345678");
        assertNotNull("the account is kept", account);
        // The account row keeps the MD5 of the password, and the code's row is gone once used.
        assertEquals(MD5.MD5("secret1"), account.getString("PASSWORD"));
        assertNull("the code is used up", row("old_sms", "MOBILE", "13712345678"));

        // The back link finishes the screen.
        regist.findViewById(R.id.tvBack).performClick();
        assertTrue(regist.isFinishing());
        StandInServer.data().reset();
    }
}
