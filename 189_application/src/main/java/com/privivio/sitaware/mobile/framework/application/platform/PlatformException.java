package com.privivio.sitaware.mobile.framework.application.platform;

/**
 * This exception indicates an unexpected exception when initializing the platform
 */
public class PlatformException extends Exception {

    /**
     * Message only; no cause is chained, so the details sit in the text.
     */
    public PlatformException(String message) {
        super(message);
    }
}
