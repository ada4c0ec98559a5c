package com.privivio.sitaware.bm.unitstatusclient.internal.service;

import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusColumn;

import java.util.List;

/**
 * Holds data from units organization and logic of status update and retrieve
 */
public interface StatusService extends UnitClientHandler.UnitChangeListener {

    /**
     * The unit that the row, column and update methods below read from and write to.
     */
    Unit getCurrentUnit();

    void setCurrentUnit(Unit unit);

    /**
     * One row per configured status item, in configuration order.
     */
    List<OwnUnitStatusRow> getOwnUnitStatusRows();

    /**
     * Statuses are stored against the current unit, so it must be set first.
     */
    void setOwnUnitStatuses(List<Status> statuses);

    /**
     * Fetching subordinate column data according to the organization of the current unit
     * @return list of {@link SubordinateStatusColumn}
     */
    List<SubordinateStatusColumn> getSubordinateStatusColumns();

    /**
     * Retrieve the screen height in pixels and minus 105 pixels.
     * Then dividing this pixel height by the number of status items (plus Unit ID & Time) to calculate the component height.
     * @return the component height in pixels
     */
    double getComponentHeight();
}
