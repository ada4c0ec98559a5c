package com.privivio.sitaware.tactical.comms.service.wslrfadapter.util;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * The WGS84 position of a laser range finder target, as the LRFAdapter web service receives it;
 * the altitude is optional. The no-argument constructor and the setters let the web service
 * binding build it from a request.
 */
@JapiAnnotations.SDKUsersImplement
public class SimplePosition {

    private double latitude;
    private double longitude;
    private Integer altitude;

    public SimplePosition() {
    }

    public SimplePosition(double latitude, double longitude, Integer altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }
}
