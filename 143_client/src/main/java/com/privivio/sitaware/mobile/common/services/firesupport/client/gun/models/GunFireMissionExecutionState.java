package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models;

import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastInvalidMessageContentError;

import java.util.List;

/**
 * Wraps {@see GunFireMissionExecutionState} to make it contain sitaware model instances
 */
public class GunFireMissionExecutionState {
    /**
     * currently active fire mission on FCS instance state.
     */
    private ActiveFireMissionStateItem activeFireMissionState;

    /**
     * LastTimedOutPendingCommand this will only be received when a command did not receive an answer within the interval from the server
     * processing the request
     */
    private LastTimedOutPendingCommandItem lastTimedOutPendingCommandItem;

    /**
     * contains the reason and the last time of the last fire order reject
     */
    private LastFireOrderRejectItem lastFireOrderRejectItem;

    /**
     * Error sent to observer when invalid content is discovered in a message.
     */
    private LastInvalidMessageContentError lastInvalidMessageContentError;

    /**
     * Provides information about commands that are currently pending a response i.e. it can reflect if there are 0 or more pending commands
     */
    private List<PendingCommandItem> pendingCommandItems;

    /**
     * No constructor fills the fields, so every getter returns null until its setter has been
     * called.
     */
    public ActiveFireMissionStateItem getActiveFireMissionState() {
        return activeFireMissionState;
    }

    public void setActiveFireMissionState(ActiveFireMissionStateItem activeFireMissionState) {
        this.activeFireMissionState = activeFireMissionState;
    }

    public LastTimedOutPendingCommandItem getLastTimedOutPendingCommandItem() {
        return lastTimedOutPendingCommandItem;
    }

    public void setLastTimedOutPendingCommandItem(LastTimedOutPendingCommandItem lastTimedOutPendingCommandItem) {
        this.lastTimedOutPendingCommandItem = lastTimedOutPendingCommandItem;
    }

    public LastFireOrderRejectItem getLastFireOrderRejectItem() {
        return lastFireOrderRejectItem;
    }

    public void setLastFireOrderRejectItem(LastFireOrderRejectItem lastFireOrderRejectItem) {
        this.lastFireOrderRejectItem = lastFireOrderRejectItem;
    }

    /**
     * Unlike the other fields, this holds the base model type rather than a UUID-wrapping item.
     */
    public LastInvalidMessageContentError getLastInvalidMessageContentError() {
        return lastInvalidMessageContentError;
    }

    public void setLastInvalidMessageContentError(LastInvalidMessageContentError lastInvalidMessageContentError) {
        this.lastInvalidMessageContentError = lastInvalidMessageContentError;
    }

    /**
     * Returns the stored list itself. Null means it was never set, while an empty list means no
     * commands are pending.
     */
    public List<PendingCommandItem> getPendingCommandItems() {
        return pendingCommandItems;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show here.
     */
    public void setPendingCommandItems(List<PendingCommandItem> pendingCommandItem) {
        this.pendingCommandItems = pendingCommandItem;
    }
}
