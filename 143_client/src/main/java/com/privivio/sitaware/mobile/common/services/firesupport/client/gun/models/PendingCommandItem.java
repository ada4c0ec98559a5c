package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Wrapper of {@see PendingCommand} to allow for wrapping fire mission Id in a UUID
 */
public class PendingCommandItem implements Serializable {
    /**
     * Fire mission this command belongs to
     */
    private UUID fireMissionUuid;

    /**
     * Pending command being wrapped
     */
    private PendingCommand pendingCommand;

    /**
     * No args constructor
     */
    public PendingCommandItem() {
    }

    /**
     * Constructor
     *
     * @param fcsFireOrderId The id of the fire mission that this pending command belongs to
     * @param pendingCommand The pending command to wrap
     */
    public PendingCommandItem(Id fcsFireOrderId, PendingCommand pendingCommand) {
        // LastTimedOutPendingCommandItem passes the command's own fire mission id, so the UUID and
        // the wrapped command refer to the same mission.
        this.fireMissionUuid = FireSupportUtil.fromStcIdToUuid(fcsFireOrderId);
        // Stores the reference as given, so later changes to that command show through this item.
        this.pendingCommand = pendingCommand;
    }

    /**
     * @return Pending command being wrapped
     */
    public PendingCommand getPendingCommand() {
        return pendingCommand;
    }

    /**
     * @param pendingCommand Pending command being wrapped
     */
    public void setPendingCommand(PendingCommand pendingCommand) {
        // fireMissionUuid is not re-derived from the new command, so set both when replacing it.
        this.pendingCommand = pendingCommand;
    }

    /**
     * @return Fire mission this command belongs to
     */
    public UUID getFireMissionUuid() {
        return fireMissionUuid;
    }

    /**
     * @param fireMissionUuid Fire mission this command belongs to
     */
    public void setFireMissionUuid(UUID fireMissionUuid) {
        this.fireMissionUuid = fireMissionUuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PendingCommandItem that = (PendingCommandItem) o;
        // Both fields are compared null-safely, so an instance from the no-arg constructor equals
        // another empty one.
        return Objects.equals(fireMissionUuid, that.fireMissionUuid) &&
                Objects.equals(pendingCommand, that.pendingCommand);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fireMissionUuid, pendingCommand);
    }
}
