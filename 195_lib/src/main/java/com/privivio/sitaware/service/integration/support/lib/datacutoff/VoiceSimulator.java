/*
 * Lets callers drive listener notifications by hand: start and stop do nothing, and only
 * simulateVoiceStart and simulateVoiceStop notify listeners.
 */
package com.privivio.sitaware.service.integration.support.lib.datacutoff;

import java.util.HashSet;
import java.util.Set;

public class VoiceSimulator implements DataCutOffDetectionProvider {

    /**
     * A HashSet ignores duplicate registrations and gives no fixed notification order.
     */
    private Set<DataCutOffDetectionListener> listeners = new HashSet<>();
    
    @Override
    public void start() {
        //Nothing
    }

    @Override
    public void stop() {
        // Nothing
    }
    
    public void simulateVoiceStart() {
        for (DataCutOffDetectionListener listener : listeners) {
            listener.dataCutOffStarted();
        }
    }
    
    public void simulateVoiceStop() {
        for (DataCutOffDetectionListener listener : listeners) {
            listener.dataCutOffFinished();
        }
    }
    
    @Override
    public void addDetectionListener(DataCutOffDetectionListener listener) {
        listeners.add(listener);
    }
}
