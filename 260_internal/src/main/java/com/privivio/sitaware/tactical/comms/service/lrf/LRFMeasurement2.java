/*
 * Holds one measurement of LRFService2: time, bearing with its direction reference, distance in
 * meters and device position, plus optional values that stay null until set. The four-argument
 * constructor fills the required part. The setters add the mounting height, the angle or height
 * over the horizon and the measured position.
 */
package com.privivio.sitaware.tactical.comms.service.lrf;

import com.privivio.sitaware.framework.utilityjse.types.Direction;

/**
 * A measurement of {@link LRFService2}: bearing, distance in meters and the position of the
 * device, with the optional mounting height, vertical angle or height over the horizon and the
 * measured position.
 */
public class LRFMeasurement2 {
    private long measurementTime;
    /**
     * A Direction.Absolute keeps the reference the degrees are measured from; the REST test sees
     * it come out as "TrueNorth" for the web-service adapter.
     */
    private Direction.Absolute bearing;
    private double distance;
    /**
     * The tests show this set to the own position from PositionService when the web-service
     * adapter reports no position.
     */
    private Position lrfPosition;
    /**
     * These three Double fields are boxed so an absent value is null and can be told apart from a
     * measured 0.
     */
    private Double mountingHeight;
    private Double angleOverHorizon;
    private Double heightOverHorizon;
    /**
     * The measured position itself, null when not set.
     */
    private Position measurementPosition;

    public LRFMeasurement2() {
    }

    public LRFMeasurement2(long measurementTime, Direction.Absolute bearing, double distance, Position lrfPosition) {
        this.measurementTime = measurementTime;
        this.bearing = bearing;
        this.distance = distance;
        this.lrfPosition = lrfPosition;
    }

    public long getMeasurementTime() {
        return measurementTime;
    }

    public void setMeasurementTime(long measurementTime) {
        this.measurementTime = measurementTime;
    }

    public Direction.Absolute getBearing() {
        return bearing;
    }

    public void setBearing(Direction.Absolute bearing) {
        this.bearing = bearing;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Position getLrfPosition() {
        return lrfPosition;
    }

    public void setLrfPosition(Position lrfPosition) {
        this.lrfPosition = lrfPosition;
    }

    public Double getMountingHeight() {
        return mountingHeight;
    }

    public void setMountingHeight(Double mountingHeight) {
        this.mountingHeight = mountingHeight;
    }

    public Double getAngleOverHorizon() {
        return angleOverHorizon;
    }

    public void setAngleOverHorizon(Double angleOverHorizon) {
        this.angleOverHorizon = angleOverHorizon;
    }

    public Double getHeightOverHorizon() {
        return heightOverHorizon;
    }

    public void setHeightOverHorizon(Double heightOverHorizon) {
        this.heightOverHorizon = heightOverHorizon;
    }

    public Position getMeasurementPosition() {
        return measurementPosition;
    }

    public void setMeasurementPosition(Position measurementPosition) {
        this.measurementPosition = measurementPosition;
    }
}
