/*
 * Fills an outgoing package builder with file-transfer messages: route failures, file requests,
 * pause and sequence acknowledges, data chunks and heartbeats. Each method first reads the
 * builder's fixed receiver. When that is null, the method picks a receiver itself from the route
 * table, a tracker or the node context. The receiver's protocol version, looked up through the
 * compatibility registry, chooses the message form: revision 2 messages come from the transfer
 * tracker, and revision 3 ones are built here or by the fragmenter. Several methods stop adding
 * messages at the first one the builder has no room for.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.session.TransferTracker;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge.SectionAcknowledgeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.HeartbeatMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RequestAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RouteFailed;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.TransferState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.PauseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.SqnAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.request.FileRequestTracker;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.TxDataPackageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds file transfer messages for an outgoing package: route failures, file requests,
 * pause and acknowledge messages and heartbeats.
 */
public class FileTransferRouter {

    /**
     * Builds the revision 2 forms of file requests and segment messages.
     */
    private final TransferTracker protocolV2Handler;
    /**
     * Used only to ask the node context for the overhead value that is passed to revision 2
     * requests.
     */
    private final NetworkServiceId networkServiceId;
    /**
     * Passed to every TransferUtilities.protocolVersionFor lookup, which decides the protocol
     * version for a receiver.
     */
    private final CompatibilityRegistry networkContext;

    FileTransferRouter(TransferTracker protocolV2Handler, NetworkServiceId networkServiceId, CompatibilityRegistry networkContext) {
        this.protocolV2Handler = protocolV2Handler;
        this.networkServiceId = networkServiceId;
        this.networkContext = networkContext;
    }

    /**
     * When addressExclusiveSelection is false, the address set is narrowed to one receiver, and
     * only route failures via that receiver are reported. When it is true, every address in the
     * set is scanned. Each message carries the builder's receiver.
     */
    void reportRouteFailures(RouteTable routeTable, Set<Address> txBuffer, boolean addressExclusiveSelection, TxDataPackageBuilder<Message> builder) {
        if (txBuffer.isEmpty()) {
            return;
        }

        Address receiverAddress = builder.getReceiver();
        if (!addressExclusiveSelection) {
            if (receiverAddress == null) {
                // Takes the first element the set's iterator yields. For an unordered set, which
                // address is chosen is not defined.
                receiverAddress = txBuffer.iterator().next();
            }
            txBuffer = Collections.singleton(receiverAddress);
        }

        // Keyed by file id, so a file that failed via several addresses produces a single
        // RouteFailed. The reason from the address scanned last wins.
        Map<FileID, RouteFailed.RouteFailReason> routeFailed = new HashMap<>();
        collectRouteFailures(routeTable, txBuffer, routeFailed);

        for (Map.Entry<FileID, RouteFailed.RouteFailReason> fileIdRouteFailReasonEntry : routeFailed.entrySet()) {
            RouteFailed msg = new RouteFailed(fileIdRouteFailReasonEntry.getKey(), fileIdRouteFailReasonEntry.getValue(), receiverAddress);
            // Stops at the first message that does not fit. Because the map is a HashMap, which
            // files get reported when space runs out depends on its iteration order.
            if (!builder.hasRoomFor(msg)) {
                return;
            }
            builder.add(msg, receiverAddress);
        }
    }

    private void collectRouteFailures(RouteTable routeTable, Set<Address> txBuffer, Map<FileID, RouteFailed.RouteFailReason> routeFailed) {
        for (Address address : txBuffer) {
            for (TransferState state : routeTable.getRoutesVia(address)) {
                if (state.hasRouteFailure()) {
                    routeFailed.put(state.getFileId(), state.getRouteFailure());
                }
            }
        }
    }

