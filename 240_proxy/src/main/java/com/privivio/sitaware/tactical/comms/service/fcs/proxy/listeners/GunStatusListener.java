package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunStatus;

/**
 * Every FcsGunStatus field is boxed, so any of them may be null.
 */
public interface GunStatusListener {

    /**
     * Listener used to indicate that a Gun Status message was received from the FCS.
     *
     * @param gunStatus Gun Status
     */
    void gunStatus(FcsGunStatus gunStatus);

}
