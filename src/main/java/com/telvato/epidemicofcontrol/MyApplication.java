/*
 * Sets up process-wide services and holds shared state. onCreate stores the singleton, configures
 * the global OkGo HTTP client with cookies persisted in shared preferences, then registers for
 * Umeng push and saves the returned device token. Static fields hold the sampling, judgement and
 * epidemic sheets plus a vaccine list, each sheet with a temp twin, so any screen can read or fill
 * the same objects for the life of the process.
 */
package com.telvato.epidemicofcontrol;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.telvato.epidemicofcontrol.bean.EpidemicData;
import com.telvato.epidemicofcontrol.bean.JudgeData;
import com.telvato.epidemicofcontrol.bean.SampSheetData;
import com.telvato.epidemicofcontrol.utils.SPUtils;
import com.telvato.epidemicofcontrol.utils.UmengNotificationService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    public static SampSheetData sampsheetdata = new SampSheetData();//采样单
    public static SampSheetData tempsampsheetdata = new SampSheetData();//采样单
    public static JudgeData judgedata = new JudgeData();//判断单
    public static JudgeData tempjudgedata = new JudgeData();//判断单
    public static EpidemicData epidemicdata = new EpidemicData();//疫病单
    public static EpidemicData tempepidemicdata = new EpidemicData();//疫病单
    public static List<SampSheetData.Vaccine> vaccinelist = new ArrayList<>();//疫苗清单
    /**
     * Null until onCreate runs, so getInstance returns null before the application object is
     * created.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 60000 ms gives each of read, write and connect a 60-second limit.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        //使用sp保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        // Every request sent through OkGo shares this client and its cookie jar, carries the JSON
        // Content-Type header and is retried up to 3 times.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())               //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)        //全局统一缓存时间，永不过期
                .setRetryCount(3)
                .addCommonHeaders(new HttpHeaders("Content-Type", "application/json"));
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.e("deviceToken",deviceToken);
                // Each successful registration overwrites the value, so later reads of the
                // "deviceToken" key in SPUtils get the latest token.
                SPUtils.getInstance().put("deviceToken",deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("s1",s1);
                Log.e("s",s);
            }
        });
        // Incoming push messages are handed to UmengNotificationService.
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; for example, pid 1234 opens
     * "/proc/1234/cmdline". trim also strips that file's trailing NUL bytes, since they sort below
     * space. An empty file makes readLine return null, which is passed back as is, and any error
     * also ends in null after the reader is closed.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
