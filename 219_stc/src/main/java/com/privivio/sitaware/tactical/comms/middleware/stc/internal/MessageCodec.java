package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.nio.ByteBuffer;

/**
 * Internal interface between actors and the transport.
 * Used by hosting actors to encapsulate messages encoding and decoding
 * @param <T>  The type of message the codec is responsible for encoding and decoding
 */
public interface MessageCodec<T> {

    /**
     * @param message  The message to determine the size of.
     * @return  The size of the encoded message. Should be as exact as possible as the value will be
     * used to decide the byte buffer size in {@link #encode(Object message)}.
     */
    int sizeOf(T message);

    /**
     * @param message  The message to encode.
     * @return  The encoded message.
     */
    ByteBuffer encode(T message);

    /**
     * @param buffer The encoded message.
     * @param source The origin address of the message.
     * @return The decoded message.
     */
    T decode(ByteBuffer buffer, Address source);
}
