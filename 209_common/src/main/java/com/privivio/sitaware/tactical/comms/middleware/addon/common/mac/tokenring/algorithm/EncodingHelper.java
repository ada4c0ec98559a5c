/*
 * Static helpers that write and parse token ring headers and check CRC32 checksums. Writers append
 * fields to a TokenRingSerializer, and readers pull them from a TokenRingDeSerializer in the same
 * order and widths while filling a TokenRingHeaderBuilder. readMandatoryHeader reads the common
 * fields plus either the control type or the payload size. For control messages,
 * handleControlMessage then reads the type-specific body. For data messages, verifyChecksum strips
 * and checks the trailing CRC, and handleDataMessage slices the payload out. DecodedResult carries
 * the outcome: a header, an optional datagram, or a CRC error flag.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DataMessageHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.HeaderType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenExtraInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeaderBuilder;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.NodeInfoLink;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Class with static methods for helping with header encoding
 */
public class EncodingHelper {

    /**
     * Calculates a CRC32 checksum of the specified content.
     * 
     * @param bbData Data which will be used for calculating the checksum
     * @param offset Offset (0-based) in the copied array where the read data is placed
     * @param length Number of bytes to read from the buffer
     * @return 4 byte checksum
     */
    private static byte[] calculateChecksum(final ByteBuffer bbData, final int offset, final int length) {
        // Reads from the buffer's current position and advances it by length; the only caller
        // passes offset 0, so the whole array is filled.
        final byte[] data = new byte[length];
        bbData.get(data, offset, length);
        return calculateChecksum(data, 0, length);
    }

    /**
     * Calculates a CRC32 checksum of the specified content.
     * 
     * @param data the data
     * @param offset Offset (0-based) of where to start the calculation
     * @param length Number of bytes to include in the calculation
     * @return 4 byte checksum
     */
    public static byte[] calculateChecksum(final byte[] data, final int offset, final int length) {
        // CRC32 over data from offset to offset+length; getValue returns the 32-bit result widened
        // to a long.
        final Checksum checksum = new CRC32();
        checksum.update(data, offset, length);
        return getIntValueAsByteArray(checksum.getValue());
    }

    /**
     * Calculates a CRC32 checksum of the specified content.
     * 
     * @param data the data
     * @return 4 byte checksum
     */
    public static byte[] calculateChecksum(final byte[] data) {
        return calculateChecksum(data, 0, data.length);
    }

    /**
     * Extracts the int value of the specified long value, and encode as a 4 byte ByteArray.
     * 
     * @param value Value
     * @return 4 bytes
     */
    private static byte[] getIntValueAsByteArray(final long value) {
        // Little-endian, least significant byte first. Example: 0x12345678 becomes 78 56 34 12.
        // Bits above 31 are dropped, which loses nothing for a CRC32 value.
        final byte[] result = new byte[4];
        result[0] = (byte) (value & 0xFF);
        result[1] = (byte) ((value >> 8) & 0xFF);
        result[2] = (byte) ((value >> 16) & 0xFF);
        result[3] = (byte) ((value >> 24) & 0xFF);
        return result;
    }

