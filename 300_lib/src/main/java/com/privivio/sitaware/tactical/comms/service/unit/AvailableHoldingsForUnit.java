package com.privivio.sitaware.tactical.comms.service.unit;

/**
 * Whether the holdings template or report a unit holds is the newest, and the time of the newest
 * one available.
 */
public class AvailableHoldingsForUnit {

    private boolean upToDate;
    private long timestampOfNewestAvailable;

    public AvailableHoldingsForUnit() {
    }

    public AvailableHoldingsForUnit(boolean upToDate, long timestampOfNewestAvailable) {
        this.upToDate = upToDate;
        this.timestampOfNewestAvailable = timestampOfNewestAvailable;
    }

    public boolean isUpToDate() {
        return upToDate;
    }

    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }

    public long getTimestampOfNewestAvailable() {
        return timestampOfNewestAvailable;
    }

    public void setTimestampOfNewestAvailable(long timestampOfNewestAvailable) {
        this.timestampOfNewestAvailable = timestampOfNewestAvailable;
    }
}
