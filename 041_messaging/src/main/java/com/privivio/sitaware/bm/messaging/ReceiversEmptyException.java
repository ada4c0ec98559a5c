package com.privivio.sitaware.bm.messaging;

/**
 * Exception thrown when a message is sent and it does not have any receivers
 * associated with it.
 */
public class ReceiversEmptyException extends MessagingException {
    
}
