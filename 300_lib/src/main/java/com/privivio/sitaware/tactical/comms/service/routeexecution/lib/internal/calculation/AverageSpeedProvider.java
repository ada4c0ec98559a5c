package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation;

/**
 * A result of 0 means no average is known. ETACalculator then returns no ETA.
 */
public interface AverageSpeedProvider {

    /**
     * Returns the average speed in km/h.
     *
     * @return the average speed in km/h
     */
    int getAverageSpeed();
}
