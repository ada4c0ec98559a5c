package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

import java.util.List;

/**
 * A contact provider implementation provides a list of providerAddresses. 
 * 
 * @param <T> 	Type parameter.
 */
public interface ContactsProvider<T extends ProviderAddress> {

    /**
     * Get a list of provider addresses to be used in the AddressBook.
     * @return a list of provider addresses to be used in the AddressBook.
     */
	List<T> getAddresses();
	
	/**
	 * Store a new address.
	 * 
	 * @param	name The name of the address
	 */
	void createAddress(String name);
	
	/**
	 * Can be used by some providers to indicate if adding and deleting addresses is allowed. 
	 * If this method returns false, the createAddress and deleteAddress 
	 * operations are not allowed and user interface elements is disabled.
	 * 
	 * @return True if creation and deletion of addresses is allowed or false otherwise.
	 */
	boolean isAddressCreateDeleteSupported();

	/**
	 * Delete addresses from the underlying source. The addresses must be the same instances as
	 * returned from getAddresses() so that the implementation can delete the correct addresses from 
	 * source. If the addresses are not same instances, the deletion action may fail.
	 * 
	 * @param addresses	The addresses to delete.
	 */
	void deleteAddresses(List<T> addresses);

	/**
	 * Get the provider address groups
	 * 
	 * @return A list of the locally stored groups for this provider
	 */
	List<Group<T>> getGroups();

	/**
	 * Can be used by some providers to indicate if adding and deleting groups is allowed. 
	 * If this method returns false, the createOrModifyGroup and deleteGroups 
	 * operations are not allowed and user interface elements for group handling is disabled.
	 * 
	 * @return True if creation and deletion of groups is allowed or false otherwise.
	 */
	boolean isGroupSupported();

	/**
	 * Create or modify a local group with the given name. 
	 * If group already exists, its contacts are modified.
	 * 
	 * @param groupName The name of the group to create or modify.
	 * @param contacts The contacts for the group.
	 */
	void createOrModifyGroup(String groupName, List<T> contacts);	

	/**
	 * Delete groups from local model. Providers must only remove groups that are locally created,
	 * not groups that are received from external source.
	 * 
	 * @param groupNames The group names to delete.
	 */
	void deleteGroups(List<String> groupNames);

	/**
	 * Can be used by some providers to indicate if selecting multiple recipients is allowed in 
	 * Address Book dialog.
	 * 
	 * @return True if selecting multiple contacts is allowed and false if only one contact can be 
	 *			selected at a time.
	 */
	boolean allowMultiRecipientSelect();

	/**
	 * Defaults to false, so a provider only allows new private messages by overriding this; unlike
	 * the other capability methods it need not be implemented.
	 */
	default boolean allowNewPrivateMessage() {
		return false;
	}
}
