package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListenerRegistry;

public interface CompatibilityListener extends CompatibilityListenerRegistry {
	/**
	 * Called once on registration with equal versions, then only when the minimum peer version
	 * changes.
	 */
	void onVersionChanged(StcCompatibilityVersion oldVersion, StcCompatibilityVersion newVersion, String visibleName);
}
