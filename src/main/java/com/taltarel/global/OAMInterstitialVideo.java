/*
 * Wraps an AdPopcornSSPInterstitialVideoAd, registering itself as the callback listener at
 * construction. It forwards placement, timeout and Activity settings, and relays load, open, click
 * and close events to an optional IOAMInterstitialVideoEventListener, turning SSPErrorCode into
 * OAMError.
 */
package com.taltarel.global;

import android.app.Activity;
import android.content.Context;

import com.taltarel.global.listener.IOAMInterstitialVideoEventListener;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.taltarel.global.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;

public class OAMInterstitialVideo implements IInterstitialVideoAdEventCallbackListener {
	
	private AdPopcornSSPInterstitialVideoAd adView = null;
	private IOAMInterstitialVideoEventListener eventListener = null;
	
	public OAMInterstitialVideo(Context context) {
		adView = new AdPopcornSSPInterstitialVideoAd(context);
		adView.setEventCallbackListener(this);
	}
	
	public OAMInterstitialVideo load() {
		adView.loadAd();
		return this;
	}
	
	public OAMInterstitialVideo show() {
		adView.showAd();
		return this;
	}
	
	public OAMInterstitialVideo setPlacementId(String placementId) {
		adView.setPlacementId(placementId);
		return this;
	}
	
	public OAMInterstitialVideo setEventListener(IOAMInterstitialVideoEventListener eventListener) {
		this.eventListener = eventListener;
		return this;
	}
	
	/**
	 * The value is passed through unchanged; its unit is defined by the inner ad.
	 */
	public OAMInterstitialVideo setNetworkScheduleTimeout(int timeout) {
		adView.setNetworkScheduleTimeout(timeout);
		return this;
	}
	
	public boolean isLoaded() {
		// Answers from the inner ad's isReady, not from a flag kept in this wrapper.
		return adView.isReady();
	}
	
	public OAMInterstitialVideo setCurrentActivity(Activity activity) {
		adView.setCurrentActivity(activity);
		return this;
	}
	
	public void destroy() {
		adView.destroy();
	}

	@Override
	public void OnInterstitialVideoAdClicked() {
		if(eventListener != null) {
			eventListener.onClicked();
		}
	}

	/**
	 * Unlike the non-video interstitial, no close reason is passed on.
	 */
	@Override
	public void OnInterstitialVideoAdClosed() {
		if(eventListener != null) {
			eventListener.onClosed();
		}
	}

	/**
	 * Load failures and show failures go to separate listener methods, each given an OAMError
	 * copied from the SDK code and message.
	 */
	@Override
	public void OnInterstitialVideoAdLoadFailed(SSPErrorCode errorCode) {
		if(eventListener != null) {
			eventListener.onLoadFailed(new OAMError(errorCode.getErrorCode(), errorCode.getErrorMessage()));
		}
	}

	@Override
	public void OnInterstitialVideoAdLoaded() {
		if(eventListener != null) {
			eventListener.onLoaded();
		}
	}

	@Override
	public void OnInterstitialVideoAdOpenFailed(SSPErrorCode errorCode) {
		if(eventListener != null) {
			eventListener.onOpenFailed(new OAMError(errorCode.getErrorCode(), errorCode.getErrorMessage()));
		}
	}

	@Override
	public void OnInterstitialVideoAdOpened() {
		if(eventListener != null) {
			eventListener.onOpened();
		}
	}
}
