package com.privivio.sitaware.bm.organisation.internal.javafx.staff;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.organisation.internal.javafx.CurrentOrgUiController;
import com.privivio.sitaware.bm.organisation.internal.staff.ContactsModel;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.SelectionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.TextSelectionBox;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;

import javafx.fxml.FXML;

/**
 * Controller for UI of selecting staff.
 */
public class StaffUiController {
    private static final ResourceManager RM = new ResourceManager(StaffUiController.class);

    @FXML
    private TextSelectionBox<CallsignReference> staffSelector;

    private CurrentOrgUiController mainController;
    private ContactsModel contactsModel;

    @FXML
    private void initialize() {
        // Staff entries are displayed by their callsign.
        staffSelector.setValueToStringConverter(CallsignReference::getCallsign);
        // A new StaffDialog, with an empty listener list, is created on each click.
        staffSelector.setDialogOnClick(this::createStaffDialog);
    }

    /**
     * Set the main controller. The main controller must implement {@link CurrentOrgUiController}.
     *
     * @param mainController the main controller.
     */
    public void setMainController(CurrentOrgUiController mainController) {
        // This must be set before the selector is clicked or a selection is applied, because both
        // use mainController without a null check.
        this.mainController = mainController;
    }

    /**
     * Set the model containing all contacts in the workspace.
     *
     * @param contactsModel the model containing the staff in the workspace.
     */
    public  void setContactsModel(ContactsModel contactsModel) {
        this.contactsModel = contactsModel;
    }

    private ModalSelectionDialog<CallsignReference> createStaffDialog() {
        // Staff can be chosen only once an own unit is selected. Otherwise the user gets a message
        // and no dialog is returned.
        if(!mainController.isOwnUnitSelected()) {
            showOwnUnitNotSelectedMessage();
            return null;
        }
        return new StaffDialog(contactsModel);
    }

    private void showOwnUnitNotSelectedMessage() {
        ConfirmDialogFactory.getInstance().createConfirmDialog(
                RM.getString("Organisation.SelectUnitBeforeStaff.Title"),
                        RM.getString("Organisation.SelectUnitBeforeStaff.Message"),
                true, false, ConfirmDialogFactory.ConfirmDialogType.message).show();
    }

    /**
     * This handles the selector's selection event and forwards the whole selection to the main
     * controller, which applies it.
     */
    @FXML
    private void applyStaff(SelectionEvent<CallsignReference> selectionEvent) {
        Collection<CallsignReference> selectedStaff = selectionEvent.getSelection();
        mainController.applyStaff(selectedStaff);
    }

    /**
     * Show the given staff in the UI.
     *
     * @param staff the staff to show.
     */
    public void setStaff(Collection<CallsignReference> staff) {
        // This only updates the displayed value and is not sent back to the main controller. It is
        // called on the FX thread with null when no own unit is set.
        staffSelector.setValue(staff);
    }
}
