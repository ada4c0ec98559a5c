package com.privivio.sitaware.bm.organisation.internal.javafx.unit;

import com.privivio.sitaware.bm.organisation.internal.javafx.CurrentOrgUiController;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.SelectionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.TextSelectionBox;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalTreeDialogBuilder;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;
import java.util.Collections;

import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;

/**
 * Controller for creating and showing a unit tree modal dialog from which a user can select a unit.
 */
public class UnitsUiController {
    private static final ResourceManager RM = new ResourceManager(UnitsUiController.class);

    @FXML
    private TextSelectionBox<UnitItem> ownUnitSelector;

    private CurrentOrgUiController mainController;
    private UnitsModel unitsModel;

    /**
     * Initialize controller.
     */
    @FXML
    private void initialize() {
        // The selector holds a collection of UnitItem, so these converters tell it how to show
        // each item's name and glyph.
        ownUnitSelector.setValueToStringConverter(UnitItem::getName);
        ownUnitSelector.setValueToGlyphConverter(UnitItem::getGraphic);
        // Passed as a method reference, so unitsModel is only read when the dialog is built.
        // setUnitsModel must have been called before the selector is first clicked.
        ownUnitSelector.setDialogOnClick(this::createUnitTreeDialog);
    }

    /**
     * Set the main controller.
     * @param mainController the main controller
     */
    public void setMainController(CurrentOrgUiController mainController) {
        this.mainController = mainController;
    }

    /**
     * Set the units model.
     * @param unitsModel the unit model
     */
    public void setUnitsModel(UnitsModel unitsModel) {
        this.unitsModel = unitsModel;
    }

    /**
     * Create the dialog where a unit can be selected.
     * @return unit tree dialog from which a unit can be selected
     */
    private ModalSelectionDialog<UnitItem> createUnitTreeDialog() {
        // SINGLE selection means a selection event carries at most one unit, which applyOwnUnit
        // depends on.
        return new ModalTreeDialogBuilder<UnitItem>()
                .header(RM.getString("Organisation.OwnUnit.Dialog.Title"))
                .topLevelItems(unitsModel.getTopLevelUnits())
                .selectionMode(SelectionMode.SINGLE)
                .build();
    }

    /**
     * Apply the selected unit as the current unit.
     * @param selectionEvent the selection event
     */
    @FXML
    private void applyOwnUnit(SelectionEvent<UnitItem> selectionEvent) {
        Collection<UnitItem> selectedUnit = selectionEvent.getSelection();
        // An empty selection is passed on as null rather than skipped.
        mainController.applyOwnUnit(selectedUnit.stream().findFirst().orElse(null));
    }

    /**
     * Set the unit to display.
     * @param unit the unit
     */
    public void setUnit(UnitItem unit) {
        // A null unit clears the selector. Any other unit is wrapped in a one-element set because
        // the selector value is a collection.
        ownUnitSelector.setValue(unit == null ? null : Collections.singleton(unit));
    }
}
