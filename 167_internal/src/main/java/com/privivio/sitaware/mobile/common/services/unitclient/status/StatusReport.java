/*
 * Answer of getStatusReport: the configured items and the statuses of the requested unit and its
 * subordinates. It has only the implicit constructor, so it is filled through its setters.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.status;

import java.io.Serializable;
import java.util.List;

/**
 * The status items that can be reported, the status of a unit and that of its subordinates.
 */
public class StatusReport implements Serializable {
    private List<StatusItem> items;
    /**
     * Status of the unit named by the fqn query parameter.
     */
    private UnitStatus ownStatus;
    /**
     * One UnitStatus per subordinate; each of their Status entries points by index into items.
     */
    private List<UnitStatus> subordinatesStatus;

    public List<StatusItem> getItems() {
        return items;
    }

    public void setItems(List<StatusItem> items) {
        this.items = items;
    }

    public UnitStatus getOwnStatus() {
        return ownStatus;
    }

    public void setOwnStatus(UnitStatus ownStatus) {
        this.ownStatus = ownStatus;
    }

    public List<UnitStatus> getSubordinatesStatus() {
        return subordinatesStatus;
    }

    public void setSubordinatesStatus(List<UnitStatus> subordinatesStatus) {
        this.subordinatesStatus = subordinatesStatus;
    }
}
