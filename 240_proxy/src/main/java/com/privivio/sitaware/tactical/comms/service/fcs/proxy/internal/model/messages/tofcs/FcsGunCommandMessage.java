/*
 * Carries a gun command tied to a mission, mapped by Jackson under JSON type name "GunCommand".
 * Callers set the mission id and command, then call validate. validate runs the parent checks
 * first and then throws FcsValidationException at the first missing or invalid field.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;

/**
 * Message class used for sending gun commands.
 */
@JsonTypeName("GunCommand")
public class FcsGunCommandMessage extends FcsMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;

    @JsonProperty("missionId")
    private String missionId;

    @JsonProperty("command")
    private FcsGunCommand command;

    /**
     * Validates that all fields are set and that the mission id is valid.
     *
     * @throws FcsValidationException validation failure
     */
    @Override
    public void validate() throws FcsValidationException {
        // Parent checks run before this class's checks, so a failure in the base message is
        // reported ahead of any mission id or command error.
        super.validate();

        // The null check comes before FcsMessageUtil.missionIdIsValid, so that call always
        // receives a non-null id. A missing id and an invalid id yield different messages.
        if (missionId == null) {
            throw new FcsValidationException("MissionId must be set");
        }

        if (!FcsMessageUtil.missionIdIsValid(this.missionId)) {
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
