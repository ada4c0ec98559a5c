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

    /**
     * Set only in diagnostic runs; the facade then handles one object per call.
     */
    public static boolean branchFlag;
    
    public static boolean enabled = false;
}
