/*
 * Checks how DeveloperOption picks the store package, the service package and the download URL. A
 * properties file inside the APK comes first, then the application meta-data, then whichever known
 * store package is installed, with a default when none applies. Each test clears the cached
 * instance and storeConfig first so the choice is made again. The static change methods must also
 * reach an instance that was handed out before the change.
 */
package com.lanrania.sdk.core.develop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Both statics hold the previous choice; without clearing them a later test would get the
        // earlier result.
        ReflectionHelpers.setStaticField(DeveloperOption.class, "instance", null);
        ReflectionHelpers.setStaticField(DeveloperOption.class, "storeConfig", null);
    }

    /**
     * Registers the package with the shadow package manager so the store lookup sees it as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void assertStore(String store, String service, String url) {
        DeveloperOption option = DeveloperOption.getInstance(app);
        assertEquals(store, option.storePackageName());
        assertEquals(service, option.servicePackageName());
        assertEquals(url, option.downloadUrl());
    }

    @Test
    public void readsPropertiesFileInApk() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry name must match the file DeveloperOption reads from the APK at sourceDir.
            zip.putNextEntry(new ZipEntry("store-service-sdk.properties"));
            zip.write("packageName=com.skt.skaf.OA00018282\ndownloadUrl=https://store.test/dl\n".getBytes());
        }
        // Points the app's source directory at the temporary zip so it is opened as the APK.
        app.getApplicationInfo().sourceDir = apk.getPath();
        install("com.kt.olleh.istore");
        // The installed package still decides the store package, while the file supplies the
        // service package and the URL.
        assertStore("com.kt.olleh.istore", "com.skt.skaf.OA00018282", "https://store.test/dl");
    }

    @Test
    public void withoutFileUsesMetaDataThenInstalledStore() {
        String korea = "com.skt.skaf.OA00018282", koreaUrl = "https://m.onestore.co.kr/mobilepoc/etc/downloadGuide.omp";
        // With no file, meta-data or installed store, a default store package is reported together
        // with korea and koreaUrl.
        assertStore("com.skt.skaf.A000Z00040", korea, koreaUrl);

        reset();
        // An installed store package replaces only the store package; the service package and URL
        // stay the same.
        install("com.lguplus.appstore");
        assertStore("com.lguplus.appstore", korea, koreaUrl);

        reset();
        Bundle metaData = new Bundle();
        // The "global" value switches all three results, with store and service being the same
        // package.
        metaData.putString("onestore:dev_option", "global");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        String global = "com.onestorecorp.gaa.storeapp";
        assertStore(global, global, "https://m.onestore.net/etc/marketDownloadGuide");
    }

    @Test
    public void changeToStoresAffectsEveryCaller() {
        // Taken before the change, so the assert shows the change reaches an existing instance and
        // not just new ones.
        DeveloperOption option = DeveloperOption.getInstance(app);
        DeveloperOption.changeToGlobalStore(app);
        assertEquals("com.onestorecorp.gaa.storeapp", option.servicePackageName());
        // The given package is used as both the store and the service package.
        DeveloperOption.changeToOtherStore(app, "com.other.store", "https://other.test");
        assertStore("com.other.store", "com.other.store", "https://other.test");
    }
}
