/*
 * Answers track queries by reading positions and track-information changes from the track service
 * per mission and converting them with the model converter into TrackSet results. Each result
 * carries a long counter token from the token cache, which stores a JSON SoapToken holding one
 * position token per mission and one track-information token. A later "updated after token" call
 * restores that progress from the key. Incremental position results are enriched with the filtered
 * track-information changes. Own-track, organization, alias and tactical-state calls are forwarded
 * to the user and tactical services.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.fft.FftMission;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformationListener;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;
import com.privivio.sitaware.tactical.comms.service.fft.extension.ClientRegistrationListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.TokenCache;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.tacticalstatus.TacticalStatusService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A service to handle the functionality from the SOAP API relating to FFT.
 * The class handles the functionality by converting the data used by the messages with the back-end API,
 * to objects used by the SOAP API.
 * <p>
 * A core part of the functionality is keeping track of updates and deletes.
 * In order to support SOAP API updates which are based on tokens, tokens need to be saved in a cache.
 * The mapping between ids are maintained by the IdMapper.
 */
public class FftServiceImpl implements LocalFftService, TacticalStatusService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FftServiceImpl.class);
    /**
     * Passed as the item limit to every track service query here; this class never asks for a
     * further page, even when a change set reports hasMoreData.
     */
    private static final int LIMIT = Integer.MAX_VALUE;

    private final TrackService trackService;
    private final TrackTacticalService trackTacticalService;
    private final MissionManager missionManager;
    private final UserService userService;
    /**
     * Shared by all conversions: it translates between UUID track ids and the long volatile ids
     * used by the returned tracks, and its shouldSkipId answers which ids to leave out for a given
     * includeOwn flag.
     */
    private final ModelConverter converter;
    /**
     * Handed to every converter call, and queried here for existing call-sign and organization
     * users before new ones are created.
     */
    private final Cache cache;
    private final UUID ownInstallationId;
    /**
     * Maps the long counter tokens handed to clients to SoapToken JSON; a TokenExpiredException
     * from it is treated the same as an empty token.
     */
    private final TokenCache tokenCache;
    /**
     * Set only by setTrackOrganization; until then setTrackAliases does nothing.
     */
    private OrganizationUser latestOrganizationUser = null;

    /**
     * Instantiates the FFT service.
     *
     * @param trackService         Common API track service
     * @param missionManager       Common API mission manager.
     * @param userService          Common API user service.
     * @param trackTacticalService Common API track tactical service.
     * @param ownInstallationId    Own installation id.
     * @param idMapper             A mapper to use for mapping from track ids to volatile ids.
     * @param tokenCache           A cache to save and translate tokens.
     */
    public FftServiceImpl(TrackService trackService, MissionManager missionManager,
                          UserService userService, TrackTacticalService trackTacticalService,
                          UUID ownInstallationId, IdMapper idMapper, TokenCache tokenCache) {
        this.trackService = trackService;
        this.missionManager = missionManager;
        this.userService = userService;
        this.trackTacticalService = trackTacticalService;
        this.ownInstallationId = ownInstallationId;
        this.tokenCache = tokenCache;
        converter = new ModelConverter(ownInstallationId, idMapper);
        // The cache is built on both the user and the track service, so lookups during conversion
        // can reach users and tracks.
        cache = new Cache(userService, trackService);
    }

    @Override
    public TrackSet getAllTracksBelongingToMissions(int[] missionNetworkServiceIds) {
        // A null id array returns an empty TrackSet and saves no token, while an empty array still
        // saves a token and sets it on the result.
        TrackSet result = new TrackSet();
        SoapToken soapToken = SoapToken.createEmptySoapToken();
        if (missionNetworkServiceIds != null) {
            for (int missionNetworkDcsId : missionNetworkServiceIds) {
                MissionId missionId = MissionDcsIds.getMissionIdFromNsId(missionNetworkDcsId);
                // If the track service rejects the mission with IllegalArgumentException this is
                // null, so the mission is skipped and gets no position token.
                MissionChangeSet<TrackPosition, UUID> trackPosChangeSet = getAllPositionsOrNull(missionId);

                if (trackPosChangeSet != null) {
                    // False passes the excluding-own flag to the converter, the only difference
                    // from the IncludingOwn variant.
                    TrackSet trackSet = converter.getTrackSet(trackPosChangeSet, cache, false);
                    // A full snapshot reports only existing tracks, so any deleted entries from
                    // conversion are dropped before merging.
                    clearDeletedTracks(trackSet);
                    converter.mergeTrackSet(result, trackSet);

                    // Position progress is kept per mission, so a later incremental call resumes
                    // each mission from its own snapshot token.
                    soapToken.setPositionToken(trackPosChangeSet.getToken().getValue(), missionId);
                }
            }

            // The track-information token keeps its empty-SoapToken value here, so a following
            // incremental call asks for track changes from that initial value.
            updateResultWithCounterToken(result, soapToken);
        }

        return result;
    }

    @Override
    public TrackSet getAllTracksBelongingToMissionsIncludingOwn(int[] missionNetworkServiceIds) {
        TrackSet result = new TrackSet();
        // Same flow as getAllTracksBelongingToMissions but with own tracks included; recording the
        // position token before conversion yields the same token, since nothing between the two
        // steps changes it.
        SoapToken soapToken = SoapToken.createEmptySoapToken();
        if (missionNetworkServiceIds != null) {
            for (int missionNetworkDcsId : missionNetworkServiceIds) {
                MissionId missionId = MissionDcsIds.getMissionIdFromNsId(missionNetworkDcsId);
                MissionChangeSet<TrackPosition, UUID> trackPosChangeSet = getAllPositionsOrNull(missionId);

                if (trackPosChangeSet != null) {
                    soapToken.setPositionToken(trackPosChangeSet.getToken().getValue(), missionId);

                    TrackSet trackSet = converter.getTrackSet(trackPosChangeSet, cache, true);
                    clearDeletedTracks(trackSet);
                    converter.mergeTrackSet(result, trackSet);
                }
            }

            updateResultWithCounterToken(result, soapToken);
        }
        return result;
    }

    /**
     * Collections.emptySet is immutable, so any later attempt to add a deleted track to this set
     * would throw UnsupportedOperationException.
     */
    private void clearDeletedTracks(TrackSet trackSet) {
        // All tracks are assumed to exists at this point so set the deleted tracks to empty
        trackSet.setDeletedTracks(Collections.emptySet());
    }

    @Override
    public TrackSet getUpdatedTracksAfterTokenBelongingToMissions(int[] missionNetworkServiceIds, long token) {
        return getUpdatedTracksAfterTokenBelongingToMissions(missionNetworkServiceIds, token, false);
    }

    @Override
    public TrackSet getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn(int[] missionNetworkServiceIds, long token) {
        return getUpdatedTracksAfterTokenBelongingToMissions(missionNetworkServiceIds, token, true);
    }

    private TrackSet getUpdatedTracksAfterTokenBelongingToMissions(final int[] missionNetworkServiceIds, final long token, final boolean includeOwn) {
        // Resumes both kinds of progress from the client's counter token: one track-information
        // token shared by all requested missions, and a separate position token per mission.
        TrackSet result = new TrackSet();

        if (missionNetworkServiceIds != null) {
            // An unknown, empty or expired counter token yields an empty SoapToken, so the call
            // starts again from the initial token values instead of failing.
            SoapToken soapToken = getSoapTokenFromCache(token);
            // Track-information changes are fetched once and filtered to tracks whose position
            // missions include any requested mission; null means the service rejected the token,
            // so nothing is injected and the track token stays unchanged.
            ChangeSet<Track, UUID> trackInfoChanges = filterChangeSet(getTrackChangesOrNull(new Token(soapToken.getTrackToken())), missionNetworkServiceIds);
            if (trackInfoChanges != null) {
                soapToken.setTrackToken(trackInfoChanges.getToken().getValue());
            }

            for (int missionNetworkDcsId : missionNetworkServiceIds) {
                MissionId missionId = MissionDcsIds.getMissionIdFromNsId(missionNetworkDcsId);
                Token positionToken = new Token(soapToken.getPositionToken(missionId));
                MissionChangeSet<TrackPosition, UUID> trackPosChangeSet = getPositionChangesOrNull(positionToken, missionId);

                // A null change set leaves this mission's position token as it was, so the next
                // call asks again from the same point, and no track information is injected for
                // this mission.
                if (trackPosChangeSet != null) {
                    TrackSet trackSet = converter.getTrackSet(trackPosChangeSet, cache, includeOwn);
                    if (trackInfoChanges != null) {
                        // The same track-information changes are injected into each mission's set,
                        // so one changed track can appear in the sets of several missions before
                        // merging.
                        injectTrackInfo(trackSet, trackInfoChanges, includeOwn);
                    }

                    converter.mergeTrackSet(result, trackSet);
                    soapToken.setPositionToken(trackPosChangeSet.getToken().getValue(), missionId);
                }
            }

            // A new counter key is saved on every call with a non-null id array, even when no
            // mission returned any changes.
            updateResultWithCounterToken(result, soapToken);
        }

        return result;
    }

    private SoapToken getSoapTokenFromCache(final long token) {
        try {
            String tokenAsJson = tokenCache.getToken(token);
            // An empty stored string is treated like an expired key: the empty SoapToken below is
            // returned.
            if (!tokenAsJson.isEmpty()) {
                return new SoapToken(tokenAsJson);
            }
        } catch (TokenCache.TokenExpiredException e) {
            // Forward to return
        }

        return SoapToken.createEmptySoapToken();
    }

    private void updateResultWithCounterToken(TrackSet result, SoapToken token) {
        // The full SoapToken goes into the cache as JSON; the client only ever sees the long key
        // returned here.
        long countingToken = tokenCache.saveToken(token.toJson());
        result.setToken(countingToken);
    }

    private void injectTrackInfo(final TrackSet trackSet, final ChangeSet<Track, UUID> trackInfo, boolean includeOwn) {
        // Example: with created A, updated B marked hidden and deleted C, C is removed from the
        // tracks and added as deleted, B is added as deleted, and only then is A attached to its
        // existing track or added as a new one if it has a position.
        injectDeleted(trackSet, trackInfo, includeOwn);
        injectCreatedAndUpdated(trackSet, trackInfo, includeOwn);
    }

    private void injectCreatedAndUpdated(TrackSet trackSet, ChangeSet<Track, UUID> trackInfo, boolean includeOwn) {
        // Created and updated entries are handled alike, since both carry the latest information
        // for a track.
        List<Track> createdOrUpdatedTrackInfoList = new ArrayList<>();
        createdOrUpdatedTrackInfoList.addAll(trackInfo.getCreated());
        createdOrUpdatedTrackInfoList.addAll(trackInfo.getUpdated());

        for (Track createdOrUpdatedTrackInfo : createdOrUpdatedTrackInfoList) {
            // Ids skipped by the own-track rule are ignored, and hidden tracks are left out
            // because injectDeleted has already reported them as deleted.
            if (converter.shouldSkipId(includeOwn, createdOrUpdatedTrackInfo.getTrackId())
                    || createdOrUpdatedTrackInfo.isHideTrack()) {
                continue;
            }

            // First try to find an existing track
            com.privivio.sitaware.tactical.comms.service.fft.Track foundTrack = findTrack(trackSet.getTracks(), createdOrUpdatedTrackInfo.getTrackId());
            // Matching is by volatile id, so a track from the position changes keeps its position
            // and only its information is replaced.
            if (foundTrack != null) {
                foundTrack.setTrackInformation(converter.getTrackInformation(cache, createdOrUpdatedTrackInfo));

                LOGGER.debug("Inserted track information into track {}, while injecting track information.", createdOrUpdatedTrackInfo.getTrackId());
                continue;
            }

            // Then try to create a new track if there was position information associated with it
            TrackPosition position = trackService.getPosition(createdOrUpdatedTrackInfo.getTrackId());
            // The position is read now from the track service rather than from the change set; a
            // track with information but no position is left out of this result.
            if (position != null) {
                trackSet.getTracks().add(converter.convertNewTrackToOldTrack(createdOrUpdatedTrackInfo, position, cache));

                LOGGER.debug("Added track {} with updated track information, while injecting track information.", createdOrUpdatedTrackInfo.getTrackId());
            }
        }
    }

    private void injectDeleted(TrackSet trackSet, ChangeSet<Track, UUID> trackInfo, boolean includeOwn) {
        // Each deleted id not skipped by the own-track rule removes every matching track and adds
        // at most one deleted entry.
        for (UUID deletedTrackInfoId : trackInfo.getDeleted()) {
            if (converter.shouldSkipId(includeOwn, deletedTrackInfoId)) {
                continue;
            }

            // An explicit Iterator is used so tracks can be removed while iterating; removing
            // through the set inside a for-each loop would typically throw
            // ConcurrentModificationException.
            for (Iterator<com.privivio.sitaware.tactical.comms.service.fft.Track> iterator = trackSet.getTracks().iterator(); iterator.hasNext(); ) {
                com.privivio.sitaware.tactical.comms.service.fft.Track track = iterator.next();
                UUID trackId = converter.convertVolatileIdToTrackId(track.getId());
                // A null track id from the conversion is never treated as a match.
                if (trackId != null && trackId.equals(deletedTrackInfoId)) {
                    iterator.remove();

                    LOGGER.debug("Removed track {} from created/updated tracks, while injecting track information.", deletedTrackInfoId);
                }
            }

            // Prevents a second deleted entry when the position changes already reported this
            // track as deleted.
            if (!containsTrackWithId(trackSet.getDeletedTracks(), deletedTrackInfoId)) {
                com.privivio.sitaware.tactical.comms.service.fft.Track deletedTrack = new com.privivio.sitaware.tactical.comms.service.fft.Track();
                // The deleted entry carries only the volatile id of the track.
                deletedTrack.setId(converter.convertTrackIdToVolatileId(deletedTrackInfoId));
                trackSet.getDeletedTracks().add(deletedTrack);

                LOGGER.debug("Added track {} to deleted tracks, while injecting track information.", deletedTrackInfoId);
            }
        }

        List<Track> createdOrUpdatedTrackInfoList = new ArrayList<>();
        createdOrUpdatedTrackInfoList.addAll(trackInfo.getCreated());
        createdOrUpdatedTrackInfoList.addAll(trackInfo.getUpdated());

        // Tracks whose information is marked hidden are reported as deleted too, so hiding a track
        // looks the same to the client as deleting it.
        addHiddenTracksToDeleted(trackSet, includeOwn, createdOrUpdatedTrackInfoList);
    }

    private void addHiddenTracksToDeleted(TrackSet trackSet, boolean includeOwn, List<Track> createdOrUpdatedTrackInfoList) {
        // Only tracks that pass the own-track rule and are marked hidden get through;
        // injectCreatedAndUpdated skips exactly these same tracks.
        for (Track createdOrUpdatedTrackInfo : createdOrUpdatedTrackInfoList) {
            if (converter.shouldSkipId(includeOwn, createdOrUpdatedTrackInfo.getTrackId())
                    || !createdOrUpdatedTrackInfo.isHideTrack()) {
                continue;
            }

            com.privivio.sitaware.tactical.comms.service.fft.Track deletedTrack = new com.privivio.sitaware.tactical.comms.service.fft.Track();
            deletedTrack.setId(converter.convertTrackIdToVolatileId(createdOrUpdatedTrackInfo.getTrackId()));
            trackSet.getDeletedTracks().add(deletedTrack);
            trackSet.getTracks().remove(deletedTrack);

            LOGGER.debug("Added track {} to deleted tracks, while injecting track information.", createdOrUpdatedTrackInfo);
        }
    }

    private com.privivio.sitaware.tactical.comms.service.fft.Track findTrack(final Set<com.privivio.sitaware.tactical.comms.service.fft.Track> tracks, final UUID id) {
        // The UUID is converted once, then compared against each track's volatile id; the boxed id
        // from getId is unboxed for the comparison with the primitive, so values are compared, not
        // references.
        long oldId = converter.convertTrackIdToVolatileId(id);
        for (com.privivio.sitaware.tactical.comms.service.fft.Track track : tracks) {
            if (track.getId() == oldId) {
                return track;
            }
        }

        return null;
    }

    private boolean containsTrackWithId(final Set<com.privivio.sitaware.tactical.comms.service.fft.Track> tracks, final UUID id) {
        // Uses the same volatile-id match as findTrack, so a deleted entry counts only if its id
        // matches exactly.
        return findTrack(tracks, id) != null;
    }

    private MissionChangeSet<TrackPosition, UUID> getAllPositionsOrNull(MissionId missionId) {
        try {
            // Turns the service's IllegalArgumentException into null, which callers treat as "skip
            // this mission".
            return trackService.getAllPositions(missionId, LIMIT);
        } catch (IllegalArgumentException e) {
            LOGGER.debug("Failed getting all positions.", e);
            return null;
        }
    }

    private MissionChangeSet<TrackPosition, UUID> getPositionChangesOrNull(Token token, MissionId missionId) {
        try {
            // Null here keeps the mission's previous position token in the incremental query.
            return trackService.getPositionChanges(token, missionId, LIMIT);
        } catch (IllegalArgumentException e) {
            LOGGER.debug("Failed getting position changes.", e);
            return null;
        }
    }

    private ChangeSet<Track, UUID> getTrackChangesOrNull(Token token) {
        try {
            // Null here makes filterChangeSet return null, so the incremental position query
            // injects no track information.
            return trackService.getTrackChanges(token, LIMIT);
        } catch (IllegalArgumentException e) {
            LOGGER.debug("Failed getting position changes.", e);
            return null;
        }
    }

    /**
     * Not part of the API, but an extra method used to filter out all changes that are not relevant for the mission.
     *
     * @param changeSet The changeset to filter.
     * @param missionNetworkServiceIds The mission ids to filter the changeset with.
     * @return An empty or filtered changeset. Null will be given in case the given changeset is null.
     */
    private ChangeSet<Track, UUID> filterChangeSet(ChangeSet<Track, UUID> changeSet, int[] missionNetworkServiceIds) {
        // Null is passed through so callers can tell a rejected token from an empty result.
        if (changeSet == null) {
            return null;
        }

        // Only created and updated tracks are filtered; deleted ids are kept as they are, since a
        // bare UUID carries no mission data, and the token and hasMoreData flag are copied
        // unchanged.
        ArrayList<Track> created = new ArrayList<>();
        for (Track track : changeSet.getCreated()) {
            if (trackBelongsToMission(track, missionNetworkServiceIds)) {
                created.add(track);
            }
        }

        ArrayList<Track> updated = new ArrayList<>();
        for (Track track : changeSet.getUpdated()) {
            if (trackBelongsToMission(track, missionNetworkServiceIds)) {
                updated.add(track);
            }
        }

        // Example: for requested ids mapping to mission A, created track X in A and Y in B, only X
        // is kept, while every deleted id stays.
        return new ChangeSet<>(changeSet.getToken(), created, updated, changeSet.getDeleted(), changeSet.hasMoreData());
    }

    private boolean trackBelongsToMission(Track track, int[] missionNetworkServiceIds) {
        // Tracks without position missions never match any requested mission.
        if (track.getPositionMissions() == null) {
            return false;
        }

        // Each network service id is converted on every call, so the work per track grows with the
        // number of requested ids.
        for (int missionNetworkServiceId : missionNetworkServiceIds) {
            MissionId missionId = MissionDcsIds.getMissionIdFromNsId(missionNetworkServiceId);
            if (track.getPositionMissions().contains(missionId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public TrackSet getAllTrackInformationBelongingToMissions(int[] missionIds) {
        // Unlike the position queries, which return an empty TrackSet, a null id array returns
        // null here, and so does an IllegalArgumentException from the service or the conversion.
        try {
            if (missionIds == null) {
                return null;
            }

            ChangeSet<Track, UUID> allTracks = filterChangeSet(trackService.getAllTracks(LIMIT), missionIds);
            TrackSet trackInformationSet = converter.getTrackInformationSet(allTracks, cache, false);
            saveSoapTokenAndUpdateResult(allTracks, trackInformationSet);

            return trackInformationSet;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public TrackSet getAllTrackInformationBelongingToMissionsIncludingOwn(int[] missionIds) {
        try {
            if (missionIds == null) {
                return null;
            }

            // Identical to getAllTrackInformationBelongingToMissions except that own tracks are
            // included.
            ChangeSet<Track, UUID> allTracks = filterChangeSet(trackService.getAllTracks(LIMIT), missionIds);
            TrackSet trackInformationSet = converter.getTrackInformationSet(allTracks, cache, true);
            saveSoapTokenAndUpdateResult(allTracks, trackInformationSet);
            return trackInformationSet;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Starts from an empty SoapToken, so the saved token holds only the track-information token
     * and no position tokens; a position update made with this counter key begins each mission
     * from the empty state.
     */
    private void saveSoapTokenAndUpdateResult(ChangeSet<Track, UUID> allTracks, TrackSet trackInformationSet) {
        if (trackInformationSet != null) {
            SoapToken soapToken = SoapToken.createEmptySoapToken();
            soapToken.setTrackToken(allTracks.getToken().getValue());

            long counterToken = tokenCache.saveToken(soapToken.toJson());
            trackInformationSet.setToken(counterToken);
        }
    }

    @Override
    public TrackSet getUpdatedTrackInformationBelongingToMissions(int[] missionIds, long token) {
        return getUpdatedTrackInformationBelongingToMissionsInternal(missionIds, token, false);
    }

    @Override
    public TrackSet getUpdatedTrackInformationBelongingToMissionsIncludingOwn(int[] missionIds, long token) {
        return getUpdatedTrackInformationBelongingToMissionsInternal(missionIds, token, true);
    }

    /**
     * Here the service call is not wrapped in a null-returning helper, so a rejected track token
     * throws IllegalArgumentException, which is caught below and makes the whole call return null.
     */
    private TrackSet getUpdatedTrackInformationBelongingToMissionsInternal(int[] missionIds, long token, boolean includeOwn) {
        try {
            if (missionIds == null) {
                return null;
            }

            SoapToken soapToken = getSoapTokenFromCache(token);
            ChangeSet<Track, UUID> trackChanges = filterChangeSet(trackService.getTrackChanges(new Token(soapToken.getTrackToken()), LIMIT), missionIds);
            TrackSet trackInformationSet = converter.getTrackInformationSet(trackChanges, cache, includeOwn);

            // The restored SoapToken keeps its position tokens and only the track token advances,
            // so the same counter key chain can serve position queries as well.
            if (trackInformationSet != null && trackChanges != null) {
                soapToken.setTrackToken(trackChanges.getToken().getValue());
                long counterToken = tokenCache.saveToken(soapToken.toJson());
                trackInformationSet.setToken(counterToken);
            }

            return trackInformationSet;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public com.privivio.sitaware.tactical.comms.service.fft.Track getOwnTrack() {
        // Without a local track the result is null; the own installation id is used as the track
        // id when reading the own position.
        Track track = trackService.getLocalTrack();
        if (track == null) {
            return null;
        }

        return converter.convertNewTrackToOldTrack(track, trackService.getPosition(ownInstallationId), cache);
    }

    @Override
    public TrackInformation getOwnTrackInformation() {
        com.privivio.sitaware.tactical.comms.service.fft.Track own = getOwnTrack();
        // Builds the whole own track just to return its information, so null propagates when there
        // is no local track.
        return own == null ? null : own.getTrackInformation();
    }

    @Override
    public void updateOwnTrackInformation(TrackInformation trackInformation) {
        TrackInformationConverter.updateOwnTrackInformation(trackInformation, userService,
                trackService, trackTacticalService, ownInstallationId);
    }

    /**
     * Every track change and every user registration event collapse into one parameterless
     * notification, so the listener must query again to learn what changed.
     */
    public void addTrackInformationListener(final TrackInformationListener trackInformationListenerToAdd) {
        trackService.addTrackChangeListener(new ChangeListener<Track, UUID>() {
            @Override
            public void created(Track createdObj) {
                trackInformationListenerToAdd.trackInformationUpdated();
            }

            @Override
            public void updated(Track updatedObj) {
                trackInformationListenerToAdd.trackInformationUpdated();
            }

            @Override
            public void deleted(UUID deletedObjId) {
                trackInformationListenerToAdd.trackInformationUpdated();
            }
        }, false);

        // User registrations also trigger it, because the cache used when converting track
        // information is built on the user service.
        userService.addUserRegistrationListener(new UserService.UserRegistrationListener() {
            public void callSignUserRegistered(CallSignUser user) {
                trackInformationListenerToAdd.trackInformationUpdated();
            }

            public void callSignUserUnregistered(CallSignUser user) {
                trackInformationListenerToAdd.trackInformationUpdated();
            }

            public void organizationUserRegistered(OrganizationUser user) {
                trackInformationListenerToAdd.trackInformationUpdated();
            }

            public void organizationUserUnregistered(OrganizationUser user) {
                trackInformationListenerToAdd.trackInformationUpdated();
            }
        });
    }

    @Override
    public void setClientOwnTrackInformation(String clientId, TrackInformation trackInformation) {
        // The client id is used as the call sign: a cached user is reused, otherwise a new one
        // stamped with the current system time is created, and it is stored before the own track
        // information is updated.
        CallSignUser user = getOrCreateCallSignUser(clientId);
        userService.setUser(user);
        updateOwnTrackInformation(trackInformation);
    }

    @Override
    public void removeClientOwnTrackInformation(String clientId) {
        // Intentionally left empty.
    }

    @Override
    public void setTrackAliases(String[] callSignAliases) {
        // Null aliases or no organization set yet mean nothing happens; otherwise the list is
        // replaced, not extended, and the user is saved again. Example: aliases [A, B] followed by
        // a call with [C] leaves [C].
        if (callSignAliases != null && latestOrganizationUser != null) {
            latestOrganizationUser.getCallSignAliases().clear();
            latestOrganizationUser.getCallSignAliases().addAll(Arrays.asList(callSignAliases));
            userService.setUser(latestOrganizationUser);
        }
    }

    @Override
    public void removeTrackAliases(String[] callSignAliases) {
        // Aliases are overwritten with a new set of aliases by setTrackAliases instead.
    }

    @Override
    public void setTrackOrganization(String organization) {
        // The user is both stored and remembered, so later alias updates edit this same
        // organization user.
        OrganizationUser user = getOrCreateOrganizationUser(organization);
        userService.setUser(user);
        latestOrganizationUser = user;
    }

    @Override
    public void removeTrackOrganization(String organization) {
        // The organization is replaced by setTrackOrganization instead.
    }

    @Override
    public void forceTrackPositionUpdate(TrackSet tracks, int[] networkServiceIds) {
        // The positions of the given tracks are converted and written to the track service in one
        // setPositions call.
        Set<TrackPosition> positions = converter.convertTrackPositions(tracks.getTracks());
        trackService.setPositions(positions);
    }

    @Override
    public Collection<FftMission> getSupportedMissions() {
        // A null mission list from the manager yields an empty collection.
        return convertToFftMission(missionManager.getActiveMissions());
    }

    /**
     * Synchronized on this service instance and does nothing when no tactical service was
     * supplied; the volatile id is narrowed to int for the lookup.
     */
    public synchronized void setInContact(com.privivio.sitaware.tactical.comms.service.fft.Track vehicleTrack, Boolean state) {
        if (trackTacticalService == null) {
            return;
        }

        UUID trackId = trackService.getTrackIdByVolatileId(vehicleTrack.getId().intValue());
        trackTacticalService.setInContact(trackId, state);
    }

    /**
     * Same lookup and guard as setInContact, but sets the captured state.
     */
    public synchronized void setCaptured(com.privivio.sitaware.tactical.comms.service.fft.Track vehicleTrack, Boolean state) {
        if (trackTacticalService == null) {
            return;
        }

        UUID trackId = trackService.getTrackIdByVolatileId(vehicleTrack.getId().intValue());
        trackTacticalService.setCaptured(trackId, state);
    }

    public void addClientRegistrationListener(ClientRegistrationListener listener) {
        // The adapter turns user registration events into calls on the client registration
        // listener.
        userService.addUserRegistrationListener(new UserRegistrationListenerAdapter(listener));
    }

    private Collection<FftMission> convertToFftMission(List<MissionState> missionStates) {
        if (missionStates == null) {
            return Collections.emptyList();
        }

        final Collection<FftMission> result = new ArrayList<>(missionStates.size());
        for (MissionState missionState : missionStates) {
            // Each active mission becomes an FftMission keyed by its position DCS id, with its
            // display name.
            result.add(new FftMission(MissionDcsIds.getPosDcsId(missionState.getMissionId()), missionState.getMissionDisplayName()));
        }
        return result;
    }

    private CallSignUser getOrCreateCallSignUser(String callSign) {
        CallSignUser user = cache.getCallSignUser(callSign);
        // A new call-sign user is stamped with the current system time; an existing cached one is
        // returned as it is.
        return user == null ? new CallSignUser(callSign, SystemTimeProvider.getTime()) : user;
    }

    private OrganizationUser getOrCreateOrganizationUser(String organizationId) {
        OrganizationUser user = cache.getOrganizationUser(organizationId);
        // Same get-or-create rule as for call-sign users, keyed by the organization id.
        return user == null ? new OrganizationUser(organizationId, SystemTimeProvider.getTime()) : user;
    }
}
