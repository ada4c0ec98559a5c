/*
 * Checked exception for compression plugin failures, offering the four standard Exception
 * constructors.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.plugin;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Generic MessageAttachmentCompressingPlugin exception
 *
 */
@JapiAnnotations.SDKUsersImplement
public class MessageAttachmentCompressionException extends Exception {

    /**
     * Leaves both the message and the cause null.
     */
    public MessageAttachmentCompressionException() {
    }

    public MessageAttachmentCompressionException(String message) {
        super(message);
    }

    public MessageAttachmentCompressionException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Throwable takes the message from cause.toString() when the cause is non-null.
     */
    public MessageAttachmentCompressionException(Throwable cause) {
        super(cause);
    }
}
