/*
 * Stand-in for hjc_2 of the ad network SDK (com.bytedance.sdk.openadsdk, not served by any
 * registry), with only what GaidManager calls: Fj(context) opens the SDK's SharedPreferences
 * store, ex(key, default) reads a string from it and Fj(key, value) writes one.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class hjc_2 {

    private final SharedPreferences preferences;

    private hjc_2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static hjc_2 Fj(Context context) {
        return new hjc_2(context.getSharedPreferences("ad_network_store", Context.MODE_PRIVATE));
    }

    public String ex(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void Fj(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
