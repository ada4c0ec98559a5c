/*
 * Holds the JSON body of a direction change request as a mutable bean. Jackson builds it with the
 * no-arg constructor and fills it through the setters, dropping any unknown properties. The
 * direction degrees are read against the reference named in directionType, while distance and
 * angle stay null when the client leaves them out.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Data available when sending the desired change of orientation of a device. Distance and angle can be null.
 */
@ApiModel(description = "Represents data to request direction changes.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectionChangeRequest {

    @ApiModelProperty(value = "The type of direction that the degrees represent. The value can either be 'TrueNorth' or 'MagneticNorth'")
    private String directionType;

    /**
     * Boxed Double, so an absent value reads back as null rather than 0; check for null before
     * unboxing it.
     */
    @ApiModelProperty(value = "The horizontal direction in degrees that should be applied.")
    private Double direction;

    @ApiModelProperty(value = "The distance in meters that should be applied. Optional, may be null.")
    private Double distance;

    @ApiModelProperty(value = "The vertical angle in degrees above horizon. Optional, may be null.")
    private Double angle;

    /**
     * Needed by Jackson, which creates the object empty and then calls the setters.
     */
    public DirectionChangeRequest() {
    }

    /**
     * Stores the arguments as given, with no check of the direction type or of ranges; any of them
     * may be null.
     */
    public DirectionChangeRequest(String directionType, Double direction, Double distance, Double angle) {
        this.directionType = directionType;
        this.direction = direction;
        this.distance = distance;
        this.angle = angle;
    }

    public String getDirectionType() {
        return directionType;
    }

    public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }

    public Double getDirection() {
        return direction;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }
}
