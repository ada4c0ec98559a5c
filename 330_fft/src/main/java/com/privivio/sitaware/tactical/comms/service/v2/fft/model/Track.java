package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import com.privivio.sitaware.bm.dataextensions.DataExtensionObjectBase;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.platform.utilities.IdConverter;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * A local track. A local track has a unique <code>trackId</code> that
 * identifies the track.
 *
 */
@JapiAnnotations.SDKProvidedService
public class Track extends DataExtensionObjectBase {

    private static final long serialVersionUID = 1L;

    /**
     * The local trackId of the track.
     *
     */
    private final UUID trackId;

    /**
     * The volatile local trackId of the track. The trackId needed when
     * sending/receiving basetracks.
     *
     */
    private final int volatileTrackId;

    /**
     * A epoch time indicating when this track was last updated.
     */
    private final long timeOfLastUpdate;

    /**
     * The external trackIds associated with the local track.
     *
     */
    private final Set<ExternalId> externalTrackIds;

    /**
     * The missions the position should be propagated to
     *
     */
    private final Set<MissionId> positionMissions;

    /**
     * Users the local track is streamed to.
     *
     */
    private final Set<UUID> users;

    /**
     * The users the track belongs to. A local user can mount a local track on
     * another local track. E.g. if the user is also controlling/following an
     * always connected device with track id X this always connected track can
     * exist on this local track.
     *
     */
    private final Set<UUID> localUsers;

    /**
     * Set to true if received from a external track service.
     *
     */
    private final boolean isExternal;

    /**
     * Set to true if the track has been captured, e.g. in a battle.
     *
     */
    private final boolean isCaptured;

    /**
     * Set to true if another user has been in contact with the track.
     *
     */
    private final boolean inContact;

    /**
     * A string containing the name of the track e.g. a call sign
     *
     */
    private final String trackName;

    /**
     * An optional string containing the software version of the device
     * generating the track.
     *
     */
    private final String softwareVersion;

    /**
     * A symbol code defining the type of symbol to be shown on the map.
     *
     */
    private final String symbolCode;

    /**
     * A secondary level of symbol identification is sometimes necessary to
     * provide greater intensity of meaning in the identification of a track.
     * The last two digits (9 and 10) of the identification block of the symbol
     * code specify this secondary level for the generic type.
     *
     */
    private final String subSymbolCode;

    /**
     * Attributes specific to this track, given as a key, string-value pair.
     *
     */
    private final Map<String, String> customAttributes;

    /**
     * `true` if the track should not be streamed to other clients.
     */
    private final boolean hideTrack;

    /**
     * Set to true if the track should be allowed to expire.
     */
    private final boolean canExpire;

    /**
     *
     * @param trackId The trackId.
     * @param timeOfLastUpdate the time the track was last updated
     * @param externalTrackIds A set of external trackIds with their respective
     * source.
     * @param users the users this track should be streamed to.
     * @param isExternal Is the track externally generated?
     * @param isCaptured Has the track been captured?
     * @param inContact Has the track been in contact with an enemy track?
     * @param trackName Name of the track.
     * @param symbolCode CodeSymbol of the track.
     * @param subSymbolCode the sub-symbol code.
     * @param softwareVersion The software version of the device on which the track is generarted
     * @param hideTrack Set to true if the track should not be streamed to other clients.
     * @param canExpire Set to true if the track should be allowed to expire.
     * @param customAttributes Additional custom properties of local track as a key, string-value attribute map
     * @param missionIds to which this track should be assigned
     * @deprecated use {@link #Track(UUID, int, long, Set, Set, Set, boolean, boolean, boolean, String, String, String, String, Map, boolean, boolean, Set)} instead
     */
    @Deprecated
    public Track(
            UUID trackId,
            long timeOfLastUpdate,
            Set<ExternalId> externalTrackIds,
            Set<UUID> users,
            boolean isExternal,
            boolean isCaptured,
            boolean inContact,
            String trackName,
            String symbolCode,
            String subSymbolCode,
            String softwareVersion,
            Map<String, String> customAttributes,
            boolean hideTrack,
            boolean canExpire,
            Set<MissionId> missionIds) {

        // Older form of the constructor: the volatile id is derived from trackId through
        // IdConverter, and the track gets no mounted local users.
        this(trackId,
                IdConverter.getVolatileId(trackId),
                timeOfLastUpdate,
                externalTrackIds,
                users,
                Collections.emptySet(),
                isExternal,
                isCaptured,
                inContact,
                trackName,
                symbolCode,
                subSymbolCode,
                softwareVersion,
                customAttributes,
                hideTrack,
                canExpire,
                missionIds);

    }


