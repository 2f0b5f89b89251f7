/*
 * Stand-in for the AdColony ads SDK's app options; the stand-in shows no screen to keep on.
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private boolean keepScreenOn;

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }
}
