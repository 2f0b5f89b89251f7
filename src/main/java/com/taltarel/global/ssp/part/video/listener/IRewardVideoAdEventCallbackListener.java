/*
 * Callbacks the app gets for a reward video ad: load and open results with an SSPErrorCode on
 * failure, close, click, and play completion by ad network code.
 */
package com.taltarel.global.ssp.part.video.listener;

import com.taltarel.global.ssp.SSPErrorCode;

public interface IRewardVideoAdEventCallbackListener {
    void OnRewardVideoAdLoaded();

    void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode);

    void OnRewardVideoAdOpened();

    void OnRewardVideoAdOpenFailed(SSPErrorCode sspErrorCode);

    void OnRewardVideoAdClosed();

    void OnRewardVideoAdClicked();

    void OnRewardVideoPlayCompleted(int adNetworkCode, boolean completed);
}
