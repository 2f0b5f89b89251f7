/*
 * Stand-in for the AdColony ads SDK's reward, given when a shown ad was watched to the end.
 */
package com.adcolony.sdk;

public class AdColonyReward {
    AdColonyReward() {
    }
}
