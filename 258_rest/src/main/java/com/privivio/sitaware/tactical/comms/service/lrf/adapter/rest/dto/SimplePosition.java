/*
 * A Jackson- and Swagger-annotated value object that carries one WGS84 target position into the
 * LRF adapter REST service. Unknown JSON properties are ignored when it is read. It has the same
 * three fields as the internal Position type.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * A WGS84 position passed to the LRFAdapter service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(description = "Representation of a position used to pass the target location to the LRFAdapter Service.")
public class SimplePosition {

    @ApiModelProperty("The latitude of the WGS84 position.")
    private double latitude;

    @ApiModelProperty("The longitude of the WGS84 position.")
    private double longitude;

    /**
     * Boxed so that an absent altitude stays null instead of becoming 0 feet.
     */
    @ApiModelProperty("The optional altitude of the WGS84 position in feet.")
    private Integer altitude;

    public SimplePosition() {
    }

    /**
     * Stores the values as given, with no range check on latitude or longitude.
     */
    public SimplePosition(double latitude, double longitude, Integer altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }
}
