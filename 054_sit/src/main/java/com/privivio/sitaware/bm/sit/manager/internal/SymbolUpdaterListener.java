package com.privivio.sitaware.bm.sit.manager.internal;

/**
 *
 * Interface for listening to events from the poll, update process
 */
public interface SymbolUpdaterListener {

    /**
     * Called when symbols have been polled
     */
    void symbolsPolled();

    /**
     * Called when updates have been received
     */
    void symbolUpdatesReceived();
}
