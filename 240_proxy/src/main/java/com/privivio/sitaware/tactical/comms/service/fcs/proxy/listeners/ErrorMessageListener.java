package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

/**
 * Both methods are default no-ops, so an implementer overrides only what it needs.
 */
public interface ErrorMessageListener {

    /**
     * Listener used to indicate that an unprompted message was received from the FCS.
     * Meaning that it was not within the context of a request made by the CCS.
     *
     * @param description unexpected message
     */
    default void unexpectedMessage(String description) {}

    /**
     * Listener used to indicate that an invalid message was received from the FCS.
     * Meaning that it was not within the context of a request made by the CCS,
     * and that the content of the message is malformed and could not be handled.
     *
     * @param description invalid message
     */
    default void invalidMessageContent(String description) {}

}
