package com.privivio.sitaware.commons.gis.event;

/**
 * Registers interaction events.
 */
public interface InteractionEventListener {

    /**
     * Called whenever interaction mode changes.
     *
     * @param event
     * Contains information on the mode change
     */
    void modeChanged(InteractionChangeEvent event);

}
