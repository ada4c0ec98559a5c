package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.AltitudeRest;

/**
 * Rest object to hold information about SymbolExtensionPoint2Rest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolExtensionPoint2Rest
{
    /**
     * Both bounds are primitive longs, so a missing value reads as 0 and cannot be told from an
     * explicit 0. Nothing here checks that effectiveFrom is not later than effectiveTo.
     */
    public long effectiveFrom;
    public long effectiveTo;
    /**
     * The issuing authority string may be null and is not validated.
     */
    public String issuingAuthority;
    public AltitudeRest altitude;
    public byte[] extraData;
    /**
     * Next link in the numbered chain, leading to point 3. Null means no further extension points.
     */
    public SymbolExtensionPoint3Rest extension;

    /**
     * Needed by Jackson to deserialize; the longs start at 0 and the object fields at null.
     */
    public SymbolExtensionPoint2Rest()
    {}

    /**
     * Arguments are stored by reference; the array and nested objects are shared with the caller.
     */
    public SymbolExtensionPoint2Rest(long effectiveFrom, long effectiveTo, String issuingAuthority, AltitudeRest altitude,
            byte[] extraData, SymbolExtensionPoint3Rest extension)
    {
        this.effectiveFrom = effectiveFrom;
        this.effectiveTo = effectiveTo;
        this.issuingAuthority = issuingAuthority;
        this.altitude = altitude;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the effectiveFrom property.
     * 
     */
    public long getEffectiveFrom() {
        return effectiveFrom;
    }

    /**
     * Sets the value of the effectiveFrom property.
     * 
     */
    public void setEffectiveFrom(long value) {
        this.effectiveFrom = value;
    }

    /**
     * Gets the value of the effectiveTo property.
     * 
     */
    public long getEffectiveTo() {
        return effectiveTo;
    }

    /**
     * Sets the value of the effectiveTo property.
     * 
     */
    public void setEffectiveTo(long value) {
        this.effectiveTo = value;
    }

    /**
     * Gets the value of the issuingAuthority property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    /**
     * Sets the value of the issuingAuthority property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setIssuingAuthority(String value) {
        this.issuingAuthority = value;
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
     *     {@link SymbolExtensionPoint3Rest }
     */
    public SymbolExtensionPoint3Rest getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolExtensionPoint3Rest }
     */
    public void setExtension(SymbolExtensionPoint3Rest value) {
        this.extension = value;
    }
}
