/*
 * Rebuilds the v2 track and its users from one v1 naming object. LegacyTrackData, built with the
 * IdMapper, supplies the track id and the stored version, attributes and extra data per user id.
 * The TrackUserLookup supplies the users the track had, so users dropped from the v1 object can be
 * sent as deletions.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c.TrackUserLookup;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.util.ArrayList;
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
 * Converts a naming DCS v1 object of an older STC to the track and users of the naming DCS v2. Users the track had
 * before and no longer lists are returned deleted.
 */
class UserConverter {

    private final IdMapper idMapper;
    private final TrackUserLookup trackUserLookup;

    UserConverter(IdMapper idMapper, TrackUserLookup trackUserLookup) {
        this.idMapper = idMapper;
        this.trackUserLookup = trackUserLookup;
    }

    NamingDcsObjectSet convert(NamingDcsObject object) {
        LegacyTrackData data = new LegacyTrackData(object, idMapper);
        UUID trackId = data.getTrackId();

        List<CallSignUserPayload> callSignUsers = new ArrayList<>();
        // Holds the ids of the users the track lists. Call sign and organization users go in and
        // mounted users do not. This set becomes the track's user set and also decides which
        // previous users are deleted.
        Set<UUID> userIds = new HashSet<>();
        for (String callSign : orEmpty(object.getCallSigns())) {
            // Each user id comes from the user type and the name. That id is the key for the
            // version, attributes and extra data that LegacyTrackData returns.
            UUID userId = User.createUserId(CallSignUser.USER_TYPE, callSign);
            userIds.add(userId);
            callSignUsers.add(new CallSignUserPayload(userId, data.versionOf(userId), callSign, data.customAttributesOf(userId),
                    false, null, new HashMap<>(), data.extraDataOf(userId)));
        }
        List<CallSignUserPayload> mountedUsers = new ArrayList<>();
        for (String callSign : orEmpty(object.getMountedCallSigns())) {
            UUID userId = User.createUserId(CallSignUser.USER_TYPE, callSign);
            // Mounted users carry this track's id where the track's own call sign users carry
            // null.
            mountedUsers.add(new CallSignUserPayload(userId, data.versionOf(userId), callSign, data.customAttributesOf(userId),
                    false, trackId, new HashMap<>(), data.extraDataOf(userId)));
        }
        List<OrganizationUserPayload> organizationUsers = new ArrayList<>();
        for (String organization : orEmpty(object.getOrganizations())) {
            UUID userId = User.createUserId(OrganizationUser.USER_TYPE, organization);
            userIds.add(userId);
            Collection<String> aliases = data.callSignAliasesOf(userId);
            // A null alias collection becomes an empty set. Otherwise the aliases are copied into
            // a new set, so duplicates collapse.
            organizationUsers.add(new OrganizationUserPayload(userId, data.versionOf(userId), organization,
                    aliases == null ? new HashSet<>() : new HashSet<>(aliases), data.customAttributesOf(userId), false,
                    new HashMap<>(), data.extraDataOf(userId)));
        }
        // Example: call signs [A], organizations [O] and previous users {id(A), id(X)} give a
        // deletion for X only.
        for (UUID previousUser : trackUserLookup.getUsersForTrack(trackId)) {
            if (!userIds.contains(previousUser)) {
                // A deletion is sent as a call sign user payload with an empty call sign and no
                // attributes or extra data. It takes the v1 object's version rather than a
                // per-user one.
                CallSignUserPayload deleted = new CallSignUserPayload(previousUser, object.getVersion(), "", null, true, null,
                        new HashMap<>(), null);
                callSignUsers.add(deleted);
            }
        }

        // Boolean.TRUE.equals maps a null flag of the v1 object to false.
        TrackPayload track = new TrackPayload(trackId, data.getVersion(), object.getId(), object.getVehicleId(),
                object.getSymbolCode(), object.getSubSymbolCode(), userIds, new HashSet<>(data.getExternalIds()),
                Boolean.TRUE.equals(object.isRemote()), Boolean.TRUE.equals(object.isDeleted()),
                Boolean.TRUE.equals(object.isInContact()), Boolean.TRUE.equals(object.isCaptured()), data.canExpire(), false,
                toMissionIds(object.getMissions()), object.getStcVersion(), toMap(object.getCustomAttributes()),
                trackDataExtensions(object, data), data.getTrackExtraData());
        // The expired position is not a constructor argument, so it is set before the set is
        // returned.
        track.setExpiredPosition(data.getExpiredPosition());
        return new NamingDcsObjectSet(track, callSignUsers, mountedUsers, organizationUsers);
    }

    /**
     * Extensions of the v1 object go in first and those of LegacyTrackData after, so the latter
     * win on a shared key. The object's map may be null.
     */
    private static Map<Short, byte[]> trackDataExtensions(NamingDcsObject object, LegacyTrackData data) {
        Map<Short, byte[]> extensions = new HashMap<>();
        if (object.getTrackDataExtensions() != null) {
            extensions.putAll(object.getTrackDataExtensions());
        }
        extensions.putAll(data.getDataExtensions());
        return extensions;
    }

    private static List<MissionId> toMissionIds(Integer[] missions) {
        List<MissionId> missionIds = new ArrayList<>();
        if (missions != null) {
            for (Integer mission : missions) {
                missionIds.add(MissionId.valueOf(mission));
            }
        }
        return missionIds;
    }

    /**
     * Copies the attributes so the track payload holds its own map. A null map gives an empty one.
     */
    private static Map<String, String> toMap(Map<String, String> customAttributes) {
        return customAttributes == null ? new HashMap<>() : new HashMap<>(customAttributes);
    }

    private static List<String> orEmpty(String[] values) {
        return values == null ? Collections.emptyList() : Arrays.asList(values);
    }
}
