package com.taltarel.global.viewbinder;

/**
 * The root view of the app's native layout for the AdFit network's adapter (none is built in here).
 */
public class AdFitViewBinder {
    public final int nativeAdViewId;

    public AdFitViewBinder(int nativeAdViewId) {
        this.nativeAdViewId = nativeAdViewId;
    }
}
