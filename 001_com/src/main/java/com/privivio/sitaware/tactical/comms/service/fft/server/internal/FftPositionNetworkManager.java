/*
 * Binds FFT position services to mission networks on top of the base
 * MissionNetworkAssociationManager, registered under the label "FFT-Position". The base class
 * delivers mission events, and most overrides send them to the FftDcsRegistry instead of handling
 * them here. Activation, deactivation and added networks refresh the registry's DCS set, and a
 * primary mission change passes the new state on. Each mission's position service id comes from
 * MissionDcsIds.getPosDcsId. Every network is synchronized by flooding with the default resend
 * timeout.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FloodingSynchronizationConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.FloodingConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.util.internalapi.MissionNetworkAssociationManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Network association for FFT position services.
 */
public class FftPositionNetworkManager extends MissionNetworkAssociationManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(FftPositionNetworkManager.class);

    private final FftDcsRegistry fftDcsManager;

    public FftPositionNetworkManager(ConfigurationService configurationService, StcManager stcManager, MissionManager missionManager, QosManagementService qosManagementService, FftDcsRegistry fftDcsManager) {
        super(stcManager, missionManager, qosManagementService, configurationService, "FFT-Position");
        this.fftDcsManager = fftDcsManager;
    }

    @Override
    protected Logger getLogger() {
        return LOGGER;
    }

    @Override
    public DcsSynchronizationConfiguration createSynchronizationConfiguration(String networkId, MissionState missionState, int numberOfMissionsOnNetwork) {
        // The network id, mission state and mission count are ignored, so every network gets the
        // same flooding configuration.
        return new FloodingConfiguration(FloodingSynchronizationConfiguration.DEFAULT_CFG.getResendTimeout());
    }

    @Override
    public boolean networkServiceExists(NetworkServiceId networkServiceId) {
        // Existence is decided by the registry's DCS set, so an id counts only after refreshDcs
        // has added it.
        return fftDcsManager.containsDcs(networkServiceId);
    }

    @Override
    public void missionNetworksChanged(MissionState missionState, List<String> networksAdded, List<String> networksRemoved) {
        // The registry is refreshed only when networks were added; a change that only removes
        // networks skips the refresh. The base class still sees both lists afterwards.
        if (!networksAdded.isEmpty()) {
            fftDcsManager.refreshDcs();
        }
        super.missionNetworksChanged(missionState, networksAdded, networksRemoved);
    }

    @Override
    protected NetworkServiceId getNetworkServiceId(MissionId missionId) {
        return NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(missionId));
    }

    @Override
    public void missionActivated(MissionState missionState) {
        // The base implementation is not called, so activation only refreshes the registry.
        fftDcsManager.refreshDcs();
    }

    @Override
    public void missionDeactivated(MissionState missionState) {
        // Handled the same way as activation: a full refresh, without calling the base class.
        fftDcsManager.refreshDcs();
    }

    @Override
    public void primaryMissionChanged(MissionState missionState) {
       // The state is forwarded without a refreshDcs call, unlike the other mission events.
       fftDcsManager.onMissionStateChanged(missionState);
    }
}
