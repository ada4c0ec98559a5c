/*
 * Converts a version-2 track payload, together with its call sign, other call sign and
 * organization user payloads, into the values the track layer uses. The constructor first decides
 * whether a hidden track is mounted on another track, which controls whether its own call signs
 * are collected, and then gathers the non-deleted call signs. For a legacy software version it
 * encodes the whole track as an OldDcsNewStcData message under the compatibility key, the form
 * LegacyTrackData decodes. Otherwise it reads the track extra data out of a NewDcsOldStcData
 * message already present in the payload's extensions. Every field is final and set in the
 * constructor.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privivio.sitaware.framework.version.Version;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.ExpiredPositionExtraData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.ExternalIdExtraData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.OrganizationUserData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.UUIDData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.UserData;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Intermediate data holder for {@link TrackPayload} that isolates conversion rules and backwards compatibility from
 * the actual payload datatypes.
 */
class TrackPayloadData extends TrackDataBase {

    /**
     * Software versions that compare at or above this value count as modern in isSupportedVersion.
     */
    private static final String SUPPORTED_VERSION = "2.4";

    private final List<String> callSigns;
    private final List<String> otherCallSigns;
    /**
     * Filled only on the legacy path and empty otherwise.
     */
    private final Map<Short, byte[]> dataExtensions = new HashMap<>();

    private final boolean mountedElsewhere;
    private final boolean modernVersion;

    private final byte[] trackExtraData;
    private final ExpiredPosition expiredPosition;

    TrackPayloadData(TrackPayload trackPayload, Iterable<CallSignUserPayload> callSignUserPayloads,
            Iterable<CallSignUserPayload> otherCallSignUserPayloads, 
            Iterable<OrganizationUserPayload> organizationUserPayloads) throws InvalidProtocolBufferException {
        super(trackPayload.getSoftwareVersion());

        modernVersion = isSupportedVersion(trackPayload.getSoftwareVersion());

        // Must run before addCallSigns, which returns early when this flag is set.
        mountedElsewhere = isMountedElsewhere(trackPayload, callSignUserPayloads);
        callSigns = new ArrayList<>();
        otherCallSigns = new ArrayList<>();
        // Kept as received on both paths; on the legacy path it is also encoded into the
        // compatibility message.
        expiredPosition = trackPayload.getExpiredPosition();
        
        addCallSigns(callSignUserPayloads);
        addOtherCallSigns(otherCallSignUserPayloads);

        //Need to create data extension data in case of older version to convert it to the old dcs type
        if (isLegacyVersion()) {
            // Both call sign user lists go into callSignUserData, and the organization users with
            // their aliases go into organizationUserData. LegacyTrackData reads the installation
            // ID back as the track ID and merges these lists by user ID.
            byte[] extensionData = CompatibilityDataExtension.OldDcsNewStcData.newBuilder()
                    .setInstallationId(UUIDData.newBuilder().setValue(trackPayload.getId().toString()).build())
                    .setVersion(trackPayload.getVersion())
                    .setCanExpire(trackPayload.isExpirable())
                    .addAllCallSignUserData(toUserDataSet(callSignUserPayloads))
                    .addAllCallSignUserData(toUserDataSet(otherCallSignUserPayloads))
                    .addAllOrganizationUserData(toOrganizationUserData(organizationUserPayloads))
                    .addAllExternalIdsExtraData(toExternalIdExtraData(trackPayload.getExternalIds()))
                    .setTrackExtraData(ByteString.copyFrom(trackPayload.getExtraData() != null ? trackPayload.getExtraData() : new byte[] {}))
                    .setExpiredPosition(toExpiredPositionExtraData(trackPayload.getExpiredPosition()))
                    .build()
                    .toByteArray();
            dataExtensions.put(COMPATIBILITY_EXTENSION_KEY, extensionData);
            // On the legacy path no track extra data is kept, so getTrackExtraData returns null.
            trackExtraData = null;
        } else {
            byte[] extensionData = trackPayload.getDataExtensions().get(COMPATIBILITY_EXTENSION_KEY);
            // Throws InvalidProtocolBufferException out of the constructor if the stored bytes are
            // not a valid NewDcsOldStcData message.
            byte[] internalTrackExtraData =  CompatibilityDataExtension.NewDcsOldStcData.parseFrom(extensionData).getTrackExtraData().toByteArray();
            // Empty track extra data is replaced by DEFAULT_EXTRA_DATA, matching LegacyTrackData's
            // compatibility path.
            if (internalTrackExtraData.length == 0) {
                trackExtraData = NamingDcsObjectV2.DEFAULT_EXTRA_DATA;
            } else {
                trackExtraData = internalTrackExtraData;
            }
        }        
    }    

