package com.taltarel.global.ssp.part.banner.listener;

/**
 * A mediation adapter's banner results, by schedule position.
 */
public interface BannerEventListener {
    void onBannerLoadFailed(int position);
}
