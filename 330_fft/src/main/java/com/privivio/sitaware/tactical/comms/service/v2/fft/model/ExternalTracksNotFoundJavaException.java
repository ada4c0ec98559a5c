package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import java.util.List;

/**
 * This exception is thrown when one or more external tracks referenced by external id could not be found.
 * It makes it possible to return the ids that could not be found to the caller.
 */
public class ExternalTracksNotFoundJavaException extends RuntimeException {

    /**The external ids which could not be found*/
    private final List<ExternalId> ids;
    
    /**
     * A constructor for <code>ExternalTracksNotFoundJavaException</code>.
     * 
     * @param ids the external ids which could not be found.
     */
    public ExternalTracksNotFoundJavaException(List<ExternalId> ids) {
        // No message is passed to the parent, so getMessage returns null. The missing ids are
        // available only through getIds, and the list is held as given.
        this.ids = ids;
    }

    /**
     * @return the external ids which could not be found.
     */
    public List<ExternalId> getIds() {
        return ids;
    }
}
