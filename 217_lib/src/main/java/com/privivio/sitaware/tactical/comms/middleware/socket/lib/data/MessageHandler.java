package com.privivio.sitaware.tactical.comms.middleware.socket.lib.data;

import java.nio.ByteBuffer;

/**
 * Receives one complete frame, flipped for reading. The helper drops its reference afterwards, so
 * the handler may keep the buffer.
 */
public interface MessageHandler {

    /**
     * Handle message as soon as it is ready.
     *
     * @param buffer The buffer to pass on.
     */
    void handleMessage(ByteBuffer buffer);


}
