package com.privivio.sitaware.bm.layermanager;

import java.util.EventObject;

/**
 * Event sent when the SlidingDialogService has closed the
 * input component
 *
 */
public class SlidingComponentClosedEvent extends EventObject {

    /**
     * The source must not be null, because the EventObject constructor rejects null with
     * IllegalArgumentException.
     */
    @Deprecated
    /* Expected to be removed in coming release */
    public SlidingComponentClosedEvent(Object source) {
        super(source);
    }
}
