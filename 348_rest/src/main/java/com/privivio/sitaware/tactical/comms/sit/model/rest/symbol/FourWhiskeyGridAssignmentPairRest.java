/*
 * Pairs a unit name with its assignment text for one entry of
 * FourWhiskeyGridRest.unitAssignmentsList, alongside raw extra bytes and an extension point.
 * Fields are protected, so the public getters and setters define what is read and written; unknown
 * JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FourWhiskeyGridAssignmentPairRest {

    protected String unitName;
    protected String assignment;
    protected byte[] extraData;
    protected ExtensionPointRest extension;

    /**
     * No-argument constructor lets Jackson create the object before filling it through setters.
     */
    public FourWhiskeyGridAssignmentPairRest() {
    }

    public FourWhiskeyGridAssignmentPairRest(
            final String unitName,
            final String assignment,
            final byte[] extraData,
            final ExtensionPointRest extension) {
        this.unitName = unitName;
        this.assignment = assignment;
        // The array is stored by reference, so later changes to the caller's array show through
        // here.
        this.extraData = extraData;
        this.extension = extension;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String value) {
        this.unitName = value;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String value) {
        this.assignment = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ExtensionPointRest getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPointRest value) {
        this.extension = value;
    }

}
