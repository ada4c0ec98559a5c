package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Header for messages containing payload (data).
 *
 */
public class DataMessageHeader extends TokenRingHeader {

    private static final Logger logger = LoggerFactory.getLogger(DataMessageHeader.class);

    /**
     * Minus one means the size has not been computed yet. The first call to each size getter fills
     * it in, and later calls reuse the stored value.
     */
    private static int HEADER_SIZE_BYTES = -1;
    private static int HEADER_SIZE_BITS = -1;

    private final int payloadSizeBytes;

    public DataMessageHeader(final TokenRingAddress ringAddress, final TokenRingAddress destinationAddress,
                             final TokenRingAddress sourceAddress, final int numberOfNodes, final int numberOfRelays,
                             final int generationSequenceNumber, final int sequenceNumber, final int payloadSizeBytes) {
        // The parent constructor sets the common header fields before the payload size is checked.
        super(HeaderType.DATA_MESSAGE, ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber);
        logger.debug("validating payload size argument: " + payloadSizeBytes);
        // The payload must be between 1 and 4096 bytes inclusive, so a data message with an empty
        // payload cannot be built.
        ArgumentValidation.assertIntervalBothInclude("payloadSizeBytes", 1, 4096, payloadSizeBytes);
        this.payloadSizeBytes = payloadSizeBytes;
    }

    /**
     * Returns the header size in bits
     *
     * @return the size of the header in bits
     */
    public static int getStaticHeaderSizeBits() {
        // The data header is the common token ring header followed by one PAYLOAD_SIZE_BITS field
        // of 12 bits.
        if (HEADER_SIZE_BITS < 0) {
            HEADER_SIZE_BITS = TokenRingHeader.getStaticHeaderSizeBits()
                    + ProtocolConstants.PAYLOAD_SIZE_BITS; /* PayLoad size */
        }
        return HEADER_SIZE_BITS;
    }

    /**
     * Returns the header size in bytes. It is calculated by dividing the sum of
     * all bit values by eight and rounding up.
     *
     * @return the size of the header in bytes
     */
    public static int getStaticHeaderSizeBytes() {
        if (HEADER_SIZE_BYTES < 0) {
            // Example: 45 header bits give 45 / 8.0 = 5.625, which rounds up to 6 bytes. Dividing
            // by a double keeps the fraction that integer division would drop.
            HEADER_SIZE_BYTES = (int) Math.ceil(getStaticHeaderSizeBits() / (double) 8);
        }
        return HEADER_SIZE_BYTES;
    }

    public int getPayloadSizeBytes() {
        return payloadSizeBytes;
    }

    /**
     * Test object equality.
     *
     * @param o object to check equality.
     * @return true if objects are equal, otherwise false.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Parent header fields are compared first, so the payload size only separates headers that
        // are otherwise equal.
        if (!super.equals(o)) {
            return false;
        }

        final DataMessageHeader that = (DataMessageHeader) o;

        if (payloadSizeBytes != that.payloadSizeBytes) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash combines the parent hash with the payload size, which are the same fields
        // equals uses.
        int result = super.hashCode();
        result = 31 * result + payloadSizeBytes;
        return result;
    }

    @Override
    public String toString() {
        return "DataMessageHeader{" +
                "payloadSizeBytes=" + payloadSizeBytes +
                "} " + super.toString();
    }
}
