/*
 * Converts between the v2 track model (UUID track ids, TrackPosition records, user ids resolved
 * through a Cache) and the older FFT model (Track with a long volatile id, TrackInformation with
 * string custom attributes). The IdMapper translates between the two id kinds, and any id it
 * cannot map is dropped from the output. getTrackSet and getTrackInformationSet turn change sets
 * into TrackSets of changed and deleted tracks, leaving out the own installation unless includeOwn
 * is set. getTrackInformation resolves a track's user ids through the cache and then builds the
 * TrackInformation with convertTrack, adding the legacy custom attribute keys. mergeTrackSet folds
 * successive TrackSets together.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class ModelConverter {

    /**
     * These one-letter keys are written into the old model's custom attribute map alongside the v2
     * track's own attributes.
     */
    static final String EXTERNAL_ID_CUSTOM_KEY = "E";
    static final String REMOTE_CUSTOM_KEY = "R";
    static final String DUPLICATE_CUSTOM_KEY = "D";
    static final String MOUNTED_CALL_SIGNS_CUSTOM_KEY = "M";
    static final String MOUNTED_CALL_SIGNS_CUSTOM_KEY_DELIMITER = ",";

    /**
     * Flag values for boolean custom attributes. TrackInformationConverter treats only an exact
     * "T" as true when reading inContact and captured back.
     */
    static final String TRUE_VALUE = "T";
    static final String FALSE_VALUE = "F";

    /**
     * Compared against track ids in shouldSkipId, so the own installation's track is left out of
     * results unless includeOwn is set.
     */
    private final UUID ownInstallationId;
    private IdMapper idMapper;

    ModelConverter(UUID ownInstallationId, IdMapper idMapper) {
        this.ownInstallationId = ownInstallationId;
        this.idMapper = idMapper;
    }

    /**
     * A track whose volatile id has no UUID mapping yields null and is left out. The result can
     * therefore hold fewer entries than the input. Since it is a HashSet, equal positions also
     * collapse into one.
     */
    public Set<TrackPosition> convertTrackPositions(Set<Track> tracks) {
        Set<TrackPosition> positions = new HashSet<>();

        for (Track track : tracks) {
            TrackPosition position = convertPosition(track);
            if (position != null)
                positions.add(position);
        }

        return positions;
    }

    /**
     * The order of steps matters. The legacy keys are added to a copy, so the v2 track's own map
     * is not written to. inContact, captured and STC_VERSION are added next.
     * TrackProviderUtil.convertCustomAttributes runs last, so it is applied to the map with every
     * added key present.
     */
    public TrackInformation convertTrack(com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track track, Collection<CallSignUser> callSignUsers,
                                         Collection<CallSignUser> mountedCallSignUsers, Collection<OrganizationUser> organizationUsers) {
        Map<String, String> customAttributes = track.getCustomAttributes();
        //Adds the track properties that the old track model kept as custom attributes
        customAttributes = setOldCustomAttributes(customAttributes, mountedCallSignUsers, track);

        TrackInformation trackInformation = new TrackInformation(
                track.getTrackName(),
                convertCallSignUsersToCallSignArr(callSignUsers),
                customAttributes,
                track.getTimeOfLastUpdate(),
                convertCallSignUsersToCallSignArr(mountedCallSignUsers),
                track.getSymbolCode(),
                track.getSubSymbolCode());

        trackInformation.getCustomAttributes().put("inContact", track.isInContact() ? TRUE_VALUE : FALSE_VALUE);
        trackInformation.getCustomAttributes().put("captured", track.isCaptured() ? TRUE_VALUE : FALSE_VALUE);
        // STC_VERSION is left out, rather than stored as null, when the track reports no software
        // version.
        if (track.getSoftwareVersion() != null) {
            trackInformation.getCustomAttributes().put("STC_VERSION", track.getSoftwareVersion());
        }

        TrackProviderUtil.convertCustomAttributes(trackInformation.getCustomAttributes());

        // Mission ids are the index values of the track's position missions, in that set's
        // iteration order.
        trackInformation.setMissionIds(convert(track.getPositionMissions()));
        // Aliases from all organization users are merged through a HashSet, so duplicates appear
        // once and the array order is unspecified.
        trackInformation.setCallSignAliases(getCallSignAlias(organizationUsers));
        trackInformation.setOrganizations(getOrganizationIds(organizationUsers));

        return trackInformation;
    }

    private Map<String, String> setOldCustomAttributes(Map<String, String> customAttributes,
                                                       Collection<CallSignUser> mountedCallSignUsers,
                                                       com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track track) {


        //Copy of the custom attributes extended with the external, remote, duplicate and mounted call sign keys
        HashMap<String, String> newCustomAttributes = new HashMap<>(customAttributes);

        // E is written only when the track is external and has at least one external id. Its value
        // is the system type of the first id in iteration order.
        if (isExternal(track)) {
            newCustomAttributes.put(EXTERNAL_ID_CUSTOM_KEY, getFirstExternalId(track).getExternalSystemType());
        }

        // R reflects isExternal alone. An external track with no external ids therefore gets R set
        // to T but no E key.
        newCustomAttributes.put(REMOTE_CUSTOM_KEY, track.isExternal() ? TRUE_VALUE: FALSE_VALUE);
        newCustomAttributes.put(DUPLICATE_CUSTOM_KEY, track.isHideTrack() ? TRUE_VALUE : FALSE_VALUE);
        // M is always present. Mounted call signs A and B give "A,B"; their order follows the collection's
        // iteration order.
        newCustomAttributes.put(MOUNTED_CALL_SIGNS_CUSTOM_KEY, getCallSignUsersAsString(mountedCallSignUsers));

        return newCustomAttributes;
    }

    /**
     * An empty collection joins to an empty string, so M is present even with no mounted users.
     */
    private String getCallSignUsersAsString(Collection<CallSignUser> callSignUsers) {
        return StringUtils.join(convertCallSignUsersToCallSignArr(callSignUsers), MOUNTED_CALL_SIGNS_CUSTOM_KEY_DELIMITER);
    }

    private boolean isExternal(com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track track) {
        // The hasNext check guards getFirstExternalId, which calls next() without checking.
        return track.isExternal() && track.getExternalTrackIds().iterator().hasNext();
    }

    private ExternalId getFirstExternalId(com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track track) {
        return track.getExternalTrackIds().iterator().next();
    }

    private String[] getOrganizationIds(Collection<OrganizationUser> organizationUsers) {
        String[] organizationIdArr = new String[organizationUsers.size()];
        int i = 0;
        for (OrganizationUser organizationUser : organizationUsers) {
            organizationIdArr[i++] = organizationUser.getOrganizationId();
        }

        return organizationIdArr;
    }

    private String[] getCallSignAlias(Collection<OrganizationUser> organizationUsers) {
        Set<String> callSignAlias = new HashSet<>();
        for (OrganizationUser organizationUser : organizationUsers) {
            callSignAlias.addAll(organizationUser.getCallSignAliases());
        }

        return callSignAlias.toArray(new String[0]);
    }

    private Integer[] convert(Set<MissionId> positionMissions) {
        Integer[] missionIndexes = new Integer[positionMissions.size()];
        int i = 0;
        for (MissionId missionId : positionMissions) {
            missionIndexes[i++] = missionId.getMissionIdIndex();
        }

        return missionIndexes;
    }

    private String[] convertCallSignUsersToCallSignArr(Collection<CallSignUser> callSignUsers) {
        String[] callSignArr = new String[callSignUsers.size()];
        int i = 0;
        for (CallSignUser callSignUser : callSignUsers) {
            callSignArr[i++] = callSignUser.getCallSign();
        }

        return callSignArr;
    }

    /**
     * Returns null when the volatile id has no UUID mapping; convertTrackPositions then drops the
     * track.
     */
    private TrackPosition convertPosition(Track track) {
        UUID trackId = idMapper.tryMapToTrackId(track.getId(), false);
        if (trackId == null) {
            return null;
        }

        return new TrackPosition(trackId, track.getLastUpdatedTime(), track.getLatitude(), track.getLongitude());
    }

    /**
     * With a position, the time and coordinates come from it. With a null position, as
     * getTrackInformationSet always passes, the time is the track's last update and latitude and
     * longitude are both set to -1.0. The id is the v2 volatile track id widened to long.
     */
    public Track convertNewTrackToOldTrack(com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track newTrack, TrackPosition position, Cache cache) {
        Track track = new Track();
        TrackInformation trackInformation = getTrackInformation(cache, newTrack);

        if (position != null) {
            track.setLastUpdatedTime(position.getPositionReportTime());
            track.setLatitude(position.getLatitude());
            track.setLongitude(position.getLongitude());
        } else {
            track.setLastUpdatedTime(newTrack.getTimeOfLastUpdate());
            track.setLatitude(-1d);
            track.setLongitude(-1d);
        }

        track.setId((long) newTrack.getVolatileTrackId());
        track.setTrackInformation(trackInformation);
        return track;
    }

    /**
     * A user id found as neither a call-sign user nor an organisation user in the cache is
     * ignored; null users gives empty collections. The call-sign users mounted on the track (its
     * local users, such as the users of another vehicle) that are not among its users give the
     * mounted call signs.
     */
    public TrackInformation getTrackInformation(Cache cache, com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track newTrack) {
        Set<CallSignUser> callSignUsers = new HashSet<>();
        Set<CallSignUser> mountedCallSignUsers = new HashSet<>();
        Set<OrganizationUser> organizationUsers = new HashSet<>();
        // A local user who is also among the track's users is not counted as mounted. When
        // getUsers() is null, every local user found in the cache counts as mounted.
        for (UUID userId : newTrack.getLocalUsers()) {
            CallSignUser csUser = cache.getCallSignUser(userId);
            if (csUser != null && (newTrack.getUsers() == null || !newTrack.getUsers().contains(userId))) {
                mountedCallSignUsers.add(csUser);
            }
        }
        // Each user id is tried as a call-sign user first. It is looked up as an organization user
        // only when that lookup fails.
        if (newTrack.getUsers() != null) {
            for (UUID userId : newTrack.getUsers()) {
                CallSignUser csUser = cache.getCallSignUser(userId);
                if (csUser != null) {
                    callSignUsers.add(csUser);
                    //Track should not belong to a user & organization so in case of misconfiguration it will skip adding the organization
                    continue;
                }

                OrganizationUser orgUser = cache.getOrganizationUser(userId);
                if (orgUser != null) {
                    organizationUsers.add(orgUser);
                }
            }
        }

        return convertTrack(newTrack, callSignUsers, mountedCallSignUsers, organizationUsers);
    }

    /**
     * Ids rejected by shouldSkipId are left out. Every remaining id becomes a Track carrying only
     * its volatile id, with no position or information.
     */
    private Set<Track> getDeleted(Collection<UUID> deletedIds, boolean includeOwn) {
        Set<Track> deleted = new HashSet<>();
        for (UUID id : deletedIds) {
            if (shouldSkipId(includeOwn, id)) {
                continue;
            }

            Long volatileId = idMapper.tryMapToVolatileId(id);
            if (volatileId != null) {
                Track oldTrack = new Track();
                oldTrack.setId(volatileId);
                deleted.add(oldTrack);
            }
        }

        //Track that should be deleted
        return deleted;
    }

    /**
     * Returns true when the id has no volatile mapping, or when it is the own installation's id
     * and includeOwn is false. For example, with includeOwn false, ownInstallationId is skipped
     * even though it is mapped.
     */
    public boolean shouldSkipId(boolean includeOwn, UUID id) {
        return (idMapper.tryMapToVolatileId(id) == null || (!includeOwn && ownInstallationId.equals(id)));
    }

    /**
     * A null change set gives null, not an empty TrackSet. The token is never set here, so it
     * keeps the TrackSet's default.
     */
    public TrackSet getTrackSet(MissionChangeSet<TrackPosition, UUID> trackPosChangeSet, Cache cache, boolean includeOwn) {
        TrackSet result = new TrackSet();

        if (trackPosChangeSet == null) {
            return null;
        }

        Set<Track> tracks = new HashSet<>();
        Set<UUID> trackIdsDeletedInCache = new HashSet<>();
        List<TrackPosition> createdOrUpdatedTrackPositionList = new ArrayList<>();
        // Created entries are processed before updated ones. Both are handled the same way.
        createdOrUpdatedTrackPositionList.addAll(trackPosChangeSet.getCreated());
        createdOrUpdatedTrackPositionList.addAll(trackPosChangeSet.getUpdated());

        for (TrackPosition trackPosition : createdOrUpdatedTrackPositionList) {
            UUID trackId = trackPosition.getTrackId();
            if (shouldSkipId(includeOwn, trackPosition.getTrackId())) {
                continue;
            }

            if (cache.isTrackDeleted(trackId) || cache.isTrackHidden(trackId)) {
                //Tracks deleted or hidden in the cache are reported as deleted
                trackIdsDeletedInCache.add(trackId);
                continue;
            }

            tracks.add(convertTrackPositionToTrack(trackPosition, cache));
        }
        //Tracks that are created or updated
        result.setTracks(tracks);

        // Deletions come from two sources: the change set's own deleted ids, and the ids found
        // deleted or hidden in the cache during the loop above. Both are filtered again through
        // getDeleted.
        Set<Track> deleted = new HashSet<>(getDeletedTracks(trackPosChangeSet.getDeleted(), trackIdsDeletedInCache, includeOwn));
        result.setDeletedTracks(deleted);
        return result;
    }

    private Set<Track> getDeletedTracks(List<UUID> deletedIds, Set<UUID> trackIdsDeletedInCache, boolean includeOwn) {

        Set<Track> deleted = getDeleted(deletedIds, includeOwn);
        deleted.addAll(getDeleted(trackIdsDeletedInCache, includeOwn));
        return deleted;
    }

    /**
     * The id lookup here succeeds because getTrackSet has already skipped ids for which
     * shouldSkipId reports no mapping. When the cache has no v2 track for the id, the Track
     * carries its position but no TrackInformation.
     */
    private Track convertTrackPositionToTrack(TrackPosition trackPosition, Cache cache) {
        Track track = new Track();
        track.setId(idMapper.tryMapToVolatileId(trackPosition.getTrackId()));
        track.setLastUpdatedTime(trackPosition.getPositionReportTime());
        track.setLatitude(trackPosition.getLatitude());
        track.setLongitude(trackPosition.getLongitude());

        com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track trackInfo = cache.getTrack(trackPosition.getTrackId());
        if (trackInfo != null) {
            TrackInformation trackInformation = getTrackInformation(cache, trackInfo);
            track.setTrackInformation(trackInformation);
        }

        return track;
    }

    /**
     * Unlike getTrackSet, a hidden track is reported as a deleted Track fully converted with its
     * information, not one holding only an id. No position is used, so every output Track has
     * coordinates of -1.0.
     */
    public TrackSet getTrackInformationSet(ChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track, UUID> trackChangeSet, Cache cache, boolean includeOwn) {
        TrackSet result = new TrackSet();

        if (trackChangeSet == null) {
            return null;
        }

        Set<Track> tracks = new HashSet<>();
        Set<Track> deleted = new HashSet<>(getDeleted(trackChangeSet.getDeleted(), includeOwn));

        List<com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track> createdOrUpdatedTrackInfoList = new ArrayList<>();
        createdOrUpdatedTrackInfoList.addAll(trackChangeSet.getCreated());
        createdOrUpdatedTrackInfoList.addAll(trackChangeSet.getUpdated());

        for (com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track newTrack : createdOrUpdatedTrackInfoList) {
            if (shouldSkipId(includeOwn, newTrack.getTrackId())) {
                continue;
            }

            if (newTrack.isHideTrack()) {
                deleted.add(convertNewTrackToOldTrack(newTrack, null, cache));
            } else {
                tracks.add(convertNewTrackToOldTrack(newTrack, null, cache));
            }

        }

        result.setTracks(tracks);
        result.setDeletedTracks(deleted);
        return result;
    }

    /**
     * current must be non-null; a null next leaves it unchanged. A token of 0 counts as unset.
     * Worked cases: current 0 with next 7 gives 7; current 7 with next 5 gives 5; current 5 with
     * next 9 stays 5; current 5 with next 0 gives 0, because 0 is smaller.
     */
    public void mergeTrackSet(TrackSet current, TrackSet next) {
        ArgumentValidation.assertNotNull("Current trackset", current);

        if (next == null) {
            return;
        }

        current.getTracks().addAll(next.getTracks());
        current.getDeletedTracks().addAll(next.getDeletedTracks());

        if (!tokenValueSet(current) || next.getToken() < current.getToken()) {
            current.setToken(next.getToken());
        }
    }


    /**
     * Returns null when the UUID has no mapping.
     */
    public Long convertTrackIdToVolatileId(UUID trackId) {
        return idMapper.tryMapToVolatileId(trackId);
    }

    public UUID convertVolatileIdToTrackId(long volatileId) {
        return idMapper.tryMapToTrackId(volatileId);
    }

    private boolean tokenValueSet(TrackSet trackSet) {
        return trackSet.getToken() != 0;
    }
}
