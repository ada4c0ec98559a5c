/*
 * Answers track and position queries and the gateway export and import. Tracks are naming-DCS
 * payloads turned into Track objects by the model converter. Positions come from the position
 * service, for given missions or the currently active ones. The own track's symbol codes, data
 * extensions and custom attributes are set on the track model, and listeners are registered with
 * the track notifier. Change queries and exports read the changes since a token and return the
 * token for the next call, so a caller pages by passing each returned token back.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.FftGatewayService;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.GatewayTrack;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.TrackModel;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache.TrackChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache.TrackMountCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.PositionAndTrack;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.TrackModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.InternalChangeToken;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The track service of the FFT server: tracks from the naming DCS, positions from the mission position DCSes, the
 * own track through the track model, and the gateway export and import of both.
 */
public class FftTrackService implements TrackService, FftGatewayService {

    private static final Logger logger = LoggerFactory.getLogger(FftTrackService.class);

    private final FftIdMapperService idMapper;
    private final TrackNotifier trackNotifier;
    private final TrackModelConverter modelConverter;
    private final NamingDcsService namingService;
    private final UUID installationId;
    private final TrackModel trackModel;
    private final TrackMountCache trackMountCache;
    private final TrackPositionService positionService;
    private final MissionManager missionManager;
    /**
     * Read once at construction. It caps how many track changes getTrackChanges requests per
     * source and how many exportTracks requests from the naming service.
     */
    private final int tracksGetLimit;
    /**
     * The setting is in hours: 24 hours becomes 24 × 3,600,000 = 86,400,000 ms.
     */
    private final long trackExpiryInterval;

    public FftTrackService(FftIdMapperService idMapper, TrackNotifier trackNotifier, TrackModelConverter modelConverter,
            FftDcsRegistry fftDcsRegistry, UUID installationId, TrackModel trackModel, TrackMountCache trackMountCache,
            ConfigurationService configurationService, TrackPositionService positionService, MissionManager missionManager) {
        this.idMapper = idMapper;
        this.trackNotifier = trackNotifier;
        this.modelConverter = modelConverter;
        this.namingService = fftDcsRegistry.getNamingService();
        this.installationId = installationId;
        this.trackModel = trackModel;
        this.trackMountCache = trackMountCache;
        this.positionService = positionService;
        this.missionManager = missionManager;
        this.tracksGetLimit = configurationService.readSetting(FftServerSettings.TRACKS_GET_LIMIT);
        int trackExpiryHours = configurationService.readSetting(FftServerSettings.TRACK_EXPIRY_TIME);
        this.trackExpiryInterval = TimeUnit.HOURS.toMillis(trackExpiryHours);
    }

    @Override
    public UUID getTrackIdByVolatileId(Integer volatileTrackId) {
        // Checked here because a null Integer would otherwise fail when it is unboxed to long for
        // the mapper.
        ArgumentValidation.assertNotNull("volatileTrackId", volatileTrackId);
        // Passing false lets the installation's own short id map to the installation id even
        // before its own track payload has been mapped.
        return idMapper.tryMapToTrackId(volatileTrackId, false);
    }

    @Override
    public ChangeSet<Track, UUID> getAllTracks(int maxSize) {
        // An empty track token makes getTrackChanges read from the start, returning the first page
        // and a token to continue from.
        return getTrackChanges(InternalChangeToken.createEmptyTrackToken().toToken(), maxSize);
    }

    /**
     * Tracks changed in the naming DCS since the track part of the token, and tracks whose mounted users changed
     * since its mounting part. Deleted payloads and expired tracks are reported deleted.
     */
    @Override
    public ChangeSet<Track, UUID> getTrackChanges(Token token, int maxSize) {
        ArgumentValidation.assertNotNull("token", token);
        ArgumentValidation.assertPositive("maxSize", maxSize);
        InternalChangeToken changeToken = new InternalChangeToken(token);
        // The same limit goes to the naming service and to the mount cache separately, so the two
        // sources are not capped together.
        int limit = Math.min(tracksGetLimit, maxSize);

        DcsChanges<Set<TrackPayload>, UUID> changes = namingService.getChangeSet(TrackPayload.class, changeToken.getTrackToken(), limit);
        TrackChangeSet mountChanges = trackMountCache.getChangesSince(changeToken.getMountingToken(), limit);

        List<Track> created = new ArrayList<>();
        List<Track> updated = new ArrayList<>();
        // Expired ids are put into the reported set first, so a payload under an expired id is not
        // also listed as created or updated.
        List<UUID> deleted = new ArrayList<>(changes.getExpiredIds());
        Set<UUID> reported = new HashSet<>(deleted);
        // Created payloads are processed before updated ones, so an id present in both is reported
        // once, as created.
        addTracks(changes.getCreatedObjects(), created, deleted, reported);
        addTracks(changes.getUpdatedObjects(), updated, deleted, reported);
        for (UUID trackId : mountChanges.getAffectedTracks()) {
            TrackPayload payload = namingService.getObjectById(TrackPayload.class, trackId);
            // A mount change adds a track only when its payload is live and the track has not
            // already been reported in this batch.
            if (payload != null && !payload.isDeleted() && reported.add(trackId)) {
                updated.add(modelConverter.toTrack(payload));
            }
        }

        // The new token pairs the naming change time with the mount cache's own token, so each
        // part resumes from its own place on the next call.
        Token newToken = InternalChangeToken.createTrackToken(changes.getChangeTime(), mountChanges.getToken());
        // hasMore is true when either source stopped early, and the caller should then call again
        // with the new token.
        return new ChangeSet<>(newToken, created, updated, deleted, changes.hasMoreData() || mountChanges.hasMoreData());
    }

