package com.privivio.sitaware.bm.sit.manager.internal;

/**
 * Listener notified when the creation of a symbol has ended.
 */
public interface SymbolCreationEndedListener {

    /**
     * cancelled is true when creation was aborted instead of completed.
     */
    void creationEnded(SitContextImpl context, boolean cancelled);
}
