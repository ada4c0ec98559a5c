/*
 * Builds the v1 naming object for one track from a NamingDcsObjectSet of v2 payloads. convert
 * reads the track and stops early for a deleted one. Otherwise it derives call signs, extra data
 * and extensions through TrackPayloadData and gathers organizations and aliases itself. The only
 * state is the QoS priority fixed at construction.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.InvalidProtocolBufferException;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts a track of the naming DCS v2, with its users, to the naming DCS v1 object older STCs read. The track
 * name is the v1 vehicle id, the track's call sign users its call signs, the call sign users mounted on it its
 * mounted call signs, and its organization users its organizations.
 */
class TrackConverter {

    /**
     * Passed unchanged as the priority of every object convert builds.
     */
    private final int qosPriority;

    TrackConverter(int qosPriority) {
        this.qosPriority = qosPriority;
    }

    NamingDcsObject convert(NamingDcsObjectSet objectSet) {
        TrackPayload track = objectSet.getTrack();
        // A deleted track yields only an empty remote duplicate with its volatile id and version.
        // Its users are not read, so a deleted track cannot fail on its compatibility data.
        if (track.isDeleted()) {
            return NamingDcsObject.createEmptyDuplicateRemote(track.getVolatileId(), track.getVersion());
        }
        Collection<OrganizationUserPayload> organizationUsers = orEmpty(objectSet.getOrganizationUsers());
        TrackPayloadData data;
        try {
            // Null user collections become empty lists first, so TrackPayloadData gets no null
            // from here. A parse failure in its constructor is rethrown as
            // IllegalArgumentException with the track id.
            data = new TrackPayloadData(track, orEmpty(objectSet.getCallSignUsers()), orEmpty(objectSet.getMountedUsers()),
                    organizationUsers);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("Invalid compatibility data in track " + track.getId(), e);
        }

        List<String> organizations = new ArrayList<>();
        List<String> callSignAliases = new ArrayList<>();
        // Deleted organization users add neither their id nor their aliases. The aliases of the
        // rest are appended in order with duplicates kept, so users with aliases [a, b] and [b]
        // give [a, b, b].
        for (OrganizationUserPayload organizationUser : organizationUsers) {
            if (!organizationUser.isDeleted()) {
                organizations.add(organizationUser.getOrganizationId());
                callSignAliases.addAll(organizationUser.getCallSignAliases());
            }
        }
        // Extensions from TrackPayloadData are put over the track's own, so on a shared key the
        // data's bytes win. A track without extensions gets a fresh map.
        Map<Short, byte[]> dataExtensions = track.getDataExtensions() == null ? new HashMap<>() : track.getDataExtensions();
        dataExtensions.putAll(data.getDataExtensions());

        return new NamingDcsObject(track.getVolatileId(), track.getVersion(), track.getCustomAttributes(),
                data.getCallSigns().toArray(new String[0]), track.getTrackName(),
                ExternalIdDTO.toOldExternalIds(track.getExternalIds()), track.isExternal(), false,
                data.getOtherCallSigns().toArray(new String[0]), track.getSymbolCode(), track.getSubSymbolCode(), null,
                track.isInContact(), track.isCaptured(), toMissions(track.getPositionMissions()), track.getSoftwareVersion(),
                callSignAliases.toArray(new String[0]), organizations.toArray(new String[0]), qosPriority, dataExtensions,
                null, data.getTrackExtraData());
    }

    /**
     * Each mission is sent by its index only, in the collection's iteration order.
     */
    private static Integer[] toMissions(Collection<MissionId> missionIds) {
        List<Integer> missions = new ArrayList<>();
        for (MissionId missionId : missionIds) {
            missions.add(missionId.getMissionIdIndex());
        }
        return missions.toArray(new Integer[0]);
    }

    private static <T> Collection<T> orEmpty(Collection<T> collection) {
        return collection == null ? Collections.emptyList() : collection;
    }
}
