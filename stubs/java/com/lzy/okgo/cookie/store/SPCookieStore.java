/*
 * Stand-in for OkGo's SPCookieStore (see OkGo.java): keeps each host's cookies in
 * SharedPreferences, so they outlive the process until they expire.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {
    private final SharedPreferences sp;

    public SPCookieStore(Context context) {
        sp = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public synchronized void save(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = load(url);
        Set<String> lines = new HashSet<>();
        for (Cookie old : kept) {
            boolean replaced = false;
            // Replaces a kept cookie by name alone, while OkGo's SPCookieStore matches on name and
            // domain.
            for (Cookie c : cookies) replaced |= c.name().equals(old.name());
            if (!replaced) lines.add(old.toString());
        }
        for (Cookie c : cookies) lines.add(c.toString());
        sp.edit().putStringSet(url.host(), lines).apply();
    }

    public synchronized List<Cookie> load(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String line : sp.getStringSet(url.host(), new HashSet<String>())) {
            Cookie c = Cookie.parse(url, line);
            if (c != null && c.expiresAt() > System.currentTimeMillis() && c.matches(url)) cookies.add(c);
        }
        return cookies;
    }
}
