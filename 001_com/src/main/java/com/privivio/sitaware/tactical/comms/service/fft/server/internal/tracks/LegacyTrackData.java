/*
 * Builds a read-only view of a naming DCS track object by choosing one of two decodings at
 * construction. If the track's data extensions hold a parsable OldDcsNewStcData message under the
 * compatibility key, the track ID, version, expiry flag, per-user data, external IDs, track extra
 * data and expired position come from that message. Otherwise they come from the track's own
 * fields, and a NewDcsOldStcData extension is written for the track. Per-user lookups are stored
 * as UuidResolver lambdas installed by whichever init method ran, so the accessors look the same
 * to callers whatever the source. The accessors only read state set during construction.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.UuidResolver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.ExpiredPositionExtraData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.ExternalIdExtraData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.NewDcsOldStcData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.OldDcsNewStcData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.OrganizationUserData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.UUIDData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.UserData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Intermediate data holder for {@link NamingDcsObject} that isolates conversion rules and backwards compatibility from
 * the actual payload datatypes.
 */
class LegacyTrackData extends TrackDataBase {

    // General attributes of the track
    private final UUID trackId;
    /**
     * Read from the compatibility message when one is present, otherwise from the track itself.
     */
    private long version;
    private boolean canExpire;

    /**
     * Holds the extensions this object produces, not the ones read from the track: it gets a
     * NewDcsOldStcData entry only on the legacy path and stays empty on the compatibility path.
     */
    private final Map<Short, byte[]> dataExtensions;

    // Interfacing methods for users
    private UuidResolver<Collection<String>> callSignAliasesProvider;
    /**
     * Each resolver is assigned in exactly one of initFromLegacy or initFromCompat, and the
     * fallback for an unknown UUID differs between the two.
     */
    private UuidResolver<Long> versionProvider;
    private UuidResolver<Map<String, String>> customAttributesProvider;
    private Set<ExternalIdDTO> externalIds;
    private UuidResolver<byte[]> extraDataProvider;
    
    /**
     * Both init paths substitute NamingDcsObjectV2.DEFAULT_EXTRA_DATA for missing data, so this is
     * not null after construction.
     */
    private byte[] trackExtraData;
    /**
     * Set only on the compatibility path, and only when the message marks the position as set; it
     * stays null otherwise.
     */
    private ExpiredPosition expiredPosition = null;

    LegacyTrackData(NamingDcsObject track, IdMapper idMapper) {
        super(track.getStcVersion());

        dataExtensions = new HashMap<>();

        // Parse compatibility object
        OldDcsNewStcData opsc = parseDataExtensions(track);

        // Resolved before the init branch because it also depends on whether the compatibility
        // message was found.
        trackId = resolveTrackId(opsc, track, idMapper);

        if (opsc != null) {
            initFromCompat(track, opsc);
        } else {
            initFromLegacy(track);
        }
    }
    
    private void initFromLegacy(NamingDcsObject track) {
        // Track attributes
        version = track.getVersion();
        // Legacy tracks carry no expiry flag, so they are always treated as expirable.
        canExpire = true;

        // User attributes
        callSignAliasesProvider = uuid -> {
            // The lambda ignores the UUID: every user gets the track's own alias array, or an
            // empty list when that array is null.
            if (track.getCallSignAliases() == null) {
                return Collections.emptyList();
            }
            return Arrays.asList(track.getCallSignAliases());
        };

        // Wraps the track's extra data in a NewDcsOldStcData message under the compatibility key,
        // using empty bytes when the data is null. TrackPayloadData parses the same message type
        // from this key on its modern path.
        dataExtensions.put(COMPATIBILITY_EXTENSION_KEY, NewDcsOldStcData.newBuilder()
                .setTrackExtraData(ByteString.copyFrom(track.getExtraData() != null ? track.getExtraData() : new byte[] {}))
                .build()
                .toByteArray());

        // Like the aliases, version and custom attributes are per-track here, so every UUID yields
        // the same value; per-user extra data resolves to null.
        versionProvider = uuid -> track.getVersion();
        customAttributesProvider = uuid -> track.getCustomAttributes();
        extraDataProvider = uuid -> null;
        externalIds = ExternalIdDTO.fromOldExternalIds(track.getExternalIds());
        trackExtraData = NamingDcsObjectV2.DEFAULT_EXTRA_DATA;
    }

