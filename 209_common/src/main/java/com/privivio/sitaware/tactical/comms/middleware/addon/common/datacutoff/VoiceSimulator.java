package com.privivio.sitaware.tactical.comms.middleware.addon.common.datacutoff;

import java.util.HashSet;
import java.util.Set;

/** Simulates a voice provider, to test signaling and timers. */
public class VoiceSimulator implements DataCutOffDetectionProvider {

    /**
     * A HashSet, so a listener added twice is notified once, and notification order is not fixed.
     */
    private Set<DataCutOffDetectionListener> listeners = new HashSet<>();

    public VoiceSimulator() {
    }

    /**
     * Starts the voice listener.
     */
    @Override
    public void start() {
    }

    /**
     * Stops the voice listener without notifying the Timeout or Stop.
     */
    @Override
    public void stop() {
    }

    /**
     * Notifies synchronously on the caller's thread. No timer exists here, so dataCutOffTimedOut
     * is never sent.
     */
    public void simulateVoiceStart() {
        for(DataCutOffDetectionListener listener : listeners) {
            listener.dataCutOffStarted();
        }
    }

    public void simulateVoiceStop() {
        for(DataCutOffDetectionListener listener : listeners) {
            listener.dataCutOffFinished();
        }
    }

    /**
     * Adds a data cut off listener.
     *
     * @param listener
     *         The listener to set.
     */
    @Override
    public void addDetectionListener(DataCutOffDetectionListener listener) {
        listeners.add(listener);
    }
}
