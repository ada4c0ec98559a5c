package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSectionContainer;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RouteFailed;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.PauseMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * Stores the transfer state for a file and remote node, to decide which sectors are
 * still missing at the receiver node.
 */
public class TransferState {
    private final FileID fileId;
    private final Address address;

    /** Sectors that the remote node reported as available. */
    private FileSectionContainer receivedContainer;
    /** The ranges that the node has requested. */
    private FileSectionContainer requestedContainer;

    private final FileSectionContainer sentContainer;

    /** There are no more sectors left to transfer between these nodes. */
    private boolean complete;

    /** Most recent sections with timestamps, newest first. */
    private final LinkedList<TimestampedSection> recentSections = new LinkedList<>();

    /** Max sections to remember. */
    private final int historySize;

    /** Provides correlation between received Acknowledgements and sent Messages. */
    private Byte pendingSequence = null;

    /** The reason the route has failed. */
    private RouteFailed.RouteFailReason routeFailure = null;

    /** The systemTime when the last file request response was received. */
    private long lastUpdateTime = 0l;

    /**
     * Stores the transfer state of a file between this node and a remote node.
     *
     * @param fileId      The file to transfer.
     * @param address     The address of the remote node.
     * @param historySize The number of recent sections to remember.
     */
    TransferState(FileID fileId, Address address, int historySize) {
        this.fileId = fileId;
        this.address = address;
        this.historySize = historySize;
        this.sentContainer = new FileSectionContainer();
        // The requested container starts empty at index 0, and the received container stays null
        // until the first response.
        resetRequested();
    }

    public List<TimestampedSection> getRecentSections() {
        return recentSections;
    }

    public FileSectionContainer getSentContainer() {
        return sentContainer;
    }

    public FileSectionContainer getRequestedContainer() {
        return requestedContainer;
    }

    /**
     * Applies a file request response describing which sectors the remote
     * node has available.
     *
     * @param msg The request response.
     */
    void applyResponse(FileRequestMessage msg) {
        // Mark the time of this update; used to determine if a resend is due
        this.lastUpdateTime = SystemTimeProvider.getSystemTime();

        // Remove the completed flag, the remote node has new sectors in response
        this.complete = false;
        // A response without an acknowledgement sequence leaves no sequence pending.
        this.pendingSequence = msg.getAckSqn();

        // The first response, or any full-range response, replaces the received sectors and
        // restarts the requested ranges.
        if (receivedContainer == null || msg.isFullRange()) {
            // Full range responses do not correspond to a request, so overwrite
            receivedContainer = msg.buildSectionContainer();
            resetRequested();
        } else {

            // Do not overwrite, as this response may only cover some recently requested sectors
            FileSectionContainer msgContainer = msg.buildSectionContainer();
            // The merged result from set replaces the field.
            receivedContainer = receivedContainer.set(msgContainer);

            if (requestedContainer != null) {
                // Includes sectors from start to end of that request, even if some
                // containers were not available when requested
                int startIndex = msg.getStartIndex() == null ? 0 : msg.getStartIndex();
                // With no sections, this container only marks the range from start to end as
                // requested.
                FileSectionContainer newRanges = new FileSectionContainer(startIndex, msg.getEndIndex(), new FileSection[0]);
                requestedContainer = requestedContainer.set(newRanges);
            } else {
                // No requested ranges yet, so start a fresh container
                resetRequested();
            }
        }
    }

    /**
     * True if the retransmit period has elapsed since the last response, no
     * acknowledgement is pending, and the transfer is complete or the
     * requested sectors overlap the available ones.
     *
     * @param retransmitPeriod The time without transmission after which resend
     *                         operations should be performed.
     * @return True if a resend is due.
     */
    boolean isResendDue(long retransmitPeriod) {
        // A retransmission is only necessary if there's no current pending acknowledgement *and*
        boolean pending = hasPendingSequence() ||
                // the requested sectors do not overlap the available ones on an incomplete transfer
                (!this.complete && (this.requestedContainer != null && this.receivedContainer != null && !requestedContainer.overlaps(this.receivedContainer)));

        // Before any response lastUpdateTime is 0, so a resend is due as soon as the system time
        // reaches the retransmit period and nothing is pending.
        return (lastUpdateTime + retransmitPeriod <= SystemTimeProvider.getSystemTime()) && !pending;
    }

    public boolean hasPendingSequence() {
        return this.pendingSequence != null;
    }

    /**
     * Unboxing throws NullPointerException when nothing is pending, so call hasPendingSequence
     * first.
     */
    public byte getPendingSequence() {
        return this.pendingSequence;
    }

    public void applySection(FluentDataMessage msg) {
        recordSection(msg.getSection());

        sentContainer.setSection(msg.getSection());
        // Never null here, because it is set in the constructor and every branch of applyResponse
        // reassigns it.
        requestedContainer.setSection(msg.getSection());

        // Only a matching sequence clears the pending one, so stale data messages leave it set.
        clearPendingSequence(msg.getAckSqn());
    }

    private void recordSection(FileSection section) {
        // A historySize of zero or less makes removeLast run on an empty list and throw
        // NoSuchElementException.
        if (recentSections.size() >= historySize) {

            // Forget the oldest transmission
            recentSections.removeLast();
        }

        // Remember the last sections that this node has sent or received
        recentSections.addFirst(new TimestampedSection(section));
    }

    public void acknowledge(byte sqn) {
        clearPendingSequence(sqn);
    }

    private void clearPendingSequence(Byte sqn) {
        // Byte.equals compares values, and a null argument never clears the pending sequence.
        if (sqn != null && sqn.equals(pendingSequence)) {
            pendingSequence = null;
        }
    }

    public Address getAddress() {
        return address;
    }

    public void setRouteFailure(RouteFailed.RouteFailReason reason) {
        this.routeFailure = reason;
    }

    private void resetRequested() {
        this.requestedContainer = new FileSectionContainer();
        this.requestedContainer.setStartIndex(0);
    }

    public RouteFailed.RouteFailReason getRouteFailure() {
        return routeFailure;
    }

    public boolean hasRouteFailure() {
        return routeFailure != null;
    }

    public FileID getFileId() {
        return fileId;
    }

    public boolean needsRequest() {
        return hasRouteFailure() // last transfer attempt prevented by route failure
            || receivedContainer == null // no sectors available from this node
            || receivedContainer.isEmptyAndNotComplete() // no valid sections are available for this file
            || (requestedContainer != null && requestedContainer.overlaps(receivedContainer)); // requested sectors overlap available ones
    }

    public FileSectionContainer getReceivedContainer() {
        return receivedContainer;
    }

    public void markComplete(PauseMessage msg) {
        this.complete = true;
        // Completion also sets the pending sequence from the pause message, so a resend is held
        // back until that sequence is acknowledged.
        this.pendingSequence = msg.getAckSqn();
    }

    public boolean isComplete() {
        return complete;
    }
}
