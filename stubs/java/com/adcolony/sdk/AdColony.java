/*
 * Stand-in for the AdColony ads SDK (an ad service that no registry serves), with only what
 * AdColonyAdapter calls. configure records the app id and zone ids; requestInterstitial answers on
 * the main looper, filled for a configured zone and not filled otherwise. A request is a rewarded
 * one only when setRewardListener was called since the previous request: it takes that listener
 * with it, and later requests get none until it is set again.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AdColony {
    private static String appId;
    private static final Set<String> zoneIds = new HashSet<>();
    private static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return configure(activity, null, appId, zoneIds);
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.appId = appId;
        for (String zoneId : zoneIds) {
            if (zoneId != null) AdColony.zoneIds.add(zoneId);
        }
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        boolean filled = appId != null && zoneIds.contains(zoneId);
        AdColonyRewardListener reward = rewardListener;
        rewardListener = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                listener.onRequestFilled(new AdColonyInterstitial(listener, reward));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return true;
    }
}
