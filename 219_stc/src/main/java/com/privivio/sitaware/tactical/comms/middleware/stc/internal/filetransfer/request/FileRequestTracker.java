package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.request;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSectionContainer;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.PauseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.SqnAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tracks request state for a file and decides which node sessions can send requests.
 */
public class FileRequestTracker {

    /**
     * sessionsByAddress holds nodes that answered with sections still to send. completedAddresses
     * holds nodes that answered with an empty section list. requestStates holds pacing per
     * address, created lazily by sendRequest, isWindowOpen and isReadyFor.
     */
    private final Map<Address, NodeContext> sessionsByAddress;
    private final Map<Address, PacingController> requestStates;
    private final Set<Address> completedAddresses;

    private final FileStorageFile file;
    private final FileSectionContainer sectionContainer;
    private final NetworkServiceFileTransferConfiguration configuration;
    private final SequenceTracker ackTracker;

    private Address currentAddress;
    private Long firstResponseTime = null;

    private boolean active = false;
    private boolean acknowledged = false;

    /**
     * Creates a tracker for a file and request target configuration.
     * @param file file being requested
     * @param configuration configuration used for request pacing
     * @param sectionContainer requested overall section
     * @param currentAddress currently selected request target
     */
    public FileRequestTracker(FileStorageFile file, NetworkServiceFileTransferConfiguration configuration,
                              FileSectionContainer sectionContainer, Address currentAddress) {
        this.sessionsByAddress = new HashMap<>();
        this.requestStates = new HashMap<>();
        this.completedAddresses = new HashSet<>();
        this.currentAddress = currentAddress;

        // With no container given, the whole file from 0 to its size is requested, and the size is
        // narrowed to int. Both checks below run against the resulting container.
        if (sectionContainer == null) {
            sectionContainer = new FileSectionContainer(0, file.getSize().intValue(),
                    new FileSection[]{new FileSection(0, file.getSize().intValue())});
        }
        // Both ends must be known, because the remaining length and the missing sections are
        // computed against them.
        if (!sectionContainer.isBounded()) {
            throw new IllegalArgumentException("FileSectionContainer is not bounded. Not possible to request if we don't know where to start or end.");
        }
        if (!file.isFileSizeSet()) {
            throw new IllegalArgumentException("Not possible to request a file we do not know the size of.");
        }

        this.file = file;
        this.sectionContainer = sectionContainer;
        this.configuration = configuration;
        this.ackTracker = new SequenceTracker();
    }

    /**
     * Marks that the file really should be requested.
     */
    public void start() {
        this.active = true;
    }

    /**
     * Tells whether any node has answered.
     * @return true if any node has responded to a request
     */
    public boolean hasResponded() {
        return firstResponseTime != null;
    }

    /**
     * Updates the file with new sections received from one node.
     *
     * @param sections new sections
     */
    public void addSections(Iterable<FileSection> sections) {
        if (sections == null) {
            throw new IllegalArgumentException("sections may not be null");
        }
        for (FileSection section : sections) {
            sectionContainer.setSection(section);
        }
        // Once the new sections are merged, anything still missing restarts the cycle. Completed
        // nodes are forgotten, all pacing is reset, and active and acknowledged are cleared, so
        // start() must run again before shouldRequest can return true.
        if (hasPendingSections()) {
            completedAddresses.clear();
            resetSessions();
            active = false;
            acknowledged = false;
        }
    }

    /**
     * Registers a fluent data message received from the current target address.
     * @param message received fluent data
     * @param context node connection context
     * @param routeTable routing table updated when the target acknowledges data
     */
    public void onFluentData(FluentDataMessage message, NodeContext context, RouteTable routeTable) {
        Address address = message.getAddress();
        // Only data from the current target counts. A null ack sequence means the sender asked for
        // no acknowledgement.
        if (address.equals(currentAddress)) {
            // An ack sequence carried by fluent data is handled as an acknowledgement and the sender is set in the route table
            Byte ackSqn = message.getAckSqn();
            if (ackSqn != null) {
                handleAck(message.getAckSqn(), address, context);
                routeTable.setPreferred(message.getFileId(), address);
            }
        }
    }

    /**
     * Registers an acknowledgement received from a target node.
     * @param message acknowledgement received
     * @param context node connection context
     */
    public void onSqnAcknowledge(SqnAcknowledgeMessage message, NodeContext context) {
        Address address = message.getAddress();
        // The acknowledged flag is set only for the current target during an active cycle.
        // handleAck still runs for any address.
        if (address.equals(currentAddress) && active) {
            acknowledged = true;
        }
        handleAck(message.getSqn(), address, context);
    }

    /**
     * Records that a request was sent and schedules the next attempt.
     * @param context node connection context
     * @param address address used for the request attempt
     */
    public void sendRequest(NodeContext context, Address address) {
        // Remaining is the requested size minus bytes already held inside it. For example, a
        // 10000-byte container with 4000 received gives 6000 to the pacing controller.
        int remaining = sectionContainer.getSize() - getReceivedLength();
        // Set before scheduling. While an address is pending, handleAck ignores its
        // acknowledgements.
        ackTracker.setPending(address, true);
        requestStates
                .computeIfAbsent(address, ignored -> new PacingController(configuration))
                .scheduleNext(context, remaining);
    }

