/*
 * Control message that also carries an ultimate destination and an original sender on top of the
 * control header. Its static size methods add two TokenRingAlgorithm.NUMBER_OF_BITS widths to
 * ControlMessage's static size and cache the result. The relay-with-relay and with-info subclasses
 * build their own sizes on top of this one. Equality checks the two relay addresses and then
 * defers to the inherited comparison.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.TokenRingAlgorithm;

public class RelayMessage extends ControlMessage {

    /**
     * -1 marks a size not yet computed. The getters fill these fields on the first call and reuse
     * them afterwards, since the size never changes.
     */
    private static int HEADER_SIZE_BYTES = -1;
    private static int HEADER_SIZE_BITS = -1;

    private final TokenRingAddress ultimateDestination;
    private final TokenRingAddress originalSender;

    public RelayMessage(final TokenRingAddress ringAddress, final TokenRingAddress destinationAddress,
                        final TokenRingAddress sourceAddress, final int numberOfNodes, final int numberOfRelays,
                        final int generationSequenceNumber, final int sequenceNumber,
                        final TokenRingAddress ultimateDestination, final TokenRingAddress originalSender,
                        final ControlMessageType messageType) {
        super(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, messageType);
        this.ultimateDestination = ultimateDestination;
        this.originalSender = originalSender;
    }

    /**
     * This is static, so it hides ControlMessage's method rather than overriding it. Callers must
     * name the class whose size they need, and each subclass defines its own version.
     */
    public static int getStaticHeaderSizeBits() {
        if (HEADER_SIZE_BITS < 0) {
            HEADER_SIZE_BITS = ControlMessage.getStaticHeaderSizeBits()
                    + 2 * TokenRingAlgorithm.NUMBER_OF_BITS;
        }
        return HEADER_SIZE_BITS;
    }

    public static int getStaticHeaderSizeBytes() {
        // Rounds up to whole bytes; for example, 45 bits gives ceil(5.625) = 6 bytes.
        if (HEADER_SIZE_BYTES < 0) {
            HEADER_SIZE_BYTES = (int) Math.ceil(getStaticHeaderSizeBits() / (double) 8);
        }
        return HEADER_SIZE_BYTES;
    }

    public TokenRingAddress getUltimateDestination() {
        return ultimateDestination;
    }

    public TokenRingAddress getOriginalSender() {
        return originalSender;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The getClass check above makes this cast safe to perform and keeps a subclass instance
        // from ever equalling a plain RelayMessage.
        final RelayMessage header = (RelayMessage) o;

        // Both relay addresses must be non-null here, since equals is called on them directly.
        // They are compared before the inherited fields.
        if (!getUltimateDestination().equals(header.getUltimateDestination())) {
            return false;
        }
        if (!getOriginalSender().equals(header.getOriginalSender())) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "RelayMessage{" +
                "ultimateDest=" + ultimateDestination +
                "originalSrc=" + originalSender +
                "} " + super.toString();
    }
}
