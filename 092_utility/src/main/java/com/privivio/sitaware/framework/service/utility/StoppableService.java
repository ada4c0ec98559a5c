package com.privivio.sitaware.framework.service.utility;

/**
 * Interface used for services which needs to be stopped when the module is stopped
 */
public interface StoppableService {

    /**
     * Called when the module is stopped
     */
    public void stopService();
    
}
