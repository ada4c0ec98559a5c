package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Rest object to hold information about SymbolExtensionPoint7Rest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolExtensionPoint7Rest
{
    /**
     * Fields are protected and not seen by Jackson's default field visibility. JSON names come
     * from the accessors: "dataExtensions", "extraData" and "extension".
     */
    protected List<DataExtensionRest> dataExtensions;
    protected byte[] extraData;
    /**
     * Read and written as "extension" through getExtension and setExtension, not under this
     * field's name. Null ends the chain.
     */
    protected SymbolExtensionPoint8Rest symbolExtensionPoint8Rest;

    public SymbolExtensionPoint7Rest()
    {
    }

    /**
     * Arguments are stored by reference; the list, array and extension are shared with the caller.
     */
    public SymbolExtensionPoint7Rest(List<DataExtensionRest> dataExtensions, byte[] extraData, SymbolExtensionPoint8Rest symbolExtensionPoint8Rest)
    {
        this.dataExtensions = dataExtensions;
        this.extraData = extraData;
        this.symbolExtensionPoint8Rest = symbolExtensionPoint8Rest;
    }

    /**
     * Gets the value of the dataExtensions property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the dataExtensions property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     *    getDataExtensions().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DataExtensionRest }
     *
     * @return List of {@link DataExtensionRest} objects.
     */
    public List<DataExtensionRest> getDataExtensions() {
        // Null becomes an empty ArrayList on first read, so the getter never returns null. There
        // is no setter; by default Jackson fills a collection through such a getter when reading.
        if (dataExtensions == null) {
            dataExtensions = new ArrayList<DataExtensionRest>();
        }
        return this.dataExtensions;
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
        // The array is kept by reference, not copied.
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link SymbolExtensionPoint8Rest }
     */
    public SymbolExtensionPoint8Rest getExtension() {
        return symbolExtensionPoint8Rest;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param symbolExtensionPoint8Rest
     *     allowed object is
     *     {@link SymbolExtensionPoint8Rest }
     */
    public void setExtension(SymbolExtensionPoint8Rest symbolExtensionPoint8Rest) {
        this.symbolExtensionPoint8Rest = symbolExtensionPoint8Rest;
    }
}
