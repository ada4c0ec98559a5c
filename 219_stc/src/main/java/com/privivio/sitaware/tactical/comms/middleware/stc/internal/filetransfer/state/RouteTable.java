package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.RouteChecker;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RouteFailed;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.SqnAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores all available routes for file transfers between a single node and peers.
 */
public class RouteTable {

    /** The preferred address per file. */
    private final Map<FileID, Address> preferredAddresses = new HashMap<>();
    /** The transfer states per file, keyed by remote address. */
    private final Map<FileID, Map<Address, TransferState>> routesByFile = new HashMap<>();
    /** The number of recent sections each transfer state remembers. */
    private final int historySize;
    /**
     * Used to tell local sections apart and to check links in removeStaleRoutes.
     */
    private final NodeContext network;

    public RouteTable(NodeContext network, int historySize) {
        this.network = network;
        this.historySize = historySize;
    }

    public void handleResponse(FileRequestMessage msg) {
        // Apply the response to the transfer state for the file and the responding address
        TransferState entry = getOrCreate(msg.getFileId(), msg.getAddress());
        entry.applyResponse(msg);
    }

    public void handleSection(FluentDataMessage msg) {
        // A section addressed to the local node applies to every known route for the file, otherwise only to the section's address

        Collection<Address> addresses;
        // A local section is recorded on every route already known for the file. If none exist,
        // nothing is recorded, and no new route is created.
        if (network.getLocalAddress().equals(msg.getAddress())) {
            Map<Address, TransferState> entries = routesByFile.get(msg.getFileId());
            addresses = entries == null ? Collections.<Address>emptySet() : entries.keySet();
        } else {
            addresses = Collections.singleton(msg.getAddress());
        }

        // Iterating the live key set is fine, because getOrCreate only looks up addresses that
        // already exist and adds nothing.
        for (Address address : addresses) {
            // Record the section on the transfer state for the remote node
            getOrCreate(msg.getFileId(), address)
                .applySection(msg);
        }
    }

    public void handleFailure(RouteFailed msg, boolean all) {
        if (all) {
            // With all set, every route for the file is dropped, not only the failing address.
            routesByFile.remove(msg.getFileId());
        } else {
            Map<Address, TransferState> entries = routesByFile.get(msg.getFileId());
            if (entries != null) {
                entries.remove(msg.getAddress());
            }
        }
    }

    public void handleAcknowledgement(SqnAcknowledgeMessage msg, boolean all) {
        Map<Address, TransferState> e = routesByFile.get(msg.getFileId());
        // Acknowledgements for unknown files are ignored and create no state.
        if (e == null) {
            return;
        }

        if (all) {
            for (TransferState entry : e.values()) {
                entry.acknowledge(msg.getSqn());
            }
        } else {
            TransferState entry = e.get(msg.getAddress());
            if (entry != null) {
                entry.acknowledge(msg.getSqn());
            }
        }
    }

    public TransferState getOrCreate(FileID fileId, Address address) {
        // Create the transfer state for the file ID and address if it doesn't already exist
        Map<Address, TransferState> entries = routesByFile.computeIfAbsent(fileId, (FileID t) -> new HashMap<>());

        // A null value is treated the same as a missing key and is replaced with a new state.
        if (entries.get(address) == null) {
            TransferState state = new TransferState(fileId, address, historySize);
            entries.put(address, state);
            return state;
        } else {
            return entries.get(address);
        }
    }

    public TransferState find(FileID fileId, Address address) {
        Map<Address, TransferState> entries = routesByFile.get(fileId);
        return entries == null ? null : entries.get(address);
    }

    /**
     * Returns all possible routes for the file ID.
     *
     * @param fileId The file to find a route for.
     * @return All possible routes for the file.
     */
    public Collection<TransferState> getRoutes(FileID fileId) {
        Map<Address, TransferState> e = routesByFile.get(fileId);
        // Returns a live view, so later changes to the table show through it.
        return e == null ? Collections.emptyList() : e.values();
    }

    public Collection<TransferState> getAllRoutes() {
        // Unlike getRoutes, this returns a copy that later changes to the table do not affect.
        List<TransferState> results = new ArrayList<>();
        for (Map<Address, TransferState> entry : routesByFile.values()) {
            results.addAll(entry.values());
        }
        return results;
    }

    public Collection<TransferState> getRoutesVia(Address address) {
        List<TransferState> results = new ArrayList<>();
        for (Map<Address, TransferState> map : routesByFile.values()) {
            TransferState state = map.get(address);
            if (state != null) {
                results.add(state);
            }
        }
        return results;
    }

    /**
     * Removes routes that are due a resend or that the checker reports as failing.
     *
     * @param retransmitPeriod The time without transmission after which resend operations should be performed.
     * @param checker          The checker responsible for determining if a route is failing.
     * @return The IDs of files associated with dropped routes.
     */
    public Collection<FileID> removeStaleRoutes(long retransmitPeriod, RouteChecker checker) {
        Map<FileID, List<Address>> result = new HashMap<>();

        for (Map.Entry<FileID, Map<Address, TransferState>> entry : routesByFile.entrySet()) {
            if (entry.getValue() != null) {
                for (Map.Entry<Address, TransferState> remote : entry.getValue().entrySet()) {
                    if (remote.getValue() != null) {
                        // Prepare to drop the route if a resend is due or the link is failing
                        if (remote.getValue().isResendDue(retransmitPeriod) || checker.isLinkFailing(remote.getKey(), this.network)) {
                            result.computeIfAbsent(entry.getKey(), (FileID t) -> new ArrayList<>()).add(remote.getKey());
                        }
                    }
                }
            }
        }

        // Removal happens after the scan, because removing entries while iterating the maps would
        // throw ConcurrentModificationException.
        for (Map.Entry<FileID, List<Address>> remove : result.entrySet()) {
            Map<Address, TransferState> entries = routesByFile.get(remove.getKey());
            if (entries != null) {
                entries.keySet().removeAll(remove.getValue());
            }
        }

        // The key set belongs to the local result map, so it does not change with the table.
        return result.keySet();
    }

    public void setPreferred(FileID fileId, Address address) {
        preferredAddresses.put(fileId, address);
    }

    public Collection<Address> getPreferredAddresses() {
        // Live view of the preferred map's values.
        return preferredAddresses.values();
    }

    public void clearPreferred(FileID fileId) {
        preferredAddresses.remove(fileId);
    }

}
