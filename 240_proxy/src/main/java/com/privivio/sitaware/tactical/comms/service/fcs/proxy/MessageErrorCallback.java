package com.privivio.sitaware.tactical.comms.service.fcs.proxy;

/**
 * Callback used for sending error messages from designated message dispatchers
 */
@FunctionalInterface
public interface MessageErrorCallback {

    /**
     * Report a message to fcs that it received an unexpected message from it
     * @param description A short description of the unexpected message
     */
    void reportUnexpectedMessage(String description);
}
