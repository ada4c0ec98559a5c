/*
 * Holds a pair of times as long values, the oldest and the latest. The constructor sets both and
 * setters may change either later, with no unit or order enforced here.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.model;

/**
 * The oldest and the latest point time of an honesty trace.
 */
public class MinMaxTime {

    private long oldestTime;
    private long latestTime;

    public MinMaxTime(long oldestTime, long latestTime) {
        this.oldestTime = oldestTime;
        this.latestTime = latestTime;
    }

    public long getOldestTime() {
        return oldestTime;
    }

    public void setOldestTime(long oldestTime) {
        this.oldestTime = oldestTime;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }
}
