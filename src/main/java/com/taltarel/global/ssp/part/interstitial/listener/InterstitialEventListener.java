package com.taltarel.global.ssp.part.interstitial.listener;

/**
 * A mediation adapter's interstitial results, by schedule position.
 */
public interface InterstitialEventListener {
    void onLoadFailed(int position);

    void onShowFailed(int position);
}
