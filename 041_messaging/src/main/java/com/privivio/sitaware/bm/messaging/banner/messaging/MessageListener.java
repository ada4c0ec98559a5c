package com.privivio.sitaware.bm.messaging.banner.messaging;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

/**
 * A listener for incoming messages.
 */
public interface MessageListener {
    /**
     * A message has been received.
     *
     * @param message The message.
     */
    void messageReceived(Message message);

    /**
     * A message has been removed.
     *
     * @param message The message.
     */
    void messageRemoved(Message message);
}
