package com.taltarel.global.ssp.common;

import com.taltarel.global.ssp.common.adapter.AdColonyAdapter;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;

/**
 * The networks a placement's schedule can name: ADPOPCORN is the ad server's own ad, shown by the
 * ad object itself; the others go through their mediation adapter.
 */
public enum AdNetwork {
    ADPOPCORN(0, "ADPOPCORN"),
    ADCOLONY(1, "ADCOLONY");

    private final int code;
    private final String name;

    AdNetwork(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * A new adapter for this network, or null for the server's own ads.
     */
    public BaseMediationAdapter newAdapter() {
        return this == ADCOLONY ? new AdColonyAdapter() : null;
    }
}
