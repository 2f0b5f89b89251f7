/*
 * Finds the store app to bind to. findInstalledStore probes a fixed set of store packages through
 * PackageManager. loadStoreConfig builds a StoreConfig from a properties file inside the app's own
 * APK, and swaps in the installed store as the store package when the file names the special
 * service package.
 */
package com.lanrania.sdk.core.develop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lanrania.sdk.base.Logger;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class StoreResolver {
    private static final Set<String> KNOWN_STORE_PACKAGES = new HashSet<>();
    static {
        KNOWN_STORE_PACKAGES.add("com.kt.olleh.storefront");
        KNOWN_STORE_PACKAGES.add("com.kt.olleh.istore");
        KNOWN_STORE_PACKAGES.add("android.lgt.appstore");
        KNOWN_STORE_PACKAGES.add("com.lguplus.appstore");
        KNOWN_STORE_PACKAGES.add("com.skt.skaf.A000Z00040");
    }

    static String findInstalledStore(Context context) {
        PackageManager manager = context.getPackageManager();
        // HashSet order is not insertion order, so if several stores are installed the one
        // returned does not follow the add order above.
        for (String packageName : KNOWN_STORE_PACKAGES) {
            try {
                // Missing packages throw NameNotFoundException and are skipped.
                if (manager.getPackageInfo(packageName, 0) != null) {
                    return packageName;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // return default store
        return "com.skt.skaf.A000Z00040";
    }

    static StoreConfig loadStoreConfig(Context context)  throws Exception{
        // sourceDir is the installed APK path, opened as a zip and closed by try-with-resources.
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = zipFile.getEntry("store-service-sdk.properties");
            InputStream config = zipFile.getInputStream(entry);

            Properties properties = new Properties();
            properties.load(config);

            String packageName = properties.getProperty("packageName");

            String storePackage = packageName;
            String servicePackage = packageName;

            if (packageName.equals("com.skt.skaf.OA00018282")) {
                storePackage = findInstalledStore(context);
                servicePackage = packageName;

                Logger.d("DevUtil", "Is Korea");
            } else {
                Logger.d("DevUtil", "Is Not Korea");
            }

            return StoreConfig.create(storePackage, servicePackage, properties.getProperty("downloadUrl"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DevUtil", "Cannot load the file for getting connection info");
            throw new Exception("Cannot load the file for getting connection info");
        }
    }

}
