/*
 * Converts in both directions between track payloads of the naming DCS, position objects of the
 * position DCS, and the tracks and positions of the track API. Position objects are tied to tracks
 * through the IdMapper, which maps a volatile id to a track id. toChangeSet builds on toPosition
 * and drops positions whose id maps to no track. Outgoing position objects get the configured QoS
 * priority and a time adjusted by DataManipulation.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.platform.utilities.IdConverter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache.TrackMountCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.PositionCounter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts between the naming and position DCS objects of the FFT server and the tracks and positions of the
 * track API.
 */
public class TrackModelConverter {

    private static final Logger logger = LoggerFactory.getLogger(TrackModelConverter.class);

    /**
     * This priority is given to every position object built by toDcsObject.
     */
    private final int qosPriority;
    private final IdMapper idMapper;
    private final PositionCounter volatileIdIssuer;
    private final DataManipulation dataManipulation;
    private final TrackMountCache trackMountCache;

    public TrackModelConverter(int qosPriority, IdMapper idMapper, PositionCounter volatileIdIssuer,
            DataManipulation dataManipulation, TrackMountCache trackMountCache) {
        this.qosPriority = qosPriority;
        this.idMapper = idMapper;
        this.volatileIdIssuer = volatileIdIssuer;
        this.dataManipulation = dataManipulation;
        this.trackMountCache = trackMountCache;
    }

    /**
     * The local users are the users mounted on the track.
     */
    public Track toTrack(TrackPayload payload) {
        // The volatile id is narrowed to int for the Track, and toDcsObject widens it back to
        // long. Users are copied into a new set. A null position mission set stays null, and any
        // other one is copied in its original order.
        Track track = new Track(payload.getId(),
                (int) payload.getVolatileId(),
                payload.getVersion(),
                toExternalIds(payload.getExternalIds()),
                new HashSet<>(payload.getUsers()),
                trackMountCache.getRelatedTrackIds(payload.getId()),
                payload.isExternal(),
                payload.isCaptured(),
                payload.isInContact(),
                payload.getTrackName(),
                payload.getSymbolCode(),
                payload.getSubSymbolCode(),
                payload.getSoftwareVersion(),
                payload.getCustomAttributes(),
                payload.isHidden(),
                payload.isExpirable(),
                payload.getPositionMissions() == null ? null : new LinkedHashSet<>(payload.getPositionMissions()));
        // Extensions are added one at a time, so one rejected key does not keep the other
        // extensions off the track.
        if (payload.getDataExtensions() != null) {
            // A rejected extension is logged and skipped, as for users.
            for (Map.Entry<Short, byte[]> extension : payload.getDataExtensions().entrySet()) {
                try {
                    track.addExtension(extension.getKey(), extension.getValue());
                } catch (DataExtensionException e) {
                    logger.error("Data extension {} of track {} was rejected.", extension.getKey(), payload.getId(), e);
                }
            }
        }
        return track;
    }

    /**
     * A new external track payload gets a volatile id no other track uses; its content is filled in by the caller.
     */
    public TrackPayload createPayload(UUID trackId, ExternalTrack externalTrack) {
        TrackPayload payload = new TrackPayload();
        payload.setId(trackId);
        // The volatile id comes from volatileIdIssuer.count(). Empty attribute and extension maps
        // are set, so callers can fill them without null checks.
        payload.setVolatileId(volatileIdIssuer.count());
        payload.setTrackName(externalTrack.getTrackName());
        payload.setCustomAttributes(new HashMap<>());
        payload.setDataExtensions(new HashMap<>());
        payload.setExternal(true);
        return payload;
    }

    public Set<ExternalId> toExternalIds(Collection<ExternalIdDTO> externalIds) {
        // A null collection gives an empty set. A null element maps to a null ExternalId, so the
        // set can hold one null entry.
        Set<ExternalId> result = new HashSet<>();
        if (externalIds != null) {
            for (ExternalIdDTO externalId : externalIds) {
                result.add(toExternalId(externalId));
            }
        }
        return result;
    }

    public ExternalId toExternalId(ExternalIdDTO externalId) {
        return externalId == null ? null : externalId.toExternalId();
    }

    /**
     * @return the position of the track the object's volatile id maps to, or null when no track is known for it
     */
    public TrackPosition toPosition(FftDcsObject object) {
        // Only the mapper decides whether the position has a track; the DCS object itself carries
        // just the volatile id.
        UUID trackId = idMapper.tryMapToTrackId(object.getId());
        if (trackId == null) {
            return null;
        }
        return new TrackPosition(trackId, object.getVersion(), object.getLatitude(), object.getLongitude());
    }

    /**
     * Like {@link #toPosition(FftDcsObject)}, but a position of an unknown track keeps its volatile id as track id.
     */
    public TrackPosition toTrackPosition(FftDcsObject object) {
        TrackPosition position = toPosition(object);
        if (position != null) {
            return position;
        }
        // The fallback id is built by IdConverter from the int value of the volatile id, so a
        // position of an unknown track can still be shown with a UUID.
        return new TrackPosition(IdConverter.wrapVolatileIdInUuid(object.getId().intValue()),
                object.getVersion(), object.getLatitude(), object.getLongitude());
    }

    /**
     * The position time becomes the object version, adjusted to the time resolution of the position DCS.
     */
    public FftDcsObject toDcsObject(Track track, TrackPosition position) {
        // The DCS object is keyed by the track's volatile id widened to long, so it matches what
        // toPosition later maps back through the IdMapper.
        return new FftDcsObject((long) track.getVolatileTrackId(),
                dataManipulation.adjustPrecisionOnTime(position.getPositionReportTime()),
                position.getLatitude(), position.getLongitude(), qosPriority);
    }

    public List<FftDcsObject> toDcsObjects(List<PositionAndTrack> positions) {
        List<FftDcsObject> objects = new ArrayList<>();
        for (PositionAndTrack positionAndTrack : positions) {
            objects.add(toDcsObject(positionAndTrack.getTrack(), positionAndTrack.getPosition()));
        }
        return objects;
    }

    /**
     * Positions of unknown tracks are left out; expired objects are reported deleted under their track id. The
     * token is the change time of the raw set.
     */
    public MissionChangeSet<TrackPosition, UUID> toChangeSet(DcsChanges<Set<FftDcsObject>, Long> changes, MissionId missionId) {
        List<TrackPosition> created = toPositions(changes.getCreatedObjects());
        List<TrackPosition> updated = toPositions(changes.getUpdatedObjects());
        List<UUID> deleted = new ArrayList<>();
        for (Long expiredId : changes.getExpiredIds()) {
            // An expired id that maps to no track is dropped, as are unknown created and updated
            // positions, so all three lists hold only known tracks.
            UUID trackId = idMapper.tryMapToTrackId(expiredId);
            if (trackId != null) {
                deleted.add(trackId);
            }
        }
        // The change time is passed on as a decimal token, together with the more-data flag and
        // the mission, so a caller can resume paging where the raw set ended.
        return new MissionChangeSet<>(new Token(Long.toString(changes.getChangeTime())), created, updated, deleted,
                changes.hasMoreData(), missionId);
    }

    private List<TrackPosition> toPositions(Set<FftDcsObject> objects) {
        List<TrackPosition> positions = new ArrayList<>();
        for (FftDcsObject object : objects) {
            // A null from toPosition marks an unknown track, and that position is skipped.
            TrackPosition position = toPosition(object);
            if (position != null) {
                positions.add(position);
            }
        }
        return positions;
    }
}
