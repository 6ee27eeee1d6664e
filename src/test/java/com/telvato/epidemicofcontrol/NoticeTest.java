/*
 * Checks how pushed messages become notifications, which of them are kept for the notice centre,
 * how the notice centre shows and deletes them, and the two news lists. Pushes are fed straight to
 * UmengNotificationService. Kept messages live in the "news" preference read through SPUtils; the
 * notice centre reads that preference and deletes rewrite it.
 */
package com.telvato.epidemicofcontrol;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import com.telvato.epidemicofcontrol.ui.home.MyWebView;
import com.telvato.epidemicofcontrol.ui.home.NoticeListActivity;
import com.telvato.epidemicofcontrol.ui.main.NewsList2Activity;
import com.telvato.epidemicofcontrol.ui.main.NewsListActivity;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.UmengNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends AppTest {
    /** A pushed message as the push service hands it to the app. */
    private static Notification push(String ticker, String title, String text) {
        // The message JSON is built by string concatenation, so the arguments must not contain
        // quotes or backslashes. The service is created and started once per call, and the
        // notification is read back from id 3, where the latest push is expected.
        Intent message = new Intent().putExtra("body",
                "{\"body\":{\"ticker\":\"" + ticker + "\",\"title\":\"" + title + "\",\"text\":\"" + text + "\"}}");
        Robolectric.buildService(UmengNotificationService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(3);
    }

    /**
     * Returns the class name of the screen that a notification's tap intent starts.
     */
    private static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void pushKeepsNoticesAndNotifiesIndustryNewsWithoutKeepingIt() {
        Notification notice = push("通知", "停电", "明天检修线路");
        assertEquals(NoticeListActivity.class.getName(), opens(notice));
        assertEquals("通知", shadowOf(notice).getContentTitle().toString());
        push("预警", "寒潮", "注意防寒");
        // Only a ticker of 行业动态 opens the second news list, and such a message is not added to the
        // saved list; notices and warnings are both kept.
        Notification news = push("行业动态", "新规", "新的防疫条例");
        assertEquals(NewsList2Activity.class.getName(), opens(news));
        String saved = SPUtils.getInstance().getString("news");
        assertTrue(saved.contains("停电") && saved.contains("寒潮"));
        assertFalse(saved.contains("新规"));
    }

    @Test
    public void noticeCentreShowsOneAndDeletesAfterConfirming() {
        push("通知", "停电", "明天检修线路");
        push("预警", "寒潮", "注意防寒");
        NoticeListActivity notices = open(NoticeListActivity.class);
        // Each row title is the ticker, a full-width colon and the title; pressing a row shows its
        // text in a dialog.
        assertEquals("通知：停电", ((TextView) row(notices, R.id.recyclerView, 0).findViewById(R.id.title)).getText().toString());
        press(row(notices, R.id.recyclerView, 1));
        assertTrue(texts(waitForAlert().getWindow().getDecorView()).contains("注意防寒"));
        // Deleting needs confirmation; afterwards the list drops to one row and the saved list
        // loses only the deleted message.
        press(row(notices, R.id.recyclerView, 0).findViewById(R.id.ivdel));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> rows(notices, R.id.recyclerView) == 1);
        assertFalse(SPUtils.getInstance().getString("news").contains("停电"));
        assertTrue(SPUtils.getInstance().getString("news").contains("寒潮"));
    }

    @Test
    public void newsListOpensThePageOfARow() {
        NewsListActivity news = open(NewsListActivity.class);
        waitUntil(() -> rows(news, R.id.recyclerView) == 2);
        assertEquals("非洲猪瘟防控技术要点", ((TextView) row(news, R.id.recyclerView, 1).findViewById(R.id.title)).getText().toString());
        ImageView picture = row(news, R.id.recyclerView, 1).findViewById(R.id.iv);
        // The row's picture loads asynchronously, so the test waits for it before opening the row.
        waitUntil(() -> picture.getDrawable() != null);
        press(row(news, R.id.recyclerView, 1));
        MyWebView page = next(news, MyWebView.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // Row 1 opens a web page whose URL is the server base plus that row's file path.
        assertEquals(server.base() + "files/n2.html", url);
    }

    @Test
    public void newsFromANotificationShowsItsOwnTitle() {
        NewsList2Activity news = open(NewsList2Activity.class);
        // When opened as from a notification, the second list hides its header layout and shows a
        // fixed title.
        assertEquals(android.view.View.GONE, ((LinearLayout) news.findViewById(R.id.title)).getVisibility());
        assertEquals("行业动态", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
        waitUntil(() -> rows(news, R.id.recyclerView) == 2);
        assertNotNull(row(news, R.id.recyclerView, 0));
    }
}