    /**
     * Nothing is requested when the builder is fixed to this node's own address and the node is
     * not a relay. Without a fixed receiver, each tracker chooses its own receiver from the node
     * context and the route's address. With a fixed receiver, only trackers whose canRequest
     * accepts that receiver are sent.
     */
    void dispatchEntries(TxDataPackageBuilder<Message> builder, List<FileRequestTracker> requestTrackers, NodeContext txBuffer, RouteService routeService) {
        Address fixedReceiver = builder.getReceiver();
        if (txBuffer.getLocalAddress().equals(builder.getReceiver()) && !txBuffer.isRelay()) {
            return;
        }

        for (FileRequestTracker fileRequestTracker : requestTrackers) {
            RouteInfo route = routeService.getRoute(fileRequestTracker.getFileId());
            if (fixedReceiver == null) {
                Address msgReceiver = fileRequestTracker.selectAddress(txBuffer, route.getAddress());
                if (msgReceiver != null) {
                    List<FileSection> sections = fileRequestTracker.collectSections(msgReceiver);
                    sendSection(builder, txBuffer, msgReceiver, fileRequestTracker, sections);
                }
                continue;
            }
            if (!fileRequestTracker.canRequest(txBuffer, fixedReceiver)) {
                continue;
            }

            List<FileSection> sections = fileRequestTracker.collectSections(fixedReceiver);
            sendSection(builder, txBuffer, fixedReceiver, fileRequestTracker, sections);
        }
    }

    /**
     * The version comes from the node context and the receiver. The node context's overhead for
     * this service is passed as idx. A null result means no request fits, and nothing is added.
     */
    private void sendSection(TxDataPackageBuilder<Message> builder, NodeContext txBuffer, Address msgReceiver, FileRequestTracker fileRequestTracker, List<FileSection> sections) {
        ProtocolVersion version = TransferUtilities.protocolVersionFor(txBuffer, msgReceiver, networkContext);
        Message data = createTransfer(version, fileRequestTracker.getFileId(), sections, builder.getRemainingCapacity(), msgReceiver, fileRequestTracker.getAckSqn(msgReceiver), txBuffer.getOverhead(networkServiceId));
        if (data != null) {
            builder.add(data, msgReceiver);
        }
    }

    /* package */ Message createTransfer(ProtocolVersion version, FileID fileId, List<FileSection> msgSections, int remainingCapacity, Address receiver, byte sqn, int idx) {
        // Revision 2 requests use idx and ignore sqn. Every other version builds the legacy
        // request, which uses sqn and ignores idx.
        if (version.equals(ProtocolVersion.REVISION_2)) {
            return protocolV2Handler.createRequest(fileId, msgSections, remainingCapacity, receiver, idx);
        } else {
            return buildLegacyRequest(fileId, msgSections, remainingCapacity, receiver, sqn);
        }
    }

    /**
     * Returns null when fewer than 23 bytes remain, or when sections exist but none fit. For
     * example, with 5 sections and a section capacity of 3, the message carries the first 3
     * sections, and continuationIdx is the start index of the fourth.
     */
    public static FileRequestMessage buildLegacyRequest(FileID fileId, List<FileSection> msgSections, int remainingCapacity, Address receiver, byte sqn) {
        // not enough room left for a request
        if (remainingCapacity < 23) {
            return null;
        }

        int sectionCapacity = SectionAcknowledgeCodec.sectionCapacity(remainingCapacity);
        if (sectionCapacity < 1 && !msgSections.isEmpty()) {
            return null;
        }

        // sections that do not fit are continued from the first left-out start index
        Integer continuationIdx = null;
        if (msgSections.size() > sectionCapacity) {
            continuationIdx = msgSections.get(sectionCapacity).getStartIdx();
            // subList returns a view backed by the caller's list, not a copy.
            msgSections = msgSections.subList(0, sectionCapacity);
        }

        return new FileRequestMessage(fileId, null, continuationIdx, msgSections, receiver, sqn);
    }

    /**
     * Builds one PauseMessage for each tracker that shouldRequest at its current address. The
     * receiver is the fixed one, or one selected from the tracker's current address.
     */
    public void dispatchToAll(TxDataPackageBuilder<Message> builder, Collection<FileRequestTracker> requestTrackers, NodeContext txBuffer) {
        for (FileRequestTracker fileRequestTracker : requestTrackers) {
            if (fileRequestTracker.shouldRequest(txBuffer, fileRequestTracker.getCurrentAddress())) {
                Address receiver = builder.getReceiver();
                if (receiver == null) {
                    receiver = TransferUtilities.selectAddress(fileRequestTracker.getCurrentAddress(), txBuffer);
                }
                PauseMessage pauseMessage = new PauseMessage(receiver, fileRequestTracker.getFileId(), fileRequestTracker.getAckSqn(receiver));
                ProtocolVersion protocolVersion = TransferUtilities.protocolVersionFor(txBuffer, receiver, networkContext);
                // The room check runs before the version check. A full package therefore ends the
                // loop even when the message would not have been added for this receiver's
                // version.
                if (!builder.hasRoomFor(pauseMessage)) {
                    return;
                }

                // Only revision 3 receivers get the pause. For any other version it is silently
                // skipped.
                if (protocolVersion == ProtocolVersion.REVISION_3) {
                    builder.add(pauseMessage, receiver);
                }
            }
        }
    }

