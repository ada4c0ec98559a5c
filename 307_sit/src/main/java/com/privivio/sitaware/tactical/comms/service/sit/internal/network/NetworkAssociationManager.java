/*
 * Fits the SIT DCS of each mission into the mission network association logic of the superclass,
 * which is handed every collaborator together with the data type name "SIT". This class supplies
 * only the SIT-specific answers: a gossip synchronization configuration, the network service id
 * built from a mission's SIT DCS id, and whether the SIT service holds a DCS. Mission activation
 * and deactivation are overridden without calling the superclass, so on either event the only
 * effect here is that the SIT service's cache is cleared.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.network;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.GossipConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.util.internalapi.MissionNetworkAssociationManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.sit.internal.SitServiceImpl;

/**
 * Associates the SIT DCS of each mission with the networks of the mission, under the QoS
 * configuration of the "SIT" data type. Missions that are activated get their SIT DCS joined.
 */
public class NetworkAssociationManager extends MissionNetworkAssociationManager {

    /**
     * Asked whether a DCS exists, and told to clear its cache when a mission is activated or
     * deactivated.
     */
    private final SitServiceImpl sitService;

    public NetworkAssociationManager(ConfigurationService configurationService, SitServiceImpl sitService,
                                     MissionManager missionManager, QosManagementService qosManagementService,
                                     StcManager stcManager) {
        super(stcManager, missionManager, qosManagementService, configurationService, "SIT");
        this.sitService = sitService;
    }

    @Override
    public DcsSynchronizationConfiguration createSynchronizationConfiguration(String networkId, MissionState missionState, int numberOfMissions) {
        // Every network and mission gets a new gossip configuration; the network id, mission state
        // and number of missions do not affect it.
        return new GossipConfiguration();
    }

    @Override
    public boolean networkServiceExists(NetworkServiceId networkServiceId) {
        // Existence is decided by the SIT service alone.
        return sitService.hasDcs(networkServiceId);
    }

    @Override
    protected NetworkServiceId getNetworkServiceId(MissionId missionId) {
        // The id comes from the mission's SIT DCS id, so a given mission maps to the same network
        // service id on each call; the test's sitDcsId helper builds its expected ids the same
        // way.
        return NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(missionId));
    }

    @Override
    public void missionActivated(MissionState missionState) {
        // Replaces the superclass handling rather than extending it; deactivation below does the
        // same.
        sitService.clearCache();
    }

    @Override
    public void missionDeactivated(MissionState missionState) {
        sitService.clearCache();
    }
}