    /**
     * Tells whether the request has completed.
     * @return true when this tracker does not need to send more requests
     */
    public boolean isDone() {
        // Done either when the active cycle has been acknowledged, or when nothing is missing and
        // no node holds an open session.
        if ((active && acknowledged) || (!hasPendingSections() && sessionsByAddress.isEmpty())) {
            return true;
        }
        return false;
    }

    /**
     * Collects the distinct sections that should be requested next.
     * @param address address that should own the request attempt
     * @return distinct list of missing sections
     */
    public List<FileSection> collectSections(Address address) {
        List<FileSection> result = distinctSections();
        // The target moves only when there is something to ask for.
        if (!result.isEmpty()) {
            changeAddress(address);
        }
        return result;
    }


    /**
     * Tells whether the file is actively requested.
     *
     * @return true if active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @param context node connection context
     * @param address target address
     * @return true if tracker is active, not acknowledged, there are sections pending and current window is open
     */
    public boolean shouldRequest(NodeContext context, Address address) {
        if (!active || acknowledged || !hasPendingSections()) {
            return false;
        }
        return isWindowOpen(context, address);
    }

    /**
     * Chooses the address to use for this request attempt.
     *
     * @param context node connection context
     * @param address default address to try if no other is ready
     * @return selected address
     */
    public Address selectAddress(NodeContext context, Address address) {
        // Returns null while active. Otherwise it returns an address only if its pacing state is
        // ready. When nothing is pending, an address is chosen only if some session exists.
        if (isActive()) {
            return null;
        }
        if (hasPendingSections()) {
            Address foundAddress = findAddress(context);
            if (foundAddress != null) {
                return foundAddress;
            }
            return pickAddress(context, address);
        }
        if (hasNoSessions()) {
            return null;
        }
        Address foundAddress = findAddress(context);
        if (foundAddress != null) {
            return foundAddress;
        }
        return pickAddress(context, address);
    }

    /**
     * Returns the next sequence number for an address.
     * @param address target address
     * @return next sequence number
     */
    public byte getAckSqn(Address address) {
        return ackTracker.nextSequence(address);
    }

    /**
     * Selects a new target address, clears the first response time and resets the address's pacing state.
     * @param address address to make active
     */
    private void changeAddress(Address address) {
        // Switching target clears the first response time and resets the new address's pacing, if
        // that address has any.
        if (!address.equals(currentAddress)) {
            currentAddress = address;
            firstResponseTime = null;
            PacingController requestState = requestStates.get(address);
            if (requestState != null) {
                requestState.reset();
            }
        }
    }

    /**
     * Registers an incoming file request from one node.
     * @param request file request received
     * @param context node connection context
     */
    public void onFileRequest(FileRequestMessage request, NodeContext context) {
        Address address = request.getAddress();
        ackTracker.setSequence(address, request.getAckSqn());
        // Assumes a pacing state already exists for the address. Without one, get returns null and
        // this call throws.
        requestStates.get(address).markSent();
        if (firstResponseTime == null) {
            firstResponseTime = SystemTimeProvider.getSystemTime();
        }
        // An empty request marks the node as finished. It is dropped from sessions and paused on
        // its next matching ack in handleAck.
        if (request.hasNoSections()) {
            completedAddresses.add(address);
        } else {
            sessionsByAddress.put(address, context);
        }
    }

    /**
     * Registers a legacy acknowledgement from a node: the node answered and holds a session.
     * @param context node connection context
     * @param address address that acknowledged
     */
    public void acknowledgeFrom(NodeContext context, Address address) {
        if (firstResponseTime == null) {
            firstResponseTime = SystemTimeProvider.getSystemTime();
        }
        sessionsByAddress.put(address, context);
    }

    /**
     * Marks that the current request cycle has stopped at the target.
     * @param address target address
     */
    public void markStopped(Address address) {
        ackTracker.setPending(address, false);
        requestStates.get(address).markRequested();
        if (firstResponseTime == null) {
            firstResponseTime = SystemTimeProvider.getSystemTime();
        }
    }

    /**
     * Registers a pause response from one node.
     * @param pauseMessage received pause message
     */
    public void onPauseMessage(PauseMessage pauseMessage) {
        Address address = pauseMessage.getAddress();
        ackTracker.setSequence(address, pauseMessage.getAckSqn());
        requestStates.get(address).markResponse();
    }

    /**
     * @return file id for the tracked file
     */
    public FileID getFileId() {
        return file.getFileId();
    }

    /**
     * @return the time for the first response, or null if no nodes have responded
     */
    public Long getFirstResponseTime() {
        return firstResponseTime;
    }

    /**
     * @return the address currently used for requests
     */
    public Address getCurrentAddress() {
        return currentAddress;
    }

