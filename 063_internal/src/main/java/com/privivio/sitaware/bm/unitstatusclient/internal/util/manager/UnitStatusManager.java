/*
 * Wraps UnitClientHandler to look up units and their statuses from organizational references, push
 * status updates and hold the status configuration. Only a UnitReference with a non-null FQN
 * resolves to a unit, and the other lookups build on that.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.util.manager;

import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;

import java.util.List;

/**
 * Handles fetching of unit resources.
 */
public class UnitStatusManager {

    private final UnitClientHandler unitClientHandler;
    /**
     * Fetched lazily on the first getStatusConfiguration call and reused afterwards; a null result
     * is fetched again on the next call.
     */
    private StatusConfiguration statusConfiguration;

    public UnitStatusManager(UnitClientHandler unitClientHandler) {
        this.unitClientHandler = unitClientHandler;
    }

    /**
     * Returns null when the reference does not resolve to a unit.
     */
    public List<Status> getStatusList(OrganizationalReference reference) {
        Unit unit = getUnitFromReference(reference);
        if (unit != null) {
            return unit.getStatus();
        } else {
            return null;
        }
    }

    public Unit getMyUnit() {
        return unitClientHandler.getMyUnit();
    }

    /**
     * Has three outcomes: null for a reference whose identifier is empty, -1 when the unit cannot
     * be resolved, and otherwise the unit's last update timestamp.
     */
    public Long getTimestampOfStatus(OrganizationalReference reference) {
        if ("".equals(UnitFormattingUtil.getOrganizationalReferenceIdentifier(reference))) {
            return null;
        }
        Unit unit = getUnitFromReference(reference);
        if (unit != null) {
            return unit.getLastStatusUpdateTimeStamp();
        } else {
            return -1L;
        }
    }

    public StatusConfiguration getStatusConfiguration() {
        if (statusConfiguration == null) {
            statusConfiguration = unitClientHandler.getStatusConfiguration();
        }
        return statusConfiguration;
    }

    public void updateStatusForUnit(String fqn, List<Status> statusList) {
        unitClientHandler.updateUnitStatuses(fqn, statusList);
    }

    /**
     * Any other reference type yields null, including a null reference because instanceof is false
     * for it. A UnitReference without an FQN also yields null.
     */
    public Unit getUnitFromReference(OrganizationalReference reference) {
        if (reference instanceof UnitReference) {
            String fqn = ((UnitReference)reference).getFQN();
            if (fqn != null) {
                return unitClientHandler.getUnitFromFQN(fqn);
            }
        }
        return null;
    }
}
