package com.privivio.sitaware.mobile.common.services.tacdrop.client.notification;

/**
 * Enum for the operation state.
 * <p>
 * Operations can be in the following states:
 * <ul>
 *     <li>PENDING: The operation has not been started yet.</li>
 *     <li>RUNNING: The operation has been started and is being executed.</li>
 *     <li>COMPLETED: The operation has completed successfully.</li>
 *     <li>FAILED: The operation has failed.</li>
 *     <li>CANCELLED: The operation has been cancelled.</li>
 * </ul>
 */
public enum OperationState {
    // The operation has not been started yet.
    PENDING,

    // The operation is running.
    RUNNING,

    // The operation has completed successfully.
    COMPLETED,

    // The operation has failed.
    FAILED,

    // The operation has been cancelled.
    CANCELLED
}
