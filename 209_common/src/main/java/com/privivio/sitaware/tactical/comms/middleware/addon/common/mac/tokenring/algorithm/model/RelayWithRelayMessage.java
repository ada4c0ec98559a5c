/*
 * Extends RelayMessage with two more addresses, lookingForDestination and lookingForSender, so its
 * header carries four addresses beyond the control header. The static size is RelayMessage's
 * static size plus two more TokenRingAlgorithm.NUMBER_OF_BITS widths, cached on first use in this
 * class's own fields. Equality compares the two lookup addresses first, then defers to
 * RelayMessage.equals for the relay addresses and the inherited fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.TokenRingAlgorithm;

/**
 * Message sent when two relay messages have to relay a message.
 */
public class RelayWithRelayMessage extends RelayMessage {

    /**
     * These caches are kept per class, separate from RelayMessage's, because this class's size is
     * larger.
     */
    private static int HEADER_SIZE_BYTES = -1;
    private static int HEADER_SIZE_BITS = -1;

    private final TokenRingAddress lookingForDestination;
    private final TokenRingAddress lookingForSender;

    public RelayWithRelayMessage(final TokenRingAddress ringAddress, final TokenRingAddress destinationAddress,
                                 final TokenRingAddress sourceAddress, final int numberOfNodes,
                                 final int numberOfRelays, final int generationSequenceNumber,
                                 final int sequenceNumber, final TokenRingAddress ultimateDestination,
                                 final TokenRingAddress originalSender, final ControlMessageType messageType,
                                 final TokenRingAddress lookingForDestination, final TokenRingAddress lookingForSender) {
        super(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, ultimateDestination, originalSender, messageType);
        this.lookingForDestination = lookingForDestination;
        this.lookingForSender = lookingForSender;
    }

    /**
     * For example, with control header C bits and A = TokenRingAlgorithm.NUMBER_OF_BITS,
     * RelayMessage gives C + 2A and this method returns C + 4A.
     */
    public static int getStaticHeaderSizeBits() {
        if (HEADER_SIZE_BITS < 0) {
            HEADER_SIZE_BITS = RelayMessage.getStaticHeaderSizeBits()
                    + 2 * TokenRingAlgorithm.NUMBER_OF_BITS;
        }
        return HEADER_SIZE_BITS;
    }

    /**
     * Rounds the bit count up to whole bytes, the same way as the other header classes.
     */
    public static int getStaticHeaderSizeBytes() {
        if (HEADER_SIZE_BYTES < 0) {
            HEADER_SIZE_BYTES = (int) Math.ceil(getStaticHeaderSizeBits() / (double) 8);
        }
        return HEADER_SIZE_BYTES;
    }

    public TokenRingAddress getLookingForDestination() {
        return lookingForDestination;
    }

    public TokenRingAddress getLookingForSender() {
        return lookingForSender;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The getClass check guarantees this cast, so a RelayWithRelayMessageWithInfo never equals
        // a plain RelayWithRelayMessage.
        final RelayWithRelayMessage header = (RelayWithRelayMessage) o;

        // Both lookup addresses must be non-null, since equals is called on them directly.
        if (!getLookingForDestination().equals(header.getLookingForDestination())) {
            return false;
        }

        if (!getLookingForSender().equals(header.getLookingForSender())) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // The lookup addresses print first, then RelayMessage appends its relay addresses and the
        // control fields.
        return "RelayWithRelayMessage{" +
                "lookDest=" + lookingForDestination +
                ",lookSrc=" + lookingForSender +
                "} " + super.toString();
    }
}
