package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsPosition;

/**
 * Fields inside FcsPosition should be checked for null before use.
 */
public interface OwnPositionListener {

    /**
     * Listener used to indicate that an own position message was received from the FCS.
     *
     * @param fcsPosition FcsPosition object
     */
    void ownPosition(FcsPosition fcsPosition);

}
