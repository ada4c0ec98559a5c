package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utility.filter.Filter;

/**
 * {@code ContactFilter} defines selection criteria when selecting existing
 * contacts.
 * 
 */
public class ContactFilter implements Filter<ProviderAddress> {

	/**
	 * Returns false for every address, whatever it holds.
	 */
	@Override
	public boolean accept(ProviderAddress o) {
		return false;
	}
}
