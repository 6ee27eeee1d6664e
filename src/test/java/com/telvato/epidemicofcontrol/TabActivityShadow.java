package com.telvato.epidemicofcontrol;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host part: Robolectric's own TabActivity shadow hands out an empty TabHost of its own; this one
 * hands out the TabHost of the activity's layout, as Android does.
 */
@Implements(TabActivity.class)
public class TabActivityShadow extends ShadowActivityGroup {
    @RealObject
    private TabActivity realTabActivity;

    @Implementation
    protected TabHost getTabHost() {
        return realTabActivity.findViewById(android.R.id.tabhost);
    }
}
