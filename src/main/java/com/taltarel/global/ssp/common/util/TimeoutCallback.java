/*
 * Callback interface whose single method takes and returns nothing.
 */
package com.taltarel.global.ssp.common.util;

public interface TimeoutCallback {
    void onTimeout();
}
