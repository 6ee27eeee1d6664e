/*
 * Robolectric tests of the account screens against the test server. Registration and password
 * reset each request a code through sendCode, which reads the code back from the server's codes
 * table. Each test then checks the toasts shown for bad input, that the screen finishes, and the
 * password stored in the users table.
 */
package com.telvato.epidemicofcontrol;

import android.app.Activity;

import com.telvato.epidemicofcontrol.ui.FindPassActivity;
import com.telvato.epidemicofcontrol.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {
    /** Sends the code and reads it from the back-end, as the user reads the text message. */
    private static String sendCode(Activity screen, int phoneId, int sendId, String phone) {
        type(screen, phoneId, phone);
        click(screen, sendId);
        // Waits until exactly one code is stored and the latest dialog is no longer showing, so
        // the send request has finished before the code is read.
        waitUntil(() -> server.table("codes").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        return server.table("codes").get(0).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void registerChecksPhoneAndCodeThenCreatesTheAccount() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.edit_name, "12345");
        click(register, R.id.yzm);
        // A ten-digit-short number is refused by toast before any code is sent.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        String code = sendCode(register, R.id.edit_name, R.id.yzm, "13700000001");
        type(register, R.id.edit_pass, "pw0001");
        // Types a code sure to differ from the real one: if "000000" was sent, "111111" is typed,
        // and otherwise "000000" is typed.
        type(register, R.id.edit_yzm, "000000".equals(code) ? "111111" : "000000");
        click(register, R.id.bt_login);
        assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_yzm, code);
        // A correct code with a number other than the one it was sent to must be refused, with its
        // own toast.
        type(register, R.id.edit_name, "13700000002");
        click(register, R.id.bt_login);
        assertEquals("输入手机号和获取验证码手机号不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_name, "13700000001");
        click(register, R.id.bt_login);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // Row 0 holds the seeded user, so the new account is row 1, and it must carry the typed
        // password.
        assertEquals("pw0001", server.table("users").get(1).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void findPasswordResetsItWithTheSentCode() {
        // Gives the seeded user this phone number, so that the reset finds an account to change.
        server.table("users").get(0).getAsJsonObject().addProperty("account", "13700000003");
        FindPassActivity find = open(FindPassActivity.class);
        String code = sendCode(find, R.id.edit_phone, R.id.tvyzm, "13700000003");
        type(find, R.id.edit_yzm, code);
        type(find, R.id.edit_pass, "newpw1");
        click(find, R.id.tv_ok);
        waitForToast("密码已重置");
        assertTrue(find.isFinishing());
        assertEquals("newpw1", server.table("users").get(0).getAsJsonObject().get("password").getAsString());
    }
}
