package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.TokenRingAlgorithm;

/**
 * The header of a token ring message.
 * Basically a simple struct object with immutable fields.
 */
public class TokenRingHeader {
    
    /**
     * The max allowed nodes in the token ring complex.
     */
    public static final int MAX_POSSIBLE_ALLOWED_NODES = 30;
    
    /**
     * The static size of the token ring message header. The sizes are calculated once on first use and kept as static
     * variables.
     */
    private static int HEADER_SIZE_BYTES = -1;
    /**
     * Size caches; -1 means not computed yet, since a real size is always positive. Concurrent
     * first calls may each compute the value, but they all store the same number.
     */
    private static int HEADER_SIZE_BITS = -1;
    
    private final HeaderType headerType;
    private final TokenRingAddress ringAddress;
    private final TokenRingAddress destinationAddress;
    private final TokenRingAddress sourceAddress;
    private final int numberOfNodes;
    private final int numberOfRelays;
    private final int generationSequenceNumber;
    private final int sequenceNumber;

    /**
     * Creates a new TokenRingHeader.
     * @param headerType the header type of message.
     * @param ringAddress the address of the ring.
     * @param destinationAddress the address of the destination.
     * @param sourceAddress the source address of the message.
     * @param numberOfNodes the number of nodes.
     * @param numberOfRelays the number of relays.
     * @param generationSequenceNumber the generation sequence number.
     * @param sequenceNumber the sequence number.
     */
    public TokenRingHeader(final HeaderType headerType,
                            final TokenRingAddress ringAddress,
                            final TokenRingAddress destinationAddress,
                            final TokenRingAddress sourceAddress,
                            final int numberOfNodes,
                            final int numberOfRelays,
                            final int generationSequenceNumber,
                            final int sequenceNumber) {
        
        // Only the four references are checked; the counts and sequence numbers are stored without
        // range checks. equals, hashCode and toString dereference these fields without null checks
        // and rely on this validation.
        ArgumentValidation.assertNotNull("headerType", headerType);
        ArgumentValidation.assertNotNull("ringAddress", ringAddress);
        ArgumentValidation.assertNotNull("destinationAddress", destinationAddress);
        ArgumentValidation.assertNotNull("sourceAddress", sourceAddress);
        
        this.headerType = headerType;
        this.ringAddress = ringAddress;
        this.destinationAddress = destinationAddress;
        this.sourceAddress = sourceAddress;
        this.numberOfNodes = numberOfNodes;
        this.numberOfRelays = numberOfRelays;
        this.generationSequenceNumber = generationSequenceNumber;
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Retrieves the header size in bits - this one is static and depends on the number of address bits of the token
     * ring algorithm.
     *
     * @return The size of the header ready to be used by other algorithms
     */
    public static int getStaticHeaderSizeBits() {
        // The address width counts three times and the other terms are fixed. With a 5-bit address
        // width, for example: 1 + 15 + 4 + 4 + 16 + 16 = 56 bits.
        if (HEADER_SIZE_BITS < 0) {
            HEADER_SIZE_BITS = 1 + 3 * TokenRingAlgorithm.NUMBER_OF_BITS + 4 + 4 + 16 + 16;
        }
        return HEADER_SIZE_BITS;
    }
    
    /**
     * Retrieves the size of the header in bytes by using Math.ceil() on the result of the size in bits.
     * @return the ceiled size of the size in bits.
     */
    public static int getStaticHeaderSizeBytes() {
        if (HEADER_SIZE_BYTES < 0) {
            // Dividing by 8.0 keeps the fraction, so ceil rounds a partial byte up: 57 bits gives
            // 7.125 and is stored as 8 bytes. Integer division would give 7.
            HEADER_SIZE_BYTES = (int) Math.ceil(getStaticHeaderSizeBits() / 8.0);
        }
        return HEADER_SIZE_BYTES;
    }
    
    public HeaderType getHeaderType() {
        return headerType;
    }
    
    public TokenRingAddress getRingAddress() {
        return ringAddress;
    }

    public TokenRingAddress getDestinationAddress() {
        return destinationAddress;
    }

    public TokenRingAddress getSourceAddress() {
        return sourceAddress;
    }
    
    public int getNumberOfNodes() {
        return numberOfNodes;
    }
    
    public int getNumberOfRelays() {
        return numberOfRelays;
    }
    
    public int getGenerationSequenceNumber() {
        return generationSequenceNumber;
    }
    
    public int getSequenceNumber() {
        return sequenceNumber;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // TokenRingHeader even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        TokenRingHeader header = (TokenRingHeader) o;

        if (generationSequenceNumber != header.generationSequenceNumber) return false;
        if (numberOfNodes != header.numberOfNodes) return false;
        if (numberOfRelays != header.numberOfRelays) return false;
        if (sequenceNumber != header.sequenceNumber) return false;
        if (!destinationAddress.equals(header.destinationAddress)) return false;
        if (headerType != header.headerType) return false;
        if (!ringAddress.equals(header.ringAddress)) return false;
        if (!sourceAddress.equals(header.sourceAddress)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal headers always have equal hashes.
        int result = headerType.hashCode();
        result = 31 * result + ringAddress.hashCode();
        result = 31 * result + destinationAddress.hashCode();
        result = 31 * result + sourceAddress.hashCode();
        result = 31 * result + numberOfNodes;
        result = 31 * result + numberOfRelays;
        result = 31 * result + generationSequenceNumber;
        result = 31 * result + sequenceNumber;
        return result;
    }

    @Override
    public String toString() {
        // The header type is not printed. Fields are left-aligned and padded to fixed widths so
        // that log lines line up.
        return String.format("RA=%-3s DA=%-3s SA=%-3s NON=%-3s NOR=%-3s GENSEQ=%-6s SEQ=%-6s", ringAddress,
            destinationAddress,
            sourceAddress,
            numberOfNodes,
            numberOfRelays,
            generationSequenceNumber,
            sequenceNumber
        );
    }
}
