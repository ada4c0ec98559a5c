package com.privivio.sitaware.bm.messaging.banner.messaging;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

/**
 * Utility interface for receiving callback for opening messages.
 */
public interface MessageOpenListener {

    /**
     * Opens a message.
     *
     * @param message The message to open.
     */
    void messageOpened(Message message);

}
