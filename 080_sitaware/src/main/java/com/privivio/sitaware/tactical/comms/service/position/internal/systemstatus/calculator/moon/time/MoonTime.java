package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.time;

/**
 * Interface for different MoonTime representations
 */
public interface MoonTime {
    /**
     * Gets the moon time to be displayed to the user
     * @return time to displayed to user
     */
    String getTimeString();
}
