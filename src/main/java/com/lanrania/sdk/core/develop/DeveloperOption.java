/*
 * Decides which store app the SDK talks to and keeps the choice as a static StoreConfig shared by
 * all callers. The first getInstance call builds the single instance. Its constructor tries the
 * properties file inside the APK, then the "global" manifest meta-data, then the Korea store for
 * the installed store package; Context arguments on later calls are ignored. The accessors only
 * read the shared config.
 */
package com.lanrania.sdk.core.develop;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanrania.sdk.base.Utils;

public class DeveloperOption {
    private static StoreConfig storeConfig;

    private static volatile DeveloperOption instance;

    private DeveloperOption(Context context) {
        try {
            // A failed load leaves storeConfig as it was, so a config set earlier by a changeTo
            // method is kept; a successful load replaces it.
            storeConfig = StoreResolver.loadStoreConfig(context);
        } catch(Exception e) {
            Log.d("ConnectionEnvironment", "Fail to load info from the file");
        }

        if (storeConfig == null) {
            if (isGlobalDeveloperMode(context)) {
                Toast.makeText(context, "Enabled developer mode(Global)", Toast.LENGTH_LONG).show();
                storeConfig = StoreConfig.ofGlobalStore();
            } else {
                storeConfig = StoreConfig.ofKoreaStore(StoreResolver.findInstalledStore(context));
            }
        }
    }

    private boolean isGlobalDeveloperMode(Context context) {
        // Missing meta-data yields "unknown", and equals is case-sensitive.
        String devOption = Utils.getMetaDataString(context, context.getPackageName(),  "onestore:dev_option", "unknown");

        return devOption.equals("global");
    }

    /**
     * Takes effect for all callers at once, whether or not an instance exists yet.
     */
    public static void changeToGlobalStore(Context context){
        storeConfig = StoreConfig.ofGlobalStore();
        Toast.makeText(context, "Enabled developer mode(Global)", Toast.LENGTH_LONG).show();
    }

    public static void changeToOtherStore(Context context, String packageName, String downloadUrl){
        storeConfig = StoreConfig.ofPackage(packageName, downloadUrl);
        Toast.makeText(context, "Enabled developer mode(Other)", Toast.LENGTH_LONG).show();
    }

    public static DeveloperOption getInstance(Context context) {
        if (instance == null) {
            synchronized (DeveloperOption.class) {
                if (instance == null) {
                    instance = new DeveloperOption(context);
                }
            }
        }
        return instance;
    }

    public String downloadUrl() {
        return storeConfig.getDownloadUrl();
    }

    public String servicePackageName() {
        return storeConfig.getServicePackageName();
    }

    public String storePackageName() {
        return storeConfig.getStorePackageName();
    }
}
