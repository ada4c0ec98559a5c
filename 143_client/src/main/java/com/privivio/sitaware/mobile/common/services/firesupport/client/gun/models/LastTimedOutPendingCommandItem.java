package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models;

import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastTimedOutPendingCommand;

import java.io.Serializable;
import java.util.Objects;

/**
 * Wrapper for {@see LastTimedOutPendingCommand} to represent the last pending command that did not receive an answer within the expected
 * time from the server.
 */
public class LastTimedOutPendingCommandItem extends LastTimedOutPendingCommand implements Serializable {
    /**
     * Pending command wrapped with fire mission UUID
     */
    private PendingCommandItem pendingCommandItem;

    /**
     * No args constructor
     */
    public LastTimedOutPendingCommandItem() {
    }

    /**
     * Creates a new instance of LastTimedOutPendingCommandItem
     *
     * @param lastTimedOutPendingCommand instance to use
     */
    public LastTimedOutPendingCommandItem(LastTimedOutPendingCommand lastTimedOutPendingCommand) {
        // Forward fields to parent object
        super(lastTimedOutPendingCommand.getPendingCommand(), lastTimedOutPendingCommand.getTimeoutTime());

        // Pending command wrapped with fire mission UUID
        pendingCommandItem = new PendingCommandItem(lastTimedOutPendingCommand.getPendingCommand().getFireMissionId(),
                lastTimedOutPendingCommand.getPendingCommand());
    }

    /**
     * @return Pending command wrapped with fire mission UUID
     */
    public PendingCommandItem getPendingCommandItem() {
        // Built by the copying constructor from the same pending command held by the base class,
        // so that constructor needs a non-null pending command.
        return pendingCommandItem;
    }

    /**
     * @param pendingCommandItem Pending command wrapped with fire mission UUID
     */
    public void setPendingCommandItem(PendingCommandItem pendingCommandItem) {
        // Only this wrapper changes. The base pending command keeps its old value.
        this.pendingCommandItem = pendingCommandItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LastTimedOutPendingCommandItem that = (LastTimedOutPendingCommandItem) o;
        // Only the wrapped pending command counts. The timeout time and base fields are ignored,
        // so two timeouts of the same command compare equal.
        return Objects.equals(pendingCommandItem, that.pendingCommandItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pendingCommandItem);
    }
}
