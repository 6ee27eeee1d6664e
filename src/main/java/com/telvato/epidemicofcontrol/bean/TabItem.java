/*
 * Immutable description of one tab: its title, its icon and background resource ids, and the
 * Intent it holds. All four are fixed in the constructor and only read afterwards.
 */
package com.telvato.epidemicofcontrol.bean;

import android.content.Intent;

/** One tab of the main screen. */
public class TabItem {
    private final String title;
    private final int icon;
    private final int bg;
    private final Intent intent;

    public TabItem(String title, int icon, int bg, Intent intent) {
        this.title = title;
        this.icon = icon;
        this.bg = bg;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getBg() {
        return bg;
    }

    public Intent getIntent() {
        return intent;
    }
}
