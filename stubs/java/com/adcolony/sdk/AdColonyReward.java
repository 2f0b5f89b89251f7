/*
 * Stand-in for the AdColony ads SDK's reward: the zone whose ad was watched to the end.
 */
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }
}
