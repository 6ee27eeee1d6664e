/*
 * Handles each push message delivered to this Umeng service. It parses the JSON in the intent's
 * body extra, then posts a system notification with the ticker as title and the text as content.
 * It also keeps a history of notices in SPUtils under SpBean.news. Messages whose ticker is the
 * industry-news value open NewsList2Activity and are not stored. All other messages open
 * NoticeListActivity and are appended to the stored list, which is read, extended and written back
 * as one JSON string.
 */
package com.telvato.epidemicofcontrol.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.bean.UmengBean;
import com.telvato.epidemicofcontrol.bean.UmengListBean;
import com.telvato.epidemicofcontrol.ui.home.NoticeListActivity;
import com.telvato.epidemicofcontrol.ui.main.NewsList2Activity;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {
    /**
     * Assigned at the start of every onMessage call; sendSimplestNotificationWithAction depends on
     * it being set first.
     */
    NotificationManager mNotifyManager;
    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        Log.e("UmengMsg",message);
        mNotifyManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        UmengBean umengbean= GsonUtil.GsonToBean(message, UmengBean.class);
        UmengBean.Bean bean = umengbean.getBody();
        String type = bean.getTicker();
        String text = bean.getText();
        String news = SPUtils.getInstance().getString(SpBean.news);
        // A blank or empty stored value means there is no history yet, so a new list is started
        // instead of parsing one.
        if(StringUtils.isTrimEmpty(news)){
            UmengListBean umenglistbean = new UmengListBean();
            // Only messages outside the industry-news ticker are kept in the stored history.
            if(!"行业动态".equals(type)){
                umenglistbean.getBody().add(bean);
                SPUtils.getInstance().put(SpBean.news,GsonUtil.GsonString(umenglistbean));
                sendSimplestNotificationWithAction(new Intent(this,NoticeListActivity.class),type,text);
            }else {
                sendSimplestNotificationWithAction(new Intent(this,NewsList2Activity.class),type,text);
            }
        }else {
            if(!"行业动态".equals(type)){
                sendSimplestNotificationWithAction(new Intent(this,NoticeListActivity.class),type,text);
                // The existing history is parsed, the new bean appended and the whole list
                // serialized back, so the stored list keeps arrival order.
                UmengListBean umenglistbean= GsonUtil.GsonToBean(news,UmengListBean.class);
                umenglistbean.getBody().add(bean);
                SPUtils.getInstance().put(SpBean.news,GsonUtil.GsonString(umenglistbean));
            }else {
                sendSimplestNotificationWithAction(new Intent(this,NewsList2Activity.class),type,text);
            }
        }
    }
    private void sendSimplestNotificationWithAction(Intent mainIntent,String type, String text) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses an existing pending intent for the same
        // activity instead of creating another.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setAutoCancel removes the notification when it is tapped; the fixed id 3 used below
        // means each new message replaces the previous notification rather than adding another.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.logo)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentTitle(type)
                        .setContentText(text)

                        // 点击通知后的动作，这里是打开一个intent
                        .setContentIntent(mainPendingIntent);

        // 构建一个通知并显示，id为3
        mNotifyManager.notify(3, builder.build());
    }
}
