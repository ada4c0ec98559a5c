/*
 * Checked exception that FeedDriver.createFeed and updateFeed declare for a configuration they
 * reject.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration;

public class InvalidFeedConfigurationException extends Exception {

    public InvalidFeedConfigurationException(String message) {
        super(message);
    }

    public InvalidFeedConfigurationException(String message, Exception cause) {
        super(message, cause);
    }
}
