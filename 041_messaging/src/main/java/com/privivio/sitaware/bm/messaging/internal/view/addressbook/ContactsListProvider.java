package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;

import java.util.List;

/**
 * A provider for the contacts and groups of a contact list.
 */
public interface ContactsListProvider {

    /**
     * Get all contacts
     *
     * @return list of contact items
     */
    List<ContactItem> getContacts();

    /**
     * Get all groups
     *
     * @return list of group items
     */
    List<ContactItem> getGroups();

}
