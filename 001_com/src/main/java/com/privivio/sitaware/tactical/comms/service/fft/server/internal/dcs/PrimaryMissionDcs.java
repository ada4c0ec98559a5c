package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The primary mission context holds the primary mission state and references to the mission DCSes for position and
 * naming.
 */
public class PrimaryMissionDcs {
    private static final Logger log = LoggerFactory.getLogger(PrimaryMissionDcs.class);

    private final NetworkServiceFactory networkServiceFactory;
    private final DcsEncoderFactory<FftDcsObject, Long> positionDcsEncoder;

    /**
     * True only for copies made by the private copy constructor. Those copies reject
     * setPrimaryMission.
     */
    private final boolean readOnly;
    /**
     * Adding the same listener twice notifies it once, and notification order is unspecified.
     */
    private final Set<PrimaryContextListener> listeners = new HashSet<>();
    private final DcsProvider dcsProvider;
    private MissionState primaryMissionState;
    private Dcs<FftDcsObject, Long> primaryPositionDcs;

    public PrimaryMissionDcs(NetworkServiceFactory nsf,
                             DcsEncoderFactory<FftDcsObject, Long> positionDcsEncoder,
                             MissionState primaryMissionId,
                             DcsProvider dcsProvider) {
        ArgumentValidation.assertNotNull("nsf positionDcsEncoder", new Object[]{nsf, positionDcsEncoder});
        this.networkServiceFactory = nsf;
        this.positionDcsEncoder = positionDcsEncoder;
        this.readOnly = false;
        this.dcsProvider = dcsProvider;
        // A null mission leaves no primary mission and no position DCS. Otherwise the position DCS
        // is joined here. The listener set is still empty, so nobody is notified.
        setPrimaryMission(primaryMissionId);
    }

    /**
     * Creates a shallow copy of the object in read only mode.
     * @param primaryMissionDcs the instance to copy.
     */

    private PrimaryMissionDcs(PrimaryMissionDcs primaryMissionDcs) {
        // Copies references only. The copy gets its own empty listener set and shares the position
        // DCS with the source.
        this.networkServiceFactory = primaryMissionDcs.networkServiceFactory;
        this.positionDcsEncoder = primaryMissionDcs.positionDcsEncoder;
        this.dcsProvider = primaryMissionDcs.dcsProvider;
        this.primaryPositionDcs = primaryMissionDcs.primaryPositionDcs;
        this.readOnly = true;
        this.primaryMissionState = primaryMissionDcs.primaryMissionState;
    }

    /**
     * @return the (global) NetworkServiceFactory used for joining/creating DCSes.
     */
    public NetworkServiceFactory getNetworkServiceFactory() {
        return this.networkServiceFactory;
    }

    /**
     * Gets the global DcsEncoderFactory used to encode position objects.
     * @return the DcsEncoderFactory
     */
    public DcsEncoderFactory<FftDcsObject, Long> getPositionDcsEncoder() {
        return this.positionDcsEncoder;
    }

    /**
     * Gets the naming DCS service from the DCS provider.
     * @return the naming DCS service.
     */
    public NamingDcsService getNamingDcsService() {
        // Unlike performNamingAction, this returns the service even when no primary mission is
        // set.
        return this.dcsProvider.getNamingDcsService();
    }

    /**
     * Gets the mission state for this context.
     * @return the mission state.
     */
     public synchronized MissionState getPrimaryMissionState() {
        return primaryMissionState;
    }

    /**
     * Gets the position DCS for the mission context. This DCS will be updated when the mission is changed.
     * @return the position DCS.
     */
    public synchronized Dcs<FftDcsObject, Long> getPositionDcs() {
        return primaryPositionDcs;
    }

    /**
     * Performs a naming action if a primary mission is configured.
     * @param uuid the id passed to the action.
     * @param action the action to perform.
     */
    public synchronized void performNamingAction(UUID uuid, NamingDcsAction action) {
        // Without a primary mission the action is dropped, and this is logged only at debug level.
        if (hasPrimaryMission()) {
            invokeNamingAction(getNamingDcsService(), uuid, action);
        } else {
            log.debug("The naming action to perform on primary mission context is ignored because no primary mission is configured.");
        }
    }

