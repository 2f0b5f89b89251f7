package com.taltarel.global.viewbinder;

/**
 * The root view of the app's native layout for the AppLovinMax network's adapter (none is built in here).
 */
public class AppLovinMaxViewBinder {
    public final int nativeAdViewId;

    public AppLovinMaxViewBinder(int nativeAdViewId) {
        this.nativeAdViewId = nativeAdViewId;
    }
}
