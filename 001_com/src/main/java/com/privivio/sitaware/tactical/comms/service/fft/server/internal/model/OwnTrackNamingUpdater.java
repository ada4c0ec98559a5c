/*
 * Publishes this installation's own track entry to the naming DCS and reads back changes made by
 * others. Each payload is built from TrackModel and LocalUserModel, with a version derived from
 * the entry currently stored under the installation id. The constructor publishes once, and a lost
 * own track republishes unconditionally. A naming model change republishes only when content other
 * than the version differs. Versions published here are remembered so their echoes are skipped,
 * and only foreign updates copy the captured, in-contact and hidden flags back into TrackModel.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OwnTrackNamingUpdater extends NamingDcsObserver<TrackPayload>
        implements OwnTrackExpiryListener, NamingModelChangeListener {

    private static final Logger logger = LoggerFactory.getLogger(OwnTrackNamingUpdater.class);

    private final PlatformInformationService<Integer> platformInfo;
    private final LocalUserModel localUserModel;
    private final NamingDcsService namingService;
    private final ConfigurationService configService;
    private final TrackModel trackNamingModel;
    /**
     * Holds the versions published by this instance that have not yet been seen echoed back. It is
     * guarded by its own monitor because both publishing and echo handling touch it.
     */
    private final HashSet<Long> pendingVersions;

    public OwnTrackNamingUpdater(PlatformInformationService<Integer> platformInfo,
            TrackModel trackNamingModel, LocalUserModel localUserModel,  NamingDcsService namingService,
            ConfigurationService configService) {
        super(TrackPayload.class);
        this.trackNamingModel = trackNamingModel;
        this.platformInfo = platformInfo;
        this.localUserModel = localUserModel;
        this.namingService = namingService;
        this.configService = configService;
        pendingVersions = new HashSet<>();
        // Publishes from the constructor, so the entry is written as soon as the updater is built,
        // and every field createPayload reads is already assigned at this point.
        publishOwnTrack();
    }

    @Override
    public void onOwnTrackLost() {
        publishOwnTrack();
    }

    @Override
    public void onNamingModelChanged() {
        republishOwnTrack();
    }

    private void republishOwnTrack() {
        publishIfChanged();
    }

    private void publishIfChanged() {
        // A null payload means nothing is stored yet, and in that case the refreshed payload is
        // always published.
        TrackPayload payload = namingService.getObjectById(TrackPayload.class, platformInfo.getInstallationId());
        TrackPayload updatedPayload = refreshPayload(payload);
        // The version is left out of the comparison because the refreshed payload carries the
        // version from nextVersion. A model change that leaves every other field equal therefore
        // causes no write.
        if (payload != null && updatedPayload.equalsExcludingVersion(payload)) {
            return;
        }
        publishPayload(updatedPayload);
    }


    private TrackPayload refreshPayload(TrackPayload currentPayload) {
        // The next version is derived by UserConverter from the current payload, which is null
        // when no entry is stored yet.
        long nextVersion = UserConverter.nextVersion(currentPayload);
        return createPayload(nextVersion);
    }

    private void publishPayload(TrackPayload payload) {
        synchronized (pendingVersions) {
            // The version is recorded before the write, so an echo that arrives during
            // setPayloadObject is already recognised as this instance's own.
            pendingVersions.add(payload.getVersion());
        }
        try {
            namingService.setPayloadObject(payload);
            logger.info("Updated own naming object in naming dcs with ns id '{}'. object id: '{}', version: '{}'",
                    namingService.getNetworkServiceId(),
                    platformInfo.getInstallationId(),
                    payload.getVersion());
        } catch (TimeoutException e) {
            // On timeout the failure is only logged, the version stays recorded, and no retry is
            // made here.
            logger.warn("Setting updatedPayloadForTrack on dcs timed out", e);
        }
    }

    private TrackPayload createPayload(long version) {
        TrackPayload payload;
        // Model fields are read while holding the TrackModel monitor. The published hidden flag is
        // hideOwnPosition or mounted, so either one hides the position.
        synchronized (trackNamingModel) {
            payload = new TrackPayload(platformInfo.getInstallationId(), version,
                    trackNamingModel.getTrackId(), trackNamingModel.getVehicleId(),
                    trackNamingModel.getSymbolCode(), trackNamingModel.getSubSymbolCode(),
                    localUserModel.getAllUsers(), trackNamingModel.getExternalIds(), false,
                    false, trackNamingModel.isInContact(), trackNamingModel.isCaptured(),
                    true, trackNamingModel.isHideOwnPosition() || trackNamingModel.isMounted(),
                    trackNamingModel.getMissionIds(), trackNamingModel.getStcVersion(),
                    trackNamingModel.getCustomAttributes(), trackNamingModel.getDataExtensions());
        }

        return payload;
    }

    private void publishOwnTrack() {
        // Unlike publishIfChanged, this path writes a refreshed payload even when its content is
        // unchanged.
        TrackPayload payload = namingService.getObjectById(TrackPayload.class, platformInfo.getInstallationId());
        payload = refreshPayload(payload);
        publishPayload(payload);
    }

    @Override
    public void notifyObjectsCreated(Set<TrackPayload> createdObjects) {
        handleChangedObjects(createdObjects);
    }

    @Override
    public void notifyObjectsUpdated(Set<TrackPayload> changedObjects) {
        handleChangedObjects(changedObjects);
    }

    @Override
    public void notifyObjectsExpired(Set<TrackPayload> expiredObjects) {
        // Only logged here, since republishing after a loss comes through onOwnTrackLost.
        logger.error("Own track expired.");
    }

    private void handleChangedObjects(Set<TrackPayload> changedObjects) {

        // Only one entry per installation is expected, so extras are logged and only the first
        // element returned by the iterator is used. An empty set makes next() throw
        // NoSuchElementException.
        if (changedObjects.size() > 1) {
            logger.error("Too many OwnTrack: " + changedObjects.size());
        }

        TrackPayload payload = changedObjects.iterator().next();
        boolean ownEcho;
        synchronized (pendingVersions) {
            // A matching version marks the notification as the echo of this instance's own write.
            // Removing the version keeps echoed versions from piling up in the set.
            ownEcho = pendingVersions.remove(payload.getVersion());
        }
        if (!ownEcho) {
            // Foreign changes write back only these three flags, and the incoming hidden flag
            // becomes the mounted state.
            trackNamingModel.setCaptured(payload.isCaptured());
            trackNamingModel.setInContact(payload.isInContact());
            trackNamingModel.setMounted(payload.isHidden());
        }
    }
}
