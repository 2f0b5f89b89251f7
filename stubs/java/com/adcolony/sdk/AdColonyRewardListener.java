/*
 * Stand-in for the AdColony ads SDK's reward listener.
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
