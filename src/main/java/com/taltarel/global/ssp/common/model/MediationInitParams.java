package com.taltarel.global.ssp.common.model;

import java.util.Map;

/**
 * The mediation networks' init values from the ad server's init.json.
 */
public class MediationInitParams {
    private final Map<String, String> values;

    public MediationInitParams(Map<String, String> values) {
        this.values = values;
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
