package com.taltarel.global.ssp.part.video.vast.model;

import java.io.Serializable;

/**
 * Pairs a float playback percentage with an event name and a fired flag. The flag starts false and
 * changes only through setFired.
 */
public class PercentTracker implements Serializable {
    private float percent;
    private String event;
    private boolean fired;

    public PercentTracker(float percent, String event) {
        this.percent = percent;
        this.event = event;
        this.fired = false;
    }

    public float getPercent() {
        return percent;
    }

    public void setFired(boolean fired) {
        this.fired = fired;
    }

    public String getEvent() {
        return event;
    }

    public boolean isFired() {
        return fired;
    }
}
