/*
 * Token message that also carries a TokenExtraInfo for token passing. It extends the per-instance
 * header size with the extra info's three address widths. Equality compares the extra info before
 * deferring to TokenMessage for the links and the inherited fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.NodeInfoLink;

import java.util.Set;

/**
 * Token message with extra information needed for token passing, used for
 * already in ring nodes.
 */
public class TokenMessageWithInfo extends TokenMessage implements TokenRingExtraInfoMessage {

    private TokenExtraInfo extraInfo;

    public TokenMessageWithInfo(final TokenRingAddress ringAddress, final TokenRingAddress destinationAddress,
                                final TokenRingAddress sourceAddress, final int numberOfNodes, final int numberOfRelays,
                                final int generationSequenceNumber, final int sequenceNumber,
                                final ControlMessageType messageType, final Set<NodeInfoLink> knownLinks,
                                final TokenExtraInfo extraInfo) {
        super(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, messageType, knownLinks);
        this.extraInfo = extraInfo;
    }

    @Override
    public int getHeaderSizeBits() {
        return super.getHeaderSizeBits() + TokenExtraInfo.NUMBER_OF_BITS;
    }

    @Override
    public TokenExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final TokenMessageWithInfo header = (TokenMessageWithInfo) o;

        // extraInfo must be non-null here. It is checked before the known-link sets are compared
        // in super.equals.
        if (!getExtraInfo().equals(header.getExtraInfo())) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // The extra info prints first, then TokenMessage appends the link list and the control
        // fields.
        return "TokenMessageWithInfo{" +
                getExtraInfo().toString() +
                "} " + super.toString();
    }
}
