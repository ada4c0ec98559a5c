/*
 * Keeps lookup indexes from lower-cased call sign, chat room, vehicle id and organization to track
 * ids, plus each live track's mission list, and fills them from track updates delivered through a
 * TrackInformationHandler registered in the constructor. Each update goes through applyTrackSet.
 * It first diffs the incoming tracks against the last stored TrackInformation per id. It then
 * removes deleted tracks, re-indexes updated ones, and finally rebuilds the merged custom
 * attributes from all stored information. The resulting change set is handed to listeners through
 * the executor. The index maps and token are guarded by lock, which the handler holds while
 * fetching and applying; the listener list has its own monitor.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.google.common.base.Equivalence;
import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.collection.CollectionUtil;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.util.TrackAttributeUtil;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Executor;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.framework.utility.collection.CollectionUtil.emptyListIfNull;
import static com.privivio.sitaware.framework.utility.collection.CollectionUtil.getDiff;

/**
 * This class keeps information about tracks and callsigns and their group of missions.
 */
public class TrackIndex {
    /**
     * Package-visible so TrackInformationHandler logs through the same logger.
     */
    static final Logger logger = LoggerFactory.getLogger(TrackIndex.class);

    /**
     * Monitor for every index map and for token. The public getters take it, and
     * TrackInformationHandler holds it across fetch and apply, which is why applyTrackSet does not
     * lock itself.
     */
    final Object lock;
    /**
     * Guarded by its own monitor rather than lock, so registering listeners and delivering events
     * do not contend with index updates.
     */
    private final List<TrackChangeListener> listeners = new ArrayList<>();
    /**
     * notifyListeners hands each delivery to it instead of calling listeners inline.
     */
    private final Executor executor;
    /**
     * Change token last returned by the track service. The handler passes it back with the next
     * request and resets it to 0 when the service returns no set.
     */
    long token = 0L;

    /**
     * Previous TrackInformation per track id. The diff and index steps read it as the old state,
     * so an id's entry must be written or removed only after those steps.
     */
    private final Map<Long, TrackInformation> trackInfos;
    /**
     * Written only when a track is deleted: updateMissions records the deleted track's missions
     * under each of its lower-cased call signs and aliases. No entry is ever removed.
     */
    private final Map<String, Set<MissionId>> missionsByCallsign;
    /**
     * Deletion-time record keyed by track id; it holds the same set instance as that track's call
     * sign and vehicle entries.
     */
    private final Map<Long, Set<MissionId>> missionsByTrack;
    /**
     * Deletion-time record keyed by lower-cased vehicle id, written only when no other track
     * shares the vehicle.
     */
    private final Map<String, Set<MissionId>> missionsByVehicle;
    /**
     * Mission list per live track id, replaced by putTrack on each update and removed on deletion.
     */
    private final Map<Long, PlatformMissions> trackMissions;
    /**
     * Maps a lower-cased call sign or alias to the ids carrying it; sets emptied by removals stay
     * in the map.
     */
    private final Map<String, Set<Long>> trackIdsByCallsign;
    /**
     * Keys are lower-cased room names taken from the tracks' custom attributes.
     */
    private final Map<String, Set<Long>> trackIdsByChatRoom;
    /**
     * A track without a vehicle id is stored under the null key.
     */
    private final Map<String, Set<Long>> trackIdsByVehicle;
    private final Map<String, Set<Long>> trackIdsByOrganization;

    /**
     * Merged custom attributes of all known tracks, rebuilt in place after every applied set so a
     * map supplied to the constructor stays the live instance.
     */
    private final Map<String, String[]> customAttributes;
    /** Chat room arrays are compared by the rooms they hold, in order, not by identity. */
    private static final Equivalence<String[]> SAME_CHAT_ROOMS = Equivalence.equals().onResultOf(Arrays::asList);

