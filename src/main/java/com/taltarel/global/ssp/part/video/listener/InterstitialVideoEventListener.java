package com.taltarel.global.ssp.part.video.listener;

/**
 * A mediation adapter's interstitial video results, by schedule position.
 */
public interface InterstitialVideoEventListener {
    void onLoadSuccess(int position);

    void onLoadFailed(int position);

    void onShowSuccess(int position);

    void onShowFailed(int position);

    void onClosed();
}
