/*
 * Adapts a SystemStatusProvider to the SystemStatusProvider2 interface by forwarding each call to
 * the wrapped provider and dropping the language argument.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.lib;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusProvidersManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.List;

/**
 * Wrapper for the SystemStatusProvider to implement the SystemStatusProvider2
 * interface. The locale arguments are ignored.
 */
public class SystemStatusProvider2Wrapper implements SystemStatusProvider2 {
	/**
	 * Every method forwards to this provider, and the constructor does not check it, so a null
	 * provider only fails on the first call.
	 */
	private final SystemStatusProvider provider;
	public static int count;

	public SystemStatusProvider2Wrapper(SystemStatusProvider provider) {
		this.provider = provider;
		if (count != 0)
			SystemStatusProvidersManager.breakCount++;
	}
	
	@Override
	public String getDisplayName() {
		return provider.getDisplayName();
	}

		
	@Override
	public String getDisplayName(String language) {
		// The language is not passed on, so every locale gets the same name.
		return provider.getDisplayName();
	}

		
	public List<SystemStatusItem> getStatusItems() {
		return provider.getStatusItems();
	}

		
	@Override
	public List<SystemStatusItem> getStatusItems(String language) {
		return provider.getStatusItems();
	}		

}