    private void initFromCompat(NamingDcsObject track, OldDcsNewStcData opsc) {
        // Track versioning
        version = opsc.getVersion();
        canExpire = opsc.getCanExpire();

        // Update callsigns / update aliases
        Map<UUID, Collection<String>> byUser = mapAliasesByUser(opsc.getOrganizationUserDataList());
        // Yields null, not an empty collection, for a user absent from the organization user list.
        callSignAliasesProvider = uuid -> byUser.get(uuid);

        Map<UUID, UserData> usersById = mapUserDataById(opsc.getCallSignUserDataList());
        // Organization entries are added last, so for a UUID present in both lists the
        // organization user's data wins.
        usersById.putAll(mapOrgUserDataById(opsc.getOrganizationUserDataList()));

        // Unknown users fall back to the track's own version, while their custom attributes
        // resolve to null.
        versionProvider = uuid -> usersById.containsKey(uuid)
                ? usersById.get(uuid).getVersion()
                : track.getVersion();
        customAttributesProvider = uuid -> usersById.containsKey(uuid)
                ? usersById.get(uuid).getCustomAttributesMap()
                : null;
        // Empty extra data and unknown users both resolve to DEFAULT_EXTRA_DATA, unlike the legacy
        // path, which returns null.
        extraDataProvider = uuid -> usersById.containsKey(uuid)
                ? !(usersById.get(uuid).getExtraData().toByteArray().length == 0) ? usersById.get(uuid).getExtraData().toByteArray() : NamingDcsObjectV2.DEFAULT_EXTRA_DATA
                : NamingDcsObjectV2.DEFAULT_EXTRA_DATA;

        // External ids
        externalIds = toExternalIds(opsc.getExternalIdsExtraDataList());

        byte[] internalTrackExtraData = opsc.getTrackExtraData().toByteArray();

        if (internalTrackExtraData.length != 0) {
            trackExtraData = internalTrackExtraData;
        } else {
            trackExtraData = NamingDcsObjectV2.DEFAULT_EXTRA_DATA;
        }

        this.expiredPosition = toExpiredPosition(opsc.getExpiredPosition());
    }

    // --- Private compatibility methods

