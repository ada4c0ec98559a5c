/*
 * Declares a single operation for closing the application, implemented elsewhere.
 */
package com.privivio.sitaware.bm.application.api.sse;

public interface ApplicationCloser {
    /**
     * Closes the application.
     */
    void exitApplication();
}
