package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitstatus;

import com.privivio.sitaware.mobile.common.services.unitclient.status.UnitStatus;

import java.io.Serializable;
import java.util.Objects;

/**
 * Object that is sent as a notification to the consumer of the unit service. Contains information about which unit has
 * changed status, and what that status is.
 *
 */
public class UnitStatusChange implements Serializable {

    private final UnitStatus unitStatus;

    public UnitStatusChange(UnitStatus unitStatus) {
        this.unitStatus = unitStatus;
    }

    public UnitStatus getUnitStatus() {
        return unitStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UnitStatusChange)) return false;
        UnitStatusChange that = (UnitStatusChange) o;
        // Two changes are equal exactly when their statuses are equal, including when both are
        // null; no other state takes part.
        return Objects.equals(getUnitStatus(), that.getUnitStatus());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping equal changes in the same
        // bucket.
        return Objects.hash(getUnitStatus());
    }

    @Override
    public String toString() {
        return "UnitStatusChange{" +
                "unitStatus=" + unitStatus +
                '}';
    }
}
