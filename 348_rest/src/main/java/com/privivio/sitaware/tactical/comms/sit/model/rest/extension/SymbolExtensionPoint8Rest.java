package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.FourWhiskeyGridRest;

/**
 * Rest object to hold information about SymbolExtensionPoint8Rest.
 */

public class SymbolExtensionPoint8Rest
{
    protected FourWhiskeyGridRest fourWhiskeyGrid;
    protected byte[] extraData;
    /**
     * Last numbered point; the next link is the generic ExtensionPointRest, and null ends the
     * chain.
     */
    protected ExtensionPointRest extension;

    /**
     * Needed by Jackson to deserialize; all fields start as null.
     */
    public SymbolExtensionPoint8Rest()
    {
    }

    /**
     * Arguments are stored by reference; the grid, array and extension are shared with the caller.
     */
    public SymbolExtensionPoint8Rest(FourWhiskeyGridRest fourWhiskeyGrid, byte[] extraData, ExtensionPointRest extension)
    {
        this.fourWhiskeyGrid = fourWhiskeyGrid;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the fourWhiskeyGrid property.
     * 
     * @return
     *     possible object is
     *     {@link FourWhiskeyGridRest }
     */
    public FourWhiskeyGridRest getFourWhiskeyGrid() {
        return fourWhiskeyGrid;
    }

    /**
     * Sets the value of the fourWhiskeyGrid property.
     * 
     * @param value
     *     allowed object is
     *     {@link FourWhiskeyGridRest }
     */
    public void setFourWhiskeyGrid(FourWhiskeyGridRest value) {
        this.fourWhiskeyGrid = value;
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
