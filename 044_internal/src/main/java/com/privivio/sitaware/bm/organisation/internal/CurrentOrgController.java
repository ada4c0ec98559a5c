/*
 * Operations the organisation UI calls on the current organisation: read the units and contacts
 * models, and apply a chosen own unit, staff list or subordinate list, as implemented by
 * Workspace.
 */
package com.privivio.sitaware.bm.organisation.internal;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.organisation.internal.staff.ContactsModel;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;

import java.util.Collection;

public interface CurrentOrgController {

    UnitsModel getUnitsModel();

    ContactsModel getContactsModel();

    void applyOwnUnit(UnitItem ownUnit);

    void applyStaff(Collection<CallsignReference> selectedStaffIds);

    void applySubordinates(Collection<OrganizationalReference> selectedSubordinates);
}
