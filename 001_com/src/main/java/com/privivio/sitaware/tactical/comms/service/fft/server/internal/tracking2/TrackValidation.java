package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.GatewayTrack;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayUser;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNull;
import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNullOrEmpty;
import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertValidLatitude;
import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertValidLongitude;

/**
 * Validation methods for parameters of TrackService methods.
 */
public class TrackValidation {
    static final String TRACK_ID_LABEL = "TrackId";

    /**
     * Hidden constructor.
     */
    private TrackValidation() {
    }

    /**
     * Validates if the number of positions to be set does not exceed the maximum allowed.
     * Also validates that the collection of positions is not null.
     *
     * @param positionsToSet positions to be set
     * @param maximumPositions maximum number of positions allowed to be set
     */
    static void validatePositionCount(Collection<TrackPosition> positionsToSet, int maximumPositions) {
        assertNotNull("positionsToUpdate", positionsToSet);
        // The limit is inclusive. With a maximum of 100, 100 positions pass and 101 throws.
        if (positionsToSet.size() > maximumPositions) {
            throw new IllegalArgumentException("You cannot set more than "
                    + maximumPositions + " positions in a single call to setPositions.");
        }
    }

    /**
     * Validates if an object payload exists for the given trackId, and the object is not deleted.
     *
     * @param payload track payload to check
     * @param trackId the id of the object
     */
    static void validateTrackExists(TrackPayload payload, UUID trackId) {
        // A missing track and a deleted track are reported with separate messages, but both throw
        // IllegalStateException.
        if (payload == null) {
            throw new IllegalStateException(
                    String.format("No track existed with id '%s', cannot update position.", trackId));
        }
        if (payload.isDeleted()) {
            throw new IllegalStateException(
                    String.format("Track with track id '%s', has been deleted. " +
                            "It is not possible to update its position. " +
                            "Recreate it before updating its position again.", trackId));
        }
    }

    /**
     * Validates for at least one active mission for a track.
     * Throws an IllegalStateException if the list of missions to update is empty.
     *
     * @param gatewayTrack    the gateway track
     * @param missionsToUpdate missions of the position update
     */
    static void validateMissionsActive(Track gatewayTrack, List<MissionId> missionsToUpdate) {
        // An empty list means none of the track's missions were active. The message lists the
        // track's position missions, not this empty list.
        if (missionsToUpdate.isEmpty()) {
            throw new IllegalStateException(String.format(
                    "None of the missions '%s' for track '%s' was active on this STC. Position not updated.",
                    gatewayTrack.getPositionMissions().toString(), gatewayTrack.getTrackId()));
        }
    }

    /**
     * Validates the position and its coordinates, and that its time is within the allowed range.
     *
     * @param position position
     * @param dataManipulation used to adjust and check the position time
     */
    static void validatePositionTime(TrackPosition position, DataManipulation dataManipulation) {
        assertNotNull("position", position);
        assertValidLatitude("position.getLatitude()", position.getLatitude());
        assertValidLongitude("position.getLongitude()", position.getLongitude());
        // The time is adjusted for precision before the range check, so both the check and the
        // message use the adjusted value.
        long positionTime = dataManipulation.adjustPrecisionOnTime(position.getPositionReportTime());
        if(!dataManipulation.isValidTime(positionTime)) {
            throw new IllegalArgumentException(String.format("The positionReportTime '%s' for position was invalid." +
                    " The value must be in the range [%d-%d]",
                    positionTime,
                    dataManipulation.earliestSupportedPointInTime,
                    dataManipulation.latestSupportedPointInTime));
        }
    }

    /**
     * Builds the error message to set as the exception message for illegal arguments.
     *
     * @param invalidTracks the track positions that were found to be invalid .
     * @return a String in the format <i>The following positions are invalid: [trackId - reason for error]</i>,
     * where a null position is written as <i>Null</i>.
     */
    static String buildInvalidPositionsMessage(Map<TrackPosition, String> invalidTracks) {
        // The message is the prefix followed by the list's toString, for example "The following
        // positions are invalid: [id1 - reason, id2 - reason]".
        StringBuilder exceptionMessage = new StringBuilder("The following positions are invalid: ");
        List<String> invalidTracksToString = new ArrayList<>();
        for (Map.Entry<TrackPosition, String> entry : invalidTracks.entrySet()) {
            String track = entry.getKey() != null ? entry.getKey().getTrackId().toString() : "Null";
            invalidTracksToString.add(track + " - " + entry.getValue());
        }
        exceptionMessage.append(invalidTracksToString);
        return exceptionMessage.toString();
    }

    /**
     * Validates tracks to be created
     * Checks which tracks are invalid (null track, null track id), collects all such tracks into a map.
     *
     * @param gatewayTracks gateway tracks to be created
     */
    static void validateTracks(Collection<GatewayTrack> gatewayTracks) {
        // Keys are tracks, so equal tracks collapse into one entry, and all null tracks share a
        // single null key.
        Map<Track, String> invalidTracks = new HashMap<>();
        collectTrackErrors(gatewayTracks, invalidTracks);
        if (!invalidTracks.isEmpty()) {
            throw new IllegalArgumentException(buildInvalidTracksMessage(invalidTracks));
        }
    }

