package com.privivio.sitaware.bm.messaging;

/**
 * Exception thrown when a message could not be handled by the messaging client.
 */
public class MessagingException extends Exception {

    public MessagingException() {
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
