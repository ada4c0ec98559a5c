package com.privivio.sitaware.bm.messaging;

/**
 * Response used as return value for MessagePlugin2.sendingMessage(Message message)
 * The purpose of this class is to provide a message and a boolean indicating
 * whether sending should be preempted. The message can be used for notification
 * messages to the sender.
 */
public class MessageSendingResponse {
    /**
     * When true, sending is stopped. The message text for the sender is stored either way, and it
     * is not checked for null.
     */
    private final boolean preemptSending;
    private final String message;

    /**
     * The text comes first and the flag second.
     */
    public MessageSendingResponse(String message, boolean preemptSending) {
        this.message = message;
        this.preemptSending = preemptSending;
    }

    public boolean isPreemptSending() {
        return preemptSending;
    }

    public String getMessage() {
        return message;
    }
}
