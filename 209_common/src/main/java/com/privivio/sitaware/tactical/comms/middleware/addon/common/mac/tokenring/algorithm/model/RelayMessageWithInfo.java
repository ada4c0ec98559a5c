/*
 * Relay message that also carries a TokenExtraInfo, the three addresses used in a drop in and pass
 * transfer. Its header is the relay header plus TokenExtraInfo.NUMBER_OF_BITS, computed on first
 * use into its own static cache. Instances expose the info through TokenRingExtraInfoMessage, and
 * equality compares it before running the relay and inherited checks.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * A relay message with additional token ring information appended.
 *
 */
public class RelayMessageWithInfo extends RelayMessage implements TokenRingExtraInfoMessage {

    /**
     * These private fields are separate from RelayMessage's fields of the same name, so each class
     * caches its own size without overwriting the other's.
     */
    private static int HEADER_SIZE_BYTES = -1;
    private static int HEADER_SIZE_BITS = -1;

    private TokenExtraInfo extraInfo;

    public RelayMessageWithInfo(final TokenRingAddress ringAddress, final TokenRingAddress destinationAddress,
                                final TokenRingAddress sourceAddress, final int numberOfNodes, final int numberOfRelays,
                                final int generationSequenceNumber, final int sequenceNumber,
                                final TokenRingAddress ultimateDestination, final TokenRingAddress originalSender,
                                final ControlMessageType messageType, final TokenExtraInfo extraInfo) {
        super(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, ultimateDestination, originalSender, messageType);
        this.extraInfo = extraInfo;

    }

    /**
     * Builds on RelayMessage's static size, so the result counts the control header, both relay
     * addresses and the three extra-info addresses.
     */
    public static int getStaticHeaderSizeBits() {
        if (HEADER_SIZE_BITS < 0) {
            HEADER_SIZE_BITS = RelayMessage.getStaticHeaderSizeBits()
                    + TokenExtraInfo.NUMBER_OF_BITS;
        }
        return HEADER_SIZE_BITS;
    }

    public static int getStaticHeaderSizeBytes() {
        if (HEADER_SIZE_BYTES < 0) {
            HEADER_SIZE_BYTES = (int) Math.ceil(getStaticHeaderSizeBits() / (double) 8);
        }
        return HEADER_SIZE_BYTES;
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

        final RelayMessageWithInfo header = (RelayMessageWithInfo) o;

        // extraInfo must be non-null. A mismatch here returns before the relay and control
        // comparisons in super.equals run.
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
        // Prints the extra info first and then the enclosing relay description, so the output
        // nests from the most specific class outwards.
        return "RelayMessageWithInfo{" +
                getExtraInfo().toString() +
                "} " + super.toString();
    }
}
