package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

/**
 * Registry for {@link CompatibilityListener}s.
 * 
 * 
 */
public interface CompatibilityListenerRegistry {
    
    /**
     * Add a listener for compatibility events.
     * 
     * @param listener the listener
     */
    void addListener(CompatibilityListener listener);
    
    /**
     * Remove the listener from the registry.
     * 
     * @param listener
     */
    void removeListener(CompatibilityListener listener);
}
