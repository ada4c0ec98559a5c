/*
 * Builds the file transfer messages for one next hop into a caller-supplied TxDataPackageBuilder
 * and returns the builder's items. sendFile first gathers a TransferPlan (pending acknowledgement
 * messages plus a ranked table of addresses reachable via the hop, each with a protocol version),
 * then keeps only the file requests whose route fits the hop. Next it picks a receiver if the
 * builder has none, trying route failures, pending acknowledgements, the ranked table, file
 * requests and pending sequences in that order. Finally it hands each kind of message to a
 * FileTransferRouter in a fixed sequence, which compares the chosen receiver with the hop address.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.FileUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.RouteChecker;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.session.TransferTracker;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RequestAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.TransferState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.request.FileRequestTracker;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.TxDataPackageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This component builds file transfer data messages for a next hop.
 */
public class FileTransferSender {

    private final FileFragmenter fragmenter;
    /**
     * Consulted only through hasRoute and getTimestamp to filter and rank candidate addresses for
     * the hop.
     */
    private final RouteChecker routingTable;
    /**
     * Maps a file id to its RouteInfo; used to filter requests, during receiver selection and by
     * dispatchEntries.
     */
    private final RouteService networkRouter;
    private final TransferTracker fileTransferStore;
    private final FileTransferRouter segmentSender;
    private final CompatibilityRegistry compatibilityService;
    /**
     * Passed to resolveRange to pick the chunk that later drives sendFileRoutes and sendForRoute.
     */
    private final TransferChunkSelector fragmentBuilder;

    /**
     * fileUtilities, serviceId and configuration are not kept; they are only used here to build
     * the router and the chunk selector.
     */
    public FileTransferSender(FileFragmenter fragmenter, RouteChecker routingTable, RouteService networkRouter, FileUtilities fileUtilities, TransferTracker fileTransferStore, CompatibilityRegistry compatibilityService, NetworkServiceId serviceId, NetworkServiceFileTransferConfiguration configuration) {
        this.fragmenter = fragmenter;
        this.routingTable = routingTable;
        this.networkRouter = networkRouter;

        this.fileTransferStore = fileTransferStore;
        this.compatibilityService = compatibilityService;
        segmentSender = new FileTransferRouter(fileTransferStore, serviceId, compatibilityService);

        this.fragmentBuilder = new TransferChunkSelector(fileUtilities, configuration);
    }

    /**
     * Fills the given message builder for the next hop.
     *
     * @return the messages of the message builder
     */
    public List<Message> sendFile(Collection<FileRequestTracker> requestPlans,
                                RouteTable sharedRouteTable, TxDataPackageBuilder<Message> arqMessage,
                                NodeContext nextHop) {

        // The plan is built before anything else so receiver selection and dispatch both see the
        // same pending acknowledgements and address table.
        TransferPlan plan = createPlan(sharedRouteTable, nextHop);
        List<FileRequestTracker> fileRequests = selectRequests(nextHop, requestPlans, this.networkRouter);
        // Must run before dispatchPlan: dispatchPlan compares the builder's receiver with the hop
        // address, and that receiver is set here.
        sendToNextHop(sharedRouteTable, arqMessage, nextHop, fileRequests, plan);
        dispatchPlan(sharedRouteTable, arqMessage, nextHop, plan, fileRequests);
        return arqMessage.getItems();
    }

    private TransferPlan createPlan(RouteTable sharedRouteTable, NodeContext nextHop) {
        // Ranked addresses reachable via this hop, each with the protocol version it should be
        // addressed with.
        ProtocolVersionTable senders = buildVersionTable(sharedRouteTable, nextHop, this.routingTable);
        // Pending acknowledgement messages; the first one becomes a direct receiver candidate and
        // the whole list is passed to sendRouteMessages.
        List<RequestAcknowledgeMessage> destinations = fileTransferStore.peekPending(sharedRouteTable);
        return new TransferPlan(destinations, senders);
    }

    private void dispatchPlan(RouteTable sharedRouteTable, TxDataPackageBuilder<Message> arqMessage, NodeContext nextHop, TransferPlan plan, List<FileRequestTracker> fileRequests) {
        // True when the receiver chosen in assignReceiver, or set before, is the hop itself;
        // several router calls below branch on it.
        boolean hasPreferredReceiver = nextHop.getAddress().equals(arqMessage.getReceiver());

        // Despite the method name, this set holds the addresses of routes reporting a route
        // failure.
        Set<Address> flagged = TransferUtilities.collectAcknowledged(sharedRouteTable);
        segmentSender.reportRouteFailures(sharedRouteTable, flagged, hasPreferredReceiver, arqMessage);
        segmentSender.dispatchEntries(arqMessage, fileRequests, nextHop, networkRouter);
        segmentSender.sendRouteMessages(arqMessage, plan.getDestinations());
        // May be null; sendFileRoutes then receives a null file id and sendForRoute a null chunk,
        // so this call must come before both.
        TransferChunk fragment = segmentSender.resolveRange(nextHop, fragmentBuilder, sharedRouteTable, arqMessage, hasPreferredReceiver);
        segmentSender.sendFileRoutes(arqMessage, sharedRouteTable, hasPreferredReceiver, nextHop, fragment != null ? fragment.getFileId() : null);
        segmentSender.dispatchToAll(arqMessage, fileRequests, nextHop);
        segmentSender.sendForRoute(sharedRouteTable, arqMessage, fragmenter, fragment, nextHop);
        // Gets the plan's address table, which is empty when the shared route table was null.
        segmentSender.notifyRouteFailed(arqMessage, plan.getAddressTable(), hasPreferredReceiver, nextHop.isMulticast());
    }

