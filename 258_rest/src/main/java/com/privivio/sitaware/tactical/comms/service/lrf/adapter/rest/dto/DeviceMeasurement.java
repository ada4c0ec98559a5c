/*
 * Mutable JSON holder for a bearing in degrees and a distance in meters; Jackson fills it through
 * the no-argument constructor and setters.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@JapiAnnotations.SDKUsersImplement
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(description = "Representation of device measurements used to pass the information to the LRFAdapter Service.")
public class DeviceMeasurement {

    /**
     * Starts both values at 0.0, so an omitted JSON field stays zero, while an explicit null still
     * sets null.
     */
    public DeviceMeasurement() {
        this(0.,0.);
    }

    /**
     * Stores values as given; boxed Double lets either be null.
     */
    public DeviceMeasurement(Double bearing, Double distance){
        this.bearing = bearing;
        this.distance = distance;
    }

    @ApiModelProperty("Target bearing in degrees relative to magnetic north.")
    private Double bearing;

    @ApiModelProperty("Target distance in meters")
    private Double distance;

    public void setBearing(Double bearing) {
        this.bearing = bearing;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getBearing() {
        return bearing;
    }

    public Double getDistance() {
        return distance;
    }

}
