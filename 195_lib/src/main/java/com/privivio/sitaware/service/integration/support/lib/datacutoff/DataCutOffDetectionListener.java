package com.privivio.sitaware.service.integration.support.lib.datacutoff;

/**
 * Listener interface that specifies methods to be implemented by different listeners.
 * It should be implemented by listeners which would like to be notified about new events.
 */
public interface DataCutOffDetectionListener {
    /**
     * In SimpleDataCutOffDetectionProvider, dataCutOffTimedOut is called from the timer executor.
     */
    void dataCutOffStarted();
    void dataCutOffFinished();
    void dataCutOffTimedOut();
}
