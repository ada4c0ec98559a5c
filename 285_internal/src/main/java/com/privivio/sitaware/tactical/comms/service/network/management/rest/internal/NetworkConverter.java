/*
 * Translates between the management network model and the REST DTOs: networks and mission ids go
 * both ways, while platforms and statistics go only from management to DTO. Public methods take
 * whole collections or single objects, and private helpers convert one element at a time, so each
 * list or set is rebuilt element by element. Every converter returns null for null input instead
 * of throwing, and the class holds no fields. Mission ids are mapped between the two enums
 * constant by constant, by name, in explicit switches.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest.internal;

import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.BasicNetwork;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.Network;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.NetworkStatistics;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.Platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Converter between the management versions of networks, platforms, mission ids and statistics and their DTO versions.
 */
public class NetworkConverter {

    /**
     * Returns a new ArrayList in the input's iteration order, with one entry per input element. A
     * null element becomes a null entry because convertPlatform passes null through, and an empty
     * input gives an empty list. For example, three platforms in give three DTOs out in the same
     * order.
     */
    public Collection<Platform> convertPlatforms(Collection<com.privivio.sitaware.tactical.comms.service.network.management.Platform> oldCollection) {
        if (oldCollection == null) {
            return null;
        }

        Collection<Platform> result = new ArrayList<>();
        for (com.privivio.sitaware.tactical.comms.service.network.management.Platform platform : oldCollection) {
            result.add(convertPlatform(platform));
        }
        return result;
    }

    /**
     * Only track id, distance to own position and custom attributes are carried over; any other
     * data on the management platform does not reach the DTO.
     */
    private Platform convertPlatform(com.privivio.sitaware.tactical.comms.service.network.management.Platform platform) {
        if (platform == null) {
            return null;
        }
        return new Platform(platform.getTrackId(), platform.getDistanceToOwnPosition(), platform.getCustomAttributes());
    }

    /**
     * Copies network id, bytes received and sent, active nodes, up time and custom attributes one
     * to one; nothing is recomputed or rescaled here.
     */
    public NetworkStatistics convertStatistics(com.privivio.sitaware.tactical.comms.service.network.management.NetworkStatistics statistics) {
        if (statistics == null) {
            return null;
        }
        return new NetworkStatistics(statistics.getNetworkId(), statistics.getBytesReceived(), statistics.getBytesSent(),
                statistics.getActiveNodes(), statistics.getUpTime(), statistics.getCustomAttributes());
    }


    /**
     * Follows the same rules as convertPlatforms: null in gives null, and otherwise each element
     * goes through toDtoNetwork into a new list in input order, with a null element staying null.
     */
    public Collection<Network> convertNetworks(Collection<com.privivio.sitaware.tactical.comms.service.network.management.Network> oldCollection) {
        if (oldCollection == null) {
            return null;
        }
        Collection<Network> result = new ArrayList<>();
        for (com.privivio.sitaware.tactical.comms.service.network.management.Network network : oldCollection) {
            result.add(toDtoNetwork(network));
        }
        return result;
    }

    /**
     * Used for both create and update. The management constructor called here takes no custom
     * attributes, so any set on the DTO are not passed on. Missions go through toMissionIds, so a
     * null mission set stays null, while a null element inside the set throws in the switch.
     */
    public com.privivio.sitaware.tactical.comms.service.network.management.Network toManagementNetwork(Network network) {
        if (network == null) {
            return null;
        }
        return new com.privivio.sitaware.tactical.comms.service.network.management.Network(
                network.getNetworkId(),
                network.getDisplayName(),
                network.isActivated(),
                network.isLinkStateActive(),
                network.getFileTransferSizeLimit(),
                network.getType(),
                network.getSettings(),
                network.getQosSettings(),
                toMissionIds(network.getMissions())
        );
    }

