/*
 * Stand-in for the AdColony ads SDK's full-screen ad: show() answers onOpened, then onReward when
 * a reward listener was set as the ad was requested (successful, as the ad is watched to the
 * end), then onClosed; a shown ad is expired.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private final AdColonyRewardListener rewardListener;
    private boolean expired = false;

    AdColonyInterstitial(AdColonyInterstitialListener listener, AdColonyRewardListener rewardListener) {
        this.listener = listener;
        this.rewardListener = rewardListener;
    }

    public boolean show() {
        if (expired) return false;
        expired = true;
        listener.onOpened(this);
        if (rewardListener != null) rewardListener.onReward(new AdColonyReward(true));
        listener.onClosed(this);
        return true;
    }

    public boolean isExpired() {
        return expired;
    }
}
