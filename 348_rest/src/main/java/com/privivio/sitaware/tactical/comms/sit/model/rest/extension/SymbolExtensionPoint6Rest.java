package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.LocationRest;

/**
 * Rest object to hold information about SymbolExtensionPoint6Rest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolExtensionPoint6Rest
{
    /**
     * Every field here is an object type and may be null; nothing in this class requires any of
     * them.
     */
    public LocationRest updatedLocation;
    public String weaponType;
    /**
     * A circular and a sector range fan can both be set at once; this class does not make them
     * exclusive.
     */
    public RangeFanCircularRest rangeFanCircular;
    public RangeFanSectorRest rangeFanSector;
    /**
     * Direction and quantity are Double, so null means not sent. This differs from the primitive
     * doubles in the range classes, which default to 0.0.
     */
    public Double direction;
    public Double quantity;
    public byte[] extraData;
    /**
     * Next link in the numbered chain, leading to point 7. Null ends the chain.
     */
    public SymbolExtensionPoint7Rest extension;

    /**
     * Needed by Jackson to deserialize; all fields start as null.
     */
    public SymbolExtensionPoint6Rest()
    {}

    /**
     * Arguments are stored by reference; the location, range fans, array and extension are shared
     * with the caller.
     */
    public SymbolExtensionPoint6Rest(LocationRest updatedLocation, String weaponType, RangeFanCircularRest rangeFanCircular,
            RangeFanSectorRest rangeFanSector, Double direction, Double quantity, byte[] extraData, SymbolExtensionPoint7Rest extension)
    {
        this.updatedLocation = updatedLocation;
        this.weaponType = weaponType;
        this.rangeFanCircular = rangeFanCircular;
        this.rangeFanSector = rangeFanSector;
        this.direction = direction;
        this.quantity = quantity;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the updatedLocation property.
     * 
     * @return
     *     possible object is
     *     {@link LocationRest }
     */
    public LocationRest getUpdatedLocation() {
        return updatedLocation;
    }

    /**
     * Sets the value of the updatedLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link LocationRest }
     */
    public void setUpdatedLocation(LocationRest value) {
        this.updatedLocation = value;
    }

    /**
     * Gets the value of the weaponType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getWeaponType() {
        return weaponType;
    }

    /**
     * Sets the value of the weaponType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setWeaponType(String value) {
        this.weaponType = value;
    }

    /**
     * Gets the value of the rangeFanCircular property.
     * 
     * @return
     *     possible object is
     *     {@link RangeFanCircularRest }
     */
    public RangeFanCircularRest getRangeFanCircular() {
        return rangeFanCircular;
    }

    /**
     * Sets the value of the rangeFanCircular property.
     * 
     * @param value
     *     allowed object is
     *     {@link RangeFanCircularRest }
     */
    public void setRangeFanCircular(RangeFanCircularRest value) {
        this.rangeFanCircular = value;
    }

    /**
     * Gets the value of the rangeFanSector property.
     * 
     * @return
     *     possible object is
     *     {@link RangeFanSectorRest }
     */
    public RangeFanSectorRest getRangeFanSector() {
        return rangeFanSector;
    }

    /**
     * Sets the value of the rangeFanSector property.
     * 
     * @param value
     *     allowed object is
     *     {@link RangeFanSectorRest }
     */
    public void setRangeFanSector(RangeFanSectorRest value) {
        this.rangeFanSector = value;
    }

    /**
     * Gets the value of the direction property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     */
    public Double getDirection() {
        // May return null; unboxing into double throws NullPointerException.
        return direction;
    }

    /**
     * Sets the value of the direction property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     */
    public void setDirection(Double value) {
        this.direction = value;
    }

    /**
     * Gets the value of the quantity property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     */
    public Double getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     */
    public void setQuantity(Double value) {
        this.quantity = value;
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
        // The array is kept by reference, so later writes by the caller show up here.
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link SymbolExtensionPoint7Rest }
     */
    public SymbolExtensionPoint7Rest getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolExtensionPoint7Rest }
     */
    public void setExtension(SymbolExtensionPoint7Rest value) {
        this.extension = value;
    }
}
