package com.privivio.sitaware.tactical.comms.drivers.position.lib.model;

/**
 * Whose position a position message tells: the own unit's, another unit's, or unknown.
 */
public enum PositionType {
    OWN,
    REMOTE,
    UNKNOWN
}
