package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsConnectionStatus;

/**
 * Single abstract method, so a lambda can implement this listener.
 */
public interface FcsConnectionStatusListener {

    /**
     * Listener used to indicate that the FCS connection status has changed.
     *
     * @param connectionStatus current connection status
     */
    void connectionStatusChanged(FcsConnectionStatus connectionStatus);

}
