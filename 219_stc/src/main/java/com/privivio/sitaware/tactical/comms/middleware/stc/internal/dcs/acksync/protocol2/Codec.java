/*
 * Contract for turning one kind of message into bits and back. MessageEncoder adds its 4-bit type
 * header to what getSize reports. decode receives the type the encoder has already read and
 * consumes the rest from the iterator.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;

public interface Codec<T> {
    int getSize(T data);
    BitArray encode(T data);
    T decode(MessageType type, BitIterator iterator);
}