    /**
     * Uses fresh HashMaps for every injectable index.
     */
    public TrackIndex(LocalFftService fftService, MissionManager missionManager, Executor executor) {
        this(fftService, missionManager, executor, new HashMap<>(), new HashMap<>(),
                new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    /**
     * Supplied maps are used as given, not copied; the remaining maps are always fresh.
     * Registering the handler comes last so every field is set before the service can call back.
     */
    TrackIndex(LocalFftService fftService,
            MissionManager missionManager,
            Executor executor,
            Map<Long, PlatformMissions> trackMissions,
            Map<String, Set<Long>> trackIdsByCallsign,
            Map<String, Set<Long>> trackIdsByChatRoom,
            Map<String, Set<Long>> trackIdsByVehicle,
            Map<String, Set<Long>> trackIdsByOrganization,
            Map<String, String[]> customAttributes) {
        this.trackInfos = new HashMap<>();
        this.missionsByCallsign = new HashMap<>();
        this.missionsByTrack = new HashMap<>();
        this.missionsByVehicle = new HashMap<>();
        this.executor = executor;
        this.lock = new Object();
        this.trackIdsByCallsign = trackIdsByCallsign;
        this.trackIdsByChatRoom = trackIdsByChatRoom;
        this.trackIdsByVehicle = trackIdsByVehicle;
        this.trackMissions = trackMissions;
        this.trackIdsByOrganization = trackIdsByOrganization;
        this.customAttributes = customAttributes;

        registerTrackListener(fftService, missionManager);
    }

    public void addListener(TrackChangeListener namingChangeListener) {
        synchronized (listeners) {
            // Duplicates are kept, so a listener added twice receives every event twice.
            listeners.add(namingChangeListener);
        }
    }

    public void removeListener(TrackChangeListener namingChangeListener) {
        synchronized (listeners) {
            // Removes a single occurrence.
            listeners.remove(namingChangeListener);
        }
    }

    public List<PlatformMissions> getTracksByCallsign(String callsign) {
        synchronized (lock) {
            // Index keys are stored lower-cased, so lookups ignore case; a null name queries the
            // null key instead of failing.
            return getTracksForIds(trackIdsByCallsign.get(callsign == null ? null : callsign.toLowerCase()));
        }
    }

    public List<PlatformMissions> getTracksByChatRoom(String chatRoom) {
        synchronized (lock) {
            return getTracksForIds(trackIdsByChatRoom.get(chatRoom == null ? null : chatRoom.toLowerCase()));
        }
    }

    public List<PlatformMissions> getTracksByVehicle(String vehicleId) {
        synchronized (lock) {
            // The null key holds tracks without a vehicle id, so a null argument returns those
            // tracks.
            return getTracksForIds(trackIdsByVehicle.get(vehicleId == null ? null : vehicleId.toLowerCase()));
        }
    }

    public List<PlatformMissions> getTracksByOrganization(String organization) {
        synchronized (lock) {
            return getTracksForIds(trackIdsByOrganization.get(organization == null ? null : organization.toLowerCase()));
        }
    }

    public PlatformMissions getTrack(Long platformId) {
        synchronized (lock) {
            // Returns the stored object itself; null for unknown or deleted ids.
            return trackMissions.get(platformId);
        }
    }

    public Map<String, String[]> getCustomAttributes2() {
        synchronized (lock) {
            // Copies the map under the lock so callers can iterate it freely; the arrays inside
            // are shared, not copied.
            return new HashMap<>(customAttributes);
        }
    }

    public Collection<MissionId> getMissionsByCallsign(String callsign) {
        synchronized (lock) {
            // Holds data only for tracks already deleted (see updateMissions). Returns the stored
            // set itself or null, and a null call sign throws NullPointerException.
            return missionsByCallsign.get(callsign.toLowerCase());
        }
    }

    public Collection<MissionId> getMissionsByVehicle(String vehicleId) {
        synchronized (lock) {
            // Same deletion-time data keyed by vehicle; a null vehicle id throws.
            return missionsByVehicle.get(vehicleId.toLowerCase());
        }
    }

    public Collection<MissionId> getMissionsByTrack(Long platformId) {
        synchronized (lock) {
            return missionsByTrack.get(platformId);
        }
    }

    /**
     * Callers hold lock. Ids missing from trackMissions are skipped, so the result never contains
     * null elements.
     */
    private List<PlatformMissions> getTracksForIds(Set<Long> ids) {
        final List<PlatformMissions> result = new ArrayList<>();
        for (Long id : emptyListIfNull(ids)) {
            if (trackMissions.containsKey(id)) {
                result.add(trackMissions.get(id));
            }
        }
        logger.debug("getMissionsPerTrack({}) returns {}", ids, result);
        return result;
    }

    /**
     * The listener list stays locked for the whole delivery, so add or remove calls wait until
     * every listener has received every event.
     */
    void notifyListeners(TrackChangeSet changeSet) {
        executor.execute(() -> {
            synchronized (listeners) {
                // Each listener gets the events in a fixed order: call signs, chat room members,
                // missions, vehicles, new tracks, organizations, then custom attribute changes.
                for (TrackChangeListener target : listeners) {
                    for (Entry<Track, List<String>> callsigns : changeSet.callsignsByTrack.entrySet()) {
                        target.onCallsignsChanged(callsigns.getKey(), callsigns.getValue());
                    }
                    for (Entry<String, List<String>> entry : changeSet.chatRoomParticipants.entrySet()) {
                        target.onChatRoomParticipantsChanged(entry.getKey(), entry.getValue());
                    }
                    for (Entry<Track, List<Integer>> entry : changeSet.missionMemberships.entrySet()) {
                        target.onMissionMembershipChanged(entry.getKey(), entry.getValue());
                    }
                    for (Track identity : changeSet.vehicleIdsChanged) {
                        target.onVehicleIdsChanged(identity);
                    }
                    // New tracks go out as one call, and only when there are any.
                    if (!changeSet.newTracks.isEmpty()) {
                        target.onTracksAdded(changeSet.newTracks);
                    }
                    for (Track track : changeSet.organizationsAdded) {
                        target.onOrganizationsChanged(track);
                    }
                    // Null only when applyTrackSet did not set it.
                    if (changeSet.callsignChatRoomChanges != null) {
                        target.onCallsignChatRoomChanged(changeSet.callsignChatRoomChanges);
                    }
                }
            }
        });
    }

    /**
     * Must run before applyTrackSet changes trackInfos, because every diff here compares against
     * the previous state. A track counts as new when trackInfos has no entry for its id. Every
     * other incoming track goes through the detectors, which may still find no change. Deleted
     * tracks are not part of this set.
     */
    private TrackChangeSet computeUpdate(TrackSet trackInformationSet) {
        final Set<Track> tracks = trackInformationSet.getTracks();
        final List<Track> added = findNewTracks(trackInfos, tracks);
        final ArrayList<Track> unchanged = subtractTracks(tracks, added);
        final Map<Track, List<Integer>> missionMemberships = findMissionChanges(this.trackInfos, unchanged);
        final Map<Track, List<String>> callSignsPerTrack = findCallsignChanges(this.trackInfos, unchanged);
        final Map<String, List<String>> chatRoomMembers = groupCallsignsByChatRoom(this.trackInfos, unchanged);
        final List<Track> vehicleIdTracks = findVehicleChanges(this.trackInfos, unchanged);
        final List<Track> organizationIdTracks = findOrganizationChanges(this.trackInfos, unchanged);
        return new TrackChangeSet(added, missionMemberships, callSignsPerTrack, chatRoomMembers, vehicleIdTracks, organizationIdTracks);
    }

    private List<Track> findOrganizationChanges(Map<Long, TrackInformation> trackInfos, ArrayList<Track> unchanged) {
        final ArrayList<Track> result = new ArrayList<>();
        for (Track id : unchanged) {
            // old is never null here because every unchanged track has an entry. Only
            // organizations present now but not before are counted, so losing one alone is not
            // reported.
            TrackInformation old = trackInfos.get(id.getId());
            final List<String> added = getDiff(id.getTrackInformation().getOrganizations(), old.getOrganizations());
            if (!added.isEmpty()) {
                result.add(id);
            }
        }
        return result;
    }

    private List<Track> findVehicleChanges(Map<Long, TrackInformation> trackInfos, ArrayList<Track> unchanged) {
        final ArrayList<Track> result = new ArrayList<>();
        for (Track id : unchanged) {
            TrackInformation old = trackInfos.get(id.getId());
            // Tracks with null new information are skipped. A vehicle id change, including to or
            // from null, is reported and compared case-sensitively.
            if (id.getTrackInformation() != null) {
                final String oldVehicleId = old == null ? null : old.getVehicleId();
                final String newVehicleId = id.getTrackInformation().getVehicleId();
                if (old == null || !StringUtils.equals(oldVehicleId, newVehicleId)) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    /**
     * Caller must hold lock. The change set is computed first. Each clear or update step then
     * reads the previous TrackInformation from trackInfos, and trackInfos is written only after
     * those steps. Custom attributes are rebuilt last from the updated trackInfos.
     */
    TrackChangeSet applyTrackSet(TrackSet trackInformationSet) {
        final TrackChangeSet current = computeUpdate(trackInformationSet);
        for (Track id : trackInformationSet.getDeletedTracks()) {
            // Records the deleting track's missions while its vehicle entry still exists;
            // updateMissions relies on that for its vehicle check.
            updateMissions(id);
            removeTrack(id.getId());
            clearCallsignRefs(id.getId());
            clearChatRoomRefs(id.getId());
            clearVehicleRef(id.getId());
            clearOrganizationRefs(id.getId());
            // Removed last because the clear steps above read this entry.
            trackInfos.remove(id.getId());
        }
        for (Track id : trackInformationSet.getTracks()) {
            final Long trackId = id.getId();
            putTrack(id);
            updateCallsignRefs(id);
            updateChatRooms(id);
            updateVehicleIndex(id);
            updateOrganizations(id);
            // Stored only after the index updates, which diff against the previous entry.
            trackInfos.put(trackId, id.getTrackInformation());
        }
        // Rebuilt once per set, after all deletes and puts, so it reflects both.
        current.setCallsignChatRoomChanges(replaceCustomAttributes());
        return current;
    }

    private void updateOrganizations(Track track) {
        // With no old entry the old list is empty, so every current organization is added.
        TrackInformation oldInfo = this.trackInfos.get(track.getId());
        Collection<String> oldOrganizations = new ArrayList<String>();
        if (oldInfo != null) {
            oldOrganizations = emptyListIfNull(oldInfo.getOrganizations());
        }
        // Drops this id from organizations no longer listed, then adds it to newly listed ones;
        // unchanged organizations are left alone.
        removeOrganizationRefs(track.getId(), oldOrganizations, track.getTrackInformation().getOrganizations());
        updateOrganizationIndex(track, track.getId(), oldOrganizations);
    }

    private void updateOrganizationIndex(Track id, Long trackId, Collection<String> oldOrganizations) {
        for (String added : getDiff(emptyListIfNull(id.getTrackInformation().getOrganizations()), emptyListIfNull(oldOrganizations))) {
            addToIndex(trackIdsByOrganization, added.toLowerCase(), trackId);
        }
    }

    private void updateVehicleIndex(Track track) {
        final TrackInformation oldTrackInfo = this.trackInfos.get(track.getId());
        final String vehicleId = track.getTrackInformation().getVehicleId();
        // On a vehicle change the id leaves the old vehicle's set; when the vehicle is unchanged,
        // adding again is harmless because sets ignore duplicates.
        if (oldTrackInfo != null && !StringUtils.equals(vehicleId, oldTrackInfo.getVehicleId())) {
            final String oldVehicleId = oldTrackInfo.getVehicleId();
            this.trackIdsByVehicle.get(oldVehicleId == null ? null : oldVehicleId.toLowerCase()).remove(track.getId());
        }
        // A null vehicle id goes under the null key.
        addToIndex(trackIdsByVehicle, vehicleId == null ? null : vehicleId.toLowerCase(), track.getId());
    }

    private void clearCallsignRefs(Long trackId) {
        TrackInformation old = trackInfos.get(trackId);
        if (old != null) {
            // An empty updated list means the id is removed from every old call sign and alias.
            removeCallsignRefs(trackId, getCallSignsAndAliases(old), Collections.emptyList());
        }
    }

    private void clearOrganizationRefs(Long trackId) {
        TrackInformation old = trackInfos.get(trackId);
        if (old != null) {
            // removeRefs treats a null updated list as empty, so the id leaves every old
            // organization.
            removeOrganizationRefs(trackId, old.getOrganizations(), null);
        }
    }

    private void clearVehicleRef(Long trackId) {
        TrackInformation old = trackInfos.get(trackId);
        if (old == null || old.getVehicleId() == null) {
            return;
        }
        removeFromIndex(trackIdsByVehicle, Collections.singletonList(old.getVehicleId().toLowerCase()), trackId);
    }


    private void clearChatRoomRefs(Long trackId) {
        TrackInformation old = trackInfos.get(trackId);
        if (old == null) {
            return;
        }
        // Rooms are gathered from every call sign's room list in the old custom attributes, and
        // the id is removed from each of them.
        final Map<String, String[]> callsigns = TrackAttributeUtil.toChatRooms(old.getCustomAttributes());
        HashSet<String> allChatRooms = new HashSet<>();
        for (String[] rooms : callsigns.values()) {
            allChatRooms.addAll(Arrays.asList(rooms));
        }
        if (logger.isDebugEnabled()) {
            for (String chatRoom : allChatRooms) {
                logger.debug("Chat room {} removed for id={}", chatRoom, trackId);
            }
        }

        removeFromIndex(trackIdsByChatRoom, ReceiverUtils.toLowerCaseList(allChatRooms), trackId);
    }

    private MapDifference<String, String[]> diffCustomAttributes() {
        Map<String, String[]> newCustom = TrackIndex.collectCustomAttributes(trackInfos.values());
        return Maps.difference(customAttributes, newCustom, SAME_CHAT_ROOMS);
    }

    /**
     * An entry counts as unchanged when it holds the same rooms in the same order.
     */
    private MapDifference<String, String[]> replaceCustomAttributes() {
        // Built from trackInfos, so it must run after all adds and deletes of the set.
        Map<String, String[]> newCustom = TrackIndex.collectCustomAttributes(trackInfos.values());
        // The difference is taken before the map is cleared and compares old entries against new
        // ones.
        MapDifference<String, String[]> difference = Maps.difference(customAttributes, newCustom, SAME_CHAT_ROOMS);
        // Cleared and refilled in place because the field is final and may be a map supplied to
        // the constructor.
        this.customAttributes.clear();
        this.customAttributes.putAll(newCustom);
        return difference;
    }

    /**
     * Merges the per-track maps in trackInfos iteration order, which HashMap leaves unspecified.
     */
    private static Map<String, String[]> collectCustomAttributes(Iterable<TrackInformation> trackInformation) {
        Map<String, String[]> newCustomAttributes = new HashMap<>();
        for (TrackInformation information : trackInformation) {
            // The predicate is true when the entry's key is one of this track's own call signs;
            // aliases are not checked.
            CollectionUtil.putAll(customAttributesOf(information), newCustomAttributes,
                    (entry, existing) -> ArrayUtils.contains(information.getCallSigns(), entry.getKey()));
        }
        return newCustomAttributes;
    }

    private static Map<String, String[]> customAttributesOf(TrackInformation ti) {
        // Null information contributes nothing.
        return (ti == null) ? Collections.emptyMap() : TrackAttributeUtil.toCustomAttributes(ti.getCustomAttributes());
    }

    private void updateChatRooms(Track track) {
        final Long trackId = track.getId();
        final TrackInformation old = trackInfos.get(trackId);
        HashSet<String> oldChatRooms = new HashSet<>();
        HashSet<String> newChatRooms = new HashSet<>();
        // A new track has no old rooms, so all of its rooms are added.
        final Map<String, String[]> oldChatRoomMap = old == null ? Collections.emptyMap() : TrackAttributeUtil.toChatRooms(old.getCustomAttributes());
        final Map<String, String[]> newChatRoomMap = TrackAttributeUtil.toChatRooms(track.getTrackInformation().getCustomAttributes());
        for (String[] rooms : oldChatRoomMap.values()) {
            oldChatRooms.addAll(Arrays.asList(rooms));
        }
        for (String[] rooms : newChatRoomMap.values()) {
            newChatRooms.addAll(Arrays.asList(rooms));
        }

        // Rooms the track was in but is no longer in; the id is removed from these before every
        // current room is added.
        final List<String> diff = getDiff(oldChatRooms, newChatRooms);
        if (logger.isDebugEnabled()) {
            for (String chatRoom : diff) {
                logger.debug("Chat room {} removed for id={}", chatRoom, trackId);
            }
        }
        removeFromIndex(trackIdsByChatRoom, ReceiverUtils.toLowerCaseList(diff), trackId);
        // Re-adding rooms already indexed is harmless because sets ignore duplicates, and removing
        // first means a room renamed only in letter case ends up still indexed.
        for (String chatRoom : newChatRooms) {
            logger.debug("Chat room {} added for id={}", chatRoom, trackId);
            addToIndex(trackIdsByChatRoom, chatRoom.toLowerCase(), trackId);
        }
    }

    /**
     * Keys must already be lower-cased by the caller. Missing keys are ignored, and emptied sets
     * stay in the map.
     */
    private <T extends Iterable<String>> void removeFromIndex(Map<String, Set<Long>> callsignToTrackIds, T oldChatRooms, Long trackId) {
        for (String callsign : oldChatRooms) {
            final Set<Long> trackIds = callsignToTrackIds.get(callsign);
            if (trackIds != null) {
                trackIds.remove(trackId);
            }
        }
    }

    /**
     * Creates the set on first use; value may be null, which HashMap accepts as a key.
     */
    private void addToIndex(Map<String, Set<Long>> trackIdsByAttribute, String value, Long trackId) {
        Set<Long> tracks = trackIdsByAttribute.get(value);
        if (tracks == null) {
            tracks = new HashSet<>();
        }
        tracks.add(trackId);
        trackIdsByAttribute.put(value, tracks);
    }

    private void removeTrack(Long trackId) {
        // Only the mission entry goes here; the attribute indexes are cleared by the clear steps.
        trackMissions.remove(trackId);
    }

    /**
     * Reads the old information, so it must run before the deleted track's entry is removed; with
     * no entry nothing is recorded. One set of mission ids is shared by every entry written here.
     */
    private void updateMissions(Track track) {
        final TrackInformation trackInformation = trackInfos.get(track.getId());
        if (trackInformation == null) {
            return;
        }
        final Set<MissionId> missions = new HashSet<>(TrackAttributeUtil.toMissionIds(trackInformation.getMissionIds()));
        // A later deletion with the same call sign overwrites this entry.
        for (String callsign : getCallSignsAndAliases(trackInformation)) {
            missionsByCallsign.put(callsign.toLowerCase(), missions);
        }
        final String vehicle = trackInformation.getVehicleId();
        // The vehicle set still contains this track, so a size below 2 means no other track uses
        // the vehicle. Example: tracks 5 and 7 on vehicle V1; deleting 5 sees size 2 and skips the
        // vehicle entry.
        if (vehicle != null && emptyListIfNull(trackIdsByVehicle.get(vehicle.toLowerCase())).size() < 2) {
            missionsByVehicle.put(vehicle.toLowerCase(), missions);
        }
        missionsByTrack.put(track.getId(), missions);
    }

    private void registerTrackListener(LocalFftService fftService, MissionManager missionManager) {
        fftService.addTrackInformationListener(new TrackInformationHandler(this, missionManager, fftService));
    }

    private void putTrack(Track trackInformation) {
        // Each update replaces the entry with one built from the new mission ids.
        final List<MissionId> missionIds = toMissionIds(trackInformation);
        trackMissions.put(trackInformation.getId(), new PlatformMissions(trackInformation.getId(), missionIds));
    }

    private List<MissionId> toMissionIds(Track trackInformation) {
        Integer[] missionIds = trackInformation.getTrackInformation().getMissionIds();
        List<MissionId> result = new ArrayList<>();
        // No mission ids gives an empty list, not null.
        if (missionIds == null) {
            return result;
        }
        for (Integer missionId : missionIds) {
            result.add(MissionId.valueOf(missionId));
        }
        return result;
    }

    private void updateCallsignRefs(Track id) {
        logger.debug("updateCallsignToTrackRefs({})", id);
        // With no old entry, every current call sign and alias is added.
        final TrackInformation oldInfo = trackInfos.get(id.getId());
        List<String> old = new ArrayList<>();
        if (oldInfo != null) {
            old = getCallSignsAndAliases(oldInfo);
        }
        // Removal runs before addition, so a call sign changed only in letter case maps to the
        // same key and stays indexed.
        removeCallsignRefs(id.getId(), old, getCallSignsAndAliases(id.getTrackInformation()));
        updateCallsignIndex(id, id.getId(), old);
    }

    private void updateCallsignIndex(Track trackInformation, Long trackId, Collection<String> old) {
        // Only names absent from the old list are added, each lower-cased to match lookups.
        for (String added : getDiff(getCallSignsAndAliases(trackInformation.getTrackInformation()), emptyListIfNull(old))) {
            addToIndex(trackIdsByCallsign, added.toLowerCase(), trackId);
        }
    }

    private void removeCallsignRefs(Long trackId, Collection<String> oldCallsigns, List<String> updatedCallsigns) {
        removeRefs(trackId, oldCallsigns, updatedCallsigns, trackIdsByCallsign);
    }

    private void removeOrganizationRefs(Long trackId, Collection<String> oldOrganizations, List<String> updatedOrganizationIds) {
        removeRefs(trackId, oldOrganizations, updatedOrganizationIds, trackIdsByOrganization);
    }

    private void removeRefs(Long trackId, Collection<String> oldRefs, List<String> updatedRefs, Map<String, Set<Long>> index) {
        // Removes the id for every old name missing from the updated list; the lookup lower-cases
        // because index keys are lower-cased.
        for (String removed : getDiff(oldRefs, emptyListIfNull(updatedRefs))) {
            final Set<Long> trackRefs = index.get(removed.toLowerCase());
            if (trackRefs != null) {
                trackRefs.remove(trackId);
            }

        }
    }


    /**
     * Send-to-all always counts. Each lookup takes lock separately, so the answer can combine
     * states from different updates.
     */
    public boolean hasReceivers(Recipients messageReceivers) {
        if (messageReceivers.getSendToAll()) {
            return true;
        }
        // A call sign matches either a track's call sign or alias, or a vehicle id.
        for (String callsign : messageReceivers.getCallsigns()) {
            if (!getTracksByCallsign(callsign).isEmpty()) {
                return true;
            }
            List<PlatformMissions> vehicle = getTracksByVehicle(callsign);
            if (vehicle != null && !vehicle.isEmpty()) {
                return true;
            }
        }

        for (String chatRoom : messageReceivers.getChatRooms()) {
            final List<PlatformMissions> tracks = getTracksByChatRoom(chatRoom);
            if (tracks != null && !tracks.isEmpty()) {
                return true;
            }
        }

        for (String chatRoom : messageReceivers.getVehicleIds()) {
            final List<PlatformMissions> tracks = getTracksByVehicle(chatRoom);
            if (tracks != null && !tracks.isEmpty()) {
                return true;
            }
        }

        // Platform ids match only tracks currently in trackMissions.
        for (Long targetId : messageReceivers.getPlatformIds()) {
            if (getTrack(targetId) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each known track, finds per call sign the rooms newly listed and groups call signs by
     * room. Example: call sign A had rooms [r1] and now has [r1, r2], which gives {r2=[A]}. Rooms
     * that were left are not reported.
     */
    private Map<String, List<String>> groupCallsignsByChatRoom(Map<Long, TrackInformation> tiMap, ArrayList<Track> unchanged) {
        final Map<String, List<String>> changedChatRooms = new HashMap<>();
        for (Track track : unchanged) {
            final TrackInformation oldTi = tiMap.get(track.getId());
            final Map<String, String[]> oldChatRooms = oldTi != null
                    ? TrackAttributeUtil.toChatRooms(oldTi.getCustomAttributes()) : Collections.emptyMap();
            final Map<String, String[]> newChatRooms = TrackAttributeUtil.toChatRooms(track.getTrackInformation().getCustomAttributes());
            for (String key : newChatRooms.keySet()) {
                final List<String> diff = getDiff(newChatRooms.get(key), oldChatRooms.get(key));
                for (String chatRoom : diff) {
                    List<String> callsigns = changedChatRooms.get(chatRoom);
                    if (callsigns == null) {
                        callsigns = new ArrayList<>();
                    }
                    callsigns.add(key);
                    changedChatRooms.put(chatRoom, callsigns);
                }
            }
        }
        return changedChatRooms;
    }

    private ArrayList<Track> subtractTracks(Set<Track> tracks, List<Track> added) {
        // The tracks in added came from this same set, so removeAll drops exactly those.
        final ArrayList<Track> result = new ArrayList<>(tracks);
        result.removeAll(added);
        return result;
    }

    private Map<Track, List<String>> findCallsignChanges(Map<Long, TrackInformation> trackInfos, ArrayList<Track> unchanged) {
        final Map<Track, List<String>> result = new HashMap<>();
        for (Track track : unchanged) {
            TrackInformation old = trackInfos.get(track.getId());
            // Only names newly present count; old is never null because every unchanged track has
            // an entry.
            final List<String> added = getDiff(getCallSignsAndAliases(track.getTrackInformation()), getCallSignsAndAliases(old));
            if (!added.isEmpty()) {
                result.put(track, added);
            }
        }
        return result;
    }

    private List<Track> findNewTracks(Map<Long, TrackInformation> trackInfos, Set<Track> tracks) {
        final List<Track> added = new ArrayList<>();
        for (Track id : tracks) {
            // New means the id has no previous TrackInformation, regardless of the Track object.
            TrackInformation old = trackInfos.get(id.getId());
            if (old == null) {
                added.add(id);
            }
        }
        return added;
    }

    @SuppressWarnings("unchecked")

    private static Map<Track, List<Integer>> findMissionChanges(Map<Long, TrackInformation> trackInfos, ArrayList<Track> unchanged) {
        final Map<Track, List<Integer>> result = new HashMap<>();
        for (Track id : unchanged) {
            TrackInformation old = trackInfos.get(id.getId());
            // Reports mission ids present now but not before.
            final List<Integer> missionIds = getDiff(id.getTrackInformation().getMissionIds(), old.getMissionIds());
            if (!missionIds.isEmpty()) {
                result.put(id, missionIds);
            }
        }
        return result;
    }

    /**
     * Aliases come before call signs. Null lists or arrays are skipped and duplicates are kept;
     * null information throws.
     */
    private static List<String> getCallSignsAndAliases(TrackInformation information) {
        final List<String> result = new ArrayList<>();
        List<String> aliases = information.getCallSignAliases();
        if (aliases != null) {
            result.addAll(aliases);
        }
        String[] callsigns = information.getCallSigns();
        if (callsigns != null) {
            result.addAll(Arrays.asList(callsigns));
        }
        return result;
    }
}
