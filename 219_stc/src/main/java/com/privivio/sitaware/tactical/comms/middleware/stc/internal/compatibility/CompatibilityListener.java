package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListenerRegistry;

public interface CompatibilityListener extends CompatibilityListenerRegistry {
	/**
	 * Called once on registration with equal versions, then only when the minimum peer version
	 * changes.
	 */
	void onVersionChanged(StcCompatibilityVersion oldVersion, StcCompatibilityVersion newVersion, String visibleName);

	/**
	 * Called when the registry starts tracking this listener's network. The registry is given the
	 * compatibility reports from that network from now on.
	 */
	default void onSubnetAdded(com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener registry) {
		addListener(registry);
	}

	/**
	 * Called when the registry stops tracking this listener's network.
	 */
	default void onSubnetRemoved(com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener registry) {
		removeListener(registry);
	}
}
