package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

/**
 * Listener for adding and removing contacts providers.
 * 
 */
public interface ContactsProviderListener {
	
	/**
	 * Invoked when a contacts provider has been added to the model.
	 * 
	 * @param provider the contact provider that have been added to the model.
	 */
	void providerAdded(ContactsProvider<ProviderAddress> provider);
	
	/**
	 * Invoked when a contacts provider has been removed from the model.
	 * 
	 * @param provider the contact provider that have been removed from the model.
	 */
	void providerRemoved(ContactsProvider<ProviderAddress> provider);
}
