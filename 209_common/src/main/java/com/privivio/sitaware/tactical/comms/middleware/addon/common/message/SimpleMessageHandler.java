package com.privivio.sitaware.tactical.comms.middleware.addon.common.message;

/**
 * Handler for simple messages.
 */
public interface SimpleMessageHandler {

    /**
     * Handles received message.
     *
     * @param msg Received message.
     */
    public void handleMessage(SimpleMessage msg);
}
