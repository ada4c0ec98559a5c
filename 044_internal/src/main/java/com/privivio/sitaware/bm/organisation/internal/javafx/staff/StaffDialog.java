/*
 * Adapts the contacts dialog held by ContactsModel to the ModalSelectionDialog interface used by
 * the selection box. Calling show opens that dialog. When the dialog's callback fires, every
 * registered listener is passed the contacts currently selected in the model. Selection is stored
 * in the shared model, not in this object, so setSelection and the notification both go through
 * the model.
 */
package com.privivio.sitaware.bm.organisation.internal.javafx.staff;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.organisation.internal.staff.ContactsModel;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalVisibilityListener;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Modal staff dialog which will show the available staff.
 */
class StaffDialog implements ModalSelectionDialog<CallsignReference> {
    /**
     * Provides the dialog title and the staff label.
     */
    private static final ResourceManager RM = new ResourceManager(StaffDialog.class);

    /**
     * Holds both the dialog and the selection, and is shared with whoever created this dialog.
     */
    private final ContactsModel contactsModel;
    /**
     * Listeners are notified in the order they were added. A listener added twice is notified
     * twice, and removal drops one occurrence at a time.
     */
    private List<ModalSelectionListener<CallsignReference>> selectionListeners = new ArrayList<>();


    StaffDialog(ContactsModel contactsModel) {
        this.contactsModel = contactsModel;
    }

    @Override
    public void show() {
        // The callback ignores its event and notifies listeners from the model's selection at that
        // moment.
        contactsModel.getContactsDialog()
                .showDialog(RM.getString("Organisation.Staff.Dialog.Title"),
                            RM.getString("Organisation.Staff.Dialog.Staff.Label"), null,
                            event -> notifySelectionPerformed());
    }

    @Override
    public void hide() {
        //not implemented.
    }

    @Override
    public void addVisibilityListener(ModalVisibilityListener listener) {
        //not implemented.
    }

    @Override
    public void removeVisibilityListener(ModalVisibilityListener listener) {
        //not implemented.
    }

    @Override
    public void setSelection(Collection<CallsignReference> selection) {
        // The selection is written straight into the shared model, the same place
        // notifySelectionPerformed reads from.
        contactsModel.setSelectedContacts(selection);
    }

    @Override
    public void addSelectionListener(ModalSelectionListener<CallsignReference> listener) {
        selectionListeners.add(listener);
    }

    @Override
    public void removeSelectionListener(ModalSelectionListener<CallsignReference> listener) {
        selectionListeners.remove(listener);
    }

    private void notifySelectionPerformed() {
        // getSelectedContacts is called once for each listener, so each listener gets what the
        // model holds when its turn comes.
        selectionListeners.forEach(listener ->
                listener.selectionConfirmed(contactsModel.getSelectedContacts()));
    }

}
