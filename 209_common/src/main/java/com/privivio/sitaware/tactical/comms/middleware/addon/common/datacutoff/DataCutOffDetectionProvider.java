package com.privivio.sitaware.tactical.comms.middleware.addon.common.datacutoff;

/** Interface for service to report data cut off. */
public interface DataCutOffDetectionProvider {

    /**
     * Starts the service.
     */
    public void start();

    /**
     * Stops the service.
     */
    public void stop();

    /**
     * Adds a data cut off detection listener.
     *
     * @param listener The listener to add.
     */
    public void addDetectionListener(DataCutOffDetectionListener listener);
}
