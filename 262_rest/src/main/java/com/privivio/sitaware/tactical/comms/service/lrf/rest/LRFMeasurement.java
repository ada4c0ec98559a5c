/*
 * Carries one measurement: its time, bearing, distance, the position it was taken from and an id,
 * plus four optional values that can only be set through setters. Identity rests on the id alone,
 * so equals and hashCode ignore every other field. Two measurements with the same id count as one
 * in hash-based collections even if their values differ.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest;

import com.privivio.sitaware.tactical.comms.service.direction.rest.Direction;

/**
 * Represents a single LRF measurement.
 */
public class LRFMeasurement {

    /** Measurement time */
    private long measurementTime;

    /** Laser bearing */
    private Direction bearing;

    /** Distance to the measured object */
    private double distance;

    /** LRF position at the time of measurement */
    private Position lrfPosition;

    /** Object measurement id */
    private String id;

    /**
     * Boxed Double so that null can mean not set; neither constructor assigns this field or the
     * three below it, so they stay null until their setters are called.
     */
    private Double mountingHeight;

    private Double angleOverHorizon;

    private Double heightOverHorizon;

    private Position measurementPosition;


    public LRFMeasurement(long measurementTime, Direction bearing, double distance, Position lrfPosition,
            String id) {
        this.measurementTime = measurementTime;
        this.bearing = bearing;
        this.distance = distance;
        this.lrfPosition = lrfPosition;
        this.id = id;
    }

    /**
     * Leaves every field at its default: zero for time and distance, and null for all object
     * fields.
     */
    public LRFMeasurement() {
    }

    public long getMeasurementTime() {
        return measurementTime;
    }

    public Direction getBearing() {
        return bearing;
    }

    public double getDistance() {
        return distance;
    }

    public Position getLrfPosition() {
        return lrfPosition;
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

    public void setMeasurementTime(long measurementTime) {
        this.measurementTime = measurementTime;
    }

    public void setBearing(Direction bearing) {
        this.bearing = bearing;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLrfPosition(Position lrfPosition) {
        this.lrfPosition = lrfPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LRFMeasurement that = (LRFMeasurement) o;

        // Two measurements with null ids are equal to each other, and a null id never equals a
        // non-null one; for example, two measurements with id "a" match even if their distances
        // differ.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which keeps it consistent with equals treating all null-id
        // measurements as equal.
        return id != null ? id.hashCode() : 0;
    }
}
