package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.ActiveFireMissionState;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Wrapper for {@see ActiveFireMissionState} to wrap the fireMissionId in a UUID.
 */
public class ActiveFireMissionStateItem extends ActiveFireMissionState implements Serializable {
    /**
     * Wrapped fire mission id as UUID
     */
    private UUID fireMissionUuid;

    /**
     * Default no arg constructor
     */
    public ActiveFireMissionStateItem() {
    }

    /**
     * Uses ActiveFireMissionState to construct a wrapped object
     *
     * @param activeFireMissionState ActiveFireMissionState to use
     */
    public ActiveFireMissionStateItem(ActiveFireMissionState activeFireMissionState) {
        // Forward values from ActiveFireMissionState
        super(activeFireMissionState.getFireMissionId(),  activeFireMissionState.getSubFireMissionSequence(),
                activeFireMissionState.getFireMissionProgressState(),  activeFireMissionState.getFcsCallSign());

        // Actually wrap id as UUID
        fireMissionUuid = FireSupportUtil.fromStcIdToUuid(activeFireMissionState.getFireMissionId());
    }

    /**
     * @return wrapped UUID of fire mission id
     */
    public UUID getFireMissionUuid() {
        return fireMissionUuid;
    }

    /**
     * @param fireMissionUuid wrapped UUID of fire mission id
     */
    public void setFireMissionUuid(UUID fireMissionUuid) {
        // Only the UUID changes. The base fireMissionId keeps its old value, so the two can
        // disagree.
        this.fireMissionUuid = fireMissionUuid;
    }

    /**
     * Also requires equal base fields through super.equals, so a change to either side breaks
     * equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ActiveFireMissionStateItem that = (ActiveFireMissionStateItem) o;

        // Like the sibling wrappers, this comparison is null-safe, so an instance from the no-arg
        // constructor with no UUID set compares normally here.
        return Objects.equals(fireMissionUuid, that.fireMissionUuid);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the UUID, so objects equal under equals above also hash
        // alike.
        return Objects.hash(super.hashCode(), fireMissionUuid);
    }
}
