package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.Contact;
import com.privivio.sitaware.bm.messaging.internal.ContactGroup;

import java.util.List;

import javafx.scene.Node;

/**
 * Interface for classes that stays informed when the address book is modified.
 */
public interface AddressBookListener {

    /**
     * Called when groups have been added to the address book.
     *
     * @param groups the contact groups that were added
     */
    void groupsAdded(List<ContactGroup> groups);

    /**
     * Called when a group's contacts have been altered.
     *
     * @param changedGroup the group which contacts were changed
     */
    void groupChanged(ContactGroup changedGroup);

    /**
     * Called when groups have been removed from the address book.
     *
     * @param removedGroups the names of the contact groups that were removed
     */
    void groupsRemoved(List<String> removedGroups);

    /**
     * Called when contacts have been added to the address book.
     *
     * @param contacts  the contacts that were added
     * @param icon      the icon to show for the added contacts
     */
    void contactsAdded(List<Contact> contacts, Node icon);

    /**
     * Called when contacts have been removed from the address book.
     *
     * @param removedContacts the names of the contacts that were removed
     */
    void contactsRemoved(List<String> removedContacts);


}
