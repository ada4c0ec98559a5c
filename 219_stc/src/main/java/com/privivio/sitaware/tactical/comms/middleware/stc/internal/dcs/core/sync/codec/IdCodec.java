/*
 * Encodes and decodes a SequenceMessage as a single 24-bit unsigned message number, which is the
 * only field written. The decoded message takes the MessageType given by the caller.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.Codec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.SequenceMessage;

public class IdCodec implements Codec<SequenceMessage> {

    @Override
    public int getBitLength(SequenceMessage value) {
        // This fixed size matches the single 24-bit field that encode writes. A 24-bit unsigned
        // read yields at most 16777215, so only numbers from 0 to that value can read back
        // unchanged.
        return 24;
    }

    @Override
    public BitArray encode(SequenceMessage value) {
        BitArray output = new BitArray();
        output.append(value.getMessageNumber(), false, 24);
        return output;
    }

    @Override
    public SequenceMessage decode(MessageType type, BitIterator input) {
        int messageNumber = input.next(24).toInt(false);
        return new SequenceMessage(type, messageNumber);
    }
}
