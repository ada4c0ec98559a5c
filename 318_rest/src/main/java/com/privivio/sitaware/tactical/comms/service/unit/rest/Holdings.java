/*
 * Collects holding entries under one timestamp, with optional custom attributes, raw extra data
 * and an extension. HoldingReport and HoldingTemplate both embed it.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Holdings {

    /**
     * Primitive long, so it reads 0 if never set.
     */
    private long holdingsTimestamp;

    /**
     * Has no setter, so entries are only added through the list the getter returns.
     */
    private List<HoldingEntry> holdingEntries;

    /**
     * Not created lazily, so it stays null until a value is set.
     */
    private ArrayOfHoldingCustomAttributes arrayOfCustomAttributes;

    /**
     * Stored and returned without copying, so a caller's changes to the array show up in this
     * object.
     */
    private byte[] extraData;

    private HoldingExtensionPoint extension;

    public long getHoldingsTimestamp() {
        return this.holdingsTimestamp;
    }

    public void setHoldingsTimestamp(long value) {
        this.holdingsTimestamp = value;
    }

    /**
     * Creates the list empty on first call and then returns the same instance, so repeated
     * additions build up in it.
     */
    public List<HoldingEntry> getHoldingEntries() {
        if (holdingEntries == null) {
            holdingEntries = new ArrayList<>();
        }
        return this.holdingEntries;
    }

    public ArrayOfHoldingCustomAttributes getArrayOfCustomAttributes() {
        return this.arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfHoldingCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    public byte[] getExtraData() {
        return this.extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public HoldingExtensionPoint getExtension() {
        return this.extension;
    }

    public void setExtension(HoldingExtensionPoint value) {
        this.extension = value;
    }

}