    /**
     * Invokes a naming action immediately.
     * @param namingService the naming DCS service passed to the action.
     * @param uuid the id passed to the action.
     * @param action the action to perform.
     */
    static void invokeNamingAction(NamingDcsService namingService, UUID uuid, NamingDcsAction action) {
        // namingService and action must be non-null, including when this is called directly rather
        // than through performNamingAction.
        ArgumentValidation.assertNotNull("namingDcs action", new Object[]{namingService, action});
        action.execute(namingService, uuid);
    }

    /**
     * Add a listener that will be notified when the primary context changes.
     * */
    public void addPrimaryContextListener(PrimaryContextListener listener) {
        listeners.add(listener);
    }

    /**
     * Notifies all registered listeners about a primary context change and updates the context.
     * @param newPrimaryMissionContext the new state.
     */
    public void setPrimaryMission(MissionState newPrimaryMissionContext) {
        // Read-only copies throw IllegalStateException before any state is touched.
        assertNotReadOnly();

        // Clearing returns before notification, so listeners are not told the mission was cleared.
        if (newPrimaryMissionContext == null) {
            clearPrimaryMission();
            return;
        }
        // An equal mission is a no-op: no rejoin and no notification.
        if (newPrimaryMissionContext.equals(primaryMissionState)) {
            return;
        }

        // The snapshot is taken before mutation, so listeners receive the previous mission state
        // and position DCS.
        PrimaryMissionDcs oldState = new PrimaryMissionDcs(this);
        // Mission state and position DCS change together under the lock the getters use. Readers
        // never see the new mission paired with the old DCS.
        synchronized (this) {
            primaryMissionState = newPrimaryMissionContext;

            //Re-join the position DCS with the new mission ID:
            joinPositionDcs();
        }

        // Listeners run outside the lock and receive this live instance as the new primary.
        notifyContextListeners(oldState);
    }

    public boolean hasPrimaryMission() {
        return primaryMissionState != null;
    }

    /**
     * The copy cannot be changed and has no listeners.
     */
    public PrimaryMissionDcs copyForReadOnly() {
        return new PrimaryMissionDcs(this);
    }

    private synchronized void clearPrimaryMission() {
        // Both are cleared together, so getPositionDcs returns null whenever there is no primary
        // mission.
        primaryMissionState = null;
        primaryPositionDcs = null;
    }

    private void joinPositionDcs() {
        // The DCS id comes from the mission id, so each mission gets its own position DCS.
        // primaryMissionState must already be set.
        primaryPositionDcs = this.networkServiceFactory.joinDcs(FftDcsObject.class,
                                                                NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(primaryMissionState.getMissionId())),
                                                                positionDcsEncoder);
        // A null result from joinDcs fails here. By then primaryMissionState already holds the new
        // mission.
        ArgumentValidation.assertNotNull("primaryMissionPositionDcs", new Object[]{primaryPositionDcs});
    }

    private void assertNotReadOnly() {
        if (readOnly) {
            throw new IllegalStateException("Cannot update primary version when in read only mode.");
        }
    }

    private void notifyContextListeners(PrimaryMissionDcs oldState) {
        for (PrimaryContextListener listener : listeners) {
            listener.onPrimaryContextChanged(oldState, this);
        }
    }

    public static PrimaryMissionDcs createPrimaryMissionDcs(NetworkCompatibilityTracker globalNetworkCompatibilityService,
            NetworkServiceFactory globalNetworkServiceFactory,
            DcsEncoderFactory<FftDcsObject, Long> globalPositionDcsEncoder,
            DcsEncoderFactory<NamingDcsObject, Long> globalNamingDcsEncoder,
            NamingDcsService namingDcsService,
            MissionState primaryMissionState,
            NetworkCompatibilityService compatibilityService,
            int qos,
            IdMapper idMapper) {

        // Each call builds its own naming provider. Its constructor joins the naming DCS and
        // registers with the shared compatibility tracker.
        final NamingDcsProvider namingDcsProvider = new NamingDcsProvider(globalNetworkCompatibilityService, globalNetworkServiceFactory, globalNamingDcsEncoder, namingDcsService, compatibilityService, qos, idMapper);
        return new PrimaryMissionDcs(globalNetworkServiceFactory, globalPositionDcsEncoder, primaryMissionState, namingDcsProvider);
    }
}
