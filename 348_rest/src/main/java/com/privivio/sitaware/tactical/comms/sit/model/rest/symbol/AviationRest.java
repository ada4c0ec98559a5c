/*
 * Adds a time window and a height band to the tactical graphic fields it inherits. The two times
 * are primitive longs, so a missing value reads as 0. Either height is an AltitudeRest reference
 * that stays null when not sent, as minHeight does in the JSON round-trip test.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.AltitudeRest;

/**
 * An aviation tactical graphic.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AviationRest extends TacticalGraphicRest {

    public long startTime;

    public long endTime;

    public AltitudeRest minHeight;

    public AltitudeRest maxHeight;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long value) {
        this.endTime = value;
    }

    public AltitudeRest getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(AltitudeRest value) {
        this.minHeight = value;
    }

    public AltitudeRest getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(AltitudeRest value) {
        this.maxHeight = value;
    }
}
