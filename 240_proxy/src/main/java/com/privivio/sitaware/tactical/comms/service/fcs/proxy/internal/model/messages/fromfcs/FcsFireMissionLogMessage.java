/*
 * Carries a log sent as a named file with a binary body. Jackson binds it field by field through
 * the @JsonProperty names. validate() then runs the base-class checks and requires a file name
 * that passes FcsMessageUtil.stringIsNullOrEmpty and a non-null log.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;

import java.util.Arrays;

@JsonTypeName("FireMissionLog")
public class FcsFireMissionLogMessage extends FcsMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;
    /**
     * The JSON key is lowercase "filename" while the Java field is fileName, so renaming the
     * annotation value stops this field from binding.
     */
    @JsonProperty("filename")
    private String fileName;
    /**
     * As a byte[] property, Jackson reads and writes this value as a Base64 string by default.
     */
    @JsonProperty("fireMissionLog")
    private byte[] fireMissionLog;

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        if (FcsMessageUtil.stringIsNullOrEmpty(fileName))
            throw new FcsValidationException("filename must not be null");
        // Only null fails here; an empty log array is accepted.
        if (fireMissionLog == null)
            throw new FcsValidationException("fireMissionLog must not be null");
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFireMissionLog() {
        return fireMissionLog;
    }

    public void setFireMissionLog(byte[] fireMissionLog) {
        this.fireMissionLog = fireMissionLog;
    }

    @Override
    public String toString() {
        return "FcsFireMissionLogMessage{" +
                "fileName='" + fileName + '\'' +
                ", fireMissionLog='" + Arrays.toString(fireMissionLog) + '\'' +
                "} " + super.toString();
    }
}
