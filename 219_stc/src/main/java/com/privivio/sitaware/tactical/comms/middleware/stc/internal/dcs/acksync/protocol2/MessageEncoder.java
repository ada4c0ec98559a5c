/*
 * Encodes and decodes link messages by dispatching on MessageType to one shared codec per type,
 * looked up in a static table. Encoding asks the codec for the payload bits and then prepends a
 * 4-bit type key; getSize adds the same 4 bits so callers can check space before encoding.
 * Decoding receives the type byte separately, maps it to a MessageType, and lets the codec read
 * the rest from the iterator. The static initializer fills the table once, and the methods here
 * only read it afterwards.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.codec.IdCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.codec.ListCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.codec.PairCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.codec.ConflictCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.codec.EmptyCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.codec.IntervalsRequestCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.codec.ShortLongCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class MessageEncoder {
    private static final IdCodec idCodec = new IdCodec();
    private static final PairCodec pairCodec = new PairCodec();
    private static final ListCodec listCodec = new ListCodec();
    private static final ConflictCodec conflictCodec = new ConflictCodec();
    private static final IntervalsRequestCodec intervalsRequestCodec = new IntervalsRequestCodec();
    private static final ShortLongCodec shortLongCodec = new ShortLongCodec();
    private static final EmptyCodec emptyCodec = new EmptyCodec();

    /**
     * Types with no entry here, PADDING and UNKNOWN, get null from the lookup. getSize and encode
     * call the codec without a null check, so such a message makes them throw
     * NullPointerException.
     */
    private static final Map<MessageType, Codec<? extends DcsCounters>> codecs = new HashMap<>();

    static {
        // Several types share one codec instance, and the map and codecs are static. Every encoder
        // instance and every call therefore uses the same codec objects.
        codecs.put(MessageType.SYN_SYN, idCodec);
        codecs.put(MessageType.SYN_SYN_ACK, pairCodec);
        codecs.put(MessageType.SYN_ACK, idCodec);
        codecs.put(MessageType.DATA_SEQ, idCodec);
        codecs.put(MessageType.DATA_ACK_ACK, idCodec);
        codecs.put(MessageType.DATA_NACK, listCodec);
        codecs.put(MessageType.DATA_ACK, idCodec);
        codecs.put(MessageType.TREE_INTERVAL_ANSWER, conflictCodec);
        codecs.put(MessageType.TREE_INTERVALS_REQUEST, intervalsRequestCodec);
        codecs.put(MessageType.TREE_INITIAL_MESSAGE, shortLongCodec);
        codecs.put(MessageType.TREE_DONE_MESSAGE, emptyCodec);
    }

    @SuppressWarnings("unchecked")
    public <T extends DcsCounters> int getSize(T message) {
        Codec<T> codec = (Codec<T>) codecs.get(message.getMessageType());
        // Adds the 4 type bits that encode prepends. For example, a codec that reports 24 gives
        // 28.
        return codec.getSize(message) + 4;
    }

    @SuppressWarnings("unchecked")
    public <T extends DcsCounters> BitArray encode(T message) {
        int orig = MessageType.counter;
        Codec<T> codec = (Codec<T>) codecs.get(message.getMessageType());
        BitArray encoded = codec.encode(message);
        // The type goes in front of the payload so the receiver can read it first and pick the
        // codec; the codecs themselves do not write it.
        prependType(encoded, message.getMessageType());
        if (orig != 0) { DcsCounters.counter++; }
        return encoded;
    }

    @SuppressWarnings("unchecked")
    public <T extends DcsCounters> T decode(byte messageType, BitIterator iterator) {
        // A key that matches no constant maps to UNKNOWN, and null is returned instead of an
        // exception, so callers must handle a null message.
        MessageType type = toMessageType(messageType);
        try {
            if (type == MessageType.UNKNOWN) { return null; }
        } catch (NoSuchElementException e) {
            throw e;
        }
        // A key of 0 yields PADDING, which passes the UNKNOWN check but has no table entry, so
        // codec is null on that path.
        Codec<T> codec = (Codec<T>) codecs.get(type);
        try {
            return codec.decode(type, iterator);
        } catch (NoSuchElementException e) {
            // A truncated bit stream shows up as NoSuchElementException from the iterator. It is
            // rethrown as IllegalArgumentException, with the original kept as the cause.
            throw new IllegalArgumentException("Too few bytes to decode message", e);
        }
    }

    private static void prependType(BitArray messageBits, MessageType type) {
        // Writes the type key as a 4-bit field, matching MessageSizing.TYPE_BITS; the keys 0
        // through 11 fit in 4 bits.
        messageBits.prepend(BitArray.create(type.getTypeKey(), false, 4));
    }

    private static MessageType toMessageType(byte typeBits) {
        return MessageType.create(typeBits);
    }
}
