package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;

/**
 * Listener subscribes to network configuration updates.
 */
class NetworkConfigurationListener implements NetworkListener {

    /**
     * The reference to the messaging association manager needed to update the
     * mission associations.
     */
    private final MessagingAssociationManager messagingAssociationManager;

    NetworkConfigurationListener(MessagingAssociationManager messagingAssociationManager) {
        this.messagingAssociationManager = messagingAssociationManager;
    }

    @Override
    public void networkTypeAdded(String networkType
    ) {
        // Do nothing
    }

    @Override
    public void networkTypeRemoved(String networkType
    ) {
        // Do nothing
    }

    /**
     * A null configuration is ignored and no update is scheduled.
     */
    @Override
    public void networkConfigurationAdded(NetworkConfiguration networkConfiguration) {
        if (networkConfiguration != null) {
            // An inactive network is removed from the active set, so updateIfActive stops applying
            // QoS changes for it. The scheduled update still processes it like every configured
            // network.
            if (networkConfiguration.isActive()) {
                // Store the network ID in a list of active networks
                messagingAssociationManager.activeNetworkIds.add(networkConfiguration.getNetworkId());
            } else {
                // Remove a network from the list of active networks
                messagingAssociationManager.activeNetworkIds.remove(networkConfiguration.getNetworkId());
            }
            
            messagingAssociationManager.scheduleUpdate();
        }
    }

    @Override
    public void networkConfigurationUpdated(NetworkConfiguration oldNetworkConfiguration,
                                            NetworkConfiguration newNetworkConfiguration) {
        // An update is handled as a fresh add of the new configuration; the old one is not used.
        networkConfigurationAdded(newNetworkConfiguration);
    }

    @Override
    public void networkConfigurationDeleted(String networkType, String networkId) {
        // Only drops the network from the active set. No update is scheduled here, so existing
        // associations are not recomputed from this callback.
        messagingAssociationManager.activeNetworkIds.remove(networkId);
    }
}
