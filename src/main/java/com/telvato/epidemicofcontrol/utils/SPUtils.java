/*
 * Reads and writes string values in the private SharedPreferences file named epidemicofcontrol.
 * The file is opened through MyApplication's instance.
 */
package com.telvato.epidemicofcontrol.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvato.epidemicofcontrol.MyApplication;

/** The app's saved values (user, device token, notices), in one SharedPreferences file. */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils() {
        sp = MyApplication.getInstance().getSharedPreferences("epidemicofcontrol", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call. All wrappers read the same named file, so a value written
     * through one is seen by the others.
     */
    public static SPUtils getInstance() {
        return new SPUtils();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply writes asynchronously and reports no failure to the caller.
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
