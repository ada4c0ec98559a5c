/*
 * Keeps network-service associations in step with a mission's networks for one service type,
 * chosen at construction. When a mission's networks change, it derives the mission's DCS id for
 * that service type and wraps it in a NetworkServiceId. It asks the subclass for QoS and
 * synchronization settings for each added network, removes associations for removed networks, then
 * sets the new ones. An IllegalArgumentException anywhere in that sequence is logged rather than
 * propagated.
 */
package com.privivio.sitaware.tactical.comms.service.mission.sse;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.QosSetting;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class for managing network associations between a mission and all networks connected to the mission.
 * Subclasses supply the synchronization and QoS configuration for a specific service type (FFT, SIT or UNIT).
 */
// Access to the logger is open so that subclasses can log errors.
@SuppressWarnings("squid:S1312")
public abstract class MissionNetworkAssociationManager extends MissionChangeListenerAdapter {
    private final StcManager stcManager;
    private final MissionManager missionManager;
    protected final ConfigurationService configurationService;
    /**
     * Selects which MissionDcsIds lookup getDcsId uses, so one subclass instance handles a single
     * service type.
     */
    private final ServiceType serviceType;

    /**
     * Creates a logger named after this base class on each call; subclasses may override it to log
     * under their own name.
     */
    protected Logger getLogger() {
        return LoggerFactory.getLogger(MissionNetworkAssociationManager.class);
    }

    /**
     * Subclass hook; numberOfMissions is the count of missions referencing networkName, and this
     * class only calls it when that count is above zero.
     */
    public abstract DcsSynchronizationConfiguration createSynchronizationConfiguration(String networkName,
                                                                                       MissionState missionState,
                                                                                       int numberOfMissions);

    public abstract QosSetting createQosConfiguration(String networkName, MissionState missionState,
                                                      int numberOfMissions);

    public MissionNetworkAssociationManager(StcManager stcManager, MissionManager missionManager,
                                            ConfigurationService configurationService, ServiceType serviceType) {
        this.stcManager = stcManager;
        this.missionManager = missionManager;
        this.configurationService = configurationService;
        this.serviceType = serviceType;
    }

    /**
     * <p>Create associations to {@code networksAdded} and remove associations to {@code networksRemoved}.</p>
     *
     * @param missionState    the mission the added / removed networks relate to
     * @param networksAdded   IDs of the networks that have been added to the mission
     * @param networksRemoved IDs of the networks that have been removed from the mission
     */
    @Override
    public void missionNetworksChanged(MissionState missionState, List<String> networksAdded, List<String> networksRemoved) {
        try {
            // Fails here with IllegalArgumentException if the service type has no DCS id lookup,
            // before any association is touched.
            NetworkServiceId networkServiceId = NetworkServiceIdFactory.create(getDcsId(missionState));
            // Every new association is built before anything is removed, so an
            // IllegalArgumentException while building leaves the existing associations unchanged.
            List<NsNetworkAssociation> associationsToAdd = getAssociationsToAdd(missionState, networksAdded, networkServiceId);

            for (String networkId : networksRemoved) {
                stcManager.removeAssociation(networkServiceId, networkId);
            }

            for (NsNetworkAssociation association : associationsToAdd) {
                stcManager.setAssociation(association);
            }

        } catch (IllegalArgumentException e) {
            // Errors are logged and swallowed, so listeners notified after this one still run.
            getLogger().error("Unable to make associations for missions state" + missionState, e);
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected enum ServiceType {
        FFT, SIT, UNIT
    }

    private int getDcsId(MissionState missionState) throws IllegalArgumentException {
        switch (serviceType) {
            case FFT:
                return MissionDcsIds.getPosDcsId(missionState.getMissionId());
            case SIT:
                return MissionDcsIds.getSitDcsId(missionState.getMissionId());
            case UNIT:
                return MissionDcsIds.getUnitDcsId(missionState.getMissionId());
            default:
                // Only reached by an enum constant that has no case above.
                throw new IllegalArgumentException("Service type not supported: " + serviceType);
        }
    }

    private List<NsNetworkAssociation> getAssociationsToAdd(MissionState missionState, List<String> networksAdded, NetworkServiceId networkServiceId) {
        List<NsNetworkAssociation> created = new ArrayList<>();

        for (String networkId : networksAdded) {
            // The count comes from the mission manager at call time, so it reflects every mission
            // referencing the network, not just this one.
            int numberOfMissionsOnNetwork = missionManager.getMissionsReferencingNetwork(networkId).size();
            // Networks that no mission references get no association, and the subclass hooks are
            // not called for them.
            if (numberOfMissionsOnNetwork > 0) {
                QosSetting qosConfiguration = createQosConfiguration(networkId, missionState, numberOfMissionsOnNetwork);
                // The reserved bandwidth is scaled by 100 and cast to int, which truncates: 0.25
                // becomes 25 and 0.257 becomes 25. QoS is requested before synchronization for
                // each network.
                created.add(new DcsNetworkAssociation(networkServiceId, networkId,
                        createSynchronizationConfiguration(networkId, missionState, numberOfMissionsOnNetwork),
                        (int) (qosConfiguration.getReservedMinimumPercentageOfBandwidth() * 100.0),
                        qosConfiguration.getPriorities()));
            }
        }

        return created;
    }
}