    /**
     * A null chunk means nothing was selected, so nothing is sent. The sequence byte looked up for
     * the chunk's file may be null; it is passed through to the fragmenter as is.
     */
    void sendForRoute(RouteTable routeTable, TxDataPackageBuilder<Message> builder, FileFragmenter fragmented, TransferChunk route, NodeContext txBuffer) {
        if (route == null) {
            return;
        }
        Address receiver = builder.getReceiver();
        if (receiver == null) {
            receiver = TransferUtilities.selectAddress(route.getAddress(), txBuffer);
        }

        boolean localReceiver = receiver.equals(txBuffer.getLocalAddress());
        // send only to the local address without relay or to the chunk's own address
        if ((!localReceiver || txBuffer.isRelay()) && !route.getAddress().equals(receiver)) {
            return;
        }
        Byte sqn = findSectionByte(routeTable, receiver, localReceiver, route.getFileId());
        Message message = createRouteRequest(builder, fragmented, route, receiver, sqn, txBuffer, routeTable);
        if (message != null) {
            builder.add(message, receiver);
        }
    }

    private Message createRouteRequest(TxDataPackageBuilder<Message> builder, FileFragmenter fragmented, TransferChunk route, Address receiver, Byte sqn, NodeContext txBuffer, RouteTable routeTable) {
        ProtocolVersion protocolVersion = resolveVersion(receiver, txBuffer, routeTable, route);
        // Any version other than revision 2 or 3 throws IllegalStateException instead of returning
        // null.
        switch (protocolVersion) {
            case REVISION_2:
                return protocolV2Handler.buildSegmentMessage(receiver, route, builder.getRemainingCapacity());
            case REVISION_3:
                return fragmented.createFluentMessage(receiver, route, sqn, builder.getRemainingCapacity());
            default:
                throw new IllegalStateException("Cannot handle protocol version: " + protocolVersion.name());
        }
    }

    private ProtocolVersion resolveVersion(Address receiver, NodeContext txBuffer, RouteTable routeTable, TransferChunk route) {
        // For the local address, the version is derived from all receivers of the file rather than
        // from a single peer.
        if (receiver.equals(txBuffer.getLocalAddress())) {
            return lowestVersionForSection(txBuffer, routeTable, route);
        } else {
            return TransferUtilities.protocolVersionFor(txBuffer, receiver, networkContext);
        }
    }

    /**
     * Starts from CURRENT and lowers it for each receiver whose received container has the chunk's
     * start-to-end range set. With no such receiver, CURRENT is returned.
     */
    private ProtocolVersion lowestVersionForSection(NodeContext txBuffer, RouteTable routeTable, TransferChunk route) {
        ProtocolVersion version = ProtocolVersion.CURRENT;
        FileSection section = route.getSection();
        for (TransferState receiver : routeTable.getRoutes(route.getFileId())) {
            if (receiver.getReceivedContainer().isSectionSet(section.getStartIdx(), section.getEndIdx())) {
                version = ProtocolVersion.getLowestVersion(version, TransferUtilities.protocolVersionFor(txBuffer, receiver.getAddress(), networkContext));
            }
        }
        return version;
    }

    public TransferChunk resolveRange(NodeContext txBuffer, TransferChunkSelector selector, RouteTable routeTable, TxDataPackageBuilder<Message> builder, boolean addressExclusiveSelection) {
        // Reserves 27 bytes of the remaining capacity before asking the selector for a chunk that
        // fits.
        return selector.selectChunk(txBuffer, builder.getRemainingCapacity() - 27, routeTable, builder.getReceiver(), addressExclusiveSelection);
    }

