package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Thrown by the messaging service when an operation cannot be carried out.
 */
@JapiAnnotations.SDKProvidedService
public class MessagingServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessagingServiceException(String message) {
        super(message);
    }

    public MessagingServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
