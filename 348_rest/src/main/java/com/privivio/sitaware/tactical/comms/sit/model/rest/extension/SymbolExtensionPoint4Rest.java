package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest object to hold information about SymbolExtensionPoint4Rest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolExtensionPoint4Rest
{
    /**
     * These three are wrapper types, so null means the value was not sent. Unboxing a null into
     * boolean, long or int throws NullPointerException.
     */
    public Boolean deletedInMission;
    public Long originalTimestamp;
    public Integer ownerMissionId;
    public byte[] extraData;
    /**
     * Next link in the numbered chain, leading to point 5. Null ends the chain.
     */
    public SymbolExtensionPoint5Rest extension;

    public SymbolExtensionPoint4Rest()
    {}

    /**
     * Arguments are stored by reference; the array and nested objects are shared with the caller.
     */
    public SymbolExtensionPoint4Rest(Boolean deletedInMission, Long originalTimestamp, Integer ownerMissionId, byte[] extraData, SymbolExtensionPoint5Rest extension)
    {
        this.deletedInMission = deletedInMission;
        this.originalTimestamp = originalTimestamp;
        this.ownerMissionId = ownerMissionId;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the deletedInMission property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isDeletedInMission() {
        // The getter returns Boolean under an "is" name. Jackson therefore names the property
        // after the public field, "deletedInMission". The result may be null.
        return deletedInMission;
    }

    /**
     * Sets the value of the deletedInMission property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setDeletedInMission(Boolean value) {
        this.deletedInMission = value;
    }

    /**
     * Gets the value of the originalTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getOriginalTimestamp() {
        return originalTimestamp;
    }

    /**
     * Sets the value of the originalTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setOriginalTimestamp(Long value) {
        this.originalTimestamp = value;
    }

    /**
     * Gets the value of the ownerMissionId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     */
    public Integer getOwnerMissionId() {
        return ownerMissionId;
    }

    /**
     * Sets the value of the ownerMissionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     */
    public void setOwnerMissionId(Integer value) {
        this.ownerMissionId = value;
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
     *     {@link SymbolExtensionPoint5Rest }
     */
    public SymbolExtensionPoint5Rest getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolExtensionPoint5Rest }
     */
    public void setExtension(SymbolExtensionPoint5Rest value) {
        this.extension = value;
    }
}
