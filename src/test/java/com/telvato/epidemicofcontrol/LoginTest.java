/*
 * Checks where the splash screen sends the user, that a successful login saves the user's details,
 * the checks that refuse a login, and the forgot-password dialog. Only the splash test logs a user
 * in, and it does so after its first check, so the same test covers both cases.
 */
package com.telvato.epidemicofcontrol;

import android.app.Activity;
import android.content.Intent;

import com.telvato.epidemicofcontrol.ui.LoginActivity;
import com.telvato.epidemicofcontrol.ui.StartActivity;
import com.telvato.epidemicofcontrol.ui.main.MainActivity;
import com.telvato.epidemicofcontrol.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * Opens the splash screen, waits until it has started another screen, and returns that intent,
     * which removes it from the shadow.
     */
    private static Intent splashHandsOver() {
        Activity splash = open(StartActivity.class);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashGoesToLoginWithoutUserElseToMain() {
        assertEquals(LoginActivity.class.getName(), splashHandsOver().getComponent().getClassName());
        // Logging in between the two calls turns the same splash screen into a jump to the main
        // screen.
        loggedIn();
        assertEquals(MainActivity.class.getName(), splashHandsOver().getComponent().getClassName());
    }

    @Test
    public void loginSavesUserAndOpensMain() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_name, "admin");
        type(login, R.id.edit_pass, "123456");
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        next(login, MainActivity.class);
        // After login, the preferences read through SPUtils hold the user's unit code and name.
        assertEquals("330100", SPUtils.getInstance().getString("customerunitcode"));
        assertEquals("张明", SPUtils.getInstance().getString("username"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = open(LoginActivity.class);
        // The name is checked before the password, so the two empty-field toasts appear in that
        // order.
        click(login, R.id.bt_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_name, "admin");
        click(login, R.id.bt_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_pass, "654321");
        click(login, R.id.bt_login);
        // A wrong password is rejected: no screen starts and userid stays empty.
        waitForToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUtils.getInstance().getString("userid"));
    }

    @Test
    public void forgotPasswordShowsContactDialog() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tvforget);
        assertTrue(texts(waitForAlert().getWindow().getDecorView()).contains("请联系管理员"));
    }
}
