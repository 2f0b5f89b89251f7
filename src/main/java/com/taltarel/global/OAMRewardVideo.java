/*
 * Wraps an SSP reward-video ad behind a small API. The constructor creates the ad and registers
 * this object as its callback target. The setters configure placement, activity and timeout, and
 * return this so calls can be chained. load, show, onPause, onResume and destroy pass straight
 * through to the ad. Each ad callback is forwarded to the optional app listener, and load or open
 * errors are rebuilt as OAMError from the SSP code and message.
 */
package com.taltarel.global;

import android.app.Activity;
import android.content.Context;

import com.taltarel.global.listener.IOAMRewardVideoEventListener;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.taltarel.global.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

public class OAMRewardVideo implements IRewardVideoAdEventCallbackListener {

    private AdPopcornSSPRewardVideoAd rewardVideoAd = null;
    /**
     * Optional app listener. Each callback copies it into a local and does nothing while it is
     * null, so events that arrive before setEventListener are lost.
     */
    private IOAMRewardVideoEventListener eventListener = null;

    public OAMRewardVideo(Context context) {
        this.rewardVideoAd = new AdPopcornSSPRewardVideoAd(context);
        this.rewardVideoAd.setRewardVideoAdEventCallbackListener(this);
    }

    @Override
    public void OnRewardVideoAdClicked() {
        IOAMRewardVideoEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public void OnRewardVideoAdClosed() {
        IOAMRewardVideoEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
        // The SSP error's code and message are carried over unchanged into the OAMError.
        IOAMRewardVideoEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onLoadFailed(new OAMError(sspErrorCode.getErrorCode(), sspErrorCode.getErrorMessage()));
        }
    }

    @Override
    public void OnRewardVideoAdLoaded() {
        IOAMRewardVideoEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void OnRewardVideoAdOpenFailed(SSPErrorCode sspErrorCode) {
        IOAMRewardVideoEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onOpenFailed(new OAMError(sspErrorCode.getErrorCode(), sspErrorCode.getErrorMessage()));
        }
    }

    @Override
    public void OnRewardVideoAdOpened() {
        IOAMRewardVideoEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onOpened();
        }
    }

    @Override
    public void OnRewardVideoPlayCompleted(int adNetworkCode, boolean completed) {
        // Both values pass through unchanged. The listener's first parameter, named rewardCoin,
        // receives the adNetworkCode value as it is.
        IOAMRewardVideoEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onCompleted(adNetworkCode, completed);
        }
    }

    public void destroy() {
        this.rewardVideoAd.destroy();
    }

    public boolean isLoaded() {
        // The answer comes from the ad's isReady.
        return this.rewardVideoAd.isReady();
    }

    public OAMRewardVideo load() {
        this.rewardVideoAd.loadAd();
        return this;
    }

    public void onPause() {
        // Forwards the host's pause to the ad, as onResume below does for resume.
        this.rewardVideoAd.onPause();
    }

    public void onResume() {
        this.rewardVideoAd.onResume();
    }

    public OAMRewardVideo setCurrentActivity(Activity activity) {
        this.rewardVideoAd.setCurrentActivity(activity);
        return this;
    }

    public OAMRewardVideo setEventListener(IOAMRewardVideoEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public OAMRewardVideo setNetworkScheduleTimeout(int sec) {
        // The timeout is passed on as is, in seconds per the parameter name, and no range check is
        // made here.
        this.rewardVideoAd.setNetworkScheduleTimeout(sec);
        return this;
    }

    public OAMRewardVideo setPlacementId(String placementId) {
        this.rewardVideoAd.setPlacementId(placementId);
        return this;
    }

    public OAMRewardVideo show() {
        // Calls showAd directly, without consulting isLoaded first.
        this.rewardVideoAd.showAd();
        return this;
    }
}
