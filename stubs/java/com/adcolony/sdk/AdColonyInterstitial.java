/*
 * Stand-in for the AdColony ads SDK's full-screen ad: show() answers onOpened, then onReward when
 * a reward listener was set as the ad was requested, then onClosed; a shown ad is expired.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private final AdColonyRewardListener rewardListener;
    private boolean expired = false;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyRewardListener rewardListener) {
        this.zoneId = zoneId;
        this.listener = listener;
        this.rewardListener = rewardListener;
    }

    public boolean show() {
        if (expired) return false;
        expired = true;
        listener.onOpened(this);
        if (rewardListener != null) rewardListener.onReward(new AdColonyReward(zoneId));
        listener.onClosed(this);
        return true;
    }

    public boolean isExpired() {
        return expired;
    }
}
