package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message2;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.validation.FcsValidator;

import java.util.Arrays;

/**
 * Common properties from MetGmMessage and MetCmMessage
 */
public abstract class FileMessage extends FcsMessage {

    @JsonProperty("filename")
    private String fileName;

    @JsonProperty("metData")
    private byte[] metData;

    /**
     * Get filename
     * @return filename
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Set filename
     * @param fileName filename
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Get met data
     * @return met data
     */
    public byte[] getMetData() {
        return metData;
    }

    /**
     * Set met data
     * @param metData met data
     */
    public void setMetData(byte[] metData) {
        this.metData = metData;
    }

    /**
     * Validate properties for the message
     * @throws FcsValidationException validation exception
     */
    @Override
    public void validate() throws FcsValidationException {
        // The base-class checks run first, so their failures are reported before the file checks.
        super.validate();

        // fileName must be non-empty by FcsValidator's rule, but metData is only checked for null,
        // so a zero-length array passes validation.
        if(FcsValidator.isEmpty(fileName)) {
            throw new FcsValidationException("FileName must be set");
        }

        if(metData == null) {
            throw new FcsValidationException("metData must be set");
        }
    }

    /**
     * Return as string
     * @return message as string
     */
    @Override
    public String toString() {
        // Arrays.toString prints every byte of metData, so this string grows with the payload; a
        // null array prints as "null".
        return "fileName='" + fileName + '\'' +
                ", metData=" + Arrays.toString(metData);
    }
}
