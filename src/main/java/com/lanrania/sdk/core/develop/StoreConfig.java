/*
 * Holds an immutable triple of store package, service package and download URL, built only through
 * the static factories. Each factory is a preset: the Korea store (fixed service package,
 * caller-chosen store package), the global store (both packages equal), one package for both
 * roles, or three free values read from a properties file.
 */
package com.lanrania.sdk.core.develop;

public class StoreConfig {
    private final String storePackage;
    private final String servicePackage;
    private final String downloadUrl;

    private StoreConfig(String storePackage, String servicePackage, String downloadUrl) {
        this.storePackage = storePackage;
        this.servicePackage = servicePackage;
        this.downloadUrl = downloadUrl;
    }

    static StoreConfig ofKoreaStore(String storePackage) {
        return new StoreConfig(storePackage, "com.skt.skaf.OA00018282", "https://m.onestore.co.kr/mobilepoc/etc/downloadGuide.omp");
    }

    /**
     * Used for the developer override, where the store and service app are the same package.
     */
    static StoreConfig ofPackage(String packageName, String downloadUrl){
        return new StoreConfig(packageName, packageName, downloadUrl);
    }

    static StoreConfig create(String storePackage, String servicePackage, String downloadUrl) {
        return new StoreConfig(storePackage, servicePackage, downloadUrl);
    }

    static StoreConfig ofGlobalStore() {
        return new StoreConfig("com.onestorecorp.gaa.storeapp", "com.onestorecorp.gaa.storeapp", "https://m.onestore.net/etc/marketDownloadGuide");
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getServicePackageName() {
        return servicePackage;
    }

    public String getStorePackageName() {
        return storePackage;
    }
}
