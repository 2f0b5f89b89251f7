/*
 * Keeps one shared GaidManager that hands out the "gaid" string only while JU.eV().rf("gaid")
 * returns true. It loads the value through hjc_2.Fj(JU.Fj()).ex on first need and serves the
 * in-memory copy after that. saveGaid passes only non-empty values to hjc_2.Fj(JU.Fj()).Fj, and
 * setGaid replaces the copy.
 */
package com.com.bytedance.overseas.sdk.gaid;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.JU;
import com.bytedance.sdk.openadsdk.core.hjc_2;

public class GaidManager {

    private static volatile GaidManager instance;
    private String cachedGaid = "";

    private GaidManager() { }

    public static GaidManager getInstance() {
        if (instance == null) {
            synchronized (GaidManager.class) {
                if (instance == null) {
                    instance = new GaidManager();
                }
            }
        }
        return instance;
    }

    public String getGaid() {
        if (JU.eV().rf("gaid")) {
            if (!TextUtils.isEmpty(cachedGaid)) return cachedGaid;
            // An empty result is cached but not trusted, so the next call loads again.
            return cachedGaid = hjc_2.Fj(JU.Fj()).ex("gaid", "");
        }

        return "";
    }

    public static void saveGaid(String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
            hjc_2.Fj(JU.Fj()).Fj("gaid", gaid);
        }
    }

    public void setGaid(String gaid) {
        cachedGaid = gaid;
    }
}
