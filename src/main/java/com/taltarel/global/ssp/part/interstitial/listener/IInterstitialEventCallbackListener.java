package com.taltarel.global.ssp.part.interstitial.listener;

import com.taltarel.global.ssp.SSPErrorCode;

public interface IInterstitialEventCallbackListener {
    void OnInterstitialClicked();

    /**
     * reason is an OAMCloseEvent ordinal: 1 the close button, 2 the back key.
     */
    void OnInterstitialClosed(int reason);

    void OnInterstitialLoaded();

    void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode);

    void OnInterstitialOpened();

    void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode);
}
