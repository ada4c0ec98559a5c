/*
 * Variant activator that requires only the base service list and, on start, runs the shared
 * registration without publishing any HTTP resources.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import java.util.Collection;

/**
 * Implements {@link AbstractNetworkConfigurationServiceActivator} without registering the web page.
 */
@DontObfuscateClass
public class StcLiteNetworkConfigurationServiceActivator extends AbstractNetworkConfigurationServiceActivator {

	@Override
	public Collection<Class<?>> getRequiredServices() {
		return super.getServices();
	}
	
	@Override
	protected void onStart() {
		super.start();
	}	
}
