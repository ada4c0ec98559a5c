/*
 * Keeps per-mission, per-network associations in the network-service layer in line with mission
 * membership and the QoS configuration for one data type. A network listener, registered by start,
 * records which networks are active. updateQos acts only on those networks, while mission-network
 * changes rebuild associations for every added or removed network. For each mission on a network,
 * an association is built only if the QoS configuration is enabled and the subclass reports the
 * mission's network service exists. It carries the subclass's synchronization settings and the
 * network's bandwidth reservations split evenly across that network's missions.
 */
package com.privivio.sitaware.tactical.comms.service.mission.util.internalapi;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.internalapi.adapters.MissionChangeListenerAdapter;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One association per mission, active network and the corresponding network service id.
 * If there are no missions on a network we will have no association for that network.
 */
public abstract class MissionNetworkAssociationManager extends MissionChangeListenerAdapter {

    protected final ConfigurationService configurationService;
    /**
     * Network ids last reported active by the listener; a copy-on-write set, so it can be read and
     * changed from different threads without extra locking.
     */
    private final Set<String> activeNetworks = new CopyOnWriteArraySet<>();
    private final StcManager stcManager;
    private final MissionManager missionManager;
    private final QosManagementService qosManagerService;
    /**
     * Key that, together with a network id, selects the QoS configuration to apply.
     */
    private final String dataType;

    /**
     * Only stores collaborators; no network is tracked as active until start registers the
     * listener.
     */
    public MissionNetworkAssociationManager(StcManager stcManager, MissionManager missionManager, QosManagementService qosManagerService, ConfigurationService configurationService, String dataType) {
        this.stcManager = stcManager;
        this.missionManager = missionManager;
        this.qosManagerService = qosManagerService;
        this.configurationService = configurationService;
        this.dataType = dataType;
    }

    /**
     * Registers the network listener. Its creator calls this once the manager is built, before the
     * QoS push is registered: the listener may report an active network at once, and apply its QoS
     * through networkServiceExists, which reads the subclass's fields.
     */
    public void start() {
        stcManager.addNetworkListener(createNetworkListener());
    }
    
    /**
     * The logger is named after this base class, not the subclass; subclasses may override it.
     */
    protected Logger getLogger() {
        return LoggerFactory.getLogger(MissionNetworkAssociationManager.class);
    }

    /**
     * Called only once an association is about to be built, so numberOfMissions is the count of
     * missions referencing the network and is at least 1.
     */
    public abstract DcsSynchronizationConfiguration createSynchronizationConfiguration(String networkId, MissionState missionState, int numberOfMissions);

    /**
     * A false result keeps the mission out of the associations to set; in updateQos it also
     * removes any existing association for that mission and network.
     */
    public abstract boolean networkServiceExists(NetworkServiceId networkServiceId);

    @Override
    public void missionNetworksChanged(MissionState missionState, List<String> networksAdded, List<String> networksRemoved) {
        try {
            NetworkServiceId networkServiceId = getNetworkServiceId(missionState.getMissionId());
            List<NsNetworkAssociation> associationsToSet = getAssociationsToSet(networksAdded);
            associationsToSet.addAll(getAssociationsToSet(networksRemoved));

            // Removal runs before setting, so an association rebuilt for the same service and
            // network is not undone afterwards.
            for (String networkId : networksRemoved) {
                stcManager.removeAssociation(networkServiceId, networkId);
            }

            for (NsNetworkAssociation association : associationsToSet) {
                stcManager.setAssociation(association);
            }

        } catch (IllegalArgumentException e) {
            getLogger().error(String.format("Unable to make associations for missions state %s", missionState), e);
        }
    }

    /**
     * Applies a pushed QoS configuration to every mission on its network, setting or removing each
     * mission's association; configurations for networks not yet reported active are dropped here
     * and picked up when the listener reports the network.
     */
    public void updateQos(QosConfiguration toUpdate) {
        
        if (!activeNetworks.contains(toUpdate.getNetworkId())) {
            return;
        }

        // The full mission count is used for the bandwidth split, even if some of these missions
        // end up without an association.
        List<MissionState> missionsForNetwork = missionManager.getMissionsReferencingNetwork(toUpdate.getNetworkId());
        for (MissionState mission : missionsForNetwork) {
            NetworkServiceId nsId = getNetworkServiceId(mission.getMissionId());

            // A disabled configuration or a missing service actively removes an earlier
            // association here, whereas the mission-change path only leaves it out.
            if (shouldHaveAssociation(toUpdate, missionsForNetwork, nsId)) {
                stcManager.setAssociation(createAssociation(nsId, mission, toUpdate, missionsForNetwork.size()));
            } else {
                stcManager.removeAssociation(nsId, toUpdate.getNetworkId());
            }
        }
    }

