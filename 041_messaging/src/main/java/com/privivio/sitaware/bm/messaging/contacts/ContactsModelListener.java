package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

import java.util.List;

/**
 * Contacts model listener interface.
 * 
 */
public interface ContactsModelListener {
    
    /**
     * Invoked when a number of contacts have been added to the model.
     * 
     * @param contacts the contacts that have been added.
     */
	public void contactsAdded(List<ProviderAddress> contacts);
    
    /**
     * Invoked when a number of contacts have been removed from the model.
     * 
     * @param names the contact names that have been removed.
     */
    public void contactsRemoved(final List<String> names);
	
	/**
     * Invoked when a number of groups have been added to the model.
     * 
     * @param groups the groups that have been added.
     */
    public void groupsAdded(List<Group<ProviderAddress>> groups);

    /**
     * Invoked when the content of a single group has changed, rather than when groups are added or
     * removed.
     */
    public void groupChanged(Group<ProviderAddress> groups);

    /**
     * Invoked when a number of groups have been removed from the model.
     * 
     * @param names the group names that have been removed.
     */
    public void groupsRemoved(final List<String> names);
            
    /**
     * Invoked when a number of user defined contacts have been added to the model.
     *
     * @param udcs The user defined contacts that have been added.
     */
    public void userDefinedContactsAdded(List<ProviderAddress> udcs);
    
    /**
     * Invoked when a number of user defined contacts have been removed from the model.
     * 
     * @param names The contact names that have been removed.
     */
    public void userDefinedContactsRemoved(final List<String> names);
    
    /**
     * Returns the contacts provider classes this listener is associated with.
     */
    public List<Class <? extends ContactsProvider>> getListOfContactsProviders();
}
