/*
 * Static helpers around one shared Gson instance: they turn JSON into a given class and turn
 * objects back into JSON.
 */
package com.telvato.epidemicofcontrol.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