     /**
     * Compares the two specified checksum, and will only return true if they are equal.
     * 
     * @param cs1 Checksum 1
     * @param cs2 Checksum 2
     * @return true: equals, false, not equals
     */
    public static boolean checksumEquals(final byte[] cs1, final byte[] cs2) {
        // Arrays of different lengths never match; equal-length arrays are compared byte by byte,
        // stopping at the first difference.
        if (cs1.length != cs2.length) {
            return false;
        }
        for (int i = 0; i < cs1.length; i++) {
            if (cs1[i] != cs2[i]) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Reads the body that follows the common header of a control message, choosing the fields by
     * the type that readMandatoryHeader already read. The builder must still hold the common
     * fields from that read, because each create call combines them with the body fields read
     * here. For SET_PREDECESSOR and SET_SUCCESSOR the passed header is returned unchanged. An
     * unknown type throws IllegalArgumentException.
     */
    public static DecodedResult handleControlMessage(final TokenRingDeSerializer deSerializer, ControlMessage header,
                                                     final TokenRingHeaderBuilder headerBuilder) {
        final ControlMessageType controlMessageType = header.getControlMessageType();
        ArgumentValidation.assertNotNull("controlMessageType", controlMessageType);
        switch (controlMessageType) {
            // Wire order is the relay addresses, then the extra info; this must match the order in
            // which the serializer wrote them.
            case RELAY_TOKEN_WITH_EXTRA_INFORMATION: {
                EncodingHelper.readRelayMessage(deSerializer, headerBuilder);
                EncodingHelper.readTokenExtraInfo(deSerializer, headerBuilder);
                header = headerBuilder.createRelayMessageWithInfo();
                break;
            }
            case RELAY_TOKEN: {
                EncodingHelper.readRelayMessage(deSerializer, headerBuilder);
                header = headerBuilder.createRelayMessage();
                break;
            }
            case SET_PREDECESSOR:
            case SET_SUCCESSOR:
                /* Body contains nothing more than the standard header fields */
                break;
            // The body is a single address of NUMBER_OF_BITS width, stored as control info.
            case SOLICIT_SUCCESSOR: {
                // Create message with info
                headerBuilder.setControlInfo(new TokenRingAddress(deSerializer.readMandatoryInteger(
                        TokenRingAlgorithm.NUMBER_OF_BITS)));
                header = headerBuilder.createControlMessageWithInfo();
                break;
            }
            // Extra info is read before the connectivity model.
            case TOKEN_WITH_EXTRA_INFORMATION: {
                EncodingHelper.readTokenExtraInfo(deSerializer, headerBuilder);
                EncodingHelper.readConnectivityModel(deSerializer, headerBuilder);
                header = headerBuilder.createTokenMessageWithInfo();
                break;
            }
            case RELAY_WITH_RELAY: {
                EncodingHelper.readRelayMessage(deSerializer, headerBuilder);
                EncodingHelper.readRelayWithRelayMessage(deSerializer, headerBuilder);
                header = headerBuilder.createRelayWithRelayMessage();
                break;
            }
            // Read order is relay addresses, then look addresses, then extra info.
            case RELAY_WITH_RELAY_WITH_EXTRA_INFORMATION: {
                EncodingHelper.readRelayMessage(deSerializer, headerBuilder);
                EncodingHelper.readRelayWithRelayMessage(deSerializer, headerBuilder);
                EncodingHelper.readTokenExtraInfo(deSerializer, headerBuilder);
                header = headerBuilder.createRelayWithRelayMessageWithInfo();
                break;
            }
            case TOKEN: {
                EncodingHelper.readConnectivityModel(deSerializer, headerBuilder);
                header = headerBuilder.createTokenMessage();
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported control message '" + controlMessageType + "'");
        }
        return new DecodedResult(header);
    }

    /**
     * Ultimate destination, then original sender, each NUMBER_OF_BITS wide, in the order
     * serializeRelayMessage writes them.
     */
    private static void readRelayMessage(final TokenRingDeSerializer deSerializer,
            final TokenRingHeaderBuilder headerBuilder) {
        headerBuilder.setUltimateDestination(new TokenRingAddress(deSerializer.readMandatoryInteger(
                TokenRingAlgorithm.NUMBER_OF_BITS)));
        headerBuilder.setOriginalSender(new TokenRingAddress(deSerializer.readMandatoryInteger(
                TokenRingAlgorithm.NUMBER_OF_BITS)));
    }

    /**
     * Look destination, then look source, in the order serializeRelayWithRelayMessage writes them.
     */
    private static void readRelayWithRelayMessage(final TokenRingDeSerializer deSerializer,
            final TokenRingHeaderBuilder headerBuilder) {
        headerBuilder.setLookDestination(new TokenRingAddress(deSerializer.readMandatoryInteger(
                TokenRingAlgorithm.NUMBER_OF_BITS)));
        headerBuilder.setLookSource(new TokenRingAddress(deSerializer.readMandatoryInteger(
                TokenRingAlgorithm.NUMBER_OF_BITS)));
    }

    /**
     * Format is a count field of width 4, then for each link a NUMBER_OF_BITS track id and a
     * width-1 unidirectional flag; any nonzero flag value counts as unidirectional. A count of
     * zero yields an empty set.
     */
    private static void readConnectivityModel(final TokenRingDeSerializer deSerializer,
            final TokenRingHeaderBuilder headerBuilder) {
        // Connectivity model size
        final int connectivityModelSize = deSerializer.readMandatoryInteger(4);
        final Set<NodeInfoLink> knownLinks = new HashSet<>();
        for (int i = 0; i < connectivityModelSize; i++) {
            final int trackId = deSerializer.readMandatoryInteger(TokenRingAlgorithm.NUMBER_OF_BITS);
            final boolean unidirectional = deSerializer.readMandatoryInteger(1) > 0;
            knownLinks.add(new NodeInfoLink(trackId, unidirectional));
        }
        headerBuilder.setKnownLinks(knownLinks);
    }

    /**
     * Reads three addresses in the order written by serializeTokenExtraInfo: old ring address, new
     * successor sender, new successor destination.
     */
    private static void readTokenExtraInfo(final TokenRingDeSerializer deSerializer,
            final TokenRingHeaderBuilder headerBuilder) {
        headerBuilder.setExtraInfo(new TokenExtraInfo(
                new TokenRingAddress(deSerializer.readMandatoryInteger(TokenRingAlgorithm.NUMBER_OF_BITS)),
                new TokenRingAddress(deSerializer.readMandatoryInteger(TokenRingAlgorithm.NUMBER_OF_BITS)),
                new TokenRingAddress(deSerializer.readMandatoryInteger(TokenRingAlgorithm.NUMBER_OF_BITS))));
    }

    /**
     * Helper class. Contains the result of a decoding operation.
     */
    public static class DecodedResult {

        /**
         * Null when the result reports a CRC error.
         */
        private final TokenRingHeader header;
        /**
         * Set only for data messages.
         */
        private final Datagram datagram;
        private final boolean crcError;

        /**
         * Default constructor
         * @param header header of the decoded message
         * @param datagram Optional. The source datagram if the decoded message is a data message. Null for control or token messages
         * @param crcError You must check this CRC check result
         */
        private DecodedResult(final TokenRingHeader header, final Datagram datagram, final boolean crcError) {
            this.header = header;
            this.datagram = datagram;
            this.crcError = crcError;
        }

        /**
         * Control messages carry no datagram and are never flagged as CRC errors.
         */
        private DecodedResult(ControlMessage header) {
            this(header, null, false);
        }

        public DecodedResult(DataMessageHeader header, Datagram datagram) {
            this(header, datagram, false);
        }

        /**
         * @param crcError You must check this CRC check result
         */
        public DecodedResult(final boolean crcError) {
            // A CRC failure result carries neither a header nor a datagram, so callers must check
            // isCrcError before using either.
            this(null, null, crcError);
        }

        /**
         * @return the header of the decoded message
         */
        public TokenRingHeader getHeader() {
            return header;
        }

        /**
         * @return the source datagram
         */
        public Datagram getDatagram() {
            return datagram;
        }

        /**
         * @return false if the CRC could be verified, true otherwise
         */
        public boolean isCrcError() {
            return crcError;
        }
    }

    /**
     * Writes the fields common to every header. Order: header type (width 1), ring, destination
     * and source addresses (NUMBER_OF_BITS each), node and relay counts (width 4 each), then
     * generation sequence number and sequence number (width 16 each). readMandatoryHeader reads
     * them back in exactly this order.
     */
    public static void serializeMandatoryHeaderFields(final TokenRingHeader header,
                                                      final TokenRingSerializer tokenRingSerializer) {
        tokenRingSerializer.appendMandatoryFieldCodeEnum(header.getHeaderType(), 1);
        tokenRingSerializer.appendMandatoryInteger(header.getRingAddress().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
        tokenRingSerializer.appendMandatoryInteger(header.getDestinationAddress().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
        tokenRingSerializer.appendMandatoryInteger(header.getSourceAddress().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
        tokenRingSerializer.appendMandatoryInteger(header.getNumberOfNodes(), 4);
        tokenRingSerializer.appendMandatoryInteger(header.getNumberOfRelays(), 4);
        tokenRingSerializer.appendMandatoryInteger(header.getGenerationSequenceNumber(), 16);
        tokenRingSerializer.appendMandatoryInteger(header.getSequenceNumber(), 16);
    }

    /**
     * After the common fields, a control message adds a control type of width 4, and any other
     * header type adds a payload size of width 12. The returned control header holds only the
     * common fields and type; handleControlMessage must then be called with the same builder to
     * read the body.
     */
    public static TokenRingHeader readMandatoryHeader(final TokenRingDeSerializer deSerializer,
                                                       final TokenRingHeaderBuilder headerBuilder) {
        final HeaderType headerType = deSerializer.readMandatoryFieldCodeValue(HeaderType.class, 1);
        headerBuilder.setRingAddress(new TokenRingAddress(
                deSerializer.readMandatoryInteger(TokenRingAlgorithm.NUMBER_OF_BITS)));
        headerBuilder.setDestinationAddress(new TokenRingAddress(
                deSerializer.readMandatoryInteger(TokenRingAlgorithm.NUMBER_OF_BITS)));
        headerBuilder.setSourceAddress(new TokenRingAddress(
                deSerializer.readMandatoryInteger(TokenRingAlgorithm.NUMBER_OF_BITS)));
        headerBuilder.setNumberOfNodes(deSerializer.readMandatoryInteger(4));
        headerBuilder.setNumberOfRelays(deSerializer.readMandatoryInteger(4));
        headerBuilder.setGenerationSequenceNumber(deSerializer.readMandatoryInteger(16));
        headerBuilder.setSequenceNumber(deSerializer.readMandatoryInteger(16));

        if (headerType.equals(HeaderType.CONTROL_MESSAGE)) {
            final ControlMessageType controlMessageType
                    = deSerializer.readMandatoryFieldCodeValue(ControlMessageType.class, 4);
            headerBuilder.setControlMessageType(controlMessageType);
            return headerBuilder.createControlMessage();
        } else {
            headerBuilder.setPayloadSizeBytes(deSerializer.readMandatoryInteger(12));
            return headerBuilder.createDataMessageHeader();
        }
    }

    /**
     * When checksums are enabled, the last 4 bytes are the CRC32 of all bytes before them, and a
     * mismatch returns null. Otherwise the bytes up to the limit, without the checksum, are copied
     * out and returned. Example: with checks on and limit 20, bytes 16–19 are compared with the
     * CRC of bytes 0–15, and those 16 bytes are returned. The buffer's limit is reduced by 4 on
     * this path. The copy reads limit bytes from the current position, so the buffer should start
     * at position 0.
     */
    public static byte[] verifyChecksum(final ByteBuffer message, final boolean checksumOnDataMessagesEnabled) {
        if (checksumOnDataMessagesEnabled) {
            final int checksumSizeBytes = 4;

            // Read checksum
            message.position(message.limit() - checksumSizeBytes);
            // The slice shares content and starts at the checksum, so reading it leaves the
            // original buffer's position untouched.
            final ByteBuffer checksumBB = message.slice();
            final byte[] checksum = new byte[checksumSizeBytes];
            checksumBB.get(checksum);

            // Calculate checksum
            message.rewind();
            // Shrinking the limit hides the checksum from both the CRC calculation and the payload
            // copy that follows.
            message.limit(message.limit() - checksumSizeBytes);
            final byte[] calculatedChecksum = calculateChecksum(message, 0, message.limit());
            // The CRC read advanced the position, so rewinding makes the payload copy start at
            // byte 0.
            message.rewind();
            if (!checksumEquals(checksum, calculatedChecksum)) {
                return null;
            }
        }
        // Copy payload
        final byte[] payload = new byte[message.limit()];
        message.get(payload);

        return payload;
    }

    /**
     * frameContent holds the whole frame. The payload starts right after the static header size
     * and spans getPayloadSizeBytes bytes. slice turns that range into a buffer starting at 0 that
     * shares the frame array. If the range runs past the array, ByteBuffer.wrap throws
     * IndexOutOfBoundsException. The datagram takes its source and destination from the common
     * header.
     */
    public static DecodedResult handleDataMessage(final byte[] frameContent, final TokenRingHeader header,
                                           final DataMessageHeader dataMessageHeader) {
        final ByteBuffer stcPayload = ByteBuffer.wrap(frameContent,
                DataMessageHeader.getStaticHeaderSizeBytes(),
                dataMessageHeader.getPayloadSizeBytes()).slice();
        return new DecodedResult(dataMessageHeader,
                new Datagram(header.getSourceAddress(),
                        header.getDestinationAddress(), stcPayload));
    }

    /**
     * Mirrors readConnectivityModel: a count of width 4, then for each link its server id cast to
     * int and a flag written as 1 or 0. The iteration order of getKnownLinks decides the order of
     * links on the wire.
     */
    public static void serializeConnectivityModel(final TokenMessage tokenMessage,
                                                  final TokenRingSerializer tokenRingSerializer) {
        // Add connectivity model size
        tokenRingSerializer.appendMandatoryInteger(
                tokenMessage.getKnownLinks().size(), 4);
        // Add known links
        for (final NodeInfoLink next : tokenMessage.getKnownLinks()) {
            tokenRingSerializer.appendMandatoryInteger((int) next.getServerId(),
                    TokenRingAlgorithm.NUMBER_OF_BITS);
            final Integer unidirectional = next.isUnidirectional() ? 1 : 0;
            tokenRingSerializer.appendMandatoryInteger(unidirectional,
                    1);
        }
    }

    /**
     * Writes the three addresses in the order readTokenExtraInfo expects.
     */
    public static void serializeTokenExtraInfo(final TokenExtraInfo extraInfo,
                                               final TokenRingSerializer tokenRingSerializer) {
        tokenRingSerializer.appendMandatoryInteger(extraInfo.getOldRingAddress().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
        tokenRingSerializer.appendMandatoryInteger(extraInfo.getNewSuccessorSender().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
        tokenRingSerializer.appendMandatoryInteger(extraInfo.getNewSuccessorDestination().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
    }

    /**
     * Writes the common fields, the control type of width 4 and both relay addresses.
     * readMandatoryHeader followed by readRelayMessage reads them back in the same order.
     */
    public static void serializeRelayMessage(final RelayMessage relayMessage,
                                             final TokenRingSerializer tokenRingSerializer) {
        serializeMandatoryHeaderFields(relayMessage, tokenRingSerializer);
        tokenRingSerializer.appendMandatoryFieldCodeEnum(
                relayMessage.getControlMessageType(), 4);
        tokenRingSerializer.appendMandatoryInteger(
                relayMessage.getUltimateDestination().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
        tokenRingSerializer.appendMandatoryInteger(
                relayMessage.getOriginalSender().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
    }

    /**
     * Appends only the two look addresses, so the relay part must already have been written to
     * match the read order in handleControlMessage.
     */
    public static void serializeRelayWithRelayMessage(final RelayWithRelayMessage relayMessage,
                                                      final TokenRingSerializer tokenRingSerializer) {
        tokenRingSerializer.appendMandatoryInteger(
                relayMessage.getLookingForDestination().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
        tokenRingSerializer.appendMandatoryInteger(
                relayMessage.getLookingForSender().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);
    }
}
