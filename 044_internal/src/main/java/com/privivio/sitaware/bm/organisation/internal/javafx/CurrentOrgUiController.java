package com.privivio.sitaware.bm.organisation.internal.javafx;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;

import java.util.Collection;

/**
 * Defines the methods available to apply data from the Current Organisation UI.
 */
public interface CurrentOrgUiController {

    /**
     * Apply the unit selected to be the own unit.
     *
     * @param ownUnit the own unit to apply.
     */
    void applyOwnUnit(UnitItem ownUnit);

    /**
     * Apply the selected staff.
     *
     * @param staff the staff to apply.
     */
    void applyStaff(Collection<CallsignReference> staff);

    /**
     * Apply the selected subordinates.
     *
     * @param subordinates the subordinate units to apply.
     */
    void applySubordinates(Collection<OrganizationalReference> subordinates);

    /**
     * Check whether an own unit is selected.
     *
     * @return true if an own unit is selected, false otherwise.
     */
    boolean isOwnUnitSelected();
}
