/*
 * A MediationWalk schedules the load: the subclass's load hook starts each adapter position, and
 * the adapter answers by position through onLoadSuccess and onLoadFailed. The ready flag ties the
 * steps together. loadAd and destroy clear it, onLoadSuccess sets it only for the walk's current
 * position, and onShowSuccess clears it, so each load allows one successful show. showAd passes
 * the walk's current adapter, request and position to the subclass's show hook.
 */
package com.taltarel.global.ssp.part.video;

import android.app.Activity;
import android.content.Context;

import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.MediationWalk;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationConfigItem;
import com.taltarel.global.ssp.common.model.MediationRequest;

/**
 * What the two video formats share: they are served through mediation only (the server's own ad
 * counts as a failed position), are ready after a load success, and show through the adapter that
 * loaded. The adapter's results arrive by schedule position.
 */
abstract class MediationVideoAd {
    private final Context context;
    private Activity currentActivity;
    private String placementId;
    private int networkScheduleTimeout = 0;
    private boolean ready = false;

    /**
     * Package-private so AdPopcornSSPRewardVideoAd can reach the current adapter for pause and
     * resume.
     */
    final MediationWalk walk = new MediationWalk() {
        @Override
        protected void loadOwnAd(MediationConfigItem item, int position) {
            // The server's own ad fails at once, with no download.
            positionFailed(position);
        }

        @Override
        protected void loadWithAdapter(BaseMediationAdapter adapter, int position) {
            MediationVideoAd.this.load(adapter, getAdContext(), getRequest(), position);
        }

        @Override
        protected void onLoadFailed(SSPErrorCode errorCode) {
            loadFailed(errorCode);
        }
    };

    MediationVideoAd(Context context) {
        this.context = context;
    }

    private Context getAdContext() {
        return currentActivity != null ? currentActivity : context;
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
        // For example, 5 is stored as 5000; any value above 2147483 overflows int when multiplied.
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
            openFailed(SSPErrorCode.NO_AD_LOADED);
            return;
        }
        show(walk.getAdapter(), getAdContext(), walk.getRequest(), walk.getPosition());
    }

    public void destroy() {
        ready = false;
        for (BaseMediationAdapter adapter : walk.getAdapters()) {
            destroy(adapter);
        }
    }

    public void onLoadSuccess(int position) {
        // A success for a position the walk has left is ignored, so a slow adapter from an earlier
        // position cannot mark this ad ready.
        if (position != walk.getPosition()) return;
        ready = true;
        loaded();
    }

    public void onLoadFailed(int position) {
        walk.positionFailed(position);
    }

    public void onShowSuccess(int position) {
        // Clearing ready means a second showAd without a new load reports NO_AD_LOADED.
        ready = false;
        opened();
    }

    public void onShowFailed(int position) {
        // ready stays true after a show failure, so showAd can be called again with the same
        // adapter and position.
        openFailed(SSPErrorCode.SHOW_FAILED);
    }

    abstract void load(BaseMediationAdapter adapter, Context context, MediationRequest request, int position);

    abstract void show(BaseMediationAdapter adapter, Context context, MediationRequest request, int position);

    abstract void destroy(BaseMediationAdapter adapter);

    abstract void loaded();

    abstract void loadFailed(SSPErrorCode errorCode);

    abstract void opened();

    abstract void openFailed(SSPErrorCode errorCode);
}
