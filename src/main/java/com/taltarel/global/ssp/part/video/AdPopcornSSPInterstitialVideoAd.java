/*
 * Maps MediationVideoAd's hooks onto the interstitial video calls. A load registers this object as
 * the adapter's interstitial video listener before starting, show and destroy go to the matching
 * adapter methods, and the base class's loaded, load-failed, opened and open-failed hooks map one
 * to one onto the IInterstitialVideoAdEventCallbackListener callbacks.
 */
package com.taltarel.global.ssp.part.video;

import android.content.Context;

import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationRequest;
import com.taltarel.global.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;
import com.taltarel.global.ssp.part.video.listener.InterstitialVideoEventListener;

/**
 * An interstitial video, served through mediation only.
 */
public class AdPopcornSSPInterstitialVideoAd extends MediationVideoAd implements InterstitialVideoEventListener {
    private IInterstitialVideoAdEventCallbackListener listener;

    public AdPopcornSSPInterstitialVideoAd(Context context) {
        super(context);
    }

    public void setEventCallbackListener(IInterstitialVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    void load(BaseMediationAdapter adapter, Context context, MediationRequest request, int position) {
        // Registered before loading so the adapter's results reach this object; it is also passed
        // as an argument to the load call itself.
        adapter.setInterstitialVideoMediationAdapterEventListener(this);
        adapter.loadInterstitialVideoAd(context, this, request, false, position);
    }

    @Override
    void show(BaseMediationAdapter adapter, Context context, MediationRequest request, int position) {
        adapter.showInterstitialVideoAd(context, request, false, position);
    }

    @Override
    void destroy(BaseMediationAdapter adapter) {
        adapter.destroyInterstitialVideoAd();
    }

    @Override
    void loaded() {
        listener.OnInterstitialVideoAdLoaded();
    }

    @Override
    void loadFailed(SSPErrorCode errorCode) {
        listener.OnInterstitialVideoAdLoadFailed(errorCode);
    }

    @Override
    void opened() {
        listener.OnInterstitialVideoAdOpened();
    }

    @Override
    void openFailed(SSPErrorCode errorCode) {
        listener.OnInterstitialVideoAdOpenFailed(errorCode);
    }

    /**
     * Only tells the listener; the ready flag is not touched here.
     */
    @Override
    public void onClosed() {
        listener.OnInterstitialVideoAdClosed();
    }
}
