/*
 * Stand-in for the AdColony ads SDK's zone, given with an unfilled request.
 */
package com.adcolony.sdk;

public class AdColonyZone {
    AdColonyZone() {
    }
}
