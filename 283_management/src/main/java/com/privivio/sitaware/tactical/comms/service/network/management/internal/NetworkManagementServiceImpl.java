/*
 * Implements network management by translating between Network values and the STC manager's
 * network configurations and associations. Reads go through toNetwork. It rebuilds each network
 * from its configuration items, the highest reservation per traffic class over the STC
 * associations, the missions referencing it and the enabled flag of its Link-State QoS
 * configuration. Writes validate first, then store the configuration and call applyNetwork.
 * applyNetwork sets the Link-State QoS, sets or removes the association of each traffic-class
 * service and only then hands the network to its missions. Nothing is cached: every call asks the
 * STC manager, mission manager and QoS service again.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.GossipConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.MerkleTreeSyncConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItem;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItemType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.network.management.MissionId;
import com.privivio.sitaware.tactical.comms.service.network.management.Network;
import com.privivio.sitaware.tactical.comms.service.network.management.NetworkManagementService;
import com.privivio.sitaware.tactical.comms.service.network.management.NetworkStatistics;
import com.privivio.sitaware.tactical.comms.service.network.management.Platform;
import com.privivio.sitaware.tactical.comms.service.network.management.TrafficClass;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Network management over the STC manager: networks are its network configurations, their
 * traffic classes are network service associations (see {@link TrafficClassMappings}), their
 * missions come from the mission manager and the link state service is the "Link-State" QoS data
 * type.
 */
class NetworkManagementServiceImpl implements NetworkManagementService {

    static boolean toggled = false;

    /**
     * QoS data type whose enabled flag is the network's link state service; read in toNetwork and
     * written in applyNetwork.
     */
    private static final String LINK_STATE_DATA_TYPE = "Link-State";

    private final StcManager stcManager;
    private final PlatformResolver platformResolver;
    private final MissionManager missionManager;
    private final QosManagementService qosManagementService;
    /**
     * The same instance is given to the network listener registered in the constructor and used by
     * createNetwork and updateNetwork.
     */
    private final NetworkValidator networkValidator = new NetworkValidator();

    NetworkManagementServiceImpl(StcManager stcManager, PlatformResolver platformResolver,
            MissionManager missionManager, QosManagementService qosManagementService) {
        this.stcManager = stcManager;
        this.platformResolver = platformResolver;
        this.missionManager = missionManager;
        this.qosManagementService = qosManagementService;

        stcManager.addNetworkListener(new ValidatorNetworkListener(this, networkValidator));
    }

    @Override
    public Collection<Network> getNetworks() {
        // A new list on each call, in the STC manager's order of configurations.
        Collection<Network> networks = new ArrayList<>();
        for (NetworkConfiguration configuration : stcManager.getNetworkConfigurations()) {
            networks.add(toNetwork(configuration));
        }
        return networks;
    }

    @Override
    public NetworkStatistics getStatisticsForNetwork(Network network) {
        // Throws IllegalArgumentException for a null or unknown network before any statistic is
        // read.
        NetworkStatus status = getStatus(network);
        return new NetworkStatistics(network.getNetworkId(), status.getReceivedBytes(), status.getSentBytes(),
                status.getNumberOfNodes(), status.getUpTime());
    }

    @Override
    public Collection<Platform> getPlatformsInNetwork(Network network) {
        // Nodes come from the network status, so a network with no status throws instead of
        // returning an empty collection.
        return platformResolver.resolvePlatforms(getStatus(network).getNodes());
    }

    @Override
    public void createNetwork(Network network) {
        // Validation runs before the duplicate check, so an invalid network is refused for that
        // reason even when its id already exists.
        networkValidator.validate(network);
        // The id is compared with equals against every stored configuration; a match throws before
        // anything is written.
        if (findConfiguration(network.getNetworkId()) != null) {
            throw new IllegalArgumentException("The network \"" + network.getNetworkId() + "\" already exists");
        }

        NetworkConfiguration configuration = new NetworkConfiguration(network.getType(), network.getNetworkId(),
                network.getDisplayName(), network.isActive(), 0, getFileTransferSizeLimit(network), false);
        // Settings are put on the configuration before it goes to the STC manager, so they are
        // created with it.
        setSettings(configuration, network.getSettings());
        stcManager.createNetworkConfiguration(configuration);

        // Link state, associations and missions are applied only after the configuration exists in
        // the STC manager.
        applyNetwork(network);
    }

