package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

import java.util.List;

/**
 * {@code ContactsController} presents a modal dialog where contacts can be selected.
 * 
 */
public interface ContactsController {

    /**
     * Get the ContactActionDialog belonging to the modal dialog of this ContactsController.
     */
	public ContactActionDialog getContactActionDialog();
    
	/**
	 * @return	The currently selected contacts and contact groups
	 */
	public List<ProviderAddress> getSelectedContacts();
	
	/**
	 * Returns all contacts from this controller's providers, with its contact filters passed on.
	 */
	public List<ProviderAddress> getContacts();
	
	/**
	 * @param providerAddresses		The contacts and contact groups that should be selected
	 */
	public void setSelectedContacts(List<ProviderAddress> providerAddresses);
	
	
	/**
	 * Selects every contact in the dialog.
	 */
	public void selectAll();
	/**
	 * Clear the contacts and group selection. 
	 * When a group is selected its contacts are
	 * considered to be selected as well.
	 */
	public void clearSelection();
	
	/**
	 * Tells whether a group with the given name exists.
	 */
	public boolean groupExists(String name);
	
	/**
	 * Tells whether a contact with the given name exists.
	 */
	public boolean contactExists(String name);
}
