package com.privivio.sitaware.bm.layermanager;

/**
 * Will be notified when the SlidingDialogService has closed the
 * input component
 *
 */
public interface SlidingComponentClosedListener {

    /**
     * Only this method is marked deprecated, not the interface itself.
     */
    @Deprecated
    /* Expected to be removed in coming release */
    public void slidingComponentClosed(SlidingComponentClosedEvent event);
}
