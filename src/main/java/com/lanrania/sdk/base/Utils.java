package com.lanrania.sdk.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * Reads a string from the manifest meta-data of packageName; defaultValue when the package,
     * its meta-data or the key is missing.
     */
    public static String getMetaDataString(Context context, String packageName, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString(key, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return defaultValue;
    }
}
