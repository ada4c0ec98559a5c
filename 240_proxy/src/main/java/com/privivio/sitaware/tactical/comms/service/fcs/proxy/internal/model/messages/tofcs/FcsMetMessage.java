/*
 * Shared base for the meteorological messages, holding a file name and a raw data payload.
 * validate extends the parent's checks by requiring both values. toString returns only the field
 * text, without a class name, so each subclass adds its own label around it.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;

import java.util.Arrays;

public abstract class FcsMetMessage extends FcsMessage {

    /**
     * Bound to the lowercase JSON key "filename", which differs from the Java field name.
     */
    @JsonProperty("filename")
    private String fileName;

    /**
     * Jackson writes a byte array as a Base64 string by default, and no custom serializer is set
     * here.
     */
    @JsonProperty("metData")
    private byte[] metData;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getMetData() {
        return metData;
    }

    public void setMetData(byte[] metData) {
        this.metData = metData;
    }

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        if (FcsMessageUtil.stringIsNullOrEmpty(fileName)) {
            throw new FcsValidationException("FileName must be set");
        }

        // Only null is rejected, so an empty array passes validation.
        if (metData == null) {
            throw new FcsValidationException("metData must be set");
        }
    }

    /**
     * Arrays.toString prints the contents rather than the array reference. For example, a file "a"
     * with data {1, 2} yields fileName='a', metData=[1, 2].
     */
    @Override
    public String toString() {
        return "fileName='" + fileName + '\'' +
                ", metData=" + Arrays.toString(metData);
    }
}
