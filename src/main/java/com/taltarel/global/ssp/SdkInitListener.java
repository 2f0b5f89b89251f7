/*
 * Completion callback; the ad core's init counts one call per adapter.
 */
package com.taltarel.global.ssp;

public interface SdkInitListener {
    void onInitializationFinished();
}
