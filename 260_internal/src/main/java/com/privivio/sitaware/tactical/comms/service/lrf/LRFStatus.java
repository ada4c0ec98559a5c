package com.privivio.sitaware.tactical.comms.service.lrf;

/**
 * The status of the connection to an LRF device, as the LRF services report it.
 */
public enum LRFStatus {
    NO_CONNECTION,
    AVAILABLE
}
