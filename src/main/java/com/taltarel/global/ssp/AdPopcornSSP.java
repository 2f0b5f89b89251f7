package com.taltarel.global.ssp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltarel.global.ssp.common.AdNetwork;
import com.taltarel.global.ssp.common.AdServerClient;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.util.log.ThreadLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad core's process-wide state: the app key, init, the user id and GDPR consent sent with each
 * ad request, and the core's log switch.
 */
public class AdPopcornSSP {
    private static String appKey;
    private static String userId = "";
    private static boolean gdprConsentAvailable = false;
    private static volatile boolean initialized = false;

    /**
     * Reads the server's init.json and hands its values to each mediation network's adapter; once
     * every adapter has finished, the SDK is initialized and the listener is told.
     */
    public static void init(Context context, String appKey, SdkInitListener listener) {
        AdPopcornSSP.appKey = appKey;
        ThreadLogger.logDebug(Thread.currentThread(), "AdPopcornSSP.init() : " + appKey);
        AdServerClient.requestInitParams(context, params -> {
            List<BaseMediationAdapter> adapters = new ArrayList<>();
            for (AdNetwork network : AdNetwork.values()) {
                BaseMediationAdapter adapter = network.newAdapter();
                if (adapter != null) adapters.add(adapter);
            }
            int[] left = {adapters.size() + 1};
            SdkInitListener finished = () -> {
                if (--left[0] > 0) return;
                initialized = true;
                if (listener != null) listener.onInitializationFinished();
            };
            for (BaseMediationAdapter adapter : adapters) {
                adapter.initializeSDK(context, params, finished);
            }
            finished.onInitializationFinished();
        });
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void destroy() {
        initialized = false;
    }

    public static void setUserId(Context context, String userId) {
        AdPopcornSSP.userId = userId;
    }

    public static void gdprConsentAvailable(boolean grant) {
        gdprConsentAvailable = grant;
    }

    public static void setLogEnable(boolean enable) {
        ThreadLogger.setEnabled(enable);
    }

    /**
     * Opens the reward video customer service page for this user with an ACTION_VIEW intent.
     */
    public static void openRewardVideoCSPage(Activity activity, String prefix) {
        String url = AdServerClient.appUrl(activity) + "/cs.html?userId=" + Uri.encode(prefix + userId);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getUserId() {
        return userId;
    }

    public static boolean isGdprConsentAvailable() {
        return gdprConsentAvailable;
    }
}
