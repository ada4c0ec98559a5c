/*
 * Callbacks for changes to network types and configurations. Updates pass both the old and the new
 * configuration, while deletions pass only the type and configuration ids.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

public interface NetworkListener {

	void networkTypeAdded(String typeId);

	void networkTypeRemoved(String typeId);

	void networkConfigurationAdded(NetworkConfiguration configuration);

	void networkConfigurationUpdated(NetworkConfiguration oldConfiguration,
			NetworkConfiguration newConfiguration);

	void networkConfigurationDeleted(String typeId, String configurationId);
}
