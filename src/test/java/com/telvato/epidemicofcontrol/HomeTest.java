/*
 * Checks the main tab host, the home dashboard and where each home tile leads, with a user logged
 * in for every test. The dashboard test also follows the update offer into a download that is set
 * up to fail. The tile test reads each started intent in turn, so every click is checked before
 * the next one is made.
 */
package com.telvato.epidemicofcontrol;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.ui.home.NoticeListActivity;
import com.telvato.epidemicofcontrol.ui.home.approve.ApproveListActivity;
import com.telvato.epidemicofcontrol.ui.home.epidemic.EpidemicListActivity;
import com.telvato.epidemicofcontrol.ui.home.judge.JudgeListActivity;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.PickUpListActivity;
import com.telvato.epidemicofcontrol.ui.main.HomeActivity;
import com.telvato.epidemicofcontrol.ui.main.MainActivity;
import com.telvato.epidemicofcontrol.ui.main.MyCenterActivity;
import com.telvato.epidemicofcontrol.ui.main.NewsListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    @Test
    public void mainHasHomeNewsAndMyCenterTabs() {
        loggedIn();
        MainActivity main = open(MainActivity.class);
        ShadowTabHost tabs = shadowOf((TabHost) main.findViewById(android.R.id.tabhost));
        // Each tab is looked up by its tag and must start the matching screen; the first tab,
        // home, is selected when the screen opens.
        assertEquals(HomeActivity.class.getName(), tabIntent(tabs, "首页").getComponent().getClassName());
        assertEquals(NewsListActivity.class.getName(), tabIntent(tabs, "资讯").getComponent().getClassName());
        assertEquals(MyCenterActivity.class.getName(), tabIntent(tabs, "我的").getComponent().getClassName());
        assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /**
     * Returns the intent that a tab spec launches as its content, read through the Robolectric
     * shadow of that spec.
     */
    private static Intent tabIntent(ShadowTabHost tabs, String tag) {
        return shadowOf(tabs.getSpecByTag(tag)).getContentAsIntent();
    }

    @Test
    public void homeShowsUnitCountAndOffersNewVersion() {
        loggedIn();
        HomeActivity home = open(HomeActivity.class);
        LinearLayout digits = home.findViewById(R.id.lltop);
        // The dashboard shows its count as seven single-digit views; waiting for all seven keeps
        // the later read from seeing a partial number.
        waitUntil(() -> digits.getChildCount() == 7);
        AlertDialog update = waitForAlert();
        assertTrue(texts(update.getWindow().getDecorView()).contains("发现新版本1.1"));
        StringBuilder count = new StringBuilder();
        // Read left to right, the digits give "0000020": a count of 20 padded with leading zeros
        // to seven places.
        for (int i = 0; i < 7; i++) count.append(((TextView) digits.getChildAt(i).findViewById(R.id.count)).getText());
        assertEquals("0000020", count.toString());
        // Pointing the version record at a file the server does not have makes the download fail;
        // the test only requires that the progress dialog then closes.
        server.record("version").addProperty("file", "missing.apk");
        answer(DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    @Test
    public void homeTilesOpenTheModules() {
        loggedIn();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.ll1);
        // getNextStartedActivity consumes the intent it returns, so each tile's check sees only
        // the screen that tile opened.
        assertEquals(PickUpListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.ll2);
        assertEquals(EpidemicListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.ll3);
        assertEquals(JudgeListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.ll4);
        assertEquals(ApproveListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.ivright);
        assertEquals(NoticeListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The seventh tile opens nothing and only shows the in-development toast.
        click(home, R.id.ll7);
        assertEquals("研发中", ShadowToast.getTextOfLatestToast());
    }
}
