/*
 * Stand-in for JU of the ad network SDK (com.bytedance.sdk.openadsdk, not served by any
 * registry), with only what GaidManager calls: Fj() is the application context, eV() the ad
 * network's settings, whose rf(key) says whether that field may be collected (true unless
 * switched off in the settings' own SharedPreferences, SETTINGS_PREFS).
 */
package com.bytedance.sdk.openadsdk.core;

import android.app.ActivityThread;
import android.content.Context;

public class JU {

    public static final String SETTINGS_PREFS = "ad_network_settings";

    public static Context Fj() {
        return ActivityThread.currentApplication();
    }

    public static Settings eV() {
        return new Settings(Fj());
    }

    public static class Settings {
        private final Context context;

        Settings(Context context) {
            this.context = context;
        }

        public boolean rf(String key) {
            return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE).getBoolean(key, true);
        }
    }
}
