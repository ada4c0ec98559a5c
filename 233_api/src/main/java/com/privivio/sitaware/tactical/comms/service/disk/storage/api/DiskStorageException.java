/*
 * Unchecked exception for storage failures, built from either a message or an underlying cause.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

/**
 * Disk storage exception
 */
public class DiskStorageException extends RuntimeException {
    public DiskStorageException(String message) {
        super(message);
    }

    public DiskStorageException(Throwable cause) {
        super(cause);
    }
}
