package com.privivio.sitaware.tactical.comms.service.wspositionadapter.util;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * The no-argument constructor and a setter for every field let a web service binding build this
 * object field by field from a request.
 */
@JapiAnnotations.SDKUsersImplement
public class SimplePosition {

    private double longitude;
    private double latitude;
    private Float precision;
    private Integer altitude;
    private Float deviceAccuracy;

    /**
     * Constructor for the SimplePosition class
     */
    public SimplePosition() {
        // The default is latitude 0, longitude 0 with no optional values. Because 0,0 is a real
        // coordinate, an unset position reads the same as one at that point.
        this(0, 0, null, null, null);
    }

    /**
     * Constructor for the SimplePosition class
     *
     * @param latitude  Required
     * @param longitude Required
     */
    public SimplePosition(double latitude, double longitude) {
        // Every constructor takes latitude before longitude, the reverse of the field order.
        this(latitude, longitude, null, null, null);
    }

    /**
     * Constructor for the SimplePosition class
     *
     * @param latitude       Required
     * @param longitude      Required
     * @param altitude       Optional
     * @param deviceAccuracy Optional. It can be left null if the actual accuracy of the device is not known. As an example, hard-coded positions for testing purposes.
     * @param precision      Optional. The maximum error that may occur when measuring the position. Should be left null when there is no known error.
     */
    public SimplePosition(double latitude, double longitude, Integer altitude, Float deviceAccuracy, Float precision) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.deviceAccuracy = deviceAccuracy;
        this.precision = precision;
    }

    private void checkParameters(double latitude, double longitude, Integer altitude, Float deviceAccuracy, Float precision) {
        if(latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude > 180.0) {
            throw new IllegalArgumentException("Invalid coordinates provided. Latitude must be between -90 and 90. Longitude must " +
                    "be between -180 and 180. Passed latitude: " + latitude + ", longitude: " + longitude);
        }

        if(precision != null && precision <= 0) {
            throw new IllegalArgumentException("Invalid precision provided: " + precision + ". Precision must be greater than zero");
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Float getPrecision() {
        return precision;
    }

    public Integer getAltitude() {
        return altitude;
    }

    /**
     *
     * @return if deviceAccuracy is non-null, return it, else return 1
     */
    public Float getDeviceAccuracy() {
        // A null accuracy reads back as 1, so after setDeviceAccuracy(null) this returns 1f and
        // never null.
        if(deviceAccuracy != null) return deviceAccuracy;
        return 1f;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setPrecision(Float precision) {
        this.precision = precision;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public void setDeviceAccuracy(Float deviceAccuracy) {
        this.deviceAccuracy = deviceAccuracy;
    }
}
