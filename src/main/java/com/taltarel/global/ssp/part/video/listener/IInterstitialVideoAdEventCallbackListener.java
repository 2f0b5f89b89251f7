/*
 * Callbacks the app gets for an interstitial video ad: the load result, the open result, close and
 * click, with an SSPErrorCode on each failure.
 */
package com.taltarel.global.ssp.part.video.listener;

import com.taltarel.global.ssp.SSPErrorCode;

public interface IInterstitialVideoAdEventCallbackListener {
    void OnInterstitialVideoAdLoaded();

    void OnInterstitialVideoAdLoadFailed(SSPErrorCode errorCode);

    void OnInterstitialVideoAdOpened();

    void OnInterstitialVideoAdOpenFailed(SSPErrorCode errorCode);

    void OnInterstitialVideoAdClosed();

    void OnInterstitialVideoAdClicked();
}