    /**
     * Validates mission IDs.
     * Checks if any of the IDs are null and if any of the missions are not active.
     *
     * @param trackId trackId for which to set positions
     * @param missionIds mission IDs to validate
     */
    static void validateMissionIds(UUID trackId, Collection<MissionId> missionIds, MissionManager missionManager) {
        assertNotNull(TRACK_ID_LABEL, trackId);
        // A null or empty collection is rejected before any mission is checked for being active.
        assertNotNullOrEmpty("missionIds", missionIds);
        validateEachMissionActive(missionIds, missionManager);
    }

    /**
     * Validates single mission ID.
     * Checks if ID is null and if the mission is not active.
     *
     * @param trackId trackId for which to set positions
     * @param missionId mission ID to validate
     */
    static void validateMissionId(UUID trackId, MissionId missionId, MissionManager missionManager) {
        assertNotNull(TRACK_ID_LABEL, trackId);
        assertNotNull("missionId", missionId);
        validateMissionActive(missionId, missionManager);
    }

    /**
     * Validates that each of the mission IDs in a collection is active.
     *
     * @param missionIds collection of missions to validate
     * @param missionManager mission manager
     */
    static void validateEachMissionActive(Iterable<MissionId> missionIds, MissionManager missionManager) {
        // Stops at the first inactive mission, so only that mission is named in the exception.
        for (MissionId id : missionIds) {
            validateMissionActive(id, missionManager);
        }
    }

    /**
     * Validates that a mission is active.
     *
     * @param missionId mission to validate
     * @param missionManager mission manager
     */
    static void validateMissionActive(MissionId missionId, MissionManager missionManager) {
        if (!missionManager.isActiveMission(missionId)) {
            throw new IllegalArgumentException(String.format("MissionId '%s' was not active on this STC.", missionId));
        }
    }

    /**
     * Collects all invalid Track and associated error.
     *
     * @param gatewayTracks gateway tracks to be investigated.
     * @param invalidTracks a map to contain invalid track and error messages.
     */
    private static void collectTrackErrors(Collection<GatewayTrack> gatewayTracks, Map<Track, String> invalidTracks) {
        for (GatewayTrack gatewayTrack : gatewayTracks) {
            Track track = gatewayTrack.getTrack();
            // The IllegalArgumentException from the assertions is caught so that every invalid
            // track is collected and reported in one exception.
            try {
                assertNotNull("track", track);
                assertNotNull("track id", track.getTrackId());
            } catch (IllegalArgumentException e) {
                // A null track is stored under the null key. It is written as "Null" in the
                // message.
                invalidTracks.put(track, e.getMessage());
            }
        }
    }

    /**
     * Builds the error message to set as the exception message for illegal arguments.
     *
     * @param invalidTracks the tracks that were found to be invalid .
     * @return a String in the format <i>The following positions are invalid: [trackId - reason for error]</i>,
     * where a null track is written as <i>Null</i>.
     */
    static String buildInvalidTracksMessage(Map<Track, String> invalidTracks) {
        StringBuilder exceptionMessage = new StringBuilder("The following positions are invalid: ");
        List<String> invalidTracksToString = new ArrayList<>();
        for (Map.Entry<Track, String> entry : invalidTracks.entrySet()) {
            String track = entry.getKey() != null ? String.valueOf(entry.getKey().getTrackId()) : "Null";
            invalidTracksToString.add(track + " - " + entry.getValue());
        }
        exceptionMessage.append(invalidTracksToString);
        return exceptionMessage.toString();
    }

    /**
     * Validates a user import collection.
     * Users in list cannot be null.
     *
     * @param userImport users to import
     */
    static void validateUsers(Collection<GatewayUser> userImport) {
        assertNotNull("userImport", userImport);

        validateNotNullElements(userImport);
    }

    /**
     * Validates that a collection does not contain any null elements.
     *
     * @param collection collection to validate
     * @param <T> element type
     */
    static <T> void validateNotNullElements(Collection<T> collection) {
        assertNotNull("Collection", collection);

        for (T element : collection) {
            // Throws on the first null element. Later elements are not checked.
            assertNotNull("Collection elements", element);
        }
    }

    /**
     * Verifies that a user is registered in the naming service.
     *
     * @param userId user id to check registration for
     * @param namingDcsService naming service
     */
    static void validateUserRegistered(UUID userId, NamingDcsService namingDcsService) {
        // Any payload stored under the id counts as registered, and its content is not checked.
        NamingDcsObjectPayload objectPayload = namingDcsService.getObjectById(NamingDcsObjectPayload.class, userId);
        if (objectPayload == null) {
            throw new IllegalStateException(String.format("User with ID '%s' was not registered.", userId));
        }
    }
}
