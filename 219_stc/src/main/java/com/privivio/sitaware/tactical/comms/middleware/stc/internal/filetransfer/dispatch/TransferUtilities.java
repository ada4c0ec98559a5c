/*
 * Static helpers for FileTransferSender that scan a route table for addresses in a given state,
 * choose between a preferred address and the hop's own address, and map compatibility versions to
 * protocol versions. Route scans accept a null table and return an empty result, while
 * selectTransfers needs a non-null table. Protocol versions resolve per address first, then fall
 * back to the version of the whole hop.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.TransferState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper functions for the file transfer sender.
 */
public class TransferUtilities {
    /**
     * The private constructor keeps the class from being instantiated elsewhere; all members are
     * static.
     */
    private TransferUtilities() {}

    /**
     * Collects the addresses of routes that report a route failure.
     */
    static Set<Address> collectAcknowledged(RouteTable availableRoutes) {
        Set<Address> hasAcknowledged = new HashSet<>();
        // A null table yields an empty set rather than an error, so callers may pass null.
        if (availableRoutes == null) {
            return hasAcknowledged;
        }
        for (TransferState fileRoute : availableRoutes.getAllRoutes()) {
            // Collected into a set, so an address with several failing routes appears once.
            if (fileRoute.hasRouteFailure()) {
                hasAcknowledged.add(fileRoute.getAddress());
            }
        }
        return hasAcknowledged;
    }

    /**
     * Collects addresses with pending file sequence data.
     */
    static List<Address> collectPending(RouteTable availableRoutes) {
        List<Address> hasPendings = new ArrayList<>();
        // A list keeps getAllRoutes order and any duplicates; applyCandidates relies on that order
        // by taking the first entry.
        if (availableRoutes == null) {
            return hasPendings;
        }
        for (TransferState fileRoute : availableRoutes.getAllRoutes()) {
            if (fileRoute.hasPendingSequence()) {
                hasPendings.add(fileRoute.getAddress());
            }
        }
        return hasPendings;
    }

    /**
     * Returns the given address for a multicast hop, otherwise the address of the hop.
     */
    static Address selectAddress(Address receiverPreference, NodeContext lowestCommonDenominator) {
        // Example: on a multicast hop the given preferred address is returned; on a unicast hop it
        // is ignored and the hop address is used.
        if (lowestCommonDenominator.isMulticast()) {
            return receiverPreference;
        } else {
            return lowestCommonDenominator.getAddress();
        }
    }

    /**
     * Keeps the given address for multicast hops or direct selections, otherwise switches to the address of the hop.
     */
    static Address selectAddressIfNotDirect(Address receiverPreference, NodeContext lowestCommonDenominator, boolean directSelected) {
        // Only a unicast hop with an indirect selection switches to the hop address; multicast
        // hops and direct selections both keep the given address.
        if (!lowestCommonDenominator.isMulticast() && !directSelected) {
            return lowestCommonDenominator.getAddress();
        } else {
            return receiverPreference;
        }
    }

    /**
     * Maps compatibility versions to protocol versions.
     */
    private static ProtocolVersion toProtocolVersion(NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion) {
        // Versions up to and including UpToStc32 map to REVISION_2; every later version maps to
        // REVISION_3.
        if (compatibilityVersion.isBelowOrEqualTo(NetworkCompatibilityService.StcCompatibilityVersion.UpToStc32)) {
            return ProtocolVersion.REVISION_2;
        }
        else {
            return ProtocolVersion.REVISION_3;
        }
    }

    public static ProtocolVersion protocolVersionOf(CompatibilityRegistry compatibilityService, NodeContext lowestCommonDenominator) {
        // Uses the compatibility recorded for the hop as a whole, without looking at any single
        // address.
        NetworkCompatibilityService.StcCompatibilityVersion stcCompatibilityVersion = compatibilityService.getVersion(lowestCommonDenominator);
        return toProtocolVersion(stcCompatibilityVersion);
    }

    /**
     * Finds address-specific compatibility, falling back to the compatibility of the hop.
     */
    public static ProtocolVersion protocolVersionFor(NodeContext lowestCommonDenominator, Address address, CompatibilityRegistry compatibilityService) {
        Map<Address, NetworkCompatibilityService.StcCompatibilityVersion> addressCompatibilities = compatibilityService.getVersions(lowestCommonDenominator);
        // Looks up the per-address compatibility map of the hop; an address missing from it yields
        // null here.
        NetworkCompatibilityService.StcCompatibilityVersion addressSpecificVersion = addressCompatibilities.get(address);

        if (addressSpecificVersion != null) {
            return toProtocolVersion(addressSpecificVersion);
        }
        else {
            // Without an address-specific entry the hop-wide version applies.
            return protocolVersionOf(compatibilityService, lowestCommonDenominator);
        }
    }

    /**
     * Selects valid transfers to address.
     */
    public static Collection<TransferState> selectTransfers(Address nextFireArqHop, RouteTable sharedRouteTable, boolean hasDirectRoute) {
        // With a direct route, or no hop address to filter by, every route is returned; otherwise
        // only routes via that hop.
        if (hasDirectRoute || (nextFireArqHop == null)) {
            return sharedRouteTable.getAllRoutes();
        } else {
            return sharedRouteTable.getRoutesVia(nextFireArqHop);
        }
    }

}
