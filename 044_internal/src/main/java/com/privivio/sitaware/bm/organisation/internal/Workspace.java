/*
 * Holds the user's own unit and keeps it, its staff and its subordinates consistent as the UI
 * applies changes and as unit-change events arrive. It wires the units, staff and subordinates
 * controllers together, registers the side panel menu provider, and pushes the current own unit to
 * a UI updater once one is attached. Stored units are written through persistOwnUnit or updateUnit
 * on the UnitOrg thread, submitted without waiting, so the in-memory Unit objects are edited on
 * the caller's thread before that write runs.
 */
package com.privivio.sitaware.bm.organisation.internal;

import com.privivio.sitaware.bm.admin.sfa.core.settings.unit.UnitClientSettings;
import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.organisation.internal.javafx.CurrentOrgSidePanelProvider;
import com.privivio.sitaware.bm.organisation.internal.javafx.CurrentOrgUiUpdater;
import com.privivio.sitaware.bm.organisation.internal.staff.ContactsModel;
import com.privivio.sitaware.bm.organisation.internal.staff.StaffController;
import com.privivio.sitaware.bm.organisation.internal.subordinates.SubordinatesController;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsController;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class Workspace implements CurrentOrgController, UnitClientHandler.UnitChangeListener {

    private final UnitsController unitsController;
    private final StaffController staffController;
    private final SubordinatesController subordinatesController;
    private final ConfigurationService configurationService;

    /**
     * Null when no own unit is chosen or after it was deleted; applyStaff and applySubordinates
     * dereference it and so need it set.
     */
    private Unit ownUnit;
    /**
     * Null until setUiUpdater is called; updateUi skips pushes before then.
     */
    private CurrentOrgUiUpdater uiUpdater;

    public Workspace(ServiceHolder serviceHolder) {
        CurrentOrgSidePanelProvider sidePanelMenuProvider = new CurrentOrgSidePanelProvider(
                serviceHolder.getSidePanel(), this);

        unitsController = new UnitsController(serviceHolder, sidePanelMenuProvider, this);
        staffController = new StaffController(serviceHolder);
        // Must follow the UnitsController line, because getUnitsModel reads unitsController.
        subordinatesController = new SubordinatesController(getUnitsModel());
        configurationService = serviceHolder.getConfigurationService();

        serviceHolder.registerService(SidePanelMenuProvider.class, sidePanelMenuProvider);
    }

    @Override
    public void unitChanged(Unit unit) {
        ownUnit = unit;
        staffController.setOwnUnit(ownUnit);
        // The own callsign is kept in the own unit's staff; if it is missing it is added and the
        // unit stored.
        if (ownUnit != null && !staffController.containsOwnCallsign(ownUnit.getStaff())) {
            ownUnit.getStaff().add(staffController.getOwnCallsign());
            persistOwnUnit();
        }
        updateUi();
    }

    @Override
    public void unitsChanged(Collection<Unit> units) {
        // Refreshes the UI only when at least one changed unit is a subordinate of the own unit.
        if (units.stream().anyMatch(unit -> subordinatesController.isSubordinateOfUnit(ownUnit, unit))) {
            updateUi();
        }
    }

    @Override
    public void unitsDeleted(Collection<Unit> units) {
        // If the own unit was among those deleted, the own unit becomes null and that cleared
        // state is passed to persistOwnUnit.
        if (units.stream().anyMatch(unit -> unitsController.areEqual(ownUnit, unit))) {
            unitChanged(null);
            persistOwnUnit();
        }
    }

    private void updateUi() {
        if (uiUpdater != null) {
            uiUpdater.setOwnUnit(ownUnit);
        }
    }

    public void setUiUpdater(CurrentOrgUiUpdater uiUpdater) {
        this.uiUpdater = uiUpdater;
        this.uiUpdater.setOwnUnit(ownUnit);
    }

    @Override
    public void applyOwnUnit(UnitItem unitItem) {
        // The previous FQN is captured first because unitChanged replaces ownUnit; the previous
        // unit is then looked up again by that name.
        String previousUnitFqn = ownUnit != null ? ownUnit.getFQN() : null;
        Unit newUnit = unitsController.getUnit(unitItem);
        staffController.setOwnUnit(newUnit);
        if(newUnit != null && !staffController.containsOwnCallsign(newUnit.getStaff())) {
            newUnit.getStaff().add(staffController.getOwnCallsign());
        }
        unitChanged(newUnit);
        persistOwnUnit();
        Unit previousUnit = unitsController.getUnit(previousUnitFqn);
        // For example, switching from unit A to unit B removes the own callsign from A's staff and
        // stores A; reselecting A leaves A untouched.
        if (!unitsController.areEqual(newUnit, previousUnit) && previousUnit != null) {
            staffController.removeOwnCallsignFromStaff(previousUnit.getStaff());
            UnitUtils.doOnUnitsThread(() -> { unitsController.updateUnit(previousUnit); });

        }
    }

    @Override
    public void applyStaff(Collection<CallsignReference> selectedStaff) {
        // Copying leaves the caller's collection unchanged while the own callsign is appended if
        // absent.
        List<CallsignReference> staffCopy = new ArrayList<>(selectedStaff);
        if(!staffController.containsOwnCallsign(staffCopy)) {
            staffCopy.add(staffController.getOwnCallsign());
        }
        ownUnit.getStaff().clear();
        ownUnit.getStaff().addAll(staffCopy);
        persistOwnUnit();
    }

    @Override
    public void applySubordinates(Collection<OrganizationalReference> selectedSubordinates) {
        // Detaching first keeps a selected unit from staying listed under its old superior; those
        // former superiors are then stored on the UnitOrg thread.
        removeSubordinatesFromTheirCurrentSuperiors(selectedSubordinates);

        List<OrganizationalReference> newSubordinates = new ArrayList<>(selectedSubordinates);
        ownUnit.getSubordinates().clear();
        ownUnit.getSubordinates().addAll(newSubordinates);

        persistOwnUnit();
    }

    private void removeSubordinatesFromTheirCurrentSuperiors(Collection<OrganizationalReference> subordinates) {
        Set<Unit> superiors = subordinatesController.getSuperiorsForUnits(subordinates);

        superiors.forEach(superior ->
                subordinatesController.removeSubordinatesFromUnit(superior, subordinates));

        UnitUtils.doOnUnitsThread(() ->
            superiors.stream().forEach(unitsController::updateUnit)
        );
    }

    private void persistOwnUnit() {
        UnitUtils.doOnUnitsThread(() -> {
            unitsController.updateUnit(ownUnit);
            unitsController.saveOwnUnitSetting(ownUnit);
        });

    }

    @Override
    public UnitsModel getUnitsModel() {
        return unitsController.getModel();
    }

    @Override
    public ContactsModel getContactsModel() {
        return staffController.getModel();
    }

    public boolean isClearOrganisationAvailable() {
        // A missing setting counts as disabled.
        Boolean unitCleanActive = configurationService.readSetting(UnitClientSettings.UNIT_CLEANUP_ACTIVE);
        return unitCleanActive != null && unitCleanActive;
    }

    public void clearUnitOrganisation() {
        unitsController.clearUnitOrganisation();
    }

    public void close() {
        unitsController.close();
    }
}
