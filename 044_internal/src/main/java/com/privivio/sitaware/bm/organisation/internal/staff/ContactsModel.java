/*
 * Callsign references and the provider addresses that the contacts controller works with are
 * translated between each other, using the converter for each element in both directions. Reads
 * and writes of the selection go straight to the wrapped controller, so this class holds no
 * selection state of its own.
 */
package com.privivio.sitaware.bm.organisation.internal.staff;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.messaging.contacts.ContactActionDialog;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Wrapper for {@link ContactsController} which retrieves {@link CallsignReference}s and converts internally to
 * {@link ProviderAddress}es.
 */
public class ContactsModel {

    private final ContactsController contactsController;
    private final ContactsConverter contactsConverter;

    public ContactsModel(ContactsController contactsController, ContactsConverter contactsConverter) {
        this.contactsController = contactsController;
        this.contactsConverter = contactsConverter;
    }

    /**
     * @see ContactsController#getContactActionDialog()
     */
    public ContactActionDialog getContactsDialog() {
        return contactsController.getContactActionDialog();
    }

    /**
     * @see ContactsController#setSelectedContacts(Collection)
     */
    public void setSelectedContacts(Collection<CallsignReference> contacts) {
        // Each reference is converted in iteration order into a new list, so an empty collection
        // clears the selection by passing an empty list.
        contactsController.setSelectedContacts(contacts.stream()
                .map(contactsConverter::callsignToAddress)
                .collect(Collectors.toList()));
    }

    /**
     * @see ContactsController#getSelectedContacts()
     */
    public Collection<CallsignReference> getSelectedContacts() {
        // The controller's selected addresses are converted back element by element into a new
        // list.
        return contactsController.getSelectedContacts().stream()
                .map(contactsConverter::addressToCallsign)
                .collect(Collectors.toList());
    }
}
