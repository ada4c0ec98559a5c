package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class to hold information about DataExtension.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataExtensionRest
{
    /**
     * Fields are protected, so Jackson's default visibility does not pick them up directly. The
     * JSON names "value" and "key" come from the getters and setters. The byte array travels as a
     * Base64 string.
     */
    protected byte[] value;
    protected Short key;

    /**
     * Jackson needs this no-argument constructor to deserialize; both fields start as null.
     */
    public DataExtensionRest()
    {
    }

    /**
     * Both arguments are stored as given; the array is shared with the caller, not copied.
     */
    public DataExtensionRest(byte[] value, Short key)
    {
        this.value = value;
        this.key = key;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     */
    public Short getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     */
    public void setKey(Short value) {
        this.key = value;
    }
}
