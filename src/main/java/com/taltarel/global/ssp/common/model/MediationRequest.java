package com.taltarel.global.ssp.common.model;

import java.util.List;

/**
 * One load's answer from the ad server: the placement's network schedule, tried in order.
 */
public class MediationRequest {
    private final NetworkSchedule networkSchedule;

    public MediationRequest(List<MediationConfigItem> items) {
        this.networkSchedule = new NetworkSchedule(items);
    }

    public NetworkSchedule getNetworkSchedule() {
        return networkSchedule;
    }

    public static class NetworkSchedule {
        private final List<MediationConfigItem> items;

        NetworkSchedule(List<MediationConfigItem> items) {
            this.items = items;
        }

        public List<MediationConfigItem> getItems() {
            return items;
        }
    }
}
