/*
 * Keeps network associations for messaging DCS IDs in step with missions, networks and QoS
 * settings. Listeners registered at construction call scheduleUpdate, which queues
 * updateAllNetworks on the executor. That method fetches the "MSG" QoS configuration of every
 * network the STC manager returns. It then either creates an association per assigned mission DCS
 * ID, with scaled bandwidth and a chosen sync strategy, or removes them all when QoS is off. The
 * same listeners write activeNetworkIds and compatibilityVersions, which this class reads when
 * filtering direct updates and when picking gossip or Merkle sync.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.bm.admin.stc.core.settings.messaging.MessagingStcSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.GossipConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.MerkleTreeSyncConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingQos;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages creation/deletion of associations between Messaging DCS IDs and
 * networks as well as QoS settings for those associations.
 */
public class MessagingAssociationManager {

    /**
     * System-wide stored Merkle sync settings, read for each Merkle association;
     * createMerkleSyncConfiguration writes its priority back into it, so the stored value reflects
     * the last association built.
     */
    @SuppressWarnings("unchecked")
    static final Setting<MerkleTreeSyncConfiguration> merkleSyncSetting = new Setting.SettingBuilder<>(
            MerkleTreeSyncConfiguration.class, SettingType.SYSTEM,
            "stc.messaging.dcs.merklesync", MerkleTreeSyncConfiguration.MESSAGING_MERKLE_SYNC_PARSER_MULTI_STRING_GENERIC)
            .description("Configurations for the messaging merkle tree synchronisation strategy.")
            .defaultValue(new MerkleTreeSyncConfiguration())
            .build();

    private static final Logger logger = LoggerFactory.getLogger(MessagingAssociationManager.class);

    private final StcManager stcManager;
    private final MissionManager missionManager;
    private final MessagingDcsManager messagingDcsManager;
    private final QosManagementService qosManagementService;
    /**
     * Runs every queued refresh; scheduleUpdate returns right after handing work here, so listener
     * callbacks do not wait on association changes.
     */
    private final Executor executor;
    private final ConfigurationService configurationService;

    /**
     * The networks that are currently active.
     * Updated from network listener
     */
    final Set<String> activeNetworkIds = new CopyOnWriteArraySet<>();

    /**
     * Contains network ID - StcCompatibility Version mappings, updated on
     * network compatibility changes.
     */
    final Map<String, StcCompatibilityVersion> compatibilityVersions = new ConcurrentHashMap<>();

    /**
     * Required dependencies for managing messaging associations.
     *
     * @param stcManager
     * @param missionManager
     * @param qosManagementService
     * @param messagingDcsManager
     * @param compatibilityService
     * @param configurationService
     * @param executor
     */
    public MessagingAssociationManager(StcManager stcManager, MissionManager missionManager,
                                       QosManagementService qosManagementService, MessagingDcsManager messagingDcsManager,
                                       NetworkCompatibilityService compatibilityService,
                                       ConfigurationService configurationService, Executor executor) {
        this.stcManager = stcManager;
        this.missionManager = missionManager;
        this.qosManagementService = qosManagementService;
        this.messagingDcsManager = messagingDcsManager;
        this.configurationService = configurationService;
        this.executor = executor;

        // Listeners are registered last, after every field is set, because any callback calls
        // scheduleUpdate, whose queued work uses the executor and the managers.
        registerListeners(stcManager, missionManager, messagingDcsManager, compatibilityService);
    }

    /**
     * Updates an active QosConfiguration if the network defined by the passed
     * configuration is active.
     *
     * @param qosConfigurationToUpdate the configuration to update
     */
    public void updateIfActive(QosConfiguration qosConfigurationToUpdate) {
        // Networks not in activeNetworkIds are skipped; unlike scheduleUpdate, the work runs on
        // the caller's thread rather than through the executor.
        if (activeNetworkIds.contains(qosConfigurationToUpdate.getNetworkId())) {
            applyQosConfiguration(qosConfigurationToUpdate);
        }
    }

