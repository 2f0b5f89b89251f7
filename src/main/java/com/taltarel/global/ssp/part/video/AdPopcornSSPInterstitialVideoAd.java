package com.taltarel.global.ssp.part.video;

import android.app.Activity;
import android.content.Context;

import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.MediationWalk;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationConfigItem;
import com.taltarel.global.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;
import com.taltarel.global.ssp.part.video.listener.InterstitialVideoEventListener;

/**
 * An interstitial video, served through mediation only: the server's own ad counts as a failed position.
 */
public class AdPopcornSSPInterstitialVideoAd implements InterstitialVideoEventListener {
    private final Context context;
    private Activity currentActivity;
    private String placementId;
    private int networkScheduleTimeout = 0;
    private boolean ready = false;
    private IInterstitialVideoAdEventCallbackListener listener;

    private final MediationWalk walk = new MediationWalk() {
        @Override
        protected void loadOwnAd(MediationConfigItem item, int position) {
            positionFailed(position);
        }

        @Override
        protected void loadWithAdapter(BaseMediationAdapter adapter, int position) {
            adapter.setInterstitialVideoMediationAdapterEventListener(AdPopcornSSPInterstitialVideoAd.this);
            adapter.loadInterstitialVideoAd(getAdContext(), AdPopcornSSPInterstitialVideoAd.this, getRequest(), false, position);
        }

        @Override
        protected void onLoadFailed(SSPErrorCode errorCode) {
            listener.OnInterstitialVideoAdLoadFailed(errorCode);
        }
    };

    public AdPopcornSSPInterstitialVideoAd(Context context) {
        this.context = context;
    }

    private Context getAdContext() {
        return currentActivity != null ? currentActivity : context;
    }

    public void setEventCallbackListener(IInterstitialVideoAdEventCallbackListener listener) {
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
            listener.OnInterstitialVideoAdOpenFailed(SSPErrorCode.NO_AD_LOADED);
            return;
        }
        walk.getAdapter().showInterstitialVideoAd(getAdContext(), walk.getRequest(), false, walk.getPosition());
    }

    public void onPause() {
        if (ready) walk.getAdapter().pauseInterstitialVideoAd();
    }

    public void onResume() {
        if (ready) walk.getAdapter().resumeInterstitialVideoAd();
    }

    public void destroy() {
        ready = false;
        for (BaseMediationAdapter adapter : walk.getAdapters()) {
            adapter.destroyInterstitialVideoAd();
        }
    }

    @Override
    public void onLoadSuccess(int position) {
        if (position != walk.getPosition()) return;
        ready = true;
        listener.OnInterstitialVideoAdLoaded();
    }

    @Override
    public void onLoadFailed(int position) {
        walk.positionFailed(position);
    }

    @Override
    public void onShowSuccess(int position) {
        ready = false;
        listener.OnInterstitialVideoAdOpened();
    }

    @Override
    public void onShowFailed(int position) {
        listener.OnInterstitialVideoAdOpenFailed(SSPErrorCode.SHOW_FAILED);
    }

    @Override
    public void onClosed() {
        listener.OnInterstitialVideoAdClosed();
    }
}
