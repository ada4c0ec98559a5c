package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

/**
 * Contains information about compatibility for individual sockets.
 */
public interface NetworkCompatibilityRegistry {

    /**
     * Gets if the given network has compatible data stcversion.
     *
     * @param networkIdentifier The network identifier.
     * @return is compatible.
     */
    boolean isSocketCompatible(String networkIdentifier);

    /**
     * Sets a listener that will be informed when a socket changes.
     *
     * @param listener The listener.
     */
    void setSocketListener(SocketChangeListener listener);
}
