package com.privivio.sitaware.framework.utility.registration;

/**
 * An interface to indicate that a certain class is able to be terminated via a method call.
 */
public interface StoppableService {

    /**
     * Stop the service
     */
    void stopService();
}