    private OldDcsNewStcData parseDataExtensions(NamingDcsObject track) {
        // Returns null when the map is null, the key is absent, or the bytes are not a valid
        // message; the constructor then takes the legacy path instead of failing.
        if (track.getTrackDataExtensions() != null && track.getTrackDataExtensions().containsKey(COMPATIBILITY_EXTENSION_KEY)) {
            try {
                return OldDcsNewStcData.parseFrom(track.getTrackDataExtensions().get(COMPATIBILITY_EXTENSION_KEY));
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }
        return null;
    }

    private UUID resolveTrackId(OldDcsNewStcData opsc, NamingDcsObject track, IdMapper numericToUuidMapper) {
        if (opsc != null) {
            // The installation ID string in the message becomes the track ID directly, with no
            // numeric mapping.
            return toUuid(opsc.getInstallationId());
        }
        
        // Numeric-ID mapping is tried only when the base class reports a legacy version; a null
        // from the mapper falls through to the fallback.
        if (isLegacyVersion()) {
            // Try to map from numeric id to uuid
            UUID compatId = numericToUuidMapper.tryMapToTrackId(track.getId());
            if (compatId != null) {
                return compatId;
            }
        }

        // The fallback packs the numeric ID into the low 64 bits with zero high bits, so ID 42
        // gives 00000000-0000-0000-0000-00000000002a.
        return new UUID(0, track.getId());
    }
    
    private Map<UUID, Collection<String>> mapAliasesByUser(List<OrganizationUserData> organizationUserDataList) {        
        Map<UUID, Collection<String>> result = new HashMap<>();
        for (OrganizationUserData orgUserData : organizationUserDataList) {
            // A later entry with the same user ID replaces an earlier one.
            result.put(toUuid(orgUserData.getUserData().getUserId()), orgUserData.getCallSignAliasesList());
        }
        
        return result;
    }

    private static UUID toUuid(UUIDData data) {
        // UUID.fromString throws IllegalArgumentException on a malformed value, and that exception
        // propagates out of the constructor.
        return UUID.fromString(data.getValue());
    }

    private static Map<UUID, UserData> mapUserDataById(Collection<UserData> listOfUserData) {
        Map<UUID, UserData> result = new HashMap<>();
        for (UserData userData : listOfUserData) {
            result.put(toUuid(userData.getUserId()), userData);
        }

        return result;
    }

    private static Map<UUID, UserData> mapOrgUserDataById(Collection<OrganizationUserData> listOfUserData) {
        Map<UUID, UserData> result = new HashMap<>();
        for (OrganizationUserData userData : listOfUserData) {
            result.put(toUuid(userData.getUserData().getUserId()), userData.getUserData());
        }

        return result;
    }

    private Set<ExternalIdDTO> toExternalIds(List<ExternalIdExtraData> externalIdsExtraDataList) {
        Set<ExternalIdDTO> result = new HashSet<>();
        for (ExternalIdExtraData dto : externalIdsExtraDataList) {
            byte[] dtoExtraData = dto.getExtraData().toByteArray();
            // Empty per-ID extra data is replaced by DEFAULT_EXTRA_DATA, as is done for the track
            // and user extra data.
            if (dtoExtraData.length == 0) {
                dtoExtraData = NamingDcsObjectV2.DEFAULT_EXTRA_DATA;
            }
                
            result.add(new ExternalIdDTO(dto.getSystemType(), dto.getId().toByteArray(), dtoExtraData));
        }
        
        return result;
    }

    
    private ExpiredPosition toExpiredPosition(ExpiredPositionExtraData expiredPositionExtraData) {
        // The isSet flag tells an absent position apart from one whose fields are all zero; an
        // unset flag, as in a default message, yields null.
        if (!expiredPositionExtraData.getIsSet()) {
            return null;
        } else {
            return new ExpiredPosition(expiredPositionExtraData.getTimeOfPosition(), 
                    expiredPositionExtraData.getLatitude(), expiredPositionExtraData.getLongitude());
        }        
    }

    // --- Compatibility accessors

    UUID getTrackId() {
        return trackId;
    }

    public long getVersion() {
        return version;
    }

    boolean canExpire() {
        return canExpire;
    }

    Map<Short, byte[]> getDataExtensions() {
        return dataExtensions;
    }

    /**
     * Delegates to whichever resolver the chosen init path installed, so the fallback for an
     * unknown user depends on that path.
     */
    long versionOf(UUID userId) {
        return versionProvider.fromUuid(userId);
    }

    Map<String, String> customAttributesOf(UUID userId) {
        return customAttributesProvider.fromUuid(userId);
    }

    Collection<String> callSignAliasesOf(UUID userId) {
        return callSignAliasesProvider.fromUuid(userId);
    }

    byte[] extraDataOf(UUID userId) {
        return extraDataProvider.fromUuid(userId);
    }

    byte[] getTrackExtraData() {
        return trackExtraData;
    }

    public Set<ExternalIdDTO> getExternalIds() {
        return externalIds;
    }

    public ExpiredPosition getExpiredPosition() {
        return expiredPosition;
    }    
}
