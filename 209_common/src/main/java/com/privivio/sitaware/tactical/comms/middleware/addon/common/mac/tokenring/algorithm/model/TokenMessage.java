/*
 * Control message that passes the token and carries the sender's known links, serving also as a
 * LinkStateMessage. Unlike the relay classes, its header size depends on the instance: the control
 * header, a connectivity count field, and one NODE_INFO_LINK_SIZE_BITS entry per link. The link
 * set is copied on construction and exposed only as an unmodifiable view. The own server id is
 * taken from the source address.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.LinkStateMessage;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.NodeInfoLink;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The token message, that both holds link state information and passes tokens.
 *
 */
public class TokenMessage extends ControlMessage implements LinkStateMessage {

    private long ownTrackId;
    private Set<NodeInfoLink> knownLinks;

    public TokenMessage(final TokenRingAddress ringAddress, final TokenRingAddress destinationAddress,
                        final TokenRingAddress sourceAddress, final int numberOfNodes, final int numberOfRelays,
                        final int generationSequenceNumber, final int sequenceNumber,
                        final ControlMessageType messageType, final Set<NodeInfoLink> knownLinks) {
        super(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, messageType);
        // Copies the caller's set so later changes to it don't alter this message. A null set
        // makes the HashSet constructor throw.
        this.knownLinks = new HashSet<>(knownLinks);
        // The sender's address value is stored as the id that getOwnServerId returns.
        this.ownTrackId = sourceAddress.getValue();
    }


    public int getHeaderSizeBytes() {
        return (int) Math.ceil(getHeaderSizeBits() / (double) 8);
    }

    /**
     * This is an instance method rather than a static one because the link count varies.
     * TokenMessageWithInfo overrides it, and getHeaderSizeBytes picks up the override.
     */
    public int getHeaderSizeBits() {
        return ControlMessage.getStaticHeaderSizeBits() + getNumberOfBits();
    }

    private int getNumberOfBits() {
        // For example, 3 links with A = TokenRingAlgorithm.NUMBER_OF_BITS give 3(A+1) bits, plus 4
        // bits for the connectivity count field.
        int connectivityModelSize = knownLinks.size() * ProtocolConstants.NODE_INFO_LINK_SIZE_BITS;
        return ProtocolConstants.CONNECTIVITY_LIST_SIZE_BITS
                + connectivityModelSize;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final TokenMessage header = (TokenMessage) o;

        // Set equality ignores iteration order, so the same links match whatever order they were
        // added in.
        if (!getKnownLinks().equals(header.getKnownLinks())) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "TokenMessage{" +
                "knownLinks=" + Arrays.toString(getKnownLinks().toArray()) +
                "} " + super.toString();
    }

    public Set<NodeInfoLink> getKnownLinks() {
        // Returns a read-only view, so any attempt by a caller to modify it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableSet(knownLinks);
    }

    public long getOwnServerId() {
        return ownTrackId;
    }
}
