/*
 * Stand-in for the AdColony ads SDK's app options; the stand-in shows no screen to keep on.
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
