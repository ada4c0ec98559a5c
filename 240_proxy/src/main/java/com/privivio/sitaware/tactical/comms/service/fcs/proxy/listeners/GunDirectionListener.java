package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsDirection;

/**
 * The wrapped direction is a boxed Double and may be null.
 */
public interface GunDirectionListener {

    /**
     * Listener used to indicate that a Gun Direction message was received from the FCS.
     *
     * @param fire Gun Direction
     */
    void gunDirection(FcsDirection fire);
}
