/*
 * Maps MediationVideoAd's hooks onto the reward video calls. A load registers this object as the
 * adapter's reward video listener, show and destroy go to the matching adapter methods, and the
 * base class's loaded, load-failed, opened and open-failed hooks each call one
 * IRewardVideoAdEventCallbackListener method. It adds pause and resume forwarding and passes on
 * play completion.
 */
package com.taltarel.global.ssp.part.video;

import android.content.Context;

import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationRequest;
import com.taltarel.global.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;
import com.taltarel.global.ssp.part.video.listener.RewardVideoEventListener;

/**
 * A reward video, served through mediation only.
 */
public class AdPopcornSSPRewardVideoAd extends MediationVideoAd implements RewardVideoEventListener {
    private IRewardVideoAdEventCallbackListener listener;

    public AdPopcornSSPRewardVideoAd(Context context) {
        super(context);
    }

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Forwarded to the walk's current adapter only while isReady is true, that is after
     * onLoadSuccess and before onShowSuccess or destroy; at any other time nothing happens.
     */
    public void onPause() {
        if (isReady()) walk.getAdapter().pauseRewardVideoAd();
    }

    public void onResume() {
        if (isReady()) walk.getAdapter().resumeRewardVideoAd();
    }

    @Override
    void load(BaseMediationAdapter adapter, Context context, MediationRequest request, int position) {
        adapter.setRewardVideoMediationAdapterEventListener(this);
        adapter.loadRewardVideoAd(context, this, request, false, position);
    }

    @Override
    void show(BaseMediationAdapter adapter, Context context, MediationRequest request, int position) {
        adapter.showRewardVideoAd(context, request, false, position);
    }

    @Override
    void destroy(BaseMediationAdapter adapter) {
        adapter.destroyRewardVideoAd();
    }

    @Override
    void loaded() {
        listener.OnRewardVideoAdLoaded();
    }

    @Override
    void loadFailed(SSPErrorCode errorCode) {
        listener.OnRewardVideoAdLoadFailed(errorCode);
    }

    @Override
    void opened() {
        listener.OnRewardVideoAdOpened();
    }

    @Override
    void openFailed(SSPErrorCode errorCode) {
        listener.OnRewardVideoAdOpenFailed(errorCode);
    }

    /**
     * The network code and the completion flag reach the listener exactly as the adapter gave
     * them.
     */
    @Override
    public void onCompleted(int adNetworkCode, boolean completed) {
        listener.OnRewardVideoPlayCompleted(adNetworkCode, completed);
    }

    @Override
    public void onClosed() {
        listener.OnRewardVideoAdClosed();
    }
}
