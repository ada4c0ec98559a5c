package com.privivio.sitaware.bm.systemstatus.internal.ui;

/**
 * Interface to track number of errors.
 */
public interface ErrorStatusListener {
    /**
     * Called each time number of errors change.
     *
     * @param errorsNumber the current number of errors.
     */
    void numberOfErrorsChanged(int errorsNumber);
}
