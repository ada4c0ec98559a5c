package com.privivio.sitaware.tactical.comms.sit.model.rest.extension;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;

import java.util.ArrayList;
import java.util.List;

/**
 * Rest object to hold information about RangeFanSectorRest.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class RangeFanSectorRest
{
    /**
     * The public field can be null after the no-argument constructor or by direct assignment.
     * Callers that must not see null should use getRangeArc().
     */
    public List<RangeArcRest> rangeArc;
    public byte[] extraData;
    public ExtensionPointRest extension;

    public RangeFanSectorRest()
    {}

    /**
     * The list is stored by reference, so this object and the caller share one list.
     */
    public RangeFanSectorRest(List<RangeArcRest> rangeArc, byte[] extraData, ExtensionPointRest extension)
    {
        this.rangeArc = rangeArc;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the rangeArc property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the rangeArc property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRangeArc().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RangeArcRest }
     *
     * @return List of {@link RangeArcRest} objects.
     */
    public List<RangeArcRest> getRangeArc() {
        // Null is replaced by an empty ArrayList on first read. The getter therefore never returns
        // null, and items added through it stay in this object.
        if (rangeArc == null) {
            rangeArc = new ArrayList<>();
        }
        return this.rangeArc;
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
