package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DataMessageHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.HeaderType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeaderBuilder;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encoding of MAC data and control PDUs.
 *
 */
public class TokenRingMessageEncoder {
    private static final Logger logger = LoggerFactory.getLogger(TokenRingMessageEncoder.class);


    /**
     * Encodes MAC data PDU based on a message header and payload.
     *
     * @param header the header containing meta information.
     * @param payload the payload data.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeDataMessage(DataMessageHeader header, ByteBuffer payload) {
        // Only payload is checked here. A null header fails later, inside serializeDataHeader.
        ArgumentValidation.assertNotNull("payload", payload);
        // Must have calculated the payload size, even if we don't have a payload
        int payloadSizeInBytes = payload.limit();
        payload.rewind();
        // The header space is the static size, not the serialized length. If the serialized header
        // is longer, put() throws BufferOverflowException. If it is shorter, the gap stays zero,
        // because allocate() zero-fills.
        ByteBuffer message = allocateByteBuffer(DataMessageHeader.getStaticHeaderSizeBytes() + payloadSizeInBytes);

        message.put(serializeDataHeader(header));
        message.put(payload);
        // Resets the position to 0 so the caller reads the frame from its first byte. The limit
        // stays at the full capacity.
        message.rewind();
        return message;
    }

//**************************** ENCODING **************************************************************************//


    /**
     * Encodes MAC control PDU based on the control message header.
     *
     * @param controlMessage the header containing meta information.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeControlMessage(ControlMessage controlMessage) {

        ArgumentValidation.assertNotNull("controlMessage", controlMessage);
        ByteBuffer message = allocateByteBuffer(ControlMessage.getStaticHeaderSizeBytes());

        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        EncodingHelper.serializeMandatoryHeaderFields(controlMessage, tokenRingSerializer);
        // The control message type takes 4 bits, which allows codes 0 to 15.
        tokenRingSerializer.appendMandatoryFieldCodeEnum(
                controlMessage.getControlMessageType(), 4);

        message.put(tokenRingSerializer.serialize());
        message.rewind();
        return message;
    }

    /**
     * Encodes Token control message PDU based on the control message header.
     *
     * @param tokenMessage the header containing meta information.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeTokenMessage(TokenMessage tokenMessage) {
        ArgumentValidation.assertNotNull("tokenMessage", tokenMessage);
        ByteBuffer message = allocateByteBuffer(tokenMessage.getHeaderSizeBytes());

        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        EncodingHelper.serializeMandatoryHeaderFields(tokenMessage, tokenRingSerializer);
        tokenRingSerializer.appendMandatoryFieldCodeEnum(tokenMessage.getControlMessageType(),
                4);
        EncodingHelper.serializeConnectivityModel(tokenMessage, tokenRingSerializer);

        message.put(tokenRingSerializer.serialize());
        message.rewind();
        return message;
    }


    /**
     * Encodes Token control message PDU based on the control message header.
     *
     * @param tokenMessage the header containing meta information.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeTokenMessageWithInfo(TokenMessageWithInfo tokenMessage) {

        ArgumentValidation.assertNotNull("tokenMessage", tokenMessage);
        ByteBuffer message = allocateByteBuffer(tokenMessage.getHeaderSizeBytes());

        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        EncodingHelper.serializeMandatoryHeaderFields(tokenMessage, tokenRingSerializer);
        tokenRingSerializer.appendMandatoryFieldCodeEnum(tokenMessage.getControlMessageType(),
                4);
        // The extra info is written before the connectivity model. The decoder must read the
        // fields in this same order.
        EncodingHelper.serializeTokenExtraInfo(tokenMessage.getExtraInfo(), tokenRingSerializer);
        EncodingHelper.serializeConnectivityModel(tokenMessage, tokenRingSerializer);

        message.put(tokenRingSerializer.serialize());
        message.rewind();
        return message;
    }

    /**
     * Encodes control message PDU based on the control message with info header.
     *
     * @param controlMessageWithInfo the header containing meta information + control data.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeControlMessageWithInfo(ControlMessageWithInfo controlMessageWithInfo) {

        // The capacity is the static header size, so the control data written in NUMBER_OF_BITS
        // must fit inside it.
        ArgumentValidation.assertNotNull("message", controlMessageWithInfo);
        ByteBuffer message = allocateByteBuffer(ControlMessageWithInfo.getStaticHeaderSizeBytes());

        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        EncodingHelper.serializeMandatoryHeaderFields(controlMessageWithInfo, tokenRingSerializer);
        tokenRingSerializer.appendMandatoryFieldCodeEnum(controlMessageWithInfo.getControlMessageType(),
                4);
        tokenRingSerializer.appendMandatoryInteger(controlMessageWithInfo.getControlData().getValue(),
                TokenRingAlgorithm.NUMBER_OF_BITS);

        message.put(tokenRingSerializer.serialize());
        message.rewind();
        return message;
    }

    /**
     * Encodes control message PDU based on the relay message header.
     *
     * @param relayMessage the header containing meta information + control data.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeRelayTokenMessage(RelayMessage relayMessage) {
        ArgumentValidation.assertNotNull("message", relayMessage);
        ByteBuffer message = allocateByteBuffer(RelayMessage.getStaticHeaderSizeBytes());

        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        // Relay frames carry only the relay fields. The token type code is expected to come from
        // serializeRelayMessage, not from this method.
        EncodingHelper.serializeRelayMessage(relayMessage, tokenRingSerializer);

        message.put(tokenRingSerializer.serialize());
        message.rewind();
        return message;
    }

    /**
     * Encodes control message PDU based on the relay message header.
     *
     * @param relayMessage the header containing meta information + control data.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeRelayTokenMessageWithInfo(RelayMessageWithInfo relayMessage) {
        ArgumentValidation.assertNotNull("message", relayMessage);
        ByteBuffer message = allocateByteBuffer(RelayMessageWithInfo.getStaticHeaderSizeBytes());

        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        EncodingHelper.serializeRelayMessage(relayMessage, tokenRingSerializer);
        EncodingHelper.serializeTokenExtraInfo(relayMessage.getExtraInfo(), tokenRingSerializer);

        message.put(tokenRingSerializer.serialize());
        message.rewind();
        return message;

    }

    /**
     * Encodes control message PDU based on the relay message header.
     *
     * @param relayMessage the header containing meta information + control data.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeRelayWithRelayMessage(RelayWithRelayMessage relayMessage) {

        ArgumentValidation.assertNotNull("message", relayMessage);
        ByteBuffer message = allocateByteBuffer(RelayWithRelayMessage.getStaticHeaderSizeBytes());

        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        EncodingHelper.serializeRelayMessage(relayMessage, tokenRingSerializer);
        EncodingHelper.serializeRelayWithRelayMessage(relayMessage, tokenRingSerializer);

        message.put(tokenRingSerializer.serialize());
        message.rewind();
        return message;
    }

    /**
     * Encodes control message PDU based on the relay message header.
     *
     * @param relayMessage the header containing meta information + control data.
     * @return the encoded PDU.
     */
    public static ByteBuffer encodeRelayWithRelayMessageWithInfo(RelayWithRelayMessageWithInfo relayMessage) {
        ArgumentValidation.assertNotNull("message", relayMessage);
        ByteBuffer message = allocateByteBuffer(RelayWithRelayMessageWithInfo.getStaticHeaderSizeBytes());

        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        // The order is relay fields, then the relay-with-relay fields, then extra info. Decoding
        // depends on this sequence.
        EncodingHelper.serializeRelayMessage(relayMessage, tokenRingSerializer);
        EncodingHelper.serializeRelayWithRelayMessage(relayMessage, tokenRingSerializer);
        EncodingHelper.serializeTokenExtraInfo(relayMessage.getExtraInfo(), tokenRingSerializer);

        message.put(tokenRingSerializer.serialize());
        message.rewind();
        return message;
    }


//**************************** DECODING **** READ METHODS **************************************************************************//