    private void sendToNextHop(RouteTable sharedRouteTable, TxDataPackageBuilder<Message> arqMessage, NodeContext nextHop, List<FileRequestTracker> fileRequests, TransferPlan plan) {
        // These pending-sequence addresses are only used as the last fallback in receiver
        // selection.
        List<Address> preferredReceivers = TransferUtilities.collectPending(sharedRouteTable);
        assignReceiver(arqMessage, nextHop, sharedRouteTable, fileRequests, preferredReceivers, plan);
    }

    /**
     * Tries to select a preferred receiver.
     */
    private void assignReceiver(TxDataPackageBuilder<Message> arqMessage,
                              NodeContext nextHop,
                              RouteTable sharedRouteTable,
                              List<FileRequestTracker> fileRequests,
                              List<Address> preferredReceivers,
                              TransferPlan plan) {

        // A receiver already on the builder is kept; selection only runs when there is none.
        if (!arqMessage.hasReceiver()) {
            NextHopSelection selected = selectNextHop(nextHop, sharedRouteTable, fileRequests, preferredReceivers, plan);
            if (selected.getNextHop() != null) {
                // Example: a failing route A is selected with direct false; on a unicast hop H the
                // receiver becomes H's address, while a direct selection keeps its own address.
                arqMessage.setReceiver(TransferUtilities.selectAddressIfNotDirect(selected.getNextHop(), nextHop, selected.isDirect()));
            }
        }
        // For a unicast hop the hop address is then offered through setReceiverIfAbsent; multicast
        // hops get no such fallback.
        if (!nextHop.isMulticast()) {
            arqMessage.setReceiverIfAbsent(nextHop.getAddress());
        }
    }

    /**
     * Selects the next hop from the sources in turn; later sources are only asked while none is selected.
     */
    private NextHopSelection selectNextHop(
            NodeContext nextHop,
            RouteTable sharedRouteTable,
            List<FileRequestTracker> fileRequests,
            List<Address> preferredReceivers,
            TransferPlan plan) {

        // Each apply step after the first returns at once if a next hop is already set, so the
        // earlier source wins; within applyActiveRoutes and applyRequestedAddresses later matches
        // overwrite earlier ones.
        NextHopSelection selection = new NextHopSelection();
        applyActiveRoutes(sharedRouteTable, selection);
        applyDestinations(plan, selection);
        applyAddressTable(plan, selection);
        applyRequestedAddresses(nextHop, fileRequests, selection);
        applyCandidates(preferredReceivers, selection);
        return selection;
    }

    private void applyActiveRoutes(RouteTable sharedRouteTable, NextHopSelection selection) {
        if (sharedRouteTable != null) {
            // No early exit: every failing route overwrites the selection, so with failing routes
            // A then B in getAllRoutes order, B is chosen, marked not direct.
            for (TransferState route : sharedRouteTable.getAllRoutes()) {
                if (route.hasRouteFailure())
                    selection.setNextHop(route.getAddress(), false);
            }
        }
    }

    private void applyDestinations(TransferPlan plan, NextHopSelection selection) {
        if (selection.getNextHop() != null) {
            return;
        }
        List<RequestAcknowledgeMessage> destinations = plan.getDestinations();
        if (!destinations.isEmpty()) {
            // Only the first pending acknowledgement is considered, and it counts as a direct
            // selection.
            selection.setNextHop(destinations.get(0).getAddress(), true);
        }
    }

    private void applyAddressTable(TransferPlan plan, NextHopSelection selection) {
        if (selection.getNextHop() != null) {
            return;
        }
        ProtocolVersionTable senders = plan.getAddressTable();
        if (!senders.isEmpty()) {
            // The first address comes from the preferred group when any preferred address has a
            // route via the hop, because buildVersionTable adds that group first.
            selection.setNextHop(senders.getAddresses().get(0), false);
        }
    }

    private void applyRequestedAddresses(NodeContext nextHop, List<FileRequestTracker> fileRequests, NextHopSelection selection) {
        if (selection.getNextHop() != null) {
            return;
        }
        if (!fileRequests.isEmpty()) {
            // The loop does not stop at a match, so the last qualifying request decides; both
            // branches mark the selection direct, so selectAddressIfNotDirect keeps the address.
            for (FileRequestTracker plan : fileRequests) {
                // fileRoute is dereferenced without a null check, relying on selectRequests having
                // dropped requests whose route was null.
                RouteInfo fileRoute = this.networkRouter.getRoute(plan.getFileId());
                Address address = fileRoute.getAddress();
                if (plan.canRequest(nextHop, address) && nextHop.equals(fileRoute.getMessage())) {
                    selection.setNextHop(address, true); //destination.
                } else {
                    // Fallback when the route address cannot be requested via this hop or the
                    // route's peer is another hop; a null result leaves the selection unchanged.
                    Address routeToAdd = plan.selectAddress(nextHop, address);
                    if (routeToAdd != null) { //will also add indirect route
                        selection.setNextHop(routeToAdd, true);
                    }
                }
            }
        }
    }