    @Override
    public void updateNetwork(Network network) {
        networkValidator.validate(network);
        // Throws if the id is unknown; the configuration found is changed by the setters below and
        // then passed to updateNetworkConfiguration.
        NetworkConfiguration configuration = getConfiguration(network);
        // The type is compared exactly, so "UDP" against "udp" counts as a change and is refused.
        if (!configuration.getNetworkType().equals(network.getType())) {
            throw new IllegalArgumentException("The type of the network \"" + network.getNetworkId() + "\" cannot be changed");
        }

        configuration.setDisplayName(network.getDisplayName());
        configuration.setActive(network.isActive());
        configuration.setMaxTransferredFileSize(getFileTransferSizeLimit(network));
        // Settings absent from the map keep their current values; no item is removed.
        setSettings(configuration, network.getSettings());
        stcManager.updateNetworkConfiguration(configuration);

        // Re-applies link state, associations and missions in full, so a traffic class dropped
        // from the QoS settings loses its associations.
        applyNetwork(network);
    }

    @Override
    public void deleteNetwork(Network network) {
        // Called only for its check: throws for a null or unknown network before anything is
        // changed.
        getConfiguration(network);

        // The network is first taken from every mission by passing an empty mission list, and only
        // then is its configuration deleted.
        missionManager.updateNetworkToMissionsReference2(network.getNetworkId(),
                Collections.<com.privivio.sitaware.framework.mission.MissionId>emptyList());
        stcManager.deleteNetworkConfiguration(network.getNetworkId());
    }

    private NetworkStatus getStatus(Network network) {
        // A null network and a network with no status end in the same exception; for a null
        // network the message shows "null" as the id.
        NetworkStatus status = network == null ? null : stcManager.getNetworkStatus(network.getNetworkId());
        if (status == null) {
            throw new IllegalArgumentException("The network \"" + (network == null ? null : network.getNetworkId())
                    + "\" cannot be found or is not initialized yet");
        }
        return status;
    }

    private NetworkConfiguration getConfiguration(Network network) {
        NetworkConfiguration configuration = network == null ? null : findConfiguration(network.getNetworkId());
        if (configuration == null) {
            throw new IllegalArgumentException("The network \"" + (network == null ? null : network.getNetworkId())
                    + "\" does not exist");
        }
        return configuration;
    }

    /**
     * Linear scan returning the first configuration with an equal id; a null id matches none.
     */
    private NetworkConfiguration findConfiguration(String networkId) {
        for (NetworkConfiguration configuration : stcManager.getNetworkConfigurations()) {
            if (configuration.getNetworkId().equals(networkId)) {
                return configuration;
            }
        }
        return null;
    }

    /**
     * The network's file size limit as the STC manager keeps it: -1 (no limit) is none.
     */
    private static Integer getFileTransferSizeLimit(Network network) {
        // For example 2048 stays 2048 and -1 becomes null, which toNetwork turns back into -1; any
        // other negative value passes through unchanged.
        return network.getFileTransferSizeLimit() == -1 ? null : network.getFileTransferSizeLimit();
    }

