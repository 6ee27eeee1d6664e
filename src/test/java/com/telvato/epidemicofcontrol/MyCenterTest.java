/*
 * Covers the personal centre: editing name, phone and head picture, changing the password, the
 * update download and logout. Changes are checked in two places: the server's users table and the
 * preferences read through SPUtils. The centre screen is checked again after returning to it. The
 * download tests drive the server's version record, either leaving it as served or pointing it at
 * a file the server lacks.
 */
package com.telvato.epidemicofcontrol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.telvato.epidemicofcontrol.ui.LoginActivity;
import com.telvato.epidemicofcontrol.ui.main.MyCenterActivity;
import com.telvato.epidemicofcontrol.ui.mycenter.ChangePassActivity;
import com.telvato.epidemicofcontrol.ui.mycenter.MyInfoActivity;
import com.telvato.epidemicofcontrol.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCenterTest extends AppTest {
    /**
     * Reads the stored password of the first user in the users table, so the test can tell whether
     * a change reached the server.
     */
    private static String password() {
        return server.table("users").get(0).getAsJsonObject().get("password").getAsString();
    }

    @Test
    public void myInfoSavesNameAndPictureAndMyCenterShowsThem() throws Exception {
        loggedIn();
        MyCenterActivity center = open(MyCenterActivity.class);
        assertEquals("杭州市动物疫病预防控制中心", ((TextView) center.findViewById(R.id.tv_dw)).getText().toString());
        assertEquals("Version:1.0", ((TextView) center.findViewById(R.id.tv_version)).getText().toString());
        click(center, R.id.rl2);
        MyInfoActivity info = next(center, MyInfoActivity.class);
        assertEquals("张明", ((TextView) info.findViewById(R.id.name)).getText().toString());
        // A name made of one space counts as empty and is refused with a toast.
        type(info, R.id.name, " ");
        click(info, R.id.bt_ok);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());

        click(info, R.id.iv_head);
        // Tapping the head asks another screen for a picture, and the test answers that request
        // with a 3 by 5 PNG file as the chosen image.
        Intent ask = shadowOf(info).getNextStartedActivityForResult().intent;
        File picture = new File(info.getCacheDir(), "head.png");
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(info).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        type(info, R.id.name, "李华");
        type(info, R.id.phone, "13700000009");
        click(info, R.id.bt_ok);
        waitForToast("保存成功");
        assertTrue(info.isFinishing());
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        assertEquals("李华", user.get("username").getAsString());
        assertEquals("13700000009", user.get("tel").getAsString());
        // The server keeps a URL for the uploaded picture, and fetching it must return exactly the
        // bytes of the file.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(user.get("url").getAsString()).build())
                .execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), stored);
        assertEquals("李华", SPUtils.getInstance().getString("username"));
        // Returning to the centre shows the new name without reopening the screen.
        returnTo(center, info);
        assertEquals("李华", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());

        MyInfoActivity again = open(MyInfoActivity.class);
        assertEquals("李华", ((TextView) again.findViewById(R.id.name)).getText().toString());
        ImageView head = again.findViewById(R.id.iv_head);
        // A freshly opened info screen loads the picture from the server; a bitmap 3 pixels wide
        // shows it is the uploaded image.
        waitUntil(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 3);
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
        // Mismatched new passwords are refused before anything is sent.
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        // A wrong old password is sent but refused: the dialog closes, the screen stays open and
        // the stored password is unchanged.
        type(change, R.id.edit_pass, "111111");
        type(change, R.id.edit_pass2, "abc123");
        click(change, R.id.tv_ok);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(change.isFinishing());
        assertEquals("123456", password());
        type(change, R.id.edit_pass, "123456");
        click(change, R.id.tv_ok);
        waitUntil(change::isFinishing);
        // With the right old password the server password changes, the screen closes, the centre
        // hands over to login and userid is cleared.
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
        // The download runs and then fails the signature check; the file does not exist afterwards
        // and no install screen is started.
        waitForToast("安装包签名校验失败");
        assertFalse(new File(center.getExternalFilesDir("Download"), "yikong.apk").exists());
        assertEquals(null, shadowOf(center).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadClosesItsProgress() {
        loggedIn();
        MyCenterActivity center = open(MyCenterActivity.class);
        click(center, R.id.rl3);
        waitForAlert();
        // The version record is pointed at a missing file only after the offer is shown and before
        // it is accepted. The offer therefore appears, but the download fails, and its progress
        // dialog must close.
        server.record("version").addProperty("file", "missing.apk");
        answer(DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals(null, shadowOf(center).getNextStartedActivity());
    }

    @Test
    public void logoutAsksThenForgetsTheUser() {
        loggedIn();
        MyCenterActivity center = open(MyCenterActivity.class);
        click(center, R.id.tvexit);
        // Declining the logout question keeps userid 1001.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1001", SPUtils.getInstance().getString("userid"));
        click(center, R.id.tvexit);
        answer(DialogInterface.BUTTON_POSITIVE);
        next(center, LoginActivity.class);
        assertEquals("", SPUtils.getInstance().getString("userid"));
        assertTrue(center.isFinishing());
    }
}
