package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.contacts.ContactsModel;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.util.AddressBookUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;

import java.util.List;

/**
 * Dialog for adding new contacts to the address book.
 *
 */
public class NewContactDialog extends NewDialogBase {
    private final ContactsModel contactModel;
    private List<Class<? extends ContactsProvider>> providers;

    /**
     * Create a instance of NewContactDialog
     *
     * @param contactsModel The backend 
     * @param providers List of class or sub-class of ContactsProvider that's checked for an existing contact or group 
     */
    NewContactDialog(ContactsModel contactsModel, List<Class<? extends ContactsProvider>> providers) {
        super(R.R.getString("addContact"), contactsModel);
        this.contactModel = contactsModel;
        this.providers = providers;
    }

    @Override
    public void okAction() {
        ModalDialogFrame modalDialogFrame = getModalDialogFrame();

        // An invalid name leaves the dialog open. It only closes here, because the base class
        // builds it with hideOnConfirm(false).
        if (AddressBookUtils.validateText(nameText)) {
            // An existing name in any of the given providers aborts silently and keeps the dialog
            // open.
            if(contactModel.contactOrGroupExistInProvider(nameText.getValue(), providers)) {
                return;
            }
            
            // The new contact is created only in the address book provider.
            getAddressBookProvider().createAddress(nameText.getValue());
            modalDialogFrame.hide();
        }
    }

}