    private void addTracks(Set<TrackPayload> payloads, List<Track> tracks, List<UUID> deleted, Set<UUID> reported) {
        for (TrackPayload payload : payloads) {
            // Set.add returns false for an id already reported, which skips duplicates across the
            // expired, created and updated sets.
            if (!reported.add(payload.getId())) {
                continue;
            }
            // A payload marked deleted goes to the deleted ids, not the track list, even when it
            // arrives among the created objects.
            if (payload.isDeleted()) {
                deleted.add(payload.getId());
            } else {
                tracks.add(modelConverter.toTrack(payload));
            }
        }
    }

    @Override
    public TrackPosition getPosition(UUID id) {
        ArgumentValidation.assertNotNull(TrackValidation.TRACK_ID_LABEL, id);
        // With no mission given, the latest position across the currently active missions is
        // returned.
        return positionService.findLatestPosition(id, missionManager.getActiveMissionIdList());
    }

    @Override
    public TrackPosition getPosition(UUID id, MissionId missionId) {
        TrackValidation.validateMissionId(id, missionId, missionManager);
        return positionService.findPosition(id, missionId);
    }

    @Override
    public TrackPosition getPosition(UUID id, Collection<MissionId> missionIds) {
        TrackValidation.validateMissionIds(id, missionIds, missionManager);
        return positionService.findLatestPosition(id, missionIds);
    }

    @Override
    public MissionChangeSet<TrackPosition, UUID> getAllPositions(MissionId missionId, int maxSize) {
        // An empty position token starts from the beginning of the mission's position changes.
        return getPositionChanges(InternalChangeToken.createEmptyPositionToken().toToken(), missionId, maxSize);
    }

    @Override
    public MissionChangeSet<TrackPosition, UUID> getPositionChanges(Token token, MissionId missionId, int maxSize) {
        ArgumentValidation.assertNotNull("token", token);
        ArgumentValidation.assertNotNull("missionId", missionId);
        return positionService.getChangeSet(new InternalChangeToken(token), missionId, maxSize);
    }

    @Override
    public void setPosition(TrackPosition trackPosition) {
        positionService.setPosition(trackPosition);
    }

