package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Marker type for token ring events.
 */
public interface TokenRingEvent {
}
