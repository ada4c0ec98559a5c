package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

/**
 * 
 * This enum is used to express the current state of an object in storage of the dcs facade.
 * 
 */
public enum DcsObjSetState {
    
    /**
     * These are the states that storeObject and storeObjects report, and that DcsObjectStateEntry
     * pairs with an envelope.
     */
    CREATED,
    UPDATED,
    DISCARDED;
    
    public static boolean enabled = false;
}
