package com.privivio.sitaware.tactical.comms.middleware.addon.common.datacutoff;

/**
 * Interface for a data cut off notification.
 */
public interface DataCutOffDetectionListener {

    /**
     * Called by the provider when a data cut off is started.
     */
    public void dataCutOffStarted();


    /**
     * Called by the provider when a data cut off is ended by a real stop (not a timeout).
     */
    public void dataCutOffFinished();

    /**
     * Called by the provider when a data cut off is ended by a timeout.
     */
    public void dataCutOffTimedOut();
}