        /**
         *
         * @param trackId The trackId.
         * @param volatileTrackId the volatile local trackId.
         * @param timeOfLastUpdate the time the track was last updated
         * @param externalTrackIds A set of external trackIds with their respective
         * source.
         * @param users the users this track should be streamed to.
         * @param localUsers the local users mounted on this track.
         * @param isExternal Is the track externally generated?
         * @param isCaptured Has the track been captured?
         * @param inContact Has the track been in contact with an enemy track?
         * @param trackName Name of the track.
         * @param symbolCode CodeSymbol of the track.
         * @param subSymbolCode the sub-symbol code.
         * @param softwareVersion The software version of the device on which the track is generarted
         * @param hideTrack Set to true if the track should not be streamed to other clients.
         * @param canExpire Set to true if the track should be allowed to expire.
         * @param customAttributes Additional custom properties of local track as a key, string-value attribute map
         * @param missionIds to which this track should be assigned
         */
    public Track(
            UUID trackId,
            final int volatileTrackId,
            long timeOfLastUpdate,
            Set<ExternalId> externalTrackIds,
            Set<UUID> users,
            Set<UUID> localUsers,
            boolean isExternal,
            boolean isCaptured,
            boolean inContact,
            String trackName,
            String symbolCode,
            String subSymbolCode,
            String softwareVersion,
            Map<String, String> customAttributes,
            boolean hideTrack,
            boolean canExpire,
            Set<MissionId> missionIds) {

        // Both checks run before any field is assigned. trackId may not be null, and trackName may
        // be neither null nor empty.
        ArgumentValidation.assertNotNull("trackId", trackId);
        ArgumentValidation.assertNotNullOrEmpty("trackName", trackName);

        // Each collection is wrapped in a read-only view rather than copied. Callers of the
        // getters get UnsupportedOperationException if they try to change it. The set passed in
        // stays live, though, so the caller should not change it afterwards. A null argument
        // becomes an empty set, so the getters never return null.
        if (users != null) {
            this.users = Collections.unmodifiableSet(users);
        } else {
            this.users = Collections.emptySet();
        }

        // Same null-to-empty rule applies here. The deprecated constructor always passes an empty
        // set.
        if (localUsers != null) {
            this.localUsers = Collections.unmodifiableSet(localUsers);
        } else {
            this.localUsers = Collections.emptySet();
        }

        this.inContact = inContact;

        // The map follows the same rule: null becomes an empty map, otherwise a read-only view
        // over the given map.
        if (customAttributes != null) {
            this.customAttributes = Collections.unmodifiableMap(customAttributes);
        } else {
            this.customAttributes = Collections.emptyMap();
        }
        this.hideTrack = hideTrack;
        this.canExpire = canExpire;
        
        this.isExternal = isExternal;
        this.trackId = trackId;
        this.volatileTrackId = volatileTrackId;

        this.isCaptured = isCaptured;

        // trackName is the only string checked. symbolCode, subSymbolCode and softwareVersion may
        // be null.
        this.trackName = trackName;

        this.symbolCode = symbolCode;

        this.subSymbolCode = subSymbolCode;
        
        this.softwareVersion = softwareVersion;

        if (externalTrackIds != null) {
            this.externalTrackIds = Collections.unmodifiableSet(externalTrackIds);
        } else {
            this.externalTrackIds = Collections.emptySet();
        }
        // A null mission set and an empty one look the same to readers of getPositionMissions.
        if(missionIds != null){
            positionMissions = Collections.unmodifiableSet(missionIds);
        } else {
            positionMissions = Collections.emptySet();
        }
        this.timeOfLastUpdate = timeOfLastUpdate;

    }

    /**
     * True if another user has been in contact with the track.
     *
     *
     * @return true if an entity has been in contact with the track. False if
     * not.
     */
    public boolean isInContact() {
        return inContact;
    }

    /**
     * Gets the trackId of this local track. The trackId is the local id for
     * a track. It is the source UserID of a track.
     *
     * @return The trackId.
     */
    public UUID getTrackId() {
        return trackId;
    }

