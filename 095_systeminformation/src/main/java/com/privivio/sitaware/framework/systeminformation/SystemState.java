package com.privivio.sitaware.framework.systeminformation;

/**
 * The system can either be ready, initializing or stopped.
 */
public enum SystemState {
    /**
     * Any application state other than starting or running maps to STOPPED.
     */
    INITIALIZING,
    READY,
    STOPPED,
}
