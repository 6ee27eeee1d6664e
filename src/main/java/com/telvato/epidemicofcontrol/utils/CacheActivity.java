package com.telvato.epidemicofcontrol.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens opened so far, kept for the app's lifetime. */
public class CacheActivity {
    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) activityList.add(activity);
    }
}
