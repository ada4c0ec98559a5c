package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest object to hold information about SymbolExtensionPoint5Rest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolExtensionPoint5Rest
{
    /**
     * The field name already starts with "is", so the JSON name is "isGuardZoneActive" and the
     * getter reads isIsGuardZoneActive. Being a Boolean, it can be null when not sent.
     */
    public Boolean isGuardZoneActive;
    /**
     * Primitive longs, so a missing bound reads as 0. Nothing here checks that from is not later
     * than to.
     */
    public long guardZoneEffectiveFrom;
    public long guardZoneEffectiveTo;
    public byte[] extraData;
    /**
     * Next link in the numbered chain, leading to point 6. Null ends the chain.
     */
    public SymbolExtensionPoint6Rest extension;

    public SymbolExtensionPoint5Rest()
    {}

    /**
     * Arguments are stored by reference; the array and nested objects are shared with the caller.
     */
    public SymbolExtensionPoint5Rest(Boolean isGuardZoneActive, long guardZoneEffectiveFrom, long guardZoneEffectiveTo, byte[] extraData,
            SymbolExtensionPoint6Rest extension)
    {
        this.isGuardZoneActive = isGuardZoneActive;
        this.guardZoneEffectiveFrom = guardZoneEffectiveFrom;
        this.guardZoneEffectiveTo = guardZoneEffectiveTo;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the isGuardZoneActive property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isIsGuardZoneActive() {
        // May return null; unboxing straight into boolean throws NullPointerException.
        return isGuardZoneActive;
    }

    /**
     * Sets the value of the isGuardZoneActive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setIsGuardZoneActive(Boolean value) {
        this.isGuardZoneActive = value;
    }

    /**
     * Gets the value of the guardZoneEffectiveFrom property.
     * 
     */
    public long getGuardZoneEffectiveFrom() {
        return guardZoneEffectiveFrom;
    }

    /**
     * Sets the value of the guardZoneEffectiveFrom property.
     * 
     */
    public void setGuardZoneEffectiveFrom(long value) {
        this.guardZoneEffectiveFrom = value;
    }

    /**
     * Gets the value of the guardZoneEffectiveTo property.
     * 
     */
    public long getGuardZoneEffectiveTo() {
        return guardZoneEffectiveTo;
    }

    /**
     * Sets the value of the guardZoneEffectiveTo property.
     * 
     */
    public void setGuardZoneEffectiveTo(long value) {
        this.guardZoneEffectiveTo = value;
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
        // The cast has no effect; the array is kept by reference.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link SymbolExtensionPoint6Rest }
     */
    public SymbolExtensionPoint6Rest getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolExtensionPoint6Rest }
     */
    public void setExtension(SymbolExtensionPoint6Rest value) {
        this.extension = value;
    }
}
