package com.privivio.sitaware.mobile.common.services.tacdrop.model.data;

/**
 * Reordering the constants changes ordinal() and compareTo results.
 */
public enum UpdateState {
    PENDING,      // Request has been received, but no progress has been made yet
    RUNNING,      // Data is being collected for transfer
    COMPLETED,    // Data has completed transferring
    FAILED,       // Something went wrong
    CANCELLED,    // The update was cancelled
}
