package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

/**
 * Immutable; direction is set once and may be null.
 */
public class FcsDirection {

    /**
     * Gun or Platform Direction - indicates the direction in which the tube (or platform) is aiming.
     */
    private final Double direction;

    public FcsDirection(Double direction) {
        this.direction = direction;
    }

    public Double getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return "FcsDirection{" +
                "direction=" + direction +
                '}';
    }
}
