/*
 * JSON data object for a whole holdings report or template: a publication timestamp, the list of
 * HoldingEntry lines, optional custom attributes, opaque bytes and an extension. The
 * last-downloaded endpoints return it, and HoldingReport and HoldingTemplate wrap it for sending.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object that represents a specific holdings report or template with its holding entries.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Holdings {
    /**
     * Primitive long, so a timestamp that was never set reads as 0 rather than null.
     */
    private long holdingsTimestamp;
    private List<HoldingEntry> holdingEntries;
    private ArrayOfHoldingCustomAttributes arrayOfCustomAttributes;
    private byte[] extraData;
    private HoldingExtensionPoint extension;
    
    @ApiModelProperty(value = "Timestamp at which the report/template was published by the operator. "
            + "Possible object is XMLGregorianCalendar.")
    public long getHoldingsTimestamp() {
        return holdingsTimestamp;
    }

    public void setHoldingsTimestamp(long value) {
        holdingsTimestamp = value;
    }

    /**
     * There is no setter for the entries; callers add lines by changing the list returned here.
     * With Jackson's default settings, deserialization also fills the list through this getter.
     */
    @ApiModelProperty(value = "The list of holdingEntries associated with this report/template.")
    public List<HoldingEntry> getHoldingEntries() {
        // Creates an empty ArrayList on first access, so this getter never returns null.
        if (holdingEntries == null) {
            holdingEntries = new ArrayList<>();
        }
        
        return holdingEntries;
    }
    
    /**
     * Unlike getHoldingEntries, this getter returns null when unset rather than creating an empty
     * container.
     */
    public ArrayOfHoldingCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }
    
    public void setArrayOfCustomAttributes(ArrayOfHoldingCustomAttributes value) {
        arrayOfCustomAttributes = value;
    }
    
    @ApiModelProperty(value = "For internal use only. Do not use.")
    public byte[] getExtraData() {
        return extraData;
    }
    
    public void setExtraData(byte[] value) {
        this.extraData = value;
    }
    
    public HoldingExtensionPoint getExtension() {
        return extension;
    }
    
    public void setExtension(HoldingExtensionPoint value) {
        this.extension = value;
    }

}
