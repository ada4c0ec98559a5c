package com.privivio.sitaware.bm.messaging.contacts.swing;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

import java.util.List;

/**
 * Contact controller with Swing UI.
 */
@Deprecated
public interface SwingContactsController {

    /**
     * This method returns the contact dialog implementation in Swing.
     *
     * @return contact dialog object in Swing.
     */
    SwingContactActionDialog getContactActionDialog();

    /**
     * Gets selected contacts.
     *
     * @return a list of selected contacts in the contacts menu.
     */
    List<ProviderAddress> getSelectedContacts();

    /**
     * Gets all the contacts added.
     *
     * @return a list of contact addresses.
     */
    List<ProviderAddress> getContacts();

    /**
     * Selects contacts in the contact menu.
     *
     * @param selectedContacts a list of contacts to select.
     */
    void setSelectedContacts(List<ProviderAddress> selectedContacts);

    /**
     * Selects all the contacts available in the contacts menu.
     */
    void selectAll();

    /**
     * De-selects all contacts.
     */
    void clearSelection();

    /**
     * Returns true if the group name already exists.
     *
     * @param name to check
     * @return true if the group name already exists.
     */
    boolean groupExists(String name);

    /**
     * Returns true if the contact name already exists.
     *
     * @param name to check.
     * @return true if the contact name already exists.
     */
    boolean contactExists(String name);
}
