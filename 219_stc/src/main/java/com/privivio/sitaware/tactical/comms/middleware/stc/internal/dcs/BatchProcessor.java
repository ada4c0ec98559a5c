package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The framing of DCS messages and the running of object processors.
 * <p>
 * Every DCS message starts with a header byte whose upper four bits hold the
 * {@link DcsMessageType} id. Object messages carry the encoded objects in the following bytes;
 * synchronisation messages carry the strategy's bits directly after the four type bits; fragment
 * messages use the lower four bits of the header byte for their own header.
 */
public final class BatchProcessor {

    private static final Logger LOG = LoggerFactory.getLogger(BatchProcessor.class);

    /** The bits of the message type in the header byte. */
    public static final int TYPE_BITS = 4;

    /** The bytes a message adds around its body: the header byte. */
    public static final int OVERHEAD = 1;

    /** The bytes of the message header in front of an object that is sent whole. */
    public static final int MESSAGE_HEADER_SIZE = 1;

    /**
     * The largest encoded object a DCS accepts, in bytes (10 MiB). Larger objects are refused when
     * set, as they could not be sent in a reasonable time on any tactical network.
     */
    private static final int MAX_PACKET_SIZE = 10 * 1024 * 1024;

    private BatchProcessor() {
    }

    public static int getMaxPacketSize() {
        return MAX_PACKET_SIZE;
    }

    /**
     * Runs the processor on the objects.
     */
    public static <I extends Iterable<?>, R> R process(I objects, DcsObjectProcessor<I, R> processor) {
        return processor.process(objects);
    }

    /**
     * A header holding only the message type, to which the fragment header is appended.
     */
    public static BitArray createHeader(DcsMessageType messageType) {
        BitArray header = new BitArray();
        header.append(messageType.getMessageTypeId(), false, TYPE_BITS);
        return header;
    }

    /**
     * The message type in the upper four bits of a header byte.
     */
    public static DcsMessageType decodeMessageType(byte header) {
        return DcsMessageType.createFromId((header >> TYPE_BITS) & 0x0F);
    }

    public static DcsMessageType toMessageType(byte typeCode) {
        return decodeMessageType(typeCode);
    }

    /**
     * The body behind a header byte of the message type.
     */
    public static ByteBuffer wrap(DcsMessageType messageType, ByteBuffer body) {
        ByteBuffer source = body.duplicate();
        source.rewind();
        ByteBuffer message = ByteBuffer.allocate(OVERHEAD + source.remaining());
        message.put((byte) (messageType.getMessageTypeId() << TYPE_BITS));
        message.put(source);
        message.rewind();
        return message;
    }

    /**
     * The synchronisation bits directly behind the four bits of the message type of the strategy.
     */
    public static ByteBuffer wrapBits(DcsSynchronisationStrategy.SyncMessageType syncMessageType, BitArray bits) {
        BitArray message = createHeader(toMessageType(syncMessageType));
        message.append(bits);
        return message.toByteBuffer();
    }

    /**
     * The message type that carries the messages of a synchronisation strategy.
     */
    public static DcsMessageType toMessageType(DcsSynchronisationStrategy.SyncMessageType syncMessageType) {
        switch (syncMessageType) {
            case Gossip:
                return DcsMessageType.GossipMessage;
            case AckSync:
                return DcsMessageType.AckSyncMessage;
            case MerkleTreeSync:
                return DcsMessageType.MerkleTreeSyncMessage;
            default:
                return DcsMessageType.UnknownMessageType;
        }
    }

    /**
     * Writes the objects to the log, one line each, for finding the objects an encoder failed on.
     */
    public static void dump(List<?> objects, String prefix) {
        for (Object object : objects) {
            LOG.warn("{}: {}", prefix, object);
        }
    }
}
