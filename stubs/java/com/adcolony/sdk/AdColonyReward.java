/*
 * Stand-in for the AdColony ads SDK's reward, given as a shown ad closes: successful when the ad
 * was watched to the end, unsuccessful when it was closed early.
 */
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean success;

    AdColonyReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
