/*
 * Static entry point for the SDK. init reads the app key from the application's manifest meta-data
 * and starts the SSP with it. The remaining methods forward global settings to the same SSP: GDPR
 * consent, user id, logging and teardown. init reports that it has finished through an optional
 * IOAMInitListener.
 */
package com.taltarel.global;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.taltarel.global.listener.IOAMInitListener;
import com.taltarel.global.ssp.AdPopcornSSP;
import com.taltarel.global.ssp.SdkInitListener;

public class TaltaRel {

    public static void gdprConsentAvailable(boolean grant) {
        AdPopcornSSP.gdprConsentAvailable(grant);
    }

    /**
     * Returns early when the context is null.
     */
    public static void init(Context context, IOAMInitListener initListener) {
        if (context == null) return;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // The key is read with getInt, so the manifest value must be an integer, and it is
            // passed as text: 12345 becomes "12345". A missing key reads as 0.
            AdPopcornSSP.init(context, String.valueOf(appInfo.metaData.getInt("com.taltarel.global.appkey")), new SdkInitListener() {
                @Override
                public void onInitializationFinished() {
                    if (initListener != null) {
                        initListener.onInitialized();
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException for the app's own package is rethrown as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    public static boolean isInit(Context context) {
        return AdPopcornSSP.isInitialized(context);
    }

    public static void openRewardVideoCSPage(Activity activity, String prefix) {
        // If either argument is null, nothing happens.
        if (activity == null || prefix == null) return;

        AdPopcornSSP.openRewardVideoCSPage(activity, prefix);
    }

    public static void setLogEnable(boolean enable) {
        AdPopcornSSP.setLogEnable(enable);
        // Also sets the local logger level: VERBOSE when logging is enabled and INFO otherwise.
        OAMLogger.setLogLevel(enable ? Log.VERBOSE : Log.INFO);
    }

    public static void setUserId(Context context, String userId) {
        if (context == null || userId == null) return;
        AdPopcornSSP.setUserId(context, userId);
    }

    public static void unInit() {
        AdPopcornSSP.destroy();
    }
}
