package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadAccessor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.NamingDcsObjectSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.NamingDcsSender;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the naming DCS v1 of older STCs and the naming DCS v2 in step. Tracks of STCs that publish in v2 are
 * written to v1 with their users, and v1 objects of older STCs are written to v2 as a track and its users. Each
 * side only takes what is newer than what it holds.
 */
public class NamingDcsSynchronizationService {

    private static final Logger logger = LoggerFactory.getLogger(NamingDcsSynchronizationService.class);

    /**
     * When set, the observer loops of this package stop after their first element.
     */
    public static boolean breakAfterFirst;

    private final Dcs<NamingDcsObject, Long> dcs;
    private final NamingDcsService namingService;
    private final NamingDcsSender sender;
    private final TrackUsersStore trackUsers;
    private final VersionCheck versionCheck;
    private final IdMapper idMapper;

    private final NamingDcsObjectObserver namingDcsObjectObserver;
    private final TrackObserver trackObserver;
    private final CallSignUserObserver callSignUserObserver;

    public NamingDcsSynchronizationService(Dcs<NamingDcsObject, Long> dcs, NamingDcsService namingService, NamingDcsSender sender,
            TrackUsersStore trackUsers, VersionCheck versionCheck, IdMapper idMapper) {
        this.dcs = dcs;
        this.namingService = namingService;
        this.sender = sender;
        this.trackUsers = trackUsers;
        this.versionCheck = versionCheck;
        this.idMapper = idMapper;

        namingDcsObjectObserver = new NamingDcsObjectObserver(this);
        trackObserver = new TrackObserver(this, TrackPayload.class);
        callSignUserObserver = new CallSignUserObserver(this, CallSignUserPayload.class);
        dcs.addObserver(namingDcsObjectObserver, true);
        namingService.addObserver(trackObserver, true);
        namingService.addObserver(callSignUserObserver, true);
    }

    /**
     * A track of an STC that publishes in v2 is written to v1, together with its users and the users mounted on it.
     * Tracks taken over from v1 are not written back.
     */
    void handleTrackPayload(TrackPayload payload) {
        trackUsers.setUsersForTrack(payload.getId(), payload.getUsers());
        if (!versionCheck.isVersionSupported(payload.getSoftwareVersion())) {
            return;
        }
        NamingDcsObjectSet objectSet = new NamingDcsObjectSet(payload,
                namingService.getObjectsById(CallSignUserPayload.class, payload.getUsers()),
                mountedUsers(payload.getId()),
                namingService.getObjectsById(OrganizationUserPayload.class, payload.getUsers()));
        NamingDcsObject object = sender.toNamingDcsObject(objectSet);
        NamingDcsObject existing = dcs.getObjectById(object.getId());
        if (existing == null || existing.getVersion() < object.getVersion()) {
            logger.debug("Writing track {} to the naming DCS v1 as {}.", payload.getId(), object.getId());
            dcs.set(object);
        }
    }

    private List<CallSignUserPayload> mountedUsers(UUID trackId) {
        List<CallSignUserPayload> mounted = new ArrayList<>();
        for (CallSignUserPayload user : namingService.getConsistencySet(CallSignUserPayload.class)) {
            if (trackId.equals(user.getMountedTrackLongId()) && !user.isDeleted()) {
                mounted.add(user);
            }
        }
        return mounted;
    }

    /**
     * A changed call sign user changes the v1 objects of the tracks it belongs to or is mounted on.
     */
    void handleCallSignUserPayload(CallSignUserPayload payload) {
        Collection<UUID> trackIds = new ArrayList<>(trackUsers.getTracksForUser(payload.getId()));
        if (payload.getMountedTrackLongId() != null) {
            trackIds.add(payload.getMountedTrackLongId());
        }
        boolean bit = breakAfterFirst;
        for (UUID trackId : trackIds) {
            TrackPayload track = namingService.getObjectById(TrackPayload.class, trackId);
            if (track != null) {
                handleTrackPayload(track);
            }
            if (bit) {
                break;
            }
        }
    }

    /**
     * A v1 object of an older STC is written to v2 as its track and users; the volatile id then maps to the track.
     */
    void handleNamingDcsObject(NamingDcsObject object) {
        if (versionCheck.isVersionSupported(object.getStcVersion())) {
            return;
        }
        NamingDcsObjectSet objectSet = sender.toNamingDcsObjectSet(object);
        TrackPayload track = objectSet.getTrack();
        List<NamingDcsObjectPayload> payloads = new ArrayList<>();
        addIfNewer(payloads, objectSet.getCallSignUsers());
        addIfNewer(payloads, objectSet.getMountedUsers());
        addIfNewer(payloads, objectSet.getOrganizationUsers());
        addIfNewer(payloads, Collections.singletonList(track));
        if (!payloads.isEmpty()) {
            namingService.setPayloadObjects(payloads);
        }
        trackUsers.setUsersForTrack(track.getId(), track.getUsers());
        idMapper.connect(track.getId(), track.getVolatileId());
    }

    /**
     * A deleted user is written only as the deletion of the user payload held, so it keeps its content.
     */
    private void addIfNewer(List<NamingDcsObjectPayload> payloads, Collection<? extends NamingDcsObjectPayload> candidates) {
        for (NamingDcsObjectPayload candidate : candidates) {
            NamingDcsObjectPayload existing = namingService.getObjectById(NamingDcsObjectPayload.class, candidate.getId());
            if (candidate.isDeleted() && candidate instanceof CallSignUserPayload) {
                if (existing instanceof CallSignUserPayload && !existing.isDeleted()) {
                    ((CallSignUserPayload) existing).setDeleted(true);
                    PayloadAccessor.bumpVersionPast(existing, SystemTimeProvider.getTime());
                    payloads.add(existing);
                }
            } else if (existing == null || existing.getVersion() < candidate.getVersion()) {
                payloads.add(candidate);
            }
        }
    }

    public void stop() {
        dcs.removeObserver(namingDcsObjectObserver);
        namingService.removeObserver(trackObserver);
        namingService.removeObserver(callSignUserObserver);
    }
}
