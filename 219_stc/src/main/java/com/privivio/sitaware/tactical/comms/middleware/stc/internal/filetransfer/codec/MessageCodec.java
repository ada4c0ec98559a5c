package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge.DataSegmentCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge.PauseCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge.SectionAcknowledgeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge.SqnAcknowledgeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request.AcknowledgeRequestCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request.HeartbeatCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request.RouteFailedCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request.SegmentCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request.SegmentRequestCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataSizer;

import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes file transfer messages as one type byte followed by the body from the codec registered
 * for that type.
 */
public class MessageCodec {

    public static final int PROTOCOL_VERSION = 1;

    /**
     * MessageType dispatched handlers
     */
    private final Map<MessageType, com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec<? extends Message>> handlers;

    /**
     * Constructor that initialises known message handlers
     *
     * @param configuration Configuration
     */
    public MessageCodec(NetworkServiceFileTransferConfiguration configuration) {

        // A type without an entry makes encode and encodedLength throw NullPointerException, and
        // decode throws IllegalArgumentException.
        handlers = new EnumMap<>(MessageType.class);
        handlers.put(MessageType.HeartbeatMessage, new HeartbeatCodec());
        handlers.put(MessageType.RouteFailedMessage, new RouteFailedCodec());
        handlers.put(MessageType.NewRequestMessage, new SegmentRequestCodec(configuration));
        handlers.put(MessageType.RequestAcknowledgeMessage, new AcknowledgeRequestCodec());
        handlers.put(MessageType.NewDataPacket, new SegmentCodec(configuration));
        handlers.put(MessageType.FLUENT_DATA, new DataSegmentCodec());
        handlers.put(MessageType.FILE_REQUEST, new SectionAcknowledgeCodec());
        handlers.put(MessageType.PAUSE_MESSAGE, new PauseCodec());
        handlers.put(MessageType.SQN_ACKNOWLEDGE, new SqnAcknowledgeCodec());
    }

    /**
     * Count the number of bytes needed to encode the incoming message
     *
     * @param m Message
     * @return int
     */
    public <T extends Message> int encodedLength(T m) {
        com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec<T> encoder = (com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec<T>) handlers.get(m.getType());
        int length = encoder.sizeOf(m);
        // This byte is the type that prependType writes in front of the body.
        length += 1; //Add one byte for the type
        return length;
    }

    /**
     * Encodes a message to ByteBuffer form, prefixed with its type
     *
     * @param m Message
     * @return ByteBuffer
     */
    public <T extends Message> ByteBuffer encode(T m) {
        com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec<T> encoder = (com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec<T>) handlers.get(m.getType());
        ByteBuffer buffer = encoder.encode(m);
        // The rewind makes the remaining bytes equal the limit, so prependType copies the whole
        // body into its buffer of limit + 1 bytes.
        buffer.rewind();

        return prependType(buffer, m.getType());
    }

    /**
     * Reverse of encode. Takes an encoded message and decodes it to an object.
     *
     * @param data ByteBuffer MessageType
     * @return Message sub type
     */
    public <T extends Message> T decode(ByteBuffer data, Address destination) {
        // A null or empty buffer is rejected before the type byte is read.
        if (data == null || data.remaining() < 1) {
            throw new IllegalArgumentException("Too few remaining bytes to read file transfer message type.");
        }

        // readType consumes the first byte, so the decoder starts at the body.
        com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec<T> decoder = (com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec<T>) handlers.get(readType(data));
        if (decoder == null) {
            throw new IllegalArgumentException("Unknown file transfer message type.");
        }

        return decoder.decode(data, destination);
    }

    /**
     * Prepend the 8 bit encoding of the type to the message data
     *
     * @param packet ByteBuffer source with message data
     * @param messageType MessageType
     * @return ByteBuffer as input with prepended type
     */
    private static ByteBuffer prependType(ByteBuffer packet, MessageType messageType) {
        ByteBuffer withType = ByteBuffer.allocate(packet.limit() + 1);
        byte type = BitArray.create(messageType.getTypeKey()).toByte();
        withType.put(type);
        withType.put(packet);
        // Rewound so callers read from the type byte.
        withType.rewind();
        return withType;
    }

    /**
     * Get the message type from the first byte of a buffer
     *
     * @param message ByteBuffer source of message data
     * @return MessageType
     */
    private static MessageType readType(ByteBuffer message) {
        byte mtypebyte = message.get();

        return MessageType.create(mtypebyte);
    }

    public DataSizer<Message> decoderSupplier() {
        // Sizes reported here include the type byte.
        return this::encodedLength;
    }
}
