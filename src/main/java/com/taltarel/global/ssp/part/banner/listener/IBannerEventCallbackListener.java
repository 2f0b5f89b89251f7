package com.taltarel.global.ssp.part.banner.listener;

import com.taltarel.global.ssp.SSPErrorCode;

/**
 * A banner ad object's results, as OAMBanner receives them.
 */
public interface IBannerEventCallbackListener {
    void OnBannerAdClicked();

    void OnBannerAdReceiveFailed(SSPErrorCode errorCode);

    void OnBannerAdReceiveSuccess();
}