    public Byte findSectionByte(RouteTable routeTable, Address receiver, boolean addressSensitive, FileID fileId) {
        // Returns the pending sequence of the first selected transfer for this file that has one,
        // or null if there is none. Order follows TransferUtilities.selectTransfers.
        for (TransferState peerReceiver : TransferUtilities.selectTransfers(receiver, routeTable, addressSensitive)) {
            if (peerReceiver.hasPendingSequence() && peerReceiver.getFileId().equals(fileId)) {
                return peerReceiver.getPendingSequence();
            }
        }
        return null;
    }

    private boolean isExclusive(boolean exclusiveSelection, boolean allowSharedAddress) {
        // exclusive only when not shared address
        return exclusiveSelection && !allowSharedAddress;
    }

    /* package */ void notifyRouteFailed(TxDataPackageBuilder<Message> builder, ProtocolVersionTable packages, boolean allowSharedAddress, boolean exclusiveSelection) {
        // The heartbeat is added only to a package that has no content yet, and only when the
        // table holds at least one entry.
        if (builder.hasContent() || packages.isEmpty()) {
            return;
        }

        // Skips the heartbeat when the exclusivity test fails, the builder is fixed to a receiver,
        // and that receiver is not in the table.
        if (!isExclusive(allowSharedAddress, exclusiveSelection)
                && builder.getReceiver() != null
                && !packages.containsAddress(builder.getReceiver())) {
            return;
        }

        Address receiver = builder.getReceiver();
        if (receiver == null) {
            // With no fixed receiver, the heartbeat goes to the first address the table lists.
            receiver = packages.getAddresses().get(0);
        }
        HeartbeatMessage message = new HeartbeatMessage(receiver);
        if (builder.hasRoomFor(message)) {
            builder.add(message, receiver);
        }
    }

    public void sendRouteMessages(TxDataPackageBuilder<Message> builder, List<RequestAcknowledgeMessage> routeMessages) {
        // With a fixed receiver, only messages addressed to it are added. Unlike the other
        // methods, a message that does not fit is skipped rather than ending the loop, so smaller
        // later ones can still be added.
        for (RequestAcknowledgeMessage routeMessage : routeMessages) {
            if (builder.getReceiver() != null && !builder.getReceiver().equals(routeMessage.getAddress())) {
                continue;
            }
            if (builder.hasRoomFor(routeMessage)) {
                builder.add(routeMessage, routeMessage.getAddress());
            }
        }
    }

    /**
     * Sends a sequence acknowledge for every selected transfer that has a pending sequence and
     * belongs to a different file than fileId. The message address is the fixed receiver or the
     * transfer's address. The version is taken from the transfer's own address.
     */
    public void sendFileRoutes(TxDataPackageBuilder<Message> builder, RouteTable routeTable, boolean allowSharedAddress, NodeContext txBuffer, FileID fileId) {
        if (routeTable == null) {
            return;
        }

        for (TransferState receiver : TransferUtilities.selectTransfers(builder.getReceiver(), routeTable, allowSharedAddress)) {
            boolean shouldSend = receiver.hasPendingSequence() && !receiver.getFileId().equals(fileId);
            if (shouldSend) {
                Address sender = builder.getReceiver();
                if (sender == null) {
                    sender = receiver.getAddress();
                }
                SqnAcknowledgeMessage msg = new SqnAcknowledgeMessage(receiver.getFileId(), receiver.getPendingSequence(), sender);
                ProtocolVersion protocolVersion = TransferUtilities.protocolVersionFor(txBuffer, receiver.getAddress(), networkContext);
                // Returns as soon as one acknowledge does not fit, so later transfers are not
                // acknowledged in this package.
                if (!sendToVersion(builder, sender, msg, protocolVersion)) {
                    return;
                }
            }
        }
    }

    // false only when the package has no room left for the message
    private boolean sendToVersion(TxDataPackageBuilder<Message> builder, Address sender, SqnAcknowledgeMessage msg, ProtocolVersion protocolVersion) {
        if (!builder.hasRoomFor(msg)) {
            return false;
        }

        // For versions other than revision 3, the method returns true without adding anything, so
        // the caller's loop moves on.
        if (protocolVersion == ProtocolVersion.REVISION_3) {
            builder.add(msg, sender);
        }
        return true;
    }

}
