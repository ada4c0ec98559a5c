package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;

/**
 * Rest object to hold information about RangeArcRest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class RangeArcRest
{
    /**
     * Unknown JSON properties are ignored on read, so input that has extra fields still
     * deserializes into this class.
     */
    public RangeRest range;
    /**
     * Azimuths are primitive doubles, so an absent value reads as 0.0 and cannot be told from a
     * zero that was sent. Nothing here checks their range or the order of start and end.
     */
    public double startAzimuth;
    public double endAzimuth;
    public byte[] extraData;
    public ExtensionPointRest extension;

    /**
     * Needed by Jackson to deserialize; the object fields start as null.
     */
    public RangeArcRest()
    {}

    /**
     * Arguments are stored by reference; the array and nested objects are shared with the caller.
     */
    public RangeArcRest(RangeRest range, double startAzimuth, double endAzimuth, byte[] extraData, ExtensionPointRest extension)
    {
        this.range = range;
        this.startAzimuth = startAzimuth;
        this.endAzimuth = endAzimuth;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the range property.
     * 
     * @return
     *     possible object is
     *     {@link RangeRest }
     */
    public RangeRest getRange() {
        return range;
    }

    /**
     * Sets the value of the range property.
     * 
     * @param value
     *     allowed object is
     *     {@link RangeRest }
     */
    public void setRange(RangeRest value) {
        this.range = value;
    }

    /**
     * Gets the value of the startAzimuth property.
     * 
     */
    public double getStartAzimuth() {
        return startAzimuth;
    }

    /**
     * Sets the value of the startAzimuth property.
     * 
     */
    public void setStartAzimuth(double value) {
        this.startAzimuth = value;
    }

    /**
     * Gets the value of the endAzimuth property.
     * 
     */
    public double getEndAzimuth() {
        return endAzimuth;
    }

    /**
     * Sets the value of the endAzimuth property.
     * 
     */
    public void setEndAzimuth(double value) {
        this.endAzimuth = value;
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
        // The cast has no effect; the caller's array is kept by reference, so later writes to it
        // show up here.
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
