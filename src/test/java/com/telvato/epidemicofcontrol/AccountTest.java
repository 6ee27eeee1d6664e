package com.telvato.epidemicofcontrol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.telvato.epidemicofcontrol.ui.FindPassActivity;
import com.telvato.epidemicofcontrol.ui.RegisterActivity;
import com.telvato.epidemicofcontrol.ui.mycenter.MyInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    /** Sends the code and reads it from the back-end, as the user reads the text message. */
    private static String sendCode(Activity screen, int phoneId, int sendId, String phone) {
        type(screen, phoneId, phone);
        click(screen, sendId);
        waitUntil(() -> server.table("codes").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        return server.table("codes").get(0).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void registerChecksPhoneAndCodeThenCreatesTheAccount() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.edit_name, "12345");
        click(register, R.id.yzm);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        String code = sendCode(register, R.id.edit_name, R.id.yzm, "13700000001");
        type(register, R.id.edit_pass, "pw0001");
        type(register, R.id.edit_yzm, "000000".equals(code) ? "111111" : "000000");
        click(register, R.id.bt_login);
        assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_yzm, code);
        type(register, R.id.edit_name, "13700000002");
        click(register, R.id.bt_login);
        assertEquals("输入手机号和获取验证码手机号不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_name, "13700000001");
        click(register, R.id.bt_login);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        assertEquals("pw0001", server.table("users").get(1).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void findPasswordResetsItWithTheSentCode() {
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

    @Test
    public void myInfoShowsThePickedPictureAndChecksNameAndPhone() throws Exception {
        loggedIn();
        MyInfoActivity info = open(MyInfoActivity.class);
        click(info, R.id.bt_ok);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.name, "张明");
        click(info, R.id.bt_ok);
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());

        click(info, R.id.iv_head);
        Intent ask = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        assertEquals("image/*", ask.getType());
        File picture = new File(info.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(((ImageView) info.findViewById(R.id.iv_head)).getDrawable());
    }
}