    /**
     * Schedules the messaging association manager to update mission
     * associations.
     */
    final void scheduleUpdate() {

        // Each call queues a separate full refresh and does no merging of its own, so a burst of
        // events leads to one updateAllNetworks run per event.
        executor.execute(this::updateAllNetworks);
    }

    private void updateAllNetworks() {
        // Covers every network configuration the STC manager returns, whether or not it is in
        // activeNetworkIds, fetching QoS under the messaging key "MSG" for each.
        for (NetworkConfiguration configuration : stcManager.getNetworkConfigurations()) {
            applyQosConfiguration(qosManagementService.getQosConfiguration("MSG", configuration.getNetworkId()));
        }
    }

    private void applyQosConfiguration(QosConfiguration qosConfiguration) {
        // Missions are looked up before the branch, but only the enabled path uses them.
        List<MissionState> missions = missionManager.getMissionsReferencingNetwork(qosConfiguration.getNetworkId());
        // Check if qos is enabled
        if (qosConfiguration.isEnabled()) {
            createAssociations(qosConfiguration, missions);
        } else {
            // With QoS disabled, every messaging association on this network is dropped, whatever
            // missions still reference it.
            removeAssociations(qosConfiguration.getNetworkId());
        }
    }

    /**
     * Removes all mission related associations for the specified network.
     *
     * @param networkId the network to remove associations for.
     */
    private void removeAssociations(String networkId) {
        // Walks every possible messaging DCS ID rather than the current missions, so associations
        // left by missions that no longer reference the network are removed too; each ID costs one
        // scan of all associations.
        for (Integer dcsId : MissionDcsIds.getAllMsgDcsIds()) {
            NsNetworkAssociation association = findAssociation(dcsId, networkId);
            if (association != null) {
                stcManager.removeAssociation(association.getNetworkServiceId(), association.getNetworkId());
            }
        }
    }

    /**
     * Creates mission associations for the given missions.
     *
     * @param qosConfiguration the qos configuration for bandwidth reservations.
     * @param missions the missions to associate.
     */
    private void createAssociations(QosConfiguration qosConfiguration, List<MissionState> missions) {
        // Create/update association for each mission
        for (MissionState mission : missions) {
            // Check if mission message service DCS ID is in the assigned set
            int dcsId = MissionDcsIds.getMsgDcsId(mission.getMissionId());
            // Missions whose messaging DCS ID is not among the IDs the DCS manager reports are
            // skipped, yet they still count in missions.size(), which divides the bandwidth; e.g.
            // three missions with one assigned gives that one a third of each reservation.
            if (isMsgDcsIdAssigned(dcsId)) {
                createAssociation(mission, missions.size(), qosConfiguration);
            }
        }
    }

    /**
     * Selects what sync configuration to use for the specified networkId.
     *
     * @param networkId the network id to apply sync configuration to.
     * @return the corresponding DcsSyncConfiguration. Gossip or MerkleSync.
     */
    @SuppressWarnings("unchecked")
    private DcsSynchronizationConfiguration selectSyncConfiguration(String networkId) {
        // When the fallback setting is true, gossip is used regardless of the network's version.
        boolean forceGossip = configurationService.readSetting(MessagingStcSettings.MESSAGING_SYNC_ALGORITHM_FALLBACK);
        StcCompatibilityVersion compatibilityVersion = compatibilityVersions.get(networkId);
        // Merkle sync is used only when fallback is off and StcCompatibility reports the version
        // above STC 2.5; a network with no recorded compatibility change is looked up as null.
        if (forceGossip || !StcCompatibility.isAboveStc25(compatibilityVersion)) {
            // Use gossip since we are falling back or the version is too old.
            return new GossipConfiguration();
        } else {
            return createMerkleSyncConfiguration();
        }
    }

    private DcsSynchronizationConfiguration createMerkleSyncConfiguration() {
        // Every call reads the stored setting, stamps it with the current messaging DCS QoS
        // priority and writes it back, so one configuration write happens per Merkle association
        // created; the returned object is the one just written.
        MerkleTreeSyncConfiguration configuration = configurationService.readSetting(merkleSyncSetting);
        configuration.setMinQosPriorityToSendOn(MessagingQos.getDcsQosPriority());
        configurationService.writeSetting(merkleSyncSetting, configuration); // write back the configuration with the updated priority
        return configuration;
    }

