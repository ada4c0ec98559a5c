/*
 * Adds a TokenExtraInfo to the relay-with-relay message. Its static size chains
 * RelayWithRelayMessage's static size plus TokenExtraInfo.NUMBER_OF_BITS and is cached in its own
 * static fields. Equality checks the extra info first, then passes through the super chain for the
 * lookup addresses, the relay addresses and the inherited fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * A relay with relay message with additional token ring information appended.
 */
public class RelayWithRelayMessageWithInfo extends RelayWithRelayMessage implements TokenRingExtraInfoMessage {

    private static int HEADER_SIZE_BYTES = -1;
    private static int HEADER_SIZE_BITS = -1;

    /**
     * Declared final, so the info cannot be replaced after construction.
     */
    private final TokenExtraInfo extraInfo;

    public RelayWithRelayMessageWithInfo(final TokenRingAddress ringAddress, final TokenRingAddress destinationAddress,
                                         final TokenRingAddress sourceAddress, final int numberOfNodes,
                                         final int numberOfRelays, final int generationSequenceNumber,
                                         final int sequenceNumber, final TokenRingAddress ultimateDestination,
                                         final TokenRingAddress originalSender, final ControlMessageType messageType,
                                         final TokenRingAddress lookingForDestination,
                                         final TokenRingAddress lookingForSender, final TokenExtraInfo extraInfo) {
        super(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, ultimateDestination, originalSender, messageType, lookingForDestination, lookingForSender);
        this.extraInfo = extraInfo;
    }

    /**
     * For example, with control header C and A = TokenRingAlgorithm.NUMBER_OF_BITS,
     * RelayWithRelayMessage gives C + 4A and the extra info adds 3A, for C + 7A bits in total.
     */
    public static int getStaticHeaderSizeBits() {
        if (HEADER_SIZE_BITS < 0) {
            HEADER_SIZE_BITS = RelayWithRelayMessage.getStaticHeaderSizeBits()
                    + TokenExtraInfo.NUMBER_OF_BITS;
        }
        return HEADER_SIZE_BITS;
    }

    /**
     * Rounds up to whole bytes; for example, C + 7A = 60 bits would give 8 bytes.
     */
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final RelayWithRelayMessageWithInfo header = (RelayWithRelayMessageWithInfo) o;

        // extraInfo must be non-null. A mismatch returns before the lookup and relay addresses are
        // compared.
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
        // The extra info prints first, then each superclass appends its own braces, so the text
        // nests from this class out to the control header.
        return "RelayWithRelayMessageWithInfo{" +
                getExtraInfo().toString() +
                "} " + super.toString();
    }
}
