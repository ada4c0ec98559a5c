/*
 * Holds an ammunition status payload as a file name plus raw bytes. Jackson builds it through
 * FcsAmmunitionStatusMessageDeserializer instead of binding fields by name, and validate() must
 * run afterwards: it applies the base-class checks first, then requires a file name and a non-null
 * byte array.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.deserializer.FcsAmmunitionStatusMessageDeserializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;

import java.util.Arrays;

/**
 * Because a custom deserializer is named here, the JSON-to-field mapping for this class lives in
 * that deserializer, so renaming these fields does not change what is read from JSON.
 */
@JsonDeserialize(using = FcsAmmunitionStatusMessageDeserializer.class)
@JsonTypeName("AmmunitionStatus")
public class FcsAmmunitionStatusMessage extends FcsMessage {

    private String fileName;
    private byte[] ammunitionStatus;

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        if (FcsMessageUtil.stringIsNullOrEmpty(fileName))
            throw new FcsValidationException("filename must not be null");
        // Only null is rejected, so an empty byte array passes validation.
        if (ammunitionStatus == null)
            throw new FcsValidationException("ammunitionStatus must not be null");
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes changes this message
     * too.
     */
    public byte[] getAmmunitionStatus() {
        return ammunitionStatus;
    }

    public void setAmmunitionStatus(byte[] ammunitionStatus) {
        this.ammunitionStatus = ammunitionStatus;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each byte as a signed decimal, for example [12, -3], and prints
        // null for a missing payload; the label reads fcsAmmunitionStatus rather than the field
        // name.
        return "FcsAmmunitionStatusMessage{" +
                "fileName='" + fileName + '\'' +
                ", fcsAmmunitionStatus='" + Arrays.toString(ammunitionStatus) + '\'' +
                "} " + super.toString();
    }
}
