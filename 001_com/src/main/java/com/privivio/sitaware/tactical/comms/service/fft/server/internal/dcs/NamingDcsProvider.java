/*
 * Joins the global FFT naming DCS once, at construction, and hands it out through getDcs. It also
 * starts or stops a NamingDcsSynchronizationService according to the minimum STC compatibility
 * version that NetworkCompatibilityTracker reports through CompatibilityListenerAdapter. Versions
 * at or below STC 2.5 start synchronization, and higher versions stop it. Once getDcs has been
 * called, synchronization is started and can no longer be stopped by version changes. The callback
 * and the getters are synchronized on the instance, which guards activated and
 * synchronizationService.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c.MinimumVersionCheck;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c.NamingDcsSynchronizationService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c.TrackUsersIndex;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.NamingDcsSender;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the naming DCS used by FFT and starts or stops the naming DCS synchronization depending on the
 * compatibility version of the active networks.
 */
public class NamingDcsProvider implements DcsProvider {

    private static final Logger log = LoggerFactory.getLogger(NamingDcsProvider.class);

    private final DcsEncoderFactory<NamingDcsObject, Long> namingDcsEncoder;
    private final NetworkServiceFactory networkServiceFactory;
    private final NetworkCompatibilityService compatibilityService;
    private final NetworkCompatibilityTracker globalCompatibilityTracker;

    /**
     * Receives the lowest version across the known networks. Any version that isBelowOrEqualTo
     * UpToStc25 is not above 2.5, so it leads to ensureSynchronizing. Higher versions only stop
     * synchronization while the DCS has not been handed out.
     */
    synchronized void onCompatibilityChanged(NetworkCompatibilityService.StcCompatibilityVersion newVersion) {
        if (StcCompatibilityChecks.isAboveStc25(newVersion)) {
            stopSynchronizationIfInactive();
        } else {
            ensureSynchronizing();
        }
    }

    private final NamingDcsService namingDcsService;
    private final int qos;
    private final IdMapper idMapper;
    /**
     * Set by the first getDcs call and never reset, so from then on a version change cannot stop
     * synchronization.
     */
    private boolean activated = false;
    /**
     * Joined once in the constructor and never replaced. The same instance is returned by getDcs
     * and is passed to every synchronization service created.
     */
    private Dcs<NamingDcsObject, Long> dcs;
    /**
     * Null while synchronization is stopped. Start and stop use null as the running flag, which
     * makes repeated calls harmless.
     */
    private NamingDcsSynchronizationService synchronizationService;

    /**
     * Creates a new provider and joins the naming DCS.
     */
    public NamingDcsProvider(NetworkCompatibilityTracker globalNetworkCompatibilityService,
            NetworkServiceFactory nsf,
            DcsEncoderFactory<NamingDcsObject, Long> globalNamingDcsEncoder ,
            NamingDcsService namingDcsService,
            NetworkCompatibilityService compatibilityService,
            int qos,
            IdMapper idMapper) {

        this.networkServiceFactory = nsf;
        this.namingDcsEncoder = globalNamingDcsEncoder;
        this.namingDcsService = namingDcsService;
        this.compatibilityService = compatibilityService;
        this.qos = qos;
        this.idMapper = idMapper;
        // Must happen before registerListeners. Registering can call back into
        // onCompatibilityChanged at once, and starting synchronization reads dcs.
        this.dcs = joinNamingDcs();
        globalCompatibilityTracker = globalNetworkCompatibilityService;
        registerListeners();
    }

    @Override
    public synchronized Dcs<NamingDcsObject, Long> getDcs() {
        // Handing out the DCS pins synchronization on: it is started if it is not running, and
        // later high versions will not stop it.
        markActivated();
        return dcs;
    }

    @Override
    public synchronized NamingDcsService getNamingDcsService() {
        return namingDcsService;
    }

    private void registerListeners() {
        // Setting the listener immediately reports the tracker's current version, if it has one,
        // so synchronization may start before this constructor returns.
        globalCompatibilityTracker.setCompatibilityListener(new CompatibilityListenerAdapter(this));
        // From here on the tracker receives per-network events from the compatibility service and
        // feeds the resulting minimum version back through the adapter.
        compatibilityService.addNetworkCompatibilityListener(globalCompatibilityTracker);
    }

    private void markActivated() {
        activated = true;
        ensureSynchronizing();
    }

    private void stopSynchronizationIfInactive() {
        // once the DCS has been handed out, synchronization keeps running
        if (activated) {
            return;
        }
        stopSynchronizationService();
    }

    private void ensureSynchronizing() {
        startSynchronizationService();
    }

    private Dcs<NamingDcsObject, Long> joinNamingDcs() {
        logDebug("Joining Naming DCS v1");
        // The ID names the global FFT naming network service, independent of any mission.
        NetworkServiceId namingDcsServiceId = NetworkServiceIdFactory.create(MissionDcsIds.getGlobalNsID(MissionDcsIds.NsType.FFT_NAMING));
        return networkServiceFactory.joinDcs(NamingDcsObject.class, namingDcsServiceId, namingDcsEncoder);
    }

    private void logDebug(String msg) {
        if (log.isDebugEnabled()) {
            log.debug(msg);
        }
    }

    /**
     * Starts the synchronization service.
     */
    private void startSynchronizationService() {
        // A running service is kept rather than replaced, so repeated low-version notifications
        // create nothing new.
        if (synchronizationService == null) {
            logDebug("Starting the NamingDcsSynchronizationService.");
            // The same TrackUsersIndex instance is shared by the sender and the synchronization
            // service.
            final TrackUsersIndex trackUsersIndex = new TrackUsersIndex();
            final MinimumVersionCheck minimumVersionCheck = new MinimumVersionCheck();
            synchronizationService = new NamingDcsSynchronizationService(dcs, namingDcsService, new NamingDcsSender(qos, idMapper, trackUsersIndex), trackUsersIndex, minimumVersionCheck, idMapper);
        }
    }

    /**
     * Stops the synchronization service.
     */
    private void stopSynchronizationService() {
        if (synchronizationService != null) {
            // Clearing the field after stopping lets a later low version build a fresh service,
            // with a new index and version check.
            synchronizationService.stop();
            synchronizationService = null;
        }
    }
}
