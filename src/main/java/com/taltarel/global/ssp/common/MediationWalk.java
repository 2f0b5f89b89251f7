package com.taltarel.global.ssp.common;

import android.content.Context;

import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationConfigItem;
import com.taltarel.global.ssp.common.model.MediationRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Walks one ad object's placement schedule by position: the server's own ad (ADPOPCORN) is loaded
 * by the ad object itself, any other network through its adapter, one adapter per network for the
 * ad object's life. A failure for the current position moves to the next one; past the last one
 * the load fails with NO_AD.
 */
public abstract class MediationWalk {
    private final HashMap<AdNetwork, BaseMediationAdapter> adapters = new HashMap<>();
    private MediationRequest request;
    private int position = -1;
    private BaseMediationAdapter adapter;

    public void load(Context context, String placementId) {
        position = -1;
        AdServerClient.requestSchedule(context, placementId, new AdServerClient.ScheduleListener() {
            @Override
            public void onSchedule(MediationRequest mediationRequest) {
                request = mediationRequest;
                loadPosition(0);
            }

            @Override
            public void onFailed(SSPErrorCode errorCode) {
                onLoadFailed(errorCode);
            }
        });
    }

    /**
     * A failure reported for a position other than the current one is stale and ignored.
     */
    public void positionFailed(int failedPosition) {
        if (failedPosition == position) loadPosition(position + 1);
    }

    private void loadPosition(int next) {
        position = next;
        List<MediationConfigItem> items = request.getNetworkSchedule().getItems();
        if (next >= items.size()) {
            adapter = null;
            onLoadFailed(SSPErrorCode.NO_AD);
            return;
        }
        MediationConfigItem item = items.get(next);
        adapter = adapters.computeIfAbsent(item.getNetwork(), AdNetwork::newAdapter);
        if (adapter == null) {
            loadOwnAd(item, next);
        } else {
            loadWithAdapter(adapter, next);
        }
    }

    public MediationRequest getRequest() {
        return request;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The current position's adapter; null while the server's own ad is loaded.
     */
    public BaseMediationAdapter getAdapter() {
        return adapter;
    }

    public Collection<BaseMediationAdapter> getAdapters() {
        return adapters.values();
    }

    protected abstract void loadOwnAd(MediationConfigItem item, int position);

    protected abstract void loadWithAdapter(BaseMediationAdapter adapter, int position);

    protected abstract void onLoadFailed(SSPErrorCode errorCode);
}