    /**
     * Gets the volatile trackId of this local track. The trackId is the
     * volatile local id for a track. It is the source UserID of a track. 
     * It can be used as a representation of the basetracks trackId, e.g.
     * when generating track alerts.
     *
     * @return The trackId.
     */
    public int getVolatileTrackId() {
        // Kept exactly as passed to the constructor. Nothing here checks it against trackId.
        return volatileTrackId;
    }
    
    /**
     * Gets the set of external track IDs that is combined on this local track.
     *
     * @return IDs of external tracks
     */
    public Set<ExternalId> getExternalTrackIds() {
        // Returns the read-only view built in the constructor. It is never null.
        return externalTrackIds;
    }

    /**
     * Gets the users assigned to the track.
     *
     * @return users to which this track should be assigned
     */
    public Set<UUID> getUsers() {
        return users;
    }

    /**
     * Gets the users this user has mounted to this local track.
     *
     * @return the local users mounted on this track.
     */
    public Set<UUID> getLocalUsers() {
        return localUsers;
    }

    /**
     * Gets the missions the local track position is streamed to. The mission
     * will appear as a checkbox in the mission manager.
     *
     * @return missions to which this track is assigned to.
     */
    public Set<MissionId> getPositionMissions() {
        return positionMissions;
    }

    /**
     * Gets a flag which determines if this track was received from an
     * external track service.
     *
     * @return True if the track is external
     */
    public boolean isExternal() {
        return isExternal;
    }

    /**
     * Gets a flag which determines if this track is captured. Often used by the
     * UI to display the track differently.
     *
     * @return True if track is captured
     */
    public boolean isCaptured() {
        return isCaptured;
    }

    /**
     * Gets the local track name.
     *
     * @return Name of track.
     */
    public String getTrackName() {
        return trackName;
    }

    /**
     * Gets the track symbol code.
     *
     * @return Symbol code of track.
     */
    public String getSymbolCode() {
        return symbolCode;
    }
    
    /**
     * Gets the track subsymbol code.
     *
     * @return subsymbol code
     */
    public String getSubSymbolCode() {
        return subSymbolCode;
    }
    
    /**
     * Returns the software version of the device that generated the track.
     * 
     * @return The software version, can be null.
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }
    
    /**
     * @return a key, string-value attribute map
     */
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }
    
    /**
     * <code>true</code> if track should not be streamed to other clients.
     *
     * @return true if the track is hidden
     */
    public boolean isHideTrack() {
        return hideTrack;
    }

    /**
     * Returns a epoch time indicating when this track was last updated.
     *
     * @return Update time given in milliseconds.
     */
    public long getTimeOfLastUpdate() {
        return timeOfLastUpdate;
    }

    /**
     * Returns true if the track should be allowed to expire, false if this
     * track cannot expire.
     *
     * @return true if the track can expire, false otherwise.
     */
    public boolean isCanExpire() {
        return canExpire;
    }

    /**
     * Identity is trackId alone. Two snapshots of the same track with different names, flags or
     * users are equal and hash alike, so a Set<Track> keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of the getClass() check, a subclass instance never equals a plain Track with the
        // same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Track track = (Track) o;
        return Objects.equals(trackId, track.trackId);
    }

    @Override
    public int hashCode() {
        // With a single argument, Objects.hash gives 31 + trackId.hashCode(). This matches equals,
        // which compares trackId only.
        return Objects.hash(trackId);
    }

    @Override
    public String toString() {
        // The localUsers field is printed under the label mountedUsers. The output ends with
        // super.toString() from DataExtensionObjectBase.
        return "Track{" +
                "trackId=" + trackId +
                ", timeOfLastUpdate=" + timeOfLastUpdate +
                ", externalTrackIds=" + externalTrackIds +
                ", positionMissions=" + positionMissions +
                ", users=" + users +
                ", mountedUsers=" + localUsers +
                ", isExternal=" + isExternal +
                ", isCaptured=" + isCaptured +
                ", inContact=" + inContact +
                ", trackName='" + trackName + '\'' +
                ", symbolCode='" + symbolCode + '\'' +
                ", subSymbolCode='" + subSymbolCode + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", customAttributes=" + customAttributes +
                ", hideTrack=" + hideTrack +
                ", canExpire=" + canExpire +
                "} " + super.toString();
    }
}
