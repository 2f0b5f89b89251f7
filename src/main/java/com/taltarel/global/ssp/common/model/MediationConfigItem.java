package com.taltarel.global.ssp.common.model;

import com.taltarel.global.ssp.common.AdNetwork;

import java.util.Map;

/**
 * One position of a placement's network schedule: the network and its parameters.
 */
public class MediationConfigItem {
    private final AdNetwork network;
    private final Map<String, String> parameters;

    public MediationConfigItem(AdNetwork network, Map<String, String> parameters) {
        this.network = network;
        this.parameters = parameters;
    }

    public AdNetwork getNetwork() {
        return network;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }
}
