package com.telvato.epidemicofcontrol;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.ui.LoginActivity;
import com.telvato.epidemicofcontrol.ui.main.MyCenterActivity;
import com.telvato.epidemicofcontrol.ui.mycenter.ChangePassActivity;
import com.telvato.epidemicofcontrol.ui.mycenter.MyInfoActivity;
import com.telvato.epidemicofcontrol.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCenterTest extends AppTest {
    private static String password() {
        return server.table("users").get(0).getAsJsonObject().get("password").getAsString();
    }

    @Test
    public void showsUserAndOpensMyInfo() {
        loggedIn();
        MyCenterActivity center = open(MyCenterActivity.class);
        assertEquals("张明", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("杭州市动物疫病预防控制中心", ((TextView) center.findViewById(R.id.tv_dw)).getText().toString());
        assertEquals("Version:1.0", ((TextView) center.findViewById(R.id.tv_version)).getText().toString());
        click(center, R.id.rl2);
        next(center, MyInfoActivity.class);
    }

    @Test
    public void changePasswordChecksThenReturnsToLogin() {
        loggedIn();
        MyCenterActivity center = open(MyCenterActivity.class);
        click(center, R.id.rl1);
        ChangePassActivity change = next(center, ChangePassActivity.class);
        type(change, R.id.edit_pass, "123456");
        type(change, R.id.edit_pass1, "abc123");
        type(change, R.id.edit_pass2, "abc124");
        click(change, R.id.tv_ok);
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_pass, "111111");
        type(change, R.id.edit_pass2, "abc123");
        click(change, R.id.tv_ok);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(change.isFinishing());
        assertEquals("123456", password());
        type(change, R.id.edit_pass, "123456");
        click(change, R.id.tv_ok);
        waitUntil(change::isFinishing);
        assertEquals("abc123", password());
        returnTo(center, change);
        next(center, LoginActivity.class);
        assertEquals("", SPUtils.getInstance().getString("userid"));
    }

    @Test
    public void newVersionDownloadsAndIsRefusedWithoutTheAppsSignature() {
        loggedIn();
        MyCenterActivity center = open(MyCenterActivity.class);
        click(center, R.id.rl3);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitForToast("安装包签名校验失败");
        assertFalse(new File(center.getExternalFilesDir("Download"), "yikong.apk").exists());
        assertEquals(null, shadowOf(center).getNextStartedActivity());
    }

    @Test
    public void logoutAsksThenForgetsTheUser() {
        loggedIn();
        MyCenterActivity center = open(MyCenterActivity.class);
        click(center, R.id.tvexit);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1001", SPUtils.getInstance().getString("userid"));
        click(center, R.id.tvexit);
        answer(DialogInterface.BUTTON_POSITIVE);
        next(center, LoginActivity.class);
        assertEquals("", SPUtils.getInstance().getString("userid"));
        assertTrue(center.isFinishing());
    }
}
