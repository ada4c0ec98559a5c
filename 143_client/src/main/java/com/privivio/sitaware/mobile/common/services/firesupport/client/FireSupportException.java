/*
 * Unchecked exception for fire support client errors, carrying only a message.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client;

public class FireSupportException extends RuntimeException {
    public FireSupportException(String message) {
        super (message);
    }
}
