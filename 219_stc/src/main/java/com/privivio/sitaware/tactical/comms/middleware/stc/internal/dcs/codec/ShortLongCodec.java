package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.Codec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.InitialMessage;

/**
 * Encode and decode for the
 * {@link InitialMessage}.
 * <p>
 * It converts the content to a {@link BitArray} with a bit size of 80 and reads
 * it back from a {@link BitIterator} when decoding.
 */
public class ShortLongCodec implements Codec<InitialMessage> {

    /**
     * Sum of the 64-bit expiry time and the 16-bit seed that encode writes.
     */
    @Override
    public int getSize(InitialMessage message) {
        return 64 + 16;
    }

    @Override
    public BitArray encode(InitialMessage message) {
        BitArray bits = new BitArray();

        // Wire order is expiry time then seed. decode reads in this order, so the two methods must
        // change together.
        bits.append(message.getExpiryTime());
        bits.append(message.getSeed());

        return bits;
    }

    @Override
    public InitialMessage decode(MessageType messageType, BitIterator bits) {
        long ts = bits.next(64).toLong();
        short filterSeed = bits.next(16).toShort();

        // The constructor takes the seed first, the reverse of the wire order.
        return new InitialMessage(filterSeed, ts);
    }
}
