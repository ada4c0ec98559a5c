package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.extension.ieda.IEDAttributesRest;

/**
 * Rest object to hold information about SymbolExtensionPointRest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolExtensionPointRest
{
    /**
     * Head of the numbered chain: extension leads to point 2, which leads to 3, and so on up to 8.
     * Any link may be null.
     */
    public IEDAttributesRest iedAttributes;
    public byte[] extraData;
    /**
     * Null here means the object carries no extension points beyond the first.
     */
    public SymbolExtensionPoint2Rest extension;

    /**
     * Needed by Jackson to deserialize; all fields start as null.
     */
    public SymbolExtensionPointRest()
    {}

    /**
     * Arguments are stored by reference; the attributes, array and extension are shared with the
     * caller.
     */
    public SymbolExtensionPointRest(IEDAttributesRest iedAttributes, byte[] extraData, SymbolExtensionPoint2Rest extension)
    {
        this.iedAttributes = iedAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the iedAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link IEDAttributesRest }
     */
    public IEDAttributesRest getIEDAttributes() {
        return iedAttributes;
    }

    /**
     * Sets the value of the iedAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link IEDAttributesRest }
     */
    public void setIEDAttributes(IEDAttributesRest value) {
        this.iedAttributes = value;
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
     *     {@link SymbolExtensionPoint2Rest }
     */
    public SymbolExtensionPoint2Rest getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SymbolExtensionPoint2Rest }
     */
    public void setExtension(SymbolExtensionPoint2Rest value) {
        this.extension = value;
    }
}
