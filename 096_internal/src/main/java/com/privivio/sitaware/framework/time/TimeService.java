package com.privivio.sitaware.framework.time;

/**
 * The time of the application. Its clock is the local clock, corrected by the offset measured
 * against a {@link TimeProvider}.
 */
public interface TimeService {

    /**
     * @return the time the application uses, in milliseconds since the epoch. It follows the real
     *         time without jumping back and forth when the offset is corrected.
     */
    long getTime();

    /**
     * @return the best known real time, in milliseconds since the epoch.
     */
    long getRealTime();

    /**
     * @return the local clock, in milliseconds, without any correction.
     */
    long getSystemTime();

    /**
     * @return true when the real time comes from a time provider, false while only the local clock
     *         is known.
     */
    boolean isReliable();
}
