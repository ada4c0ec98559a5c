/*
 * Holds a gun command: a mission id and an FcsGunCommand value, bound to JSON by Jackson.
 * validate() checks the base class, then requires a mission id that is present and valid and a
 * command that is present.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message2;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.util.FcsValidator;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;

@JsonTypeName(value = "GunCommand")
public class GunCommandMessage extends FcsMessage {
    @JsonProperty("missionId")
    private String missionId;

    @JsonProperty("command")
    private FcsGunCommand command;
    @JsonIgnore
    @JsonProperty("type")
    private String messageType;

    @Override
    public void validate() throws FcsValidationException {
        // The checks run in order and stop at the first failure. An empty id passes the null test
        // and is then judged by isValidMissionId.
        super.validate();
        if (missionId == null) {
            throw new FcsValidationException("MissionId must be set");
        }
        if (!FcsValidator.isValidMissionId(missionId)) {
            throw new FcsValidationException("MissionId must be valid");
        }
        if (command == null) {
            throw new FcsValidationException("Command must be set");
        }
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public FcsGunCommand getCommand() {
        return command;
    }

    public void setCommand(FcsGunCommand command) {
        this.command = command;
    }

    @Override
    public String toString() {
        return "FcsGunCommandMessage{" +
                "missionId='" + missionId + '\'' +
                ", command=" + command +
                "} " + super.toString();
    }
}
