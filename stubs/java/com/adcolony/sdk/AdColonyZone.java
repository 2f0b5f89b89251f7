/*
 * Stand-in for the AdColony ads SDK's zone, given with an unfilled request.
 */
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
