/*
 * Carries the message-to-observer block nested in a gun target line symbol: a maximum ordinate as
 * an AltitudeRest, a gtl direction as a Double, and the gtl distance, time of flight and probable
 * error range as Longs. All fields are boxed, so each one stays null when the JSON leaves it out
 * instead of reading as zero.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.AltitudeRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageToObserverRest {
    public AltitudeRest maximumOrdinate;

    public Double gtlDirection;

    /**
     * Whole-number type, unlike gtlDirection above, so this field cannot hold fractions.
     */
    public Long gtlDistance;

    public Long timeOfFlight;

    public Long probableErrorRange;

    public AltitudeRest getMaximumOrdinate() {
        return maximumOrdinate;
    }

    public void setMaximumOrdinate(AltitudeRest maximumOrdinate) {
        this.maximumOrdinate = maximumOrdinate;
    }

    public Double getGtlDirection() {
        return gtlDirection;
    }

    public void setGtlDirection(Double gtlDirection) {
        this.gtlDirection = gtlDirection;
    }

    public Long getGtlDistance() {
        return gtlDistance;
    }

    public void setGtlDistance(Long gtlDistance) {
        this.gtlDistance = gtlDistance;
    }

    public Long getTimeOfFlight() {
        return timeOfFlight;
    }

    public void setTimeOfFlight(Long timeOfFlight) {
        this.timeOfFlight = timeOfFlight;
    }

    public Long getProbableErrorRange() {
        return probableErrorRange;
    }

    public void setProbableErrorRange(Long probableErrorRange) {
        this.probableErrorRange = probableErrorRange;
    }
}
