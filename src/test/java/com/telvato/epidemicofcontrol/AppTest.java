package com.telvato.epidemicofcontrol;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvato.epidemicofcontrol.bean.EpidemicData;
import com.telvato.epidemicofcontrol.bean.JudgeData;
import com.telvato.epidemicofcontrol.bean.SampSheetData;
import com.telvato.epidemicofcontrol.ui.home.sampsheet.TypeListActivity;
import com.telvato.epidemicofcontrol.utils.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the back-end stand-in, pointed at it by the URL setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = new BackendServer(0);
            System.setProperty("epidemicofcontrol.server", server.base());
        }
        server.reset();
        MyApplication.sampsheetdata = new SampSheetData();
        MyApplication.tempsampsheetdata = new SampSheetData();
        MyApplication.judgedata = new JudgeData();
        MyApplication.tempjudgedata = new JudgeData();
        MyApplication.epidemicdata = new EpidemicData();
        MyApplication.tempepidemicdata = new EpidemicData();
    }

    /** Saves the seeded user as the login screen does. */
    protected static void loggedIn() {
        SPUtils sp = SPUtils.getInstance();
        sp.put("userid", "1001");
        sp.put("customerunitcode", "330100");
        sp.put("username", "张明");
        sp.put("customerunitname", "杭州市动物疫病预防控制中心");
    }

    /** Lets the main looper run until the condition holds (answers arrive from the network thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a support AlertDialog to show and gives its texts. */
    protected static AlertDialog waitForAlert() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the alert that shows. */
    protected static void answer(int which) {
        press(waitForAlert().getButton(which));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list with tabs shows its one seeded record under the first tab only, and deletes it after asking. */
    protected static void tabsFilterAndDeleteAsksFirst(Activity list, String table) {
        waitUntil(() -> rows(list, R.id.recyclerView) == 1);
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        waitUntil(() -> rows(list, R.id.recyclerView) == 0);
        tabs.getTabAt(0).select();
        press(row(list, R.id.recyclerView, 0).findViewById(R.id.ivdel));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, server.table(table).size());
        press(row(list, R.id.recyclerView, 0).findViewById(R.id.ivdel));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        waitUntil(() -> rows(list, R.id.recyclerView) == 0);
        assertEquals(0, server.table(table).size());
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Hands a screen's result back to the screen that started it. */
    protected static void returnTo(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The row at the position of a list, once it is laid out. */
    protected static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The rows that a list shows once it is laid out. */
    protected static int rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.getChildCount();
    }

    /** Picks a row of the TypeListActivity that the caller opened and hands the choice back. */
    protected static void pick(Activity caller, int position) {
        TypeListActivity list = next(caller, TypeListActivity.class);
        press(row(list, R.id.recyclerView, position));
        returnTo(caller, list);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void typeIn(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        press(a.findViewById(id));
    }

    /** Presses a view as a user would, so only one that shows on screen with a size and inside the window. */
    protected static void press(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not on screen: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
        v.performClick();
    }

    /** Every text shown under the view, one per line. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) {
            CharSequence shown = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (shown != null) b.append(shown).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