    /**
     * Tells whether there is still anything to request.
     * @return true if any distinct missing sections remain
     */
    public boolean hasPendingSections() {
        // Recomputed from the file's stored sections on every call, so it reflects data written
        // since the last check.
        return !distinctSections().isEmpty();
    }

    /**
     * Selects an address that is ready for another request.
     *
     * @param context node connection context
     * @return selected address, or null if no address is ready
     */
    public Address findAddress(NodeContext context) {
        for (Map.Entry<Address, NodeContext> entry : sessionsByAddress.entrySet()) {
            Address address = entry.getKey();
            NodeContext entryContext = entry.getValue();
            // While sections are pending, the current target is skipped so another ready node is
            // chosen. With nothing pending, the current target is eligible too.
            if (address.equals(currentAddress) && hasPendingSections()) {
                continue;
            }

            // Ask the current state
            if (context.equals(entryContext)
                    && requestStates.get(address).isReadyToSend(entryContext, isAcknowledged(address))) {
                return address;
            }
        }
        return null;
    }

    /**
     * Evaluates whether the tracker can send a request to an address.
     *
     * @param context node connection context
     * @param address target address
     * @return true if a request can be sent
     */
    public boolean canRequest(NodeContext context, Address address) {
        // Mirrors selectAddress: false while active, and with nothing pending it needs at least
        // one session.
        if (isActive()) {
            return false;
        }
        if (hasPendingSections()) {
            return isReadyFor(context, address);
        }

        if (hasNoSessions()) {
            return false;
        }

        return isReadyFor(context, address);
    }

    /**
     * Checks if no node sessions have been seen for this file.
     *
     * @return true if no sessions
     */
    private boolean hasNoSessions() {
        return sessionsByAddress.isEmpty();
    }

    /**
     * Distinct list of sections missing in the total file.
     *
     * @return list of missing sections found
     */
    private List<FileSection> distinctSections() {
        // Uses the built-in method in filesectioncontainer to get the distinct sections, between the full requested section, and what is already received
        return sectionContainer.getDistinct(file.getFileSectionContainer());
    }

    /**
     * Finds the total length of all intersecting received file sections.
     *
     * @return number of bytes received
     */
    private int getReceivedLength() {
        // Finds all the FileSections where we have overlap between what is contained in the file, and what is the full requested area
        List<FileSection> intersections = sectionContainer.getIntersections(file.getFileSectionContainer());
        int receivedLength = 0;
        // Simply sum the length of all the sections
        for (FileSection section : intersections) {
            receivedLength += section.getLength();
        }
        return receivedLength;
    }

    /**
     * Handles an acknowledged sequence number from an address.
     *
     * @param ackSqn acknowledged sequence number
     * @param address address that sent the acknowledgement
     * @param context node connection context
     */
    private void handleAck(byte ackSqn, Address address, NodeContext context) {
        // Remaining is computed up front and used only when the next send is scheduled.
        int remaining = sectionContainer.getSize() - getReceivedLength();
        Byte sequence = ackTracker.getSequence(address);
        // Ignore the acknowledgement while pending or when no sequence is known for the address
        if (ackTracker.isPending(address) || sequence == null) {
            return;
        }

        // The Byte is unboxed here, so the values are compared, not the references.
        if (sequence != ackSqn) {
            return;
        }
        ackTracker.markPending(address);
        // A node that sent an empty request loses its session and is paused instead of being
        // scheduled again.
        if (completedAddresses.remove(address)) {
            sessionsByAddress.remove(address);
            requestStates.get(address).pause();
            return;
        }
        requestStates
                .get(address)
                .scheduleNext(context, remaining);
    }

    /**
     * Tells whether the response window for an address is open.
     * @param context node connection context
     * @param address target address
     * @return true if the address may send another response window
     */
    private boolean isWindowOpen(NodeContext context, Address address) {
        return requestStates
                .computeIfAbsent(address, ignored -> new PacingController(configuration))
                .isResponseWindowOpen(context);
    }

    /**
     * @param context node connection context
     * @param address candidate address
     * @return the address if it is ready for a request, otherwise null
     */
    private Address pickAddress(NodeContext context, Address address) {
        if (isReadyFor(context, address)) {
            return address;
        } else {
            return null;
        }
    }

    /**
     * Tells whether an address is ready to receive another request.
     * @param context node connection context
     * @param address target address
     * @return true if the request state is ready
     */
    private boolean isReadyFor(NodeContext context, Address address) {
        return requestStates
                .computeIfAbsent(address, ignored -> new PacingController(configuration))
                .isReadyToSend(context, isAcknowledged(address));
    }

    /**
     * @param address Address to check
     * @return true if address is acknowledged
     */
    private boolean isAcknowledged(Address address) {
        return ackTracker.isPending(address);
    }

    /**
     * Resets the pacing of every address. sessionsByAddress keeps its entries.
     */
    private void resetSessions() {
        for (PacingController requestState : requestStates.values()) {
            requestState.reset();
        }
    }

}
