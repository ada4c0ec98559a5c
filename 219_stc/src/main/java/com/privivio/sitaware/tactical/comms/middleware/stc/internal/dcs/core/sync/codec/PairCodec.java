/*
 * Packs an AckMessage into 48 bits, the connection number followed by the message number, each as
 * a 24-bit unsigned field. Decode unpacks them in the same order.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.Codec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.AckMessage;

public class PairCodec implements Codec<AckMessage> {

    @Override
    public int getBitLength(AckMessage value) {
        return 48;
    }

    @Override
    public BitArray encode(AckMessage value) {
        BitArray output = new BitArray();
        output.append(value.getConnectionNumber(), false, 24);
        output.append(value.getMessageNumber(), false, 24);
        return output;
    }

    @Override
    public AckMessage decode(MessageType type, BitIterator input) {
        int connectionNumber = input.next(24).toInt(false);
        int messageNumber = input.next(24).toInt(false);
        // The type argument is not read. Every decoded message is built as SYN_SYN_ACK, with the
        // two numbers taken in the order they were written.
        return new AckMessage(MessageType.SYN_SYN_ACK, connectionNumber, messageNumber);
    }
}
