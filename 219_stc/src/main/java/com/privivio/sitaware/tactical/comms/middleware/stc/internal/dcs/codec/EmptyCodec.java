/*
 * Codec for DoneMessage that uses no bits: the size is zero, encoding gives an empty BitArray, and
 * decoding reads nothing and builds a fresh message.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.Codec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.DoneMessage;

/**
 * Encode and decode for the
 * {@link DoneMessage}, which carries no data.
 */
public class EmptyCodec implements Codec<DoneMessage> {

    @Override
    public int getSize(DoneMessage message) {
        // Must stay equal to the length of what encode appends, which is nothing.
        return 0;
    }

    @Override
    public BitArray encode(DoneMessage message) {
        return new BitArray();
    }

    @Override
    public DoneMessage decode(MessageType messageType, BitIterator bits) {
        // The iterator is not advanced and the message type is ignored, so any later bits are left
        // for the next reader.
        return new DoneMessage();
    }
}
