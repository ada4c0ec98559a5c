package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastFireOrderReject;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Wrapper for {@see LastFireOrderReject} object which contains information about the last rejected fire order.
 */
public class LastFireOrderRejectItem extends LastFireOrderReject implements Serializable {
    /**
     * UUID of the fire mission that was rejected
     */
    private UUID fireMissionUuid;

    /**
     * No args constructor
     */
    public LastFireOrderRejectItem() {
    }

    /**
     * Creates a new instance of LastFireOrderRejectItem using the passed lastFireOrderReject object.
     *
     * @param lastFireOrderReject instance to use
     */
    public LastFireOrderRejectItem(LastFireOrderReject lastFireOrderReject) {
        // Forward fields to super
        super(lastFireOrderReject.getFireMissionId(), lastFireOrderReject.getRejectReason(), lastFireOrderReject.getLastTimeOfReject());

        // Set fire mission uuid
        fireMissionUuid = FireSupportUtil.fromStcIdToUuid(lastFireOrderReject.getFireMissionId());
    }

    /**
     * @return UUID of the fire mission that was rejected
     */
    public UUID getFireMissionUuid() {
        // Derived from the base fireMissionId by the copying constructor. It is null after the
        // no-arg constructor until set.
        return fireMissionUuid;
    }

    /**
     * @param fireMissionUuid UUID of the fire mission that was rejected
     */
    public void setFireMissionUuid(UUID fireMissionUuid) {
        // Only the UUID changes. The base fireMissionId keeps its old value.
        this.fireMissionUuid = fireMissionUuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LastFireOrderRejectItem that = (LastFireOrderRejectItem) o;
        // Only the fire mission UUID counts. super.equals is not called, so rejects of the same
        // mission with different reasons or times compare equal.
        return Objects.equals(fireMissionUuid, that.fireMissionUuid);
    }

    @Override
    public int hashCode() {
        // Hashes the UUID alone to match equals above.
        return Objects.hash(fireMissionUuid);
    }
}
