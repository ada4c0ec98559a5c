/*
 * Carries whether a unit's holdings are current and the timestamp of the newest holdings
 * available. Unknown JSON properties are ignored when it is read.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableHoldingsForUnit {
    /**
     * Primitive, so it reads false when left unset, for example after the no-argument constructor.
     */
    private boolean upToDate;

    /**
     * Primitive long, so it defaults to 0 when unset, and no unit for the timestamp is fixed here.
     */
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

    public long getTimestampOfNewestAvailable() {
        return timestampOfNewestAvailable;
    }

    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }

    public void setTimestampOfNewestAvailable(long timestampOfNewestAvailable) {
        this.timestampOfNewestAvailable = timestampOfNewestAvailable;
    }
}