    private void applyCandidates(List<Address> preferredReceivers, NextHopSelection selection) {
        if (selection.getNextHop() != null) {
            return;
        }
        if (!preferredReceivers.isEmpty()) {
            // Last resort: the first address with a pending sequence, in route table order, not
            // direct.
            selection.setNextHop(preferredReceivers.get(0), false);
        }
    }

    /**
     * Selects the file requests without a remote peer or routed via the given next hop.
     */
    private List<FileRequestTracker> selectRequests(NodeContext nextHop,
                                                             Collection<FileRequestTracker> fileRequests,
                                                             RouteService networkRouter) {
        List<FileRequestTracker> requests = new ArrayList<>();
        for (FileRequestTracker filePlan : fileRequests) {
            RouteInfo fileRoute = networkRouter.getRoute(filePlan.getFileId());
            // Requests whose file has no route are dropped entirely.
            if (fileRoute != null) {
                NodeContext remoteRoutingPeer = fileRoute.getMessage();
                // Kept when the route has no remote peer, local or not, or when it is non-local
                // and its peer equals this hop; a local route with a peer is dropped.
                if (remoteRoutingPeer == null || (!fileRoute.isLocal() && remoteRoutingPeer.equals(nextHop))) {
                    requests.add(filePlan);
                }
            }
        }
        return requests;
    }

    /**
     * Collects the addresses reachable via the next hop, ranked, together with their protocol version.
     */
    private ProtocolVersionTable buildVersionTable(RouteTable sharedRouteTable, NodeContext nextFireArqHop, RouteChecker routingTable) {
        ProtocolVersionTable senders = new ProtocolVersionTable();
        // A null route table gives an empty table, so applyAddressTable selects nothing and
        // notifyRouteFailed gets no addresses.
        if (sharedRouteTable == null) {
            return senders;
        }
        // Preferred addresses are ranked and added before route addresses; the two groups are
        // sorted separately, not merged, and an address in both is added twice.
        addPreferredAddresses(sharedRouteTable, nextFireArqHop, routingTable, senders);
        addRouteAddresses(sharedRouteTable, nextFireArqHop, routingTable, senders);
        return senders;
    }

    private void addRouteAddresses(RouteTable sharedRouteTable, NodeContext nextFireArqHop, RouteChecker routingTable, ProtocolVersionTable senders) {
        Collection<TransferState> fileRoutes = filterSettled(sharedRouteTable.getAllRoutes());
        addAddresses(collectAddresses(fileRoutes), nextFireArqHop, routingTable, senders);
    }

    private void addPreferredAddresses(RouteTable sharedRouteTable, NodeContext nextFireArqHop, RouteChecker routingTable, ProtocolVersionTable senders) {
        addAddresses(sharedRouteTable.getPreferredAddresses(), nextFireArqHop, routingTable, senders);
    }

    private Collection<TransferState> filterSettled(Collection<TransferState> fileRoutes) {
        Collection<TransferState> settledRouteFilter = new ArrayList<>();
        for (TransferState route : fileRoutes) {
            // Only routes that do not need a request contribute addresses to the table.
            if (!route.needsRequest()) {
                settledRouteFilter.add(route);
            }
        }
        return settledRouteFilter;
    }

    private Collection<Address> collectAddresses(Collection<TransferState> fileRoutes) {
        List<Address> addresses = new ArrayList<>();
        for (TransferState filterItem : fileRoutes) {
            addresses.add(filterItem.getAddress());
        }
        return addresses;
    }

    private void addAddresses(Collection<Address> addresses, NodeContext nextFireArqHop, RouteChecker routingTable, ProtocolVersionTable senders) {
        for (AddressTimestamp entry : rankAddresses(addresses, nextFireArqHop, routingTable)) {
            Address address = entry.getAddress();
            // Uses the address-specific compatibility when known, otherwise the version of the hop
            // as a whole.
            senders.put(address, TransferUtilities.protocolVersionFor(nextFireArqHop, address, this.compatibilityService));
        }
    }

    private List<AddressTimestamp> rankAddresses(Collection<Address> addresses, NodeContext nextFireArqHop, RouteChecker routingTable) {
        List<AddressTimestamp> ranked = new ArrayList<>();
        for (Address address : addresses) {
            // Addresses without a route via this hop are skipped; the others carry the route
            // timestamp for sorting.
            if (routingTable.hasRoute(address, nextFireArqHop)) {
                ranked.add(new AddressTimestamp(address, routingTable.getTimestamp(address, nextFireArqHop)));
            }
        }
        // Order follows AddressTimestamp's natural ordering, which decides which address
        // applyAddressTable picks first.
        Collections.sort(ranked);
        return ranked;
    }
}
