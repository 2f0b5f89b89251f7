/*
 * Sets the contract a mediation network implements for each ad format. Init runs with the server's
 * init values; then, per format, an ad object sets a listener, loads or starts with the schedule
 * and a position, shows where the format needs it, and destroys. The position is the schedule
 * index that the adapter must echo back in its events, and the schedule walk ignores failures
 * carrying a position it has left. One adapter serves its network for an ad object's whole life,
 * so loads may repeat on the same instance.
 */
package com.taltarel.global.ssp.common.adapter;

import android.content.Context;

import com.taltarel.global.ssp.AdSize;
import com.taltarel.global.ssp.SdkInitListener;
import com.taltarel.global.ssp.common.model.MediationInitParams;
import com.taltarel.global.ssp.common.model.MediationRequest;
import com.taltarel.global.ssp.part.banner.AdPopcornSSPBannerAd;
import com.taltarel.global.ssp.part.banner.listener.BannerEventListener;
import com.taltarel.global.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.taltarel.global.ssp.part.interstitial.listener.InterstitialEventListener;
import com.taltarel.global.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.taltarel.global.ssp.part.nativead.listener.NativeAdProgressListener;
import com.taltarel.global.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.taltarel.global.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.taltarel.global.ssp.part.video.listener.InterstitialVideoEventListener;
import com.taltarel.global.ssp.part.video.listener.RewardVideoEventListener;

import java.util.HashMap;

/**
 * A mediation network's adapter. An ad object keeps one per network, sets itself as the listener
 * for its format and loads the schedule position that names the network; the adapter answers with
 * that position.
 */
public interface BaseMediationAdapter {
    /**
     * Called from the ad core's init for each adapter. The listener must be called exactly once,
     * since init waits for one call per adapter plus its own before it reports finished.
     */
    void initializeSDK(Context context, MediationInitParams params, SdkInitListener listener);

    /**
     * The banner passes its mediation extras map before every start.
     */
    void setCustomExtras(HashMap<String, Object> extra);

    void setBannerMediationAdapterEventListener(BannerEventListener listener);

    /**
     * The banner passes itself with debug off; a failure must come back as onBannerLoadFailed with
     * the same position.
     */
    void startBannerAd(Context context, AdSize adSize, AdPopcornSSPBannerAd adPopcornSSPBanner, MediationRequest mediationRequest, boolean debugMode, int position);

    /**
     * stopAd calls this on every adapter the banner has used.
     */
    void destroyBannerAd();

    void setInterstitialMediationAdapterEventListener(InterstitialEventListener listener);

    void loadInterstitial(Context context, AdPopcornSSPInterstitialAd adPopcornSSPInterstitial, MediationRequest mediationRequest, boolean debugMode, int position);

    void destroyInterstitial();

    void setInterstitialVideoMediationAdapterEventListener(InterstitialVideoEventListener listener);

    void loadInterstitialVideoAd(Context context, AdPopcornSSPInterstitialVideoAd adPopcornSSPInterstitialVideo, MediationRequest mediationRequest, boolean debugMode, int position);

    void showInterstitialVideoAd(Context context, MediationRequest mediationRequest, boolean debugMode, int position);

    void destroyInterstitialVideoAd();

    void setRewardVideoMediationAdapterEventListener(RewardVideoEventListener listener);

    void loadRewardVideoAd(Context context, AdPopcornSSPRewardVideoAd adPopcornSSPRewardVideo, MediationRequest mediationRequest, boolean debugMode, int position);

    void showRewardVideoAd(Context context, MediationRequest mediationRequest, boolean debugMode, int position);

    void pauseRewardVideoAd();

    void resumeRewardVideoAd();

    void destroyRewardVideoAd();

    void setNativeMediationAdapterEventListener(NativeAdProgressListener listener);

    void loadNativeAd(Context context, MediationRequest mediationRequest, boolean debugMode, int position, AdPopcornSSPNativeAd adPopcornSSPNative);

    void destroyNativeAd();
}
