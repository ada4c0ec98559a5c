/*
 * Keeps the StcManager DCS association for Fire Support in line with two inputs: which networks
 * are active, tracked in networkIds from listener events, and the QoS configuration for each
 * network. A QoS configuration only takes effect for a network in that set. Enabled sets an
 * association with gossip synchronization and the configured bandwidth reservations; disabled
 * removes the association. When a network becomes active, the controller fetches that network's
 * current QoS configuration itself, so QoS that arrived earlier is still applied.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.GossipConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class NetworkAssociationController implements NetworkListener {
    private static final Logger log = LoggerFactory.getLogger(NetworkAssociationController.class);

    /**
     * Ids of networks last reported as active; QoS configurations for any other network are
     * ignored.
     */
    private final Set<String> networkIds = new HashSet<>();
    private final QosManagementService qosManagementService;
    private final StcManager stcManager;
    private final NetworkServiceId networkServiceId;

    /**
     * Creates the controller for the Fire Support network service.
     *
     * @param qosManagementService the QoS component
     */
    NetworkAssociationController(QosManagementService qosManagementService, StcManager stcManager) {
        this.qosManagementService = qosManagementService;
        this.stcManager = stcManager;

        // One fixed service id is used both to set and to remove associations, so a removal always
        // targets the association created here.
        networkServiceId = NetworkServiceIdFactory.create(251);
    }

    @Override
    public void networkTypeAdded(String networkType) {
        // Not relevant
    }

    @Override
    public void networkTypeRemoved(String networkType) {
        // Not relevant
    }

    @Override
    public void networkConfigurationAdded(NetworkConfiguration networkConfiguration) {
        if (networkConfiguration.isActive()) {
            // The id must be added before applying QoS, because applyQosConfiguration skips
            // networks that are not in the set.
            networkIds.add(networkConfiguration.getNetworkId());
            log.debug("network configuration added {}", networkConfiguration.getNetworkId());
            applyQosConfiguration(qosManagementService.getQosConfiguration("Fire-Support",
                    networkConfiguration.getNetworkId()));
        } else {
            networkIds.remove(networkConfiguration.getNetworkId());
        }
    }

    @Override
    public void networkConfigurationUpdated(NetworkConfiguration old, NetworkConfiguration updated) {
        // An update is handled as a fresh add of the new configuration: becoming inactive drops
        // the id, and being active re-applies the current QoS.
        networkConfigurationAdded(updated);
    }

    @Override
    public void networkConfigurationDeleted(String networkType, String networkId) {
        // Only forgets the id; later QoS changes for this network are then skipped.
        networkIds.remove(networkId);
    }

    void applyQosConfiguration(QosConfiguration qosConfiguration) {
        // Example: QoS for network "A" arrives while "A" is inactive, so nothing happens. When "A"
        // becomes active, networkConfigurationAdded fetches that QoS and applies it here.
        if (networkIds.contains(qosConfiguration.getNetworkId())) {
            if (qosConfiguration.isEnabled()) {
                // Create association
                DcsSynchronizationConfiguration synchronizationConfiguration = createSynchronizationConfiguration();
                DcsNetworkAssociation dcsNetworkAssociation = new DcsNetworkAssociation(qosConfiguration.getNetworkId(),
                        networkServiceId, synchronizationConfiguration, qosConfiguration.getBandwidthReservations());
                // The bandwidth reservations from the QoS configuration go straight into the
                // association.
                stcManager.setAssociation(dcsNetworkAssociation);
            } else {
                // Remove association
                stcManager.removeAssociation(networkServiceId, qosConfiguration.getNetworkId());
            }
        }
    }

    private DcsSynchronizationConfiguration createSynchronizationConfiguration() {
        // Each association gets a new GossipConfiguration as its synchronization setting.
        return new GossipConfiguration();
    }

}
