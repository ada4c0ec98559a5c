package com.privivio.sitaware.mobile.common.services.fftclient.internal.model;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Model holding the heartbeat data.
 *
 */
@Singleton
public class HeartbeatModel {

    private final Object lock = new Object();

    /**
     * Starts false and is only read or written while holding lock.
     */
    private boolean started = false;

    /**
     * Constructor
     */
    @Inject
    public HeartbeatModel() {
    }

    /**
     * Gets the boolean indicating if hearbeat is started.
     * @return boolean indicating will heartbeat has started or not
     */
    public boolean getHeartBeatStarted() {
        synchronized (lock) {
            return started;
        }
    }

    /**
     * Updates the boolean of heartbeat started and return true if it has been modified.
     * @param started boolean indicating will heartbeat has started or not
     * @return true if modified, false otherwise
     */
    public boolean updateHeartBeatStarted(boolean started) {
        synchronized (lock) {
            // Returns true only on a real change, so callers act once per start or stop. Repeating
            // the same value returns false.
            if (this.started != started) {
                this.started = started;
                return true;
            }

            return false;
        }
    }
}
