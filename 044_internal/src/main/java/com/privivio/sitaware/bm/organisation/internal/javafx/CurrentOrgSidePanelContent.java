/*
 * A VBox loaded from the CurrentOrgSidePanel FXML that connects three nested controllers: own
 * unit, staff and subordinates. During FXML initialisation it gives each controller this object as
 * its main controller and hands out the models taken from the CurrentOrgController. As an updater
 * it receives the own unit from outside, stores it, and refreshes all three controllers on the
 * JavaFX thread. As a controller it forwards each apply call unchanged to the
 * CurrentOrgController. It also answers whether an own unit is currently set.
 */
package com.privivio.sitaware.bm.organisation.internal.javafx;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.organisation.internal.CurrentOrgController;
import com.privivio.sitaware.bm.organisation.internal.javafx.staff.StaffUiController;
import com.privivio.sitaware.bm.organisation.internal.javafx.subordinates.SubordinatesUiController;
import com.privivio.sitaware.bm.organisation.internal.javafx.unit.UnitsUiController;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.Collection;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.layout.VBox;

/**
 * The contents of the Current Organisation side-panel.
 */
public class CurrentOrgSidePanelContent extends VBox implements CurrentOrgUiController, CurrentOrgUiUpdater {

    /**
     * Injected from the FXML and still null until loadFx has run.
     */
    @FXML
    private UnitsUiController ownUnitController;
    @FXML
    private StaffUiController staffController;
    @FXML
    private SubordinatesUiController subordinatesController;

    /**
     * Supplies the units and contacts models, and receives every apply call.
     */
    private final CurrentOrgController currentOrgController;
    /**
     * The last unit passed to setOwnUnit; isOwnUnitSelected reads it.
     */
    private Unit ownUnit;

    public CurrentOrgSidePanelContent(CurrentOrgController currentOrgController) {
        this.currentOrgController = currentOrgController;
        // The @FXML initialize method reads currentOrgController, so the field is assigned before
        // the FXML is loaded.
        FXUtils.loadFx(this, "CurrentOrgSidePanel");
    }

    @FXML
    private void initialize() {
        // Each nested controller reports user choices back through this object.
        ownUnitController.setMainController(this);
        staffController.setMainController(this);
        subordinatesController.setMainController(this);

        // The own-unit and subordinates controllers share one units model instance.
        ownUnitController.setUnitsModel(currentOrgController.getUnitsModel());
        staffController.setContactsModel(currentOrgController.getContactsModel());
        subordinatesController.setUnitsModel(currentOrgController.getUnitsModel());
        subordinatesController.setContactsModel(currentOrgController.getContactsModel());

        setupRTLSupport();
    }

    private void setupRTLSupport() {
        // Mirrors the whole panel when the display is right-to-left; otherwise the orientation is
        // left as it is.
        if (DisplayUtils.isRTL()) {
            setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    @Override
    public void setOwnUnit(Unit unit) {
        // The field is set at once, so isOwnUnitSelected reflects the new unit before the queued
        // UI refresh runs.
        ownUnit = unit;
        // The controls are updated on the JavaFX thread, because callers may be on another thread.
        Platform.runLater(() -> {
            // For example, a null unit passes null to setUnit, setStaff and setSubordinates, which
            // clears all three sections.
            ownUnitController.setUnit(unit != null ? new UnitItem(unit) : null);
            staffController.setStaff(unit != null ? unit.getStaff() : null);
            subordinatesController.setSubordinates(unit != null ? unit.getSubordinates() : null);
        });
    }

    @Override
    public void applyOwnUnit(UnitItem unit) {
        // Passed through unchanged; ownUnit is not updated here, only by a later setOwnUnit call.
        currentOrgController.applyOwnUnit(unit);
    }

    @Override
    public void applyStaff(Collection<CallsignReference> staff) {
        currentOrgController.applyStaff(staff);
    }

    @Override
    public void applySubordinates(Collection<OrganizationalReference> subordinates) {
        currentOrgController.applySubordinates(subordinates);
    }

    @Override
    public boolean isOwnUnitSelected() {
        // Depends only on the last setOwnUnit call, not on what the user has applied.
        return ownUnit != null;
    }
}
