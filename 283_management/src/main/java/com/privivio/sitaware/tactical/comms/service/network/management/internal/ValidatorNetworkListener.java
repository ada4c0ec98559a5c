/*
 * Forwards each network type reported through networkTypeAdded to NetworkValidator, so those types
 * become acceptable in validate. The other callbacks do nothing, so a type stays accepted after
 * networkTypeRemoved.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;

/**
 * Listener that registers added network types with the {@link NetworkValidator}.
 */
class ValidatorNetworkListener implements NetworkListener {

	final NetworkValidator networkValidator;

	final NetworkManagementServiceImpl owner;

	ValidatorNetworkListener(NetworkManagementServiceImpl owner, NetworkValidator networkValidator) {

		this.owner = owner;
		this.networkValidator = networkValidator;
	}

	@Override
	public void networkTypeAdded(String typeId) {
		// Types are only ever added; the validator's set ignores a type that is reported twice.
		networkValidator.addNetworkType(typeId);
	}

	@Override
	public void networkTypeRemoved(String typeId) {
	}

	@Override
	public void networkConfigurationAdded(NetworkConfiguration networkConfiguration) {

	}

	@Override
	public void networkConfigurationUpdated(NetworkConfiguration oldConfiguration, NetworkConfiguration newConfiguration) {

	}

	@Override
	public void networkConfigurationDeleted(String typeId, String configurationId) {

	}
}
