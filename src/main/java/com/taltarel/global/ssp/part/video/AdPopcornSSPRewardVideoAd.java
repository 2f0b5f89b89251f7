package com.taltarel.global.ssp.part.video;

import android.app.Activity;
import android.content.Context;

import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.MediationWalk;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationConfigItem;
import com.taltarel.global.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;
import com.taltarel.global.ssp.part.video.listener.RewardVideoEventListener;

/**
 * A reward video, served through mediation only: the server's own ad counts as a failed position.
 */
public class AdPopcornSSPRewardVideoAd implements RewardVideoEventListener {
    private final Context context;
    private Activity currentActivity;
    private String placementId;
    private int networkScheduleTimeout = 0;
    private boolean ready = false;
    private IRewardVideoAdEventCallbackListener listener;

    private final MediationWalk walk = new MediationWalk() {
        @Override
        protected void loadOwnAd(MediationConfigItem item, int position) {
            positionFailed(position);
        }

        @Override
        protected void loadWithAdapter(BaseMediationAdapter adapter, int position) {
            adapter.setRewardVideoMediationAdapterEventListener(AdPopcornSSPRewardVideoAd.this);
            adapter.loadRewardVideoAd(getAdContext(), AdPopcornSSPRewardVideoAd.this, getRequest(), false, position);
        }

        @Override
        protected void onLoadFailed(SSPErrorCode errorCode) {
            listener.OnRewardVideoAdLoadFailed(errorCode);
        }
    };

    public AdPopcornSSPRewardVideoAd(Context context) {
        this.context = context;
    }

    private Context getAdContext() {
        return currentActivity != null ? currentActivity : context;
    }

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Takes seconds; getNetworkScheduleTimeout gives milliseconds, as the adapters post it.
     */
    public void setNetworkScheduleTimeout(int sec) {
        this.networkScheduleTimeout = sec * 1000;
    }

    public int getNetworkScheduleTimeout() {
        return networkScheduleTimeout;
    }

    public void loadAd() {
        ready = false;
        walk.load(context, placementId);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.OnRewardVideoAdOpenFailed(SSPErrorCode.NO_AD_LOADED);
            return;
        }
        walk.getAdapter().showRewardVideoAd(getAdContext(), walk.getRequest(), false, walk.getPosition());
    }

    public void onPause() {
        if (ready) walk.getAdapter().pauseRewardVideoAd();
    }

    public void onResume() {
        if (ready) walk.getAdapter().resumeRewardVideoAd();
    }

    public void destroy() {
        ready = false;
        for (BaseMediationAdapter adapter : walk.getAdapters()) {
            adapter.destroyRewardVideoAd();
        }
    }

    @Override
    public void onLoadSuccess(int position) {
        if (position != walk.getPosition()) return;
        ready = true;
        listener.OnRewardVideoAdLoaded();
    }

    @Override
    public void onLoadFailed(int position) {
        walk.positionFailed(position);
    }

    @Override
    public void onShowSuccess(int position) {
        ready = false;
        listener.OnRewardVideoAdOpened();
    }

    @Override
    public void onShowFailed(int position) {
        listener.OnRewardVideoAdOpenFailed(SSPErrorCode.SHOW_FAILED);
    }

    @Override
    public void onCompleted(int adNetworkCode, boolean completed) {
        listener.OnRewardVideoPlayCompleted(adNetworkCode, completed);
    }

    @Override
    public void onClosed() {
        listener.OnRewardVideoAdClosed();
    }
}
