package com.taltarel.global.viewbinder;

/**
 * The root view of the app's native layout for the Mobon network's adapter (none is built in here).
 */
public class MobonViewBinder {
    public final int nativeAdViewId;

    public MobonViewBinder(int nativeAdViewId) {
        this.nativeAdViewId = nativeAdViewId;
    }
}