    /**
     * The valid positions are written; the invalid ones are then reported together.
     */
    @Override
    public void setPositions(Collection<TrackPosition> trackPositions) {
        TrackValidation.validateNotNullElements(trackPositions);
        // LinkedHashMap keeps the failed positions in input order, so the error message lists them
        // in the order given.
        Map<TrackPosition, String> errors = new LinkedHashMap<>();
        Map<MissionId, List<PositionAndTrack>> missionPositions = new HashMap<>();
        // The position service records invalid positions in errors and groups the valid ones by
        // mission. setPositionsInMissions then writes the grouped map.
        positionService.setPositions(trackPositions, errors, missionPositions);
        positionService.setPositionsInMissions(missionPositions);
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(TrackValidation.buildInvalidPositionsMessage(errors));
        }
    }

    @Override
    public Track getLocalTrack() {
        // The local track is looked up by the installation id like any other track, so this gives
        // null until a live payload exists for that id.
        return getTrack(installationId);
    }

    @Override
    public long getTrackExpiryInterval() {
        return trackExpiryInterval;
    }

    @Override
    public void setSymbolCode(String symbolCode, String subSymbolCode) {
        trackModel.setSymbolCodes(symbolCode, subSymbolCode);
    }

    @Override
    public void setSymbolCode(String symbolCode) {
        // Only the symbol code changes; the model's current sub-symbol code is passed back
        // unchanged.
        trackModel.setSymbolCodes(symbolCode, trackModel.getSubSymbolCode());
    }

    @Override
    public void setSubSymbolCode(String subSymbolCode) {
        trackModel.setSubSymbolCode(subSymbolCode);
    }

    @Override
    public <T extends GeneratedMessageV3> void setDataExtension(short id, T de) throws DataExtensionException {
        trackModel.setDataExtension(id, de);
    }

    @Override
    public void setDataExtension(short extensionId, byte[] rawData) throws DataExtensionException {
        trackModel.putDataExtension(extensionId, rawData);
    }

    @Override
    public void removeDataExtension(short extensionId) {
        trackModel.removeDataExtension(extensionId);
    }

    @Override
    public void setCustomAttribute(String key, String value) {
        trackModel.putCustomAttribute(key, value);
    }

    @Override
    public void removeCustomAttribute(String key) {
        trackModel.removeCustomAttribute(key);
    }

    @Override
    public void addPositionChangeListener(MissionChangeListener<TrackPosition, UUID> listener) {
        trackNotifier.addMissionListener(listener);
    }

    @Override
    public void removePositionChangeListener(MissionChangeListener<TrackPosition, UUID> listener) {
        trackNotifier.removeMissionListener(listener);
    }

    @Override
    public void addTrackChangeListener(ChangeListener<Track, UUID> listener) {
        trackNotifier.addTrackListenerWithReplay(listener);
    }

    @Override
    public void addTrackChangeListener(ChangeListener<Track, UUID> listener, boolean notifyExistingTracks) {
        trackNotifier.addTrackListener(listener, notifyExistingTracks);
    }

    @Override
    public void removeTrackChangeListener(ChangeListener<Track, UUID> listener) {
        trackNotifier.removeTrackListener(listener);
    }

    /**
     * A volatile-form id is mapped to its track first; an unknown or deleted track gives null.
     */
    @Override
    public Track getTrack(UUID trackId) {
        ArgumentValidation.assertNotNull(TrackValidation.TRACK_ID_LABEL, trackId);
        TrackPayload payload = positionService.findTrackPayload(trackId);
        // A payload marked deleted is treated like a missing one, so callers get null rather than
        // a track object.
        if (payload == null || payload.isDeleted()) {
            return null;
        }
        return modelConverter.toTrack(payload);
    }

    /**
     * Track payloads changed since the token, up to the given number of bytes in their externalized form. At least
     * one track is returned when there is any.
     */
    @Override
    public DataSet<GatewayTrack> exportTracks(Token token, int maxByteSize) {
        ArgumentValidation.assertNotNull("token", token);
        long trackToken = new InternalChangeToken(token).getTrackToken();
        // The request is capped by the configured track limit only; maxByteSize is applied
        // afterwards, in the loop below.
        DcsChanges<Set<TrackPayload>, UUID> changes = namingService.getChangeSet(TrackPayload.class, trackToken, tracksGetLimit);

        List<TrackPayload> payloads = new ArrayList<>(changes.getCreatedObjects());
        payloads.addAll(changes.getUpdatedObjects());
        // Sorting by version lets the returned token be the version of the last track sent, so the
        // next export resumes right after it.
        payloads.sort((a, b) -> Long.compare(a.getVersion(), b.getVersion()));

        List<GatewayTrack> tracks = new ArrayList<>();
        int byteSize = 0;
        long lastVersion = trackToken;
        boolean hasMore = changes.hasMoreData();
        for (TrackPayload payload : payloads) {
            byteSize += sizeOf(payload);
            // The payload that pushes the total over the limit is dropped unless nothing has been
            // added yet. A single oversized track is therefore still sent. With a limit of 1000
            // and two payloads of 600 bytes, the first is sent and the second (total 1200) stops
            // the loop.
            if (byteSize > maxByteSize && !tracks.isEmpty()) {
                hasMore = true;
                break;
            }
            // Deleted payloads are exported as tracks carrying a deleted flag, whereas
            // getTrackChanges reports only their ids.
            tracks.add(new GatewayTrack(modelConverter.toTrack(payload), payload.isDeleted(), payload.getExpiredPosition()));
            lastVersion = payload.getVersion();
        }
        // After an early stop the token is the last sent version; otherwise it is the naming
        // change time. If the source reports more data but no payloads came back, lastVersion is
        // still the incoming token, so the next call repeats the same position.
        long nextToken = hasMore ? lastVersion : changes.getChangeTime();
        // The mounting part is 0, so export tokens carry no mount-cache progress.
        return new DataSet<>(tracks, InternalChangeToken.createTrackToken(nextToken, 0), hasMore);
    }

    /**
     * The size is the byte count of a fresh ObjectOutputStream, which includes its stream header.
     * bytes.size() is read only after try-with-resources has closed the stream, which flushes its
     * buffered block data.
     */
    private static int sizeOf(TrackPayload payload) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            payload.writeExternal(out);
        } catch (IOException e) {
            // An IOException, even from this in-memory stream, becomes an unchecked failure that
            // names the track.
            throw new IllegalStateException("Could not measure track " + payload.getId(), e);
        }
        return bytes.size();
    }

    /**
     * Imported tracks replace the naming payloads of the same id; each keeps its own version.
     */
    @Override
    public void importTracks(Collection<GatewayTrack> tracks) {
        ArgumentValidation.assertNotNull("tracks", tracks);
        // Validation runs before any payload is built or written.
        TrackValidation.validateTracks(tracks);
        List<TrackPayload> payloads = new ArrayList<>();
        for (GatewayTrack gatewayTrack : tracks) {
            payloads.add(toPayload(gatewayTrack));
        }
        try {
            // get() waits for the naming service's write to complete. A failed write therefore
            // ends the import before any volatile id is connected.
            namingService.setPayloadObjects(payloads).get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored before throwing, so code further up still sees that
            // the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Could not import tracks", e);
        } catch (ExecutionException e) {
            throw new IllegalStateException("Could not import tracks", e);
        }
        for (TrackPayload payload : payloads) {
            // Each imported payload, including one flagged deleted, has its volatile id connected
            // in the id mapper, which also tells the update hub that the track was added.
            idMapper.connect(payload.getId(), payload.getVolatileId());
        }
        logger.debug("importTracks: {} tracks imported", payloads.size());
    }

    private TrackPayload toPayload(GatewayTrack gatewayTrack) {
        Track track = gatewayTrack.getTrack();
        Set<ExternalIdDTO> externalIds = new HashSet<>();
        for (ExternalId externalId : track.getExternalTrackIds()) {
            externalIds.add(ExternalIdDTO.fromExternalId(externalId));
        }
        // The track's users, position missions, custom attributes and extensions are copied into
        // new collections, so the payload does not share those collection objects with the gateway
        // track.
        TrackPayload payload = new TrackPayload(track.getTrackId(), track.getTimeOfLastUpdate(), track.getVolatileTrackId(),
                track.getTrackName(), track.getSymbolCode(), track.getSubSymbolCode(), new HashSet<>(track.getUsers()),
                externalIds, track.isExternal(), gatewayTrack.isDeleted(), track.isInContact(), track.isCaptured(),
                track.isCanExpire(), track.isHideTrack(), new ArrayList<>(track.getPositionMissions()),
                track.getSoftwareVersion(), new HashMap<>(track.getCustomAttributes()), new HashMap<>(track.getExtensions()));
        // The expired position is not a constructor argument, so it is set separately.
        payload.setExpiredPosition(gatewayTrack.getExpiredPosition());
        return payload;
    }

    /**
     * Positions of the mission changed since the token, as many as fit in the given number of bytes.
     */
    @Override
    public DataSet<TrackPosition> exportPositions(Token token, MissionId missionId, int maxByteSize) {
        ArgumentValidation.assertNotNull("token", token);
        InternalChangeToken changeToken = new InternalChangeToken(token);
        // All raw changes are read in one call; the byte limit in the loop decides how many are
        // returned.
        DcsChanges<Set<FftDcsObject>, Long> changes = positionService.getRawChangeSet(changeToken, missionId, Integer.MAX_VALUE);

        List<FftDcsObject> objects = new ArrayList<>(changes.getCreatedObjects());
        objects.addAll(changes.getUpdatedObjects());
        objects.sort((a, b) -> Long.compare(a.getVersion(), b.getVersion()));

        List<TrackPosition> positions = new ArrayList<>();
        long lastVersion = changeToken.getPositionToken();
        boolean hasMore = changes.hasMoreData();
        int byteSize = 0;
        for (FftDcsObject object : objects) {
            TrackPosition position = modelConverter.toPosition(object);
            // Objects the converter turns into no position are skipped and change neither the size
            // nor the returned version.
            if (position == null) {
                continue;
            }
            // Two longs and two doubles a position.
            byteSize += 4 * Long.BYTES;
            if (byteSize > maxByteSize && !positions.isEmpty()) {
                hasMore = true;
                break;
            }
            positions.add(position);
            lastVersion = object.getVersion();
        }
        long nextToken = hasMore ? lastVersion : changes.getChangeTime();
        // The token carries only the position version; its other two parts are 0.
        return new DataSet<>(positions, InternalChangeToken.createPositionToken(nextToken, 0, 0), hasMore);
    }

    /**
     * All positions are validated before any is written.
     */
    @Override
    public void importPositions(Collection<TrackPosition> positions) {
        positionService.setPositionsInMissions(positionService.groupPositionsByMission(positions));
    }
}
