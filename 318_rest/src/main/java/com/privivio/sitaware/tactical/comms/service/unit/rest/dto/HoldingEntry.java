/*
 * Mutable JSON data object for one line of a holdings report or template, pairing a HoldingType
 * with its textual value plus optional custom attributes, an opaque byte payload and an extension
 * object. Unknown JSON properties are skipped rather than failing deserialization. Every getter
 * returns its field as stored, with no lazy defaults, so any part that was never set reads back as
 * null.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

/**
 * Holding entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingEntry {
    private HoldingType holdingType;
    /**
     * Kept as a string and never parsed here, so "5.1" and "5" pass through unchanged; callers
     * that need a number must parse it themselves using '.' as the decimal separator, and must
     * allow null for template entries.
     */
    private String value;
    private ArrayOfHoldingCustomAttributes arrayOfCustomAttributes;
    private byte[] extraData;
    private HoldingExtensionPoint extension;

    @ApiModelProperty(value = "The holding type definition associated with this entry.")
    public HoldingType getHoldingType() {
        return holdingType;
    }

    public void setHoldingType(HoldingType value) {
        holdingType = value;
    }

    @ApiModelProperty(value = "Contains the literal representation of the value associated with the holding "
            + "type being reported. This value can be both decimal (e.g. 5.1) or a whole "
            + "integer (e.g. 5). The decimal separator used is always '.' and there is no marker to "
            + "separate thousands. This element may be missing/set to null if the holding entry is "
            + "used in the context of a template.")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Unlike Holdings.getHoldingEntries, this getter does not create an empty container, so it
     * returns null until the setter is called.
     */
    public ArrayOfHoldingCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfHoldingCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    @ApiModelProperty(value = "For internal use only. Do not use.")
    public byte[] getExtraData() {
        // Returns the same array the field holds, so a caller who changes its bytes also changes
        // this entry.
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
