/*
 * Wires the subordinates selection box in the subordinates tab. initialize installs a renderer, a
 * units-before-callsigns ordering, a selection filter and a dialog factory. applySubordinates
 * forwards the confirmed selection to the main controller. The three setters must be called before
 * the box renders items, filters or opens its dialog, because those callbacks read the fields when
 * they run. A dialog is created only when the main controller reports the own unit as selected;
 * otherwise a message is shown and null is returned.
 */
package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.organisation.internal.javafx.CurrentOrgUiController;
import com.privivio.sitaware.bm.organisation.internal.staff.ContactsModel;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.ListSelectionBox;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.SelectionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;

import javafx.fxml.FXML;

/**
 * Controller for UI in the subordinates tab. Controls the list of subordinates and defers editing of the list to a
 * selection dialog.
 */
public class SubordinatesUiController {

    private static final ResourceManager RM = new ResourceManager(SubordinatesUiController.class);

    @FXML
    private ListSelectionBox<OrganizationalReference> subordinatesSelector;

    private CurrentOrgUiController mainController;

    private UnitsModel unitsModel;
    private ContactsModel contactsModel;

    @FXML
    private void initialize() {
        // The supplier reads unitsModel at render time rather than now, so the model can be set
        // after initialize runs.
        subordinatesSelector.setListCellRenderer(new SubordinateListCellRenderer(() -> unitsModel));
        subordinatesSelector.setItemsComparator(new SubordinatesComparator());
        // Rejects any reference that the units model reports as an ancestor of the own unit.
        subordinatesSelector.setSelectionFilter(this::isNotAncestorOfOwnUnit);
        subordinatesSelector.setDialogOnClick(this::createSubordinatesDialog);
    }

    public void setMainController(CurrentOrgUiController mainController) {
        this.mainController = mainController;
    }

    public void setUnitsModel(UnitsModel unitsModel) {
        this.unitsModel = unitsModel;
    }

    public void setContactsModel(ContactsModel contactsModel) {
        this.contactsModel = contactsModel;
    }

    private boolean isNotAncestorOfOwnUnit(OrganizationalReference orgReference) {
        return !unitsModel.isAncestorOfOwnUnit(orgReference);
    }

    /**
     * Without a selected own unit, the user gets a message and this factory returns null instead
     * of a dialog.
     */
    private ModalSelectionDialog<OrganizationalReference> createSubordinatesDialog() {
        if (!mainController.isOwnUnitSelected()) {
            showOwnUnitNotSelectedMessage();
            return null;
        }

        // The dialog shares the controller's contacts and units models, so both must be set by
        // this point.
        return new SubordinatesDialog(contactsModel, unitsModel);
    }

    private void showOwnUnitNotSelectedMessage() {
        ConfirmDialogFactory.getInstance().createConfirmDialog(RM.getString("Organisation.SelectUnitBeforeSubs.Title"),
                RM.getString("Organisation.SelectUnitBeforeSubs.Message"), true, false, ConfirmDialogFactory.ConfirmDialogType.message)
                .show();
    }

    @FXML
    private void applySubordinates(SelectionEvent<OrganizationalReference> selectionEvent) {
        Collection<OrganizationalReference> selectedSubordinates = selectionEvent.getSelection();
        mainController.applySubordinates(selectedSubordinates);
    }

    /**
     * Inserts the given list of subordinates into the subordinates selector.
     *
     * @param subordinates the subordinates to insert
     */
    public void setSubordinates(Collection<OrganizationalReference> subordinates) {
        subordinatesSelector.setValue(subordinates);
    }
}
