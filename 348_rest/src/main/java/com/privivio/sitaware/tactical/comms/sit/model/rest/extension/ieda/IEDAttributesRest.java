/*
 * Holds a set of string attributes, an opaque byte payload and an ExtensionPointRest as a
 * Jackson-bound transfer object. Each value is both a public field and a getter/setter pair, so
 * Jackson and Java callers can reach it either way. The all-arguments constructor fills every
 * field in one call, while the no-argument constructor leaves them all null for Jackson to
 * populate.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.extension.ieda;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;

/**
 * Unknown JSON properties are skipped on read instead of failing, so payloads carrying extra keys
 * still bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IEDAttributesRest {

    public String intendedOutcome;

    public String emplacement;

    public String employmentMethod;

    public String vehiclePlacement;

    public String suicide;

    public String useSequence;

    /**
     * Jackson writes a byte array as a Base64 string and reads it back from one.
     */
    public byte[] extraData;

    public ExtensionPointRest extension;

    public IEDAttributesRest() {
    }

    /**
     * Stores every argument as given, so the extraData array is shared with the caller rather than
     * copied.
     */
    public IEDAttributesRest(String intendedOutcome, String emplacement, String employmentMethod, String vehiclePlacement, String suicide, String useSequence, byte[] extraData, ExtensionPointRest extension) {
        this.intendedOutcome = intendedOutcome;
        this.emplacement = emplacement;
        this.employmentMethod = employmentMethod;
        this.vehiclePlacement = vehiclePlacement;
        this.suicide = suicide;
        this.useSequence = useSequence;
        this.extraData = extraData;
        this.extension = extension;
    }

    public String getIntendedOutcome() {
        return intendedOutcome;
    }

    public void setIntendedOutcome(String intendedOutcome) {
        this.intendedOutcome = intendedOutcome;
    }

    public String getEmplacement() {
        return emplacement;
    }

    public void setEmplacement(String emplacement) {
        this.emplacement = emplacement;
    }

    public String getEmploymentMethod() {
        return employmentMethod;
    }

    public void setEmploymentMethod(String employmentMethod) {
        this.employmentMethod = employmentMethod;
    }

    public String getVehiclePlacement() {
        return vehiclePlacement;
    }

    public void setVehiclePlacement(String vehiclePlacement) {
        this.vehiclePlacement = vehiclePlacement;
    }

    public String getSuicide() {
        return suicide;
    }

    public void setSuicide(String suicide) {
        this.suicide = suicide;
    }

    public String getUseSequence() {
        return useSequence;
    }

    public void setUseSequence(String useSequence) {
        this.useSequence = useSequence;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public ExtensionPointRest getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPointRest extension) {
        this.extension = extension;
    }
}