    /**
     * Settings with the id of an item of the configuration set its value; others are added as
     * items of any type.
     */
    private static void setSettings(NetworkConfiguration configuration, Map<String, String> settings) {
        // A null map leaves the configuration's items as they are.
        if (settings == null) {
            return;
        }
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            NetworkConfigurationItem existing = null;
            // There is no break, so if two items share an id the last one gets the value.
            for (NetworkConfigurationItem item : configuration.getConfigurationItems()) {
                if (item.getId().equals(setting.getKey())) {
                    existing = item;
                }
            }
            if (existing != null) {
                existing.setValue(setting.getValue());
            } else {
                // The key is used for both of the first two constructor arguments, and the item is
                // added to the configuration's own item list.
                configuration.getConfigurationItems().add(new NetworkConfigurationItem(setting.getKey(), setting.getKey(),
                        NetworkConfigurationItemType.ANY, true, setting.getValue()));
            }
        }
    }

    private Network toNetwork(NetworkConfiguration configuration) {
        String networkId = configuration.getNetworkId();

        // Items with the same id overwrite each other here, and the last one wins.
        Map<String, String> settings = new HashMap<>();
        for (NetworkConfigurationItem item : configuration.getConfigurationItems()) {
            settings.put(item.getId(), item.getValue());
        }

        Map<String, Integer> qosSettings = new HashMap<>();
        // Only associations of this network whose service maps to a traffic class count;
        // associations of unmapped services are skipped.
        for (NsNetworkAssociation association : stcManager.getAssociations()) {
            String trafficClass = TrafficClassMappings.trafficClassByServiceId.get(association.getNetworkServiceId());
            if (networkId.equals(association.getNetworkId()) && trafficClass != null) {
                // Takes the highest minimum percentage of the association's reservations, starting
                // at 0: reservations of 20 and 30 give 30, and none gives 0.
                int reservation = 0;
                for (BandwidthReservation bandwidthReservation : association.getBandwidthReservations()) {
                    reservation = Math.max(reservation, bandwidthReservation.getMinimumBandwidthReservationPct());
                }
                // When several services of one class are on the network, the class shows the
                // largest value; 30 and 10 give 30.
                Integer other = qosSettings.get(trafficClass);
                qosSettings.put(trafficClass, other == null ? reservation : Math.max(other, reservation));
            }
        }

        Set<MissionId> missions = new HashSet<>();
        for (MissionState mission : missionManager.getMissionsReferencingNetwork(networkId)) {
            // Converted by name between the two MissionId enums; valueOf throws if the framework's
            // id has a name outside A to T.
            missions.add(MissionId.valueOf(mission.getMissionId().name()));
        }

        Integer fileSizeLimit = configuration.getMaxTransferredFileSize();
        // The Link-State configuration is dereferenced without a null check, and a null file size
        // limit is shown as -1.
        return new Network(networkId, configuration.getDisplayName(), configuration.isActive(),
                qosManagementService.getQosConfiguration(LINK_STATE_DATA_TYPE, networkId).isEnabled(),
                fileSizeLimit == null ? -1 : fileSizeLimit, configuration.getNetworkType(), settings, qosSettings, missions);
    }

    /**
     * Turns the network's link state service on or off, sets the associations of its traffic
     * classes (a class with a reservation of -1 or none is removed from the network) and assigns
     * the network to its missions.
     */
    private void applyNetwork(Network network) {
        String networkId = network.getNetworkId();

        // Converted by name into the framework's MissionId for the mission manager and the DCS id
        // lookups.
        List<com.privivio.sitaware.framework.mission.MissionId> missions = new ArrayList<>();
        for (MissionId missionId : network.getMissions()) {
            missions.add(com.privivio.sitaware.framework.mission.MissionId.valueOf(missionId.name()));
        }
        // Only the enabled flag changes; the data type's existing bandwidth reservations are
        // passed back as they are.
        QosConfiguration linkState = qosManagementService.getQosConfiguration(LINK_STATE_DATA_TYPE, networkId);
        qosManagementService.setQosConfiguration(new QosConfiguration(LINK_STATE_DATA_TYPE, networkId,
                network.isLinkStateActive(), linkState.getBandwidthReservations()));

        // Position, unit and situation DCS ids of every valid mission, used to tell mission
        // services from the others.
        Set<NetworkServiceId> allMissionIds = getMissionServiceIds(com.privivio.sitaware.framework.mission.MissionId.getValidValues());
        Set<NetworkServiceId> networkMissionIds = getMissionServiceIds(missions);
        // Null QoS settings act as an empty map, so every traffic class's services are removed.
        Map<String, Integer> qosSettings = network.getQosSettings() == null
                ? Collections.<String, Integer>emptyMap() : network.getQosSettings();

        for (Map.Entry<String, List<TrafficClassEntry>> trafficClass : TrafficClassMappings.entriesByTrafficClass.entrySet()) {
            Integer reservation = qosSettings.get(trafficClass.getKey());
            for (TrafficClassEntry entry : trafficClass.getValue()) {
                // For example, with one class at 30 and no value for the others, every service of
                // that class is associated at 30%. Every service of the other classes gets
                // removeAssociation, whether or not it had an association.
                for (NetworkServiceId serviceId : getServiceIds(trafficClass.getKey(), entry, allMissionIds, networkMissionIds)) {
                    // A missing reservation and any negative one both remove; 0 still sets an
                    // association at 0%.
                    if (reservation == null || reservation < 0) {
                        stcManager.removeAssociation(serviceId, networkId);
                    } else {
                        stcManager.setAssociation(createAssociation(trafficClass.getKey(), entry, serviceId, networkId, reservation));
                    }
                }
            }
        }
        // Last, so that the associations that the mission services then set for the network are not removed above
        missionManager.updateNetworkToMissionsReference2(networkId, missions);
    }

    /**
     * Three DCS ids per mission (position, unit, situation), so [A, B] gives six ids, and the
     * HashSet drops repeats.
     */
    private static Set<NetworkServiceId> getMissionServiceIds(List<com.privivio.sitaware.framework.mission.MissionId> missions) {
        Set<NetworkServiceId> serviceIds = new HashSet<>();
        for (com.privivio.sitaware.framework.mission.MissionId mission : missions) {
            serviceIds.add(NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(mission)));
            serviceIds.add(NetworkServiceIdFactory.create(MissionDcsIds.getUnitDcsId(mission)));
            serviceIds.add(NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(mission)));
        }
        return serviceIds;
    }

    /**
     * A bound entry names its service; an unbound one stands for the services of its traffic
     * class, of which the mission ones only for the missions of the network.
     */
    private static Collection<NetworkServiceId> getServiceIds(String trafficClass, TrafficClassEntry entry,
            Set<NetworkServiceId> allMissionIds, Set<NetworkServiceId> networkMissionIds) {
        if (!entry.isUnbound()) {
            return Collections.singletonList(entry.getServiceId());
        }
        List<NetworkServiceId> serviceIds = new ArrayList<>();
        for (Map.Entry<NetworkServiceId, String> mapping : TrafficClassMappings.trafficClassByServiceId.entrySet()) {
            NetworkServiceId serviceId = mapping.getKey();
            // A mission service passes only if it belongs to one of this network's missions, while
            // a service that is no mission's DCS always passes. With network missions [A], the
            // position DCS of A passes and that of B does not.
            if (mapping.getValue().equals(trafficClass)
                    && (!allMissionIds.contains(serviceId) || networkMissionIds.contains(serviceId))) {
                serviceIds.add(serviceId);
            }
        }
        return serviceIds;
    }

    private NsNetworkAssociation createAssociation(String trafficClass, TrafficClassEntry entry, NetworkServiceId serviceId,
            String networkId, int reservation) {
        // Priority is that of the first default reservation for the class's data type, or 0 if
        // there is none; the requested percentage becomes the minimum reservation.
        List<BandwidthReservation> defaults = qosManagementService.getDefaultDataTypeQos(trafficClass).getBandwidthReservations();
        int priority = defaults.isEmpty() ? 0 : defaults.get(0).getPriority();
        NsNetworkAssociation association = new NsNetworkAssociation(serviceId, networkId, priority, reservation);

        // Services of type Other need no synchronization, so they get the plain association.
        if (entry.getNetworkServiceType() == TrafficClassMappings.NetworkServiceType.Other) {
            return association;
        }
        DcsSynchronizationConfiguration syncConfiguration = entry.getSyncConfiguration();
        if (syncConfiguration == null) {
            // Without a sync configuration on the entry, Messaging uses Merkle tree sync and every
            // other DCS class uses gossip.
            syncConfiguration = TrafficClass.Messaging.equals(trafficClass) ? new MerkleTreeSyncConfiguration() : new GossipConfiguration();
        }
        return new DcsNetworkAssociation(association, syncConfiguration);
    }
}
