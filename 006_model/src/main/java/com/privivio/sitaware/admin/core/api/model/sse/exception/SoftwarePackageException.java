/*
 * Unchecked exception for software package failures, so callers need no throws clauses.
 */
package com.privivio.sitaware.admin.core.api.model.sse.exception;

/**
 * Custom exception for SoftwarePackages methods
 */
public class SoftwarePackageException extends RuntimeException {

    public SoftwarePackageException(String message) {
        super(message);
    }

    /**
     * Keeps the failing exception as the cause, so its stack trace is not lost.
     */
    public SoftwarePackageException(String message, Exception e) {
        super(message, e);
    }
}
