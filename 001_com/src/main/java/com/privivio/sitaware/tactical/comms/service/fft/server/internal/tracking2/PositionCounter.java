/*
 * Declares a single operation, count, that returns a count as an int.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

public interface PositionCounter {
    int count();
}
