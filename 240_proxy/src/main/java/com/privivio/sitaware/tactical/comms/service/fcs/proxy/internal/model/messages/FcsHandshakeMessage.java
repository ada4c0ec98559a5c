/*
 * Models the "Handshake" message exchanged with FCS, which carries a command, an optional error
 * text and system information. Its validation first applies the base-class time check and then
 * applies rules that depend on the command.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;

@JsonTypeName("Handshake")
public class FcsHandshakeMessage extends FcsMessage {
    @JsonIgnore
    @JsonProperty("type")
    private String type;
    @JsonProperty("command")
    private FcsHandshakeCommand command;
    @JsonProperty("errorText")
    private String errorText;
    @JsonProperty("systemInfo")
    private FcsSystemInfo systemInfo;

    @Override
    public  void validate() throws FcsValidationException {
        // The base check runs first, so a message with no time fails with "Time is not set" before
        // its command is examined.
        super.validate();
        if(command == null) {
            throw new FcsValidationException("Command in message must be set");
        }

        // Heartbeat and AckHeartbeat have no case here, so they need only a time and a command.
        // ErrorText is never checked, even for the two error commands.
        switch(command) {
            case ErrorICDVersion:
            case AckConnect:
            case Connect:
            case ErrorOther:
                // Checks stop at the first missing item, so only one problem is reported per call.
                // For example, a Connect message whose systemInfo has every string except
                // SystemName fails with "SystemName in SystemInfo must be set".
                if(systemInfo == null) {
                    throw new FcsValidationException("SystemInfo must be set");
                }
                if (FcsMessageUtil.stringIsNullOrEmpty(systemInfo.getSystemVersion())) {
                    throw new FcsValidationException("SystemVersion in SystemInfo must be set");
                }

                if (FcsMessageUtil.stringIsNullOrEmpty(systemInfo.getIcdVersion())) {
                    throw new FcsValidationException("IcdVersion in SystemInfo must be set");
                }

                if (FcsMessageUtil.stringIsNullOrEmpty(systemInfo.getSystemName())) {
                    throw new FcsValidationException("SystemName in SystemInfo must be set");
                }

                if (FcsMessageUtil.stringIsNullOrEmpty(systemInfo.getSystemIdentifier())) {
                    throw new FcsValidationException("SystemIdentifier in SystemInfo must be set");
                }
                break;
        }
    }


    public FcsHandshakeCommand getCommand() {
        return command;
    }

    public void setCommand(FcsHandshakeCommand command) {
        this.command = command;
    }

    public FcsSystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(FcsSystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String toString() {
        return "FcsHandshakeMessage{" +
                "command=" + command +
                ", errorText='" + errorText + '\'' +
                ", systemInfo=" + systemInfo +
                "} " + super.toString();
    }
}
