/*
 * Checked exception built from a message alone, or from a message with an underlying Exception as
 * its cause.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration;

public class InvalidFeedConfigurationTemplateException extends Exception {

    public InvalidFeedConfigurationTemplateException(String msg) {
        super(msg);
    }

    public InvalidFeedConfigurationTemplateException(String msg, Exception cause) {
        super(msg, cause);
    }
}
