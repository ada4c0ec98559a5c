package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest object to hold information about SymbolExtensionPoint3Rest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolExtensionPoint3Rest
{
    /**
     * The name may be null and is not validated here.
     */
    public String fullyQualifiedName;
    public byte[] extraData;
    /**
     * Next link in the numbered chain, leading to point 4. Null ends the chain.
     */
    public SymbolExtensionPoint4Rest extension;

    /**
     * Needed by Jackson to deserialize; all fields start as null.
     */
    public SymbolExtensionPoint3Rest()
    {}

    /**
     * Arguments are stored by reference; the array and nested objects are shared with the caller.
     */
    public SymbolExtensionPoint3Rest(String fullyQualifiedName, byte[] extraData, SymbolExtensionPoint4Rest extension)
    {
        this.fullyQualifiedName = fullyQualifiedName;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the fullyQualifiedName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    /**
     * Sets the value of the fullyQualifiedName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setFullyQualifiedName(String value) {
        this.fullyQualifiedName = value;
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
     *     {@link SymbolExtensionPoint4Rest }
     */
    public SymbolExtensionPoint4Rest getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolExtensionPoint4Rest }
     */
    public void setExtension(SymbolExtensionPoint4Rest value) {
        this.extension = value;
    }
}