    private void registerListeners(StcManager stcManager, MissionManager missionManager,
                                   MessagingDcsManager messagingDcsManager,
                                   NetworkCompatibilityService networkCompatibilityService) {
        missionManager.addMissionChangeListener(new MissionChangeListener2(this));
        stcManager.addNetworkListener(new NetworkConfigurationListener(this));
        networkCompatibilityService.addNetworkCompatibilityListener(new NetworkCompatibilityChangeListener(this));
        messagingDcsManager.addDcsCreationListener(new DcsModeListener(this));
    }

    private boolean isMsgDcsIdAssigned(Integer dcsId) {
        // Assigned IDs are fetched again on each call, which means once per mission.
        Collection<Integer> assignedIds = messagingDcsManager.getNetworkServiceIds();
        if(assignedIds.contains(dcsId)) {
            return true;
        }
        return false;
    }

    private void createAssociation(MissionState mission, int missionCount, QosConfiguration qosConfiguration) {
        // A RuntimeException for one mission is logged and swallowed, so the loop in
        // createAssociations goes on with the remaining missions.
        try {
            int dcsId = MissionDcsIds.getMsgDcsId(mission.getMissionId());
            createNetworkAssociation(dcsId, missionCount, qosConfiguration);
        } catch (RuntimeException ex) {
            logger.error(String.format("Unable to create association between network; %s and mission: %s.",
                    qosConfiguration.getNetworkId(), mission), ex);
        }
    }

    private void createNetworkAssociation(int dcsId, int missionCount, QosConfiguration qosConfiguration) {
        // set network association
        List<BandwidthReservation> bandwidthReservations = scaleBandwidthReservations(qosConfiguration, missionCount);
        // The association is keyed by a network service ID built from the DCS ID; setAssociation
        // receives the QoS bandwidth and the sync strategy together in one object.
        NetworkServiceId byteNetworkServiceId = NetworkServiceIdFactory.create(dcsId);
        NsNetworkAssociation nsNetworkAssociation = new NsNetworkAssociation(byteNetworkServiceId,
                qosConfiguration.getNetworkId(), bandwidthReservations);
        DcsSynchronizationConfiguration syncConfig = selectSyncConfiguration(qosConfiguration.getNetworkId());
        DcsNetworkAssociation association = new DcsNetworkAssociation(nsNetworkAssociation, syncConfig);
        stcManager.setAssociation(association);
    }

    private List<BandwidthReservation> scaleBandwidthReservations(QosConfiguration qosConfiguration, int missionCount) {
        List<BandwidthReservation> bandwidthReservations = new ArrayList<>();
        // if the missionCount is less than one; let the missionCount be 1 
        if (missionCount < 1) {
            missionCount = 1;
        }
        for (BandwidthReservation bw : qosConfiguration.getBandwidthReservations()) {
            // Integer division truncates: a 25% reservation over 2 missions gives 12, and over 4
            // gives 6; a count of 0 was raised to 1 so it is never divided by zero; priorities
            // pass through unchanged.
            int scaledBandwidth = bw.getMinimumBandwidthReservationPct() / missionCount;
            bandwidthReservations.add(new BandwidthReservation(bw.getPriority(), scaledBandwidth));
        }
        return bandwidthReservations;
    }

    private NsNetworkAssociation findAssociation(int dcsId, String networkId) {
        NsNetworkAssociation foundAssociation = null;
        List<NsNetworkAssociation> associations = stcManager.getAssociations();
        for (NsNetworkAssociation association : associations) {
            // The cast requires every association's service ID, including ones for other services,
            // to be a ByteNetworkServiceId; any other type raises ClassCastException.
            int association1NetworkServiceId = ((ByteNetworkServiceId) association.getNetworkServiceId()).getValue();
            if (association.getNetworkId().equals(networkId) && association1NetworkServiceId == dcsId) {
                // The scan does not stop at a match, so if several associations share the network
                // and DCS ID, the last one in the list is returned; null means none matched.
                foundAssociation = association;
            }
        }
        return foundAssociation;
    }

}
