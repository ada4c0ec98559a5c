package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;

import java.util.ArrayList;
import java.util.List;

/**
 * Rest object to hold information about RangeFanCircularRest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class RangeFanCircularRest
{
    /**
     * The public field can be null, either after the no-argument constructor or by direct
     * assignment. Callers that must not see null should read it through getRange().
     */
    public List<RangeRest> range;
    public byte[] extraData;
    public ExtensionPointRest extension;

    public RangeFanCircularRest()
    {}

    /**
     * The list is stored by reference, so this object and the caller share one list.
     */
    public RangeFanCircularRest(List<RangeRest> range, byte[] extraData, ExtensionPointRest extension)
    {
        this.range = range;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the range property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the range property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRange().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RangeRest }
     *
     * @return List of {@link RangeRest} objects.
     */
    public List<RangeRest> getRange() {
        // Null is replaced by an empty ArrayList on first read. The getter therefore never returns
        // null, and items added through it stay in this object.
        if (range == null) {
            range = new ArrayList<>();
        }
        return this.range;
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
