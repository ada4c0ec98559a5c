package com.privivio.sitaware.bm.structuredmessaging.internal;

/**
 * Raised when IRIS Web Forms answers a request on the current message with an error, or with no answer.
 */
public class StructuredMessageException extends RuntimeException {

    public StructuredMessageException(String message, String errorMessage, String errorCode) {
        super(message + (errorMessage == null ? "" : " " + errorMessage) + (errorCode == null ? "" : " (" + errorCode + ")"));
    }
}
