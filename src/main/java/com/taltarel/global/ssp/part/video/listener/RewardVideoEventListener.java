package com.taltarel.global.ssp.part.video.listener;

/**
 * A mediation adapter's reward video results, by schedule position.
 */
public interface RewardVideoEventListener {
    void onLoadSuccess(int position);

    void onLoadFailed(int position);

    void onShowSuccess(int position);

    void onShowFailed(int position);

    void onCompleted(int adNetworkCode, boolean completed);

    void onClosed();
}
