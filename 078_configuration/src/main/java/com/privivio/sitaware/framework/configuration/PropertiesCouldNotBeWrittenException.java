package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Exception used during external configuration to indicate
 * that a set of properties could not be written to disk.
 */
@JapiAnnotations.SDKUsersImplement
public class PropertiesCouldNotBeWrittenException extends RuntimeException {
    /**
     * Unchecked, so the ConfigurationService write methods can throw it without declaring it, as
     * their javadoc documents.
     */
    public PropertiesCouldNotBeWrittenException() {
        super();
    }

    public PropertiesCouldNotBeWrittenException(String msg) {
        super(msg);
    }

    public PropertiesCouldNotBeWrittenException(String msg, Throwable t) {
        super(msg, t);
    }
}
