package com.taltarel.global.ssp.part.video.vast.model;

import java.io.Serializable;

/**
 * Pairs a long time offset with an event name and a fired flag. The flag starts false and changes
 * only through setFired.
 */
public class TimedTracker implements Serializable {
    private long offset;
    private String event;
    private boolean fired;

    public TimedTracker(long offset, String event) {
        this.offset = offset;
        this.event = event;
        this.fired = false;
    }

    public long getOffset() {
        return offset;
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
