package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.AltitudeRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;

/**
 * Rest object to hold information about RangeRest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class RangeRest
{
    /**
     * Altitude and extension may be null; nothing in this class requires them.
     */
    public AltitudeRest altitude;
    /**
     * Primitive double, so a missing distance deserializes as 0.0 rather than null. No unit, sign
     * or range is checked here.
     */
    public double distance;
    public byte[] extraData;
    public ExtensionPointRest extension;

    /**
     * Needed by Jackson to deserialize; the object fields start as null.
     */
    public RangeRest()
    {}

    /**
     * Arguments are stored by reference; the array and nested objects are shared with the caller.
     */
    public RangeRest(AltitudeRest altitude, double distance, byte[] extraData, ExtensionPointRest extension)
    {
        this.altitude = altitude;
        this.distance = distance;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the altitude property.
     * 
     * @return
     *     possible object is
     *     {@link AltitudeRest }
     */
    public AltitudeRest getAltitude() {
        return altitude;
    }

    /**
     * Sets the value of the altitude property.
     * 
     * @param value
     *     allowed object is
     *     {@link AltitudeRest }
     */
    public void setAltitude(AltitudeRest value) {
        this.altitude = value;
    }

    /**
     * Gets the value of the distance property.
     * 
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Sets the value of the distance property.
     * 
     */
    public void setDistance(double value) {
        this.distance = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setExtraData(byte[] value) {
        // The cast has no effect; the array is kept by reference, not copied.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPointRest }
     */
    public ExtensionPointRest getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPointRest }
     */
    public void setExtension(ExtensionPointRest value) {
        this.extension = value;
    }
}
