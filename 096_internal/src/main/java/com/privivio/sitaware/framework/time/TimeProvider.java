package com.privivio.sitaware.framework.time;

/**
 * A source of the real time, such as a GPS receiver, registered as an OSGi service. The time
 * service follows the most accurate provider registered.
 */
public interface TimeProvider {

    /**
     * @return the current time in milliseconds since the epoch, as this provider knows it.
     */
    long getTime();

    /**
     * @return the accuracy of {@link #getTime()} in milliseconds, lower is better;
     *         {@link Long#MAX_VALUE} when the provider does not know the time.
     */
    long getAccuracy();
}
