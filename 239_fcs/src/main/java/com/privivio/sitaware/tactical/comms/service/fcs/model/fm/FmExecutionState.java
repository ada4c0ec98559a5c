/*
 * Mutable holder for a fire mission's execution state. It holds the active mission, the commands
 * still pending, the most recent reject, timed-out command and invalid-content error, and an
 * extension point. Each part is a plain field with a getter and setter, and unknown JSON
 * properties are ignored. It declares no equals or hashCode, so two instances compare equal only
 * when they are the same object.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FmExecutionState implements Serializable {

    private ActiveFireMissionState activeFireMissionState;

    /**
     * Kept by reference: the constructor and setter store the given list itself, so later changes
     * the caller makes to it are visible here.
     */
    private List<PendingCommand> pendingCommands;

    // Last rejected fire order
    private LastFireOrderReject lastFireOrderReject;

    private ExtensionPoint extensionPoint;

    // Tracks last command that timed out
    private LastTimedOutPendingCommand lastTimedOutPendingCommand;

    // Stores last invalid message content error(if present)
    private LastInvalidMessageContentError lastInvalidMessageContentError;

    /**
     * Leaves every field null, including the pending command list, until the setters fill them.
     */
    public FmExecutionState() {
    }

    /**
     * Argument order differs from field order: the timed-out command comes before the extension
     * point, so positional calls must follow this signature, not the field list.
     */
    public FmExecutionState(ActiveFireMissionState activeFireMissionState, List<PendingCommand> pendingCommands, LastFireOrderReject lastFireOrderReject, LastTimedOutPendingCommand lastTimedOutPendingCommand, ExtensionPoint extensionPoint, LastInvalidMessageContentError lastInvalidMessageContentError) {
        this.activeFireMissionState = activeFireMissionState;
        this.pendingCommands = pendingCommands;
        this.lastFireOrderReject = lastFireOrderReject;
        this.lastTimedOutPendingCommand = lastTimedOutPendingCommand;
        this.extensionPoint = extensionPoint;
        this.lastInvalidMessageContentError = lastInvalidMessageContentError;
    }

    public ActiveFireMissionState getActiveFireMissionState() {
        return activeFireMissionState;
    }

    public void setActiveFireMissionState(ActiveFireMissionState activeFireMissionState) {
        this.activeFireMissionState = activeFireMissionState;
    }

    public List<PendingCommand> getPendingCommands() {
        return pendingCommands;
    }

    public void setPendingCommands(List<PendingCommand> pendingCommands) {
        this.pendingCommands = pendingCommands;
    }

    public LastFireOrderReject getLastFireOrderReject() {
        return lastFireOrderReject;
    }

    public void setLastFireOrderReject(LastFireOrderReject lastFireOrderReject) {
        this.lastFireOrderReject = lastFireOrderReject;
    }

    public ExtensionPoint getExtensionPoint() {
        return extensionPoint;
    }

    public void setExtensionPoint(ExtensionPoint extensionPoint) {
        this.extensionPoint = extensionPoint;
    }

    public LastTimedOutPendingCommand getLastTimedOutPendingCommand() {
        return lastTimedOutPendingCommand;
    }

    public void setLastTimedOutPendingCommand(LastTimedOutPendingCommand lastTimedOutPendingCommand) {
        this.lastTimedOutPendingCommand = lastTimedOutPendingCommand;
    }

    public LastInvalidMessageContentError getLastInvalidMessageContentError() {
        return lastInvalidMessageContentError;
    }

    public void setLastInvalidMessageContentError(LastInvalidMessageContentError lastInvalidMessageContentError) {
        this.lastInvalidMessageContentError = lastInvalidMessageContentError;
    }
}