    protected abstract NetworkServiceId getNetworkServiceId(MissionId missionId);

    /**
     * Collects the associations to set for each network's missions under the current QoS
     * configuration for this data type; missions failing shouldHaveAssociation are left out, and a
     * network with no missions contributes nothing.
     */
    private List<NsNetworkAssociation> getAssociationsToSet(List<String> networks) {
        List<NsNetworkAssociation> affectedNetworks = new ArrayList<>();
        for (String networkId : networks) {

            QosConfiguration qosConfiguration = qosManagerService.getQosConfiguration(dataType, networkId);
            List<MissionState> missionsOnNetwork = missionManager.getMissionsReferencingNetwork(networkId);

            for (MissionState mission : missionsOnNetwork) {
                NetworkServiceId networkServiceId = getNetworkServiceId(mission.getMissionId());

                if (shouldHaveAssociation(qosConfiguration, missionsOnNetwork, networkServiceId)) {
                    affectedNetworks.add(createAssociation(networkServiceId, mission, qosConfiguration, missionsOnNetwork.size()));
                }
            }
        }
        return affectedNetworks;
    }

    private boolean shouldHaveAssociation(QosConfiguration qosConfiguration, List<MissionState> missionsForNetwork, NetworkServiceId nsId) {
        // The empty-list check keeps divideByMissions from dividing by zero.
        return !missionsForNetwork.isEmpty() && qosConfiguration.isEnabled() && networkServiceExists(nsId);
    }

    private NsNetworkAssociation createAssociation(NetworkServiceId networkServiceId, MissionState missionState, QosConfiguration qosConfiguration, int numberOfMissionsOnNetwork) {
        DcsSynchronizationConfiguration dcsSync = createSynchronizationConfiguration(qosConfiguration.getNetworkId(), missionState, numberOfMissionsOnNetwork);
        List<BandwidthReservation> bandwidthReservations = divideByMissions(qosConfiguration.getBandwidthReservations(), numberOfMissionsOnNetwork);

        return new DcsNetworkAssociation(qosConfiguration.getNetworkId(), networkServiceId, dcsSync, bandwidthReservations);
    }

    private List<BandwidthReservation> divideByMissions(List<BandwidthReservation> bandwidthReservations, int numberOfMissions) {
        List<BandwidthReservation> dividedBandwidths = new ArrayList<>();
        for (BandwidthReservation bandwidthReservation : bandwidthReservations) {
            // Each minimum reservation percentage is truncated to an int and divided with integer
            // division, dropping the remainder; for example, 50 percent across 3 missions gives 16
            // percent each, leaving 2 percent unassigned. The priority is kept unchanged.
            dividedBandwidths.add(new BandwidthReservation(bandwidthReservation.getPriority(), bandwidthReservation.getMinimumBandwidthReservationPct().intValue() / numberOfMissions));
        }
        return dividedBandwidths;
    }

    private NetworkListener createNetworkListener() {
        return new NetworkListener() {
            @Override
            public void networkTypeAdded(String type) {
            }

            @Override
            public void networkTypeRemoved(String type) {
            }

            @Override
            public void networkConfigurationAdded(NetworkConfiguration networkConfiguration) {
                // An inactive report drops the network, so later updateQos calls for it are
                // ignored.
                if (networkConfiguration.isActive()) {
                    // A configuration pushed before this report was ignored by updateQos, so the
                    // network's configuration is applied once it is reported.
                    if (activeNetworks.add(networkConfiguration.getNetworkId())) {
                        // Only the first active report applies the configuration; a repeated
                        // active report finds the id already present and does nothing.
                        updateQos(qosManagerService.getQosConfiguration(dataType, networkConfiguration.getNetworkId()));
                    }
                } else {
                    activeNetworks.remove(networkConfiguration.getNetworkId());
                }
            }

            @Override
            public void networkConfigurationUpdated(NetworkConfiguration old, NetworkConfiguration updated) {
                // An update is handled as a fresh report of the new configuration, so a network
                // turning inactive is dropped and one turning active gets its QoS applied.
                networkConfigurationAdded(updated);
            }

            @Override
            public void networkConfigurationDeleted(String networkType, String networkId) {
                // Deletion only stops tracking the network; existing associations are not touched
                // here.
                activeNetworks.remove(networkId);
            }
        };
    }
}
