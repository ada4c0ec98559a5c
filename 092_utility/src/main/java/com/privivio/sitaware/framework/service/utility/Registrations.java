package com.privivio.sitaware.framework.service.utility;

import com.privivio.sitaware.framework.ServiceRegistration;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Helper list class for maintaining service registrations until they are all unregistered.
 *
 * @see com.privivio.sitaware.framework.service.utility.ServiceTracker
 */
public class Registrations extends CopyOnWriteArrayList<ServiceRegistration> {
    
    /**
     * The loop iterates over a snapshot. If one unregister throws, the rest are not unregistered
     * and the list is not cleared.
     */
    public void unregisterAll() {
        for (ServiceRegistration registration : this) {
            registration.unregister();
        }
        this.clear();
    }
}