    /**
     * Decode a binary TokenRing message, returning the decoded result including the payload.
     *
     * @param message the full frame including the meta and payload data
     * @return the decoded result
     * @throws CorruptDataException declared for corrupt binary data; any failure while decoding is rethrown as an
     *         IllegalArgumentException.
     */
    public static EncodingHelper.DecodedResult decodeMessage(ByteBuffer message) throws CorruptDataException {

        // The array is sized from limit(), so the buffer's position must be 0. get() advances the
        // position to the limit.
        final byte[] payload = new byte[message.limit()];
        message.get(payload);
        TokenRingDeSerializer deSerializer = new TokenRingDeSerializer(payload);
        try {
            TokenRingHeaderBuilder headerBuilder = new TokenRingHeaderBuilder();
            // The mandatory header is read first, because its type decides how the rest of the
            // frame is read.
            TokenRingHeader header = EncodingHelper.readMandatoryHeader(deSerializer, headerBuilder);
            if (header.getHeaderType().equals(HeaderType.CONTROL_MESSAGE)) {
                return EncodingHelper.handleControlMessage(deSerializer, (ControlMessage)header, headerBuilder);
            }
            logger.debug("trying to decode: " + header.toString());
            // Every non-control header is cast to DataMessageHeader. The raw frame bytes are
            // passed on, not the deserializer, so any payload extraction works on the whole array.
            return EncodingHelper.handleDataMessage(payload, header, (DataMessageHeader) header);


        } catch (Throwable e) {
            logger.debug("Unexpected error.", e);
            throw new IllegalArgumentException("Unexpected data." + e.getMessage(), e);
        }
    }

    private static byte[] serializeDataHeader(DataMessageHeader header) {
        TokenRingSerializer tokenRingSerializer = new TokenRingSerializer();
        EncodingHelper.serializeMandatoryHeaderFields(header,tokenRingSerializer);
        // The payload size field is 12 bits wide, so values from 0 to 4095 fit.
        tokenRingSerializer.appendMandatoryInteger(header.getPayloadSizeBytes(), 12);
        return tokenRingSerializer.serialize();

    }

    /**
     * Returns a heap buffer with position 0, limit equal to capacity, and zero-filled contents.
     */
    private static ByteBuffer allocateByteBuffer(int numberOfFrameBytes) {
        return ByteBuffer.allocate(numberOfFrameBytes);
    }

}