    /**
     * The id comes from the networkId argument, not from the body, and a null body gives null even
     * when an id is given. Missions are passed straight through without conversion because both
     * sides already use the DTO mission id type.
     */
    public Network toDtoNetworkFromBasic(String networkId, BasicNetwork network) {
        if (network == null) {
            return null;
        }
        return new Network(
                network.getCustomAttributes(),
                networkId,
                network.getDisplayName(),
                network.isActivated(),
                network.isLinkStateActive(),
                network.getFileTransferSizeLimit(),
                network.getType(),
                network.getSettings(),
                network.getQosSettings(),
                network.getMissions()
        );
    }

    /**
     * Mirrors toManagementNetwork but reads the management flag through isActive, places custom
     * attributes first in the DTO constructor, and converts missions through toDtoMissionIds.
     */
    private Network toDtoNetwork(com.privivio.sitaware.tactical.comms.service.network.management.Network network) {
        if (network == null) {
            return null;
        }
        return new Network(
                network.getCustomAttributes(),
                network.getNetworkId(),
                network.getDisplayName(),
                network.isActive(),
                network.isLinkStateActive(),
                network.getFileTransferSizeLimit(),
                network.getType(),
                network.getSettings(),
                network.getQosSettings(),
                toDtoMissionIds(network.getMissions())
        );
    }

    /**
     * The result is a new HashSet, so input iteration order is not kept. Each constant with a case
     * maps to a distinct constant, so for those the output has as many elements as the input.
     */
    private Set<com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId> toDtoMissionIds(
            Set<com.privivio.sitaware.tactical.comms.service.network.management.MissionId> missions) {
        if (missions == null) {
            return null;
        }
        Set<com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId> result = new HashSet<>();
        for (com.privivio.sitaware.tactical.comms.service.network.management.MissionId missionId : missions) {
            result.add(toDtoMissionId(missionId));
        }
        return result;
    }

    /**
     * Reverse of toDtoMissionIds with the same rules: null gives null, a new HashSet otherwise,
     * and each element goes through toManagementMissionId.
     */
    private Set<com.privivio.sitaware.tactical.comms.service.network.management.MissionId> toMissionIds(Set<com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId> missions) {
        if (missions == null) {
            return null;
        }
        Set<com.privivio.sitaware.tactical.comms.service.network.management.MissionId> result = new HashSet<>();
        for (com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId mission : missions) {
            result.add(toManagementMissionId(mission));
        }
        return result;
    }

    /**
     * Maps by constant name, from A to A through T to T. A management constant with no case here
     * falls through to the final return, so the caller's set receives a null entry for it.
     */
    private com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId toDtoMissionId(com.privivio.sitaware.tactical.comms.service.network.management.MissionId missionId) {
        // Switching on a null enum value throws NullPointerException before any case is tested, so
        // mission sets must not contain null.
        switch (missionId) {
        case A:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.A;
        case B:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.B;
        case C:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.C;
        case D:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.D;
        case E:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.E;
        case F:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.F;
        case G:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.G;
        case H:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.H;
        case I:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.I;
        case J:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.J;
        case K:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.K;
        case L:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.L;
        case M:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.M;
        case N:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.N;
        case O:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.O;
        case P:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.P;
        case Q:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.Q;
        case R:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.R;
        case S:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.S;
        case T:
            return com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId.T;
        }
        // Reached only for a constant not matched above; the calling loop then adds null to its
        // HashSet, which accepts it.
        return null;
    }

    /**
     * Inverse of toDtoMissionId, with the same by-name mapping and the same null fallback. The two
     * switches must list the same constants so that a round trip returns the original constant.
     */
    private com.privivio.sitaware.tactical.comms.service.network.management.MissionId toManagementMissionId(com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.MissionId missionId) {
        switch (missionId) {
        case A:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.A;
        case B:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.B;
        case C:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.C;
        case D:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.D;
        case E:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.E;
        case F:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.F;
        case G:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.G;
        case H:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.H;
        case I:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.I;
        case J:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.J;
        case K:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.K;
        case L:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.L;
        case M:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.M;
        case N:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.N;
        case O:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.O;
        case P:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.P;
        case Q:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.Q;
        case R:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.R;
        case S:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.S;
        case T:
            return com.privivio.sitaware.tactical.comms.service.network.management.MissionId.T;
        }
        return null;
    }
}