    private boolean isMountedElsewhere(TrackPayload trackPayload, Iterable<CallSignUserPayload> callSignUserPayloads) {
        // Only hidden tracks can be mounted elsewhere, so for visible tracks the call sign users
        // are not inspected.
        if (!trackPayload.isHidden()) {
            return false;
        }

        for (CallSignUserPayload callSignUser : callSignUserPayloads) {
            UUID mountedId = callSignUser.getMountedTrackLongId();

            // A hidden track with ID A whose call sign user reports mounted track B counts as
            // mounted elsewhere; a user mounted on A itself or on nothing does not.
            if (mountedId != null && !trackPayload.getId().equals(mountedId)) {
                return true;
            }

        }

        return false;
    }

    private void addCallSigns(Iterable<CallSignUserPayload> callSignUserPayloads) {
        // Call signs are not included when the hidden track is mounted elsewhere
        if (mountedElsewhere) {
            return;
        }

        // Deleted call sign users are skipped, and the list follows the iterable's order.
        for (CallSignUserPayload callSignUserPayload : callSignUserPayloads) {
            if (!callSignUserPayload.isDeleted()) {
                callSigns.add(callSignUserPayload.getCallSign());
            }
        }
    }

    private void addOtherCallSigns(Iterable<CallSignUserPayload> otherCallSignUserPayloads) {
        // Unlike addCallSigns, this list is filled even when the track is mounted elsewhere.
        for (CallSignUserPayload callSignUserPayload : otherCallSignUserPayloads) {
            if (!callSignUserPayload.isDeleted()) {
                otherCallSigns.add(callSignUserPayload.getCallSign());
            }
        }
    }

    private static <T extends PayloadCommonAttributes> Iterable<UserData> toUserDataSet(Iterable<T> listOfUsers) {
        // The HashSet drops users whose converted messages are equal and does not keep input
        // order.
        Set<UserData> result = new HashSet<>();
        for (T user : listOfUsers) {
            result.add(toUserData(user));
        }
        return result;
    }

    private static UserData toUserData(PayloadCommonAttributes user) {
        // Null custom attributes become an empty map and null extra data becomes empty bytes; the
        // reading side turns empty extra data into DEFAULT_EXTRA_DATA.
        return UserData.newBuilder()
                .setUserId(UUIDData.newBuilder().setValue(user.getId().toString()).build())
                .setVersion(user.getVersion())
                .putAllCustomAttributes(user.getCustomAttributes() != null ? user.getCustomAttributes() : new HashMap<>())
                .setExtraData(ByteString.copyFrom(user.getExtraData() != null ? user.getExtraData() : new byte[] {}))
                .build();
    }

    private Iterable<OrganizationUserData> toOrganizationUserData(Iterable<OrganizationUserPayload> payloads) {
        Set<OrganizationUserData> result = new HashSet<>();
        for (OrganizationUserPayload payload : payloads) {
            result.add(OrganizationUserData.newBuilder()
                    .addAllCallSignAliases(payload.getCallSignAliases())
                    .setUserData(toUserData(payload)).build());
        }
        return result;
    }

    private Iterable<ExternalIdExtraData> toExternalIdExtraData(Collection<ExternalIdDTO> externalIds) {
        Set<ExternalIdExtraData> result = new HashSet<>();
        for (ExternalIdDTO id : externalIds) {
            // Only the system type and ID value are written, so each entry's extra data stays
            // empty, which LegacyTrackData reads back as DEFAULT_EXTRA_DATA.
            result.add(ExternalIdExtraData.newBuilder()
                    .setSystemType(id.getExternalSystemType())
                    .setId(ByteString.copyFrom(id.getIdValue())).build());
        }
        return result;
    }

    private ExpiredPositionExtraData toExpiredPositionExtraData(ExpiredPosition position) {
        if (position == null) {
            // A null position becomes a default message whose isSet is false, which
            // LegacyTrackData decodes back to null.
            return ExpiredPositionExtraData.newBuilder().build();
        }

        return ExpiredPositionExtraData.newBuilder()
                .setTimeOfPosition(position.getTimeOfPosition())
                .setLatitude(position.getLatitude())
                .setLongitude(position.getLongitude())
                .setIsSet(true).build(); 
    }

    List<String> getCallSigns() {
        return callSigns;
    }

    List<String> getOtherCallSigns() {
        return otherCallSigns;
    }

    Map<Short, byte[]> getDataExtensions() {
        return dataExtensions;
    }

    byte[] getTrackExtraData() {
        return trackExtraData;
    }

    public ExpiredPosition getExpiredPosition() {
        return expiredPosition;
    }
    
    boolean isModernVersion() {
        return modernVersion;
    }
    
    private boolean isSupportedVersion(String version) {
        // A version that compares below 2.4, such as "2.3", is not modern. A version string that
        // Version.compare rejects with IllegalArgumentException is treated as modern.
        try {
            return Version.compare(version, SUPPORTED_VERSION) >= 0;
        } catch (IllegalArgumentException ex) {
           return true;
        }
    } 
}
