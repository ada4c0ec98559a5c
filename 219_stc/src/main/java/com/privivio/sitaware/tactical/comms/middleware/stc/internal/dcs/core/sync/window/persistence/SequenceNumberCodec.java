/*
 * Converts the two-level sequence map to and from a packed bit stream, written with BitArray and
 * read with ByteBufferBitIterator. Each outer entry is a length-prefixed UTF-8 key, a 32-bit inner
 * count, and then one record per inner entry. A record is a length-prefixed UTF-8 service id
 * string, a 64-bit timestamp and a 32-bit sequence. decode reads these fields in the same order
 * until no bits remain, so encode and decode must change together.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.persistence;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.TimedSequence;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class SequenceNumberCodec {
    private static final String CHARSET_NAME = "UTF-8";

    public byte[] encode(Map<String, Map<NetworkServiceId, TimedSequence>> map) throws UnsupportedEncodingException {
        BitArray bits = new BitArray();

        for (Map.Entry<String, Map<NetworkServiceId, TimedSequence>> internalMapEntry: map.entrySet()) {

            writeString(bits, internalMapEntry.getKey());
            bits.append(internalMapEntry.getValue().size());
            for (Map.Entry<NetworkServiceId, TimedSequence> entry: internalMapEntry.getValue().entrySet()) {

                // The key is stored as its toString and rebuilt with
                // NetworkServiceIdFactory.create, so these two must round-trip.
                writeString(bits, entry.getKey().toString());
                TimedSequence sequenceMessage = entry.getValue();
                bits.append(sequenceMessage.getTimestamp());
                bits.append(sequenceMessage.getSeq());
            }
        }

        return bits.toByteArray();
    }

    public Map<String, Map<NetworkServiceId, TimedSequence>> decode(ByteBuffer buffer) throws UnsupportedEncodingException {

        Map<String, Map<NetworkServiceId, TimedSequence>> seqNum = new HashMap<>();

        BitIterator iterator = new ByteBufferBitIterator(buffer);
        // If the same outer key appears twice in the stream, the later inner map replaces the
        // earlier one.
        while (iterator.hasNext()) {
            String sc = readString(iterator);
            seqNum.put(sc, new HashMap<NetworkServiceId, TimedSequence>());
            int mapSize = iterator.next(32).toInt();   
            for (int i = 0; i < mapSize; i++) {

                NetworkServiceId networkService = NetworkServiceIdFactory.create(readString(iterator));
                long timestamp = iterator.next(64).toLong();
                // On the wire the timestamp comes before the sequence, but the TimedSequence
                // constructor takes the sequence first.
                int seq = iterator.next(32).toInt();
                seqNum.get(sc).put(networkService, new TimedSequence(seq, timestamp));
            }
        }
        return seqNum;
    }

    private void writeString(BitArray bits, String s) throws UnsupportedEncodingException {
        // The prefix counts bytes, not characters: "abc" is written as 3 followed by 24 bits, and
        // "é" as 2 followed by 16 bits.
        byte[] bytes = s.getBytes(CHARSET_NAME);
        bits.append(bytes.length);
        bits.append(bytes);
    }

    private String readString(BitIterator iterator) throws UnsupportedEncodingException {

        int length = iterator.next(32).toInt();

        // length * 8 bits are read because the prefix is a byte count taken after UTF-8 encoding.
        return new String(iterator.next(length * 8).toByteArray(), CHARSET_NAME);
    }
}
