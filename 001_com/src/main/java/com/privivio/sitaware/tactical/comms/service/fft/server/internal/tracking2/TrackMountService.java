/*
 * Mounts the local installation on another track, or dismounts it, by writing the mounted track id
 * onto the call sign user payloads of its own track in the naming DCS. The own track is the
 * TrackPayload whose id equals the installation id read from configuration. mount maps a legacy
 * volatile id to a track id, refuses the own track and unknown tracks, clears any existing mount,
 * and then writes the new one; dismount writes null. After the payloads are written, the
 * TrackModel mounted flag is updated. The public methods are synchronized on the instance, so
 * mount changes never interleave.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.bm.admin.stc.core.settings.platform.PlatformSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.platform.utilities.IdConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadAccessor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.TrackModel;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;

import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides mounting and dismounting of tracks.
 *
 */
public class TrackMountService implements DismountService {
    private static final Logger logger = LoggerFactory.getLogger(TrackMountService.class);

    private final NamingDcsService namingService;
    /**
     * Serves both as this installation's identity and as the id of its own TrackPayload; it is
     * read once at construction.
     */
    private final UUID installationId;
    private final IdMapper idMapper;
    private final TrackModel trackNamingModel;


    public TrackMountService(final NamingDcsService namingDcsService, final ConfigurationService configurationService, IdMapper idMapper, TrackModel trackNamingModel) {
        this.namingService = namingDcsService;
        this.installationId = configurationService.readSetting(PlatformSettings.INSTALLATION_ID);
        this.idMapper = idMapper;
        this.trackNamingModel = trackNamingModel;
    }

    /**
     *  Mount to the track with the specified id. Throws {@link NoSuchElementException} if the track to be mounted doesn't exist in the DCS.
     *
     * @param trackIdToMount the id of the track where to mount.
     */
    @Override
    public synchronized void mount(UUID trackIdToMount) {
        //The mount command may come with a legacy volatile id, which is mapped to the track id
        if (IdConverter.isValidVolatileId(trackIdToMount)) {
            // The volatile id is extracted from the legacy UUID form before mapping; a null result
            // means no track is known for it.
            UUID mappedTrackId = idMapper.tryMapToTrackId(IdConverter.getVolatileId(trackIdToMount),false);
            if(mappedTrackId == null){
                throw new NoSuchElementException(String.format("Track with ID %s not found", trackIdToMount));
            }
            trackIdToMount = mappedTrackId;
        }
        // This check comes after mapping, so a legacy id that maps to the own track is refused as
        // well.
        if (installationId.equals(trackIdToMount)) {
            throw new IllegalArgumentException("Mounting own track is not allowed");
        }

        // The target track's existence is checked before any payload is changed, so a failed mount
        // leaves the current mount in place.
        TrackPayload trackPayload = namingService.getObjectById(TrackPayload.class, trackIdToMount);
        if (trackPayload == null) {
            throw new NoSuchElementException(
                    String.format("Track with ID %s not found", trackIdToMount));
        }
        // If a mount already exists, dismount first writes null to every own user and clears the
        // model flag, and then the new id is written. Calling these synchronized methods from here
        // works because Java monitors are reentrant.
        if (getMountedTrackId() != null) {
            dismount();
        }
        applyMount(trackIdToMount);
    }

    @Override
    public synchronized void dismount() {
        applyMount(null);
    }


    /**
     * A null argument means dismount. The own track must list at least one user, otherwise
     * IllegalArgumentException is thrown before anything is written. The model flag is set only
     * after every own user payload has been stored.
     */
    private void applyMount(UUID mountedTrackLongId) {
        TrackPayload ownTrack = namingService.getObjectById(TrackPayload.class, installationId);
        Set<UUID> ownUserIds = ownTrack.getUsers();
        if (ownUserIds.isEmpty()) {
            throw new IllegalArgumentException("Track with ID " + installationId + " has no users.");
        }

        Collection<CallSignUserPayload> ownUsers = namingService.getObjectsById(CallSignUserPayload.class, ownUserIds);
        applyMountToUsers(ownUsers, mountedTrackLongId);
        updateMountState(mountedTrackLongId);
    }

    /**
     * Updates the local mount state.
     */
    private void updateMountState(UUID mountedTrackLongId) {
        // The model counts as mounted exactly when a non-null track id was written.
        trackNamingModel.setMounted(mountedTrackLongId != null);
    }

    /**
     * Reads the mount from whichever own user the collection returns first; applyMount writes the
     * same id to every own user, so any one of them serves. Returns null when the own track lists
     * no users, and throws IllegalStateException when it lists users but none of them are found.
     */
    public synchronized UUID getMountedTrackId() {
        TrackPayload ownTrack = namingService.getObjectById(TrackPayload.class, installationId);
        Set<UUID> ownUserIds = ownTrack.getUsers();
        if (ownUserIds.isEmpty()) {
            return null;
        }

        Collection<CallSignUserPayload> ownUsers = namingService.getObjectsById(CallSignUserPayload.class, ownUserIds);
        if (ownUsers.isEmpty()) {
            throw new IllegalStateException("Own track " + installationId + " has users " + ownUserIds
                    + ", however, none of the users exists");
        }
        return ownUsers.iterator().next().getMountedTrackLongId();
    }

    private void applyMountToUsers(Collection<CallSignUserPayload> ownUsers, UUID mountedTrackLongId) {
        for (CallSignUserPayload user : ownUsers) {
            applyMountToUser(user, mountedTrackLongId);
        }
    }

    private void applyMountToUser(CallSignUserPayload user, UUID mountedTrackLongId) {
        logger.info("Setting user {} to mount {}.", user, mountedTrackLongId);
        user.setMountedTrackLongId(mountedTrackLongId);
        // The version is bumped after the mount field is set and before setPayloadObject, so the
        // stored payload carries both the new mount id and the bumped version.
        PayloadAccessor.bumpVersionPast(user, SystemTimeProvider.getTime());

        namingService.setPayloadObject(user);
    }


}
