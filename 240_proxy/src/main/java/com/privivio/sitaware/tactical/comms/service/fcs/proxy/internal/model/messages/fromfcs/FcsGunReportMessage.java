/*
 * Reports a gun command for one mission as a mission id plus an FcsGunReportCommand. validate()
 * runs the base checks and then requires three things in order: the id, an id that
 * FcsMessageUtil.missionIdIsValid accepts, and the command. It stops at the first failure.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;

@JsonTypeName("GunReport")
public class FcsGunReportMessage extends FcsMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;
    @JsonProperty("missionId")
    private String missionId;
    /**
     * Bound by Jackson's default handling for FcsGunReportCommand under the "command" key, since
     * no custom deserializer is attached to this field.
     */
    @JsonProperty("command")
    private FcsGunReportCommand command;

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        // Null is tested separately so the format check below never receives null; an empty string
        // is not caught here and is left to missionIdIsValid.
        if (missionId == null)
            throw new FcsValidationException("MissionId must be specified");

        if (!FcsMessageUtil.missionIdIsValid(missionId))
            throw new FcsValidationException("Specified MissionId is not valid");

        if (command == null)
            throw new FcsValidationException("Command must be specified");
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public FcsGunReportCommand getCommand() {
        return command;
    }

    public void setCommand(FcsGunReportCommand command) {
        this.command = command;
    }

    @Override
    public String toString() {
        // Unlike missionId, the command is printed without quotes, through its own toString.
        return "FcsGunReportMessage{" +
                "missionId='" + missionId + '\'' +
                ", command=" + command +
                "} " + super.toString();
    }

}
