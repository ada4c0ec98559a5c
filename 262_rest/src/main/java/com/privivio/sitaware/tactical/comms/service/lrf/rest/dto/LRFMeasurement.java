/*
 * Holds one laser range finder reading: when it was taken, its bearing, distance, device position
 * and id, plus an optional mounting height, vertical angle or height, and target position. The
 * five-argument constructor sets the required values and leaves the optional Double and Position
 * fields null. The no-argument constructor with setters builds the same state step by step.
 * Equality and hash code depend only on the id, so two readings with the same id count as one in
 * sets and maps whatever their other values.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest.dto;

import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.Direction;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Laser range finder measurement. Contains all relevant information about a measurement. "
                        + "Clients can combine the provided information with e.g. map data to produce accurate "
                        + "position reports.")
public class LRFMeasurement {

    @ApiModelProperty(value = "The time of measurement in ms epoch (ms since january 1st 1970).")
    private long measurementTime;

    @ApiModelProperty("The bearing of the measurement.")
    private Direction bearing;

    @ApiModelProperty("The distance in meters.")
    private double distance;

    @ApiModelProperty("The position of the LRF device.")
    private Position lrfPosition;

    @ApiModelProperty("The ID of the measurement.")
    private String id;

    /**
     * The optional fields use boxed Double so that null can mean "not supplied", which stays
     * distinct from 0.0.
     */
    @ApiModelProperty("Optional - The mounting height of the device in meters above ground.")
    private Double mountingHeight;

    /**
     * The two setters are independent of each other, so callers decide which of angleOverHorizon
     * and heightOverHorizon to fill.
     */
    @ApiModelProperty("Optional - The vertical measurement angle in degrees over the horizon. "
                      + "Mutual exclusive with heightOverHorizon.")
    private Double angleOverHorizon;

    @ApiModelProperty("Optional - The vertical measurement height in meters over the horizon."
                      + " Mutual exclusive with angleOverHorizon.")
    private Double heightOverHorizon;

    @ApiModelProperty("Optional - The absolute measurement position.")
    private Position measurementPosition;

    public LRFMeasurement(long measurementTime, Direction bearing, double distance, Position lrfPosition, String id) {
        this.measurementTime = measurementTime;
        this.bearing = bearing;
        this.distance = distance;
        this.lrfPosition = lrfPosition;
        this.id = id;
    }

    /**
     * Leaves measurementTime and distance at 0 and every reference field null.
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

    /**
     * Compares only the id; two null ids are equal. The getClass() check means an instance of a
     * subclass never equals a plain LRFMeasurement.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LRFMeasurement that = (LRFMeasurement) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    /**
     * Matches equals by hashing the id alone, with 0 when the id is null, so all measurements with
     * a null id share one bucket.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
