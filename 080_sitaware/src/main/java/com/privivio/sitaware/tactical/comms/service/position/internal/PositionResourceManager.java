/*
 * Supplies the Position Service's string resource manager as one shared instance, built by passing
 * true and this class to the parent constructor.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal;

import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * Specific resource manager for the Position Service
 */
public class PositionResourceManager extends StringResourceManager {
    static PositionResourceManager instance;
    
    private PositionResourceManager() {
        super(true, PositionResourceManager.class);
    }
    
    public static PositionResourceManager getRM() {
        // Created on the first call; later calls return that same object.
        if (instance == null) {
            instance = new PositionResourceManager();
        }
        return instance;
    }
}
